package edu.ncsu.csc.mas.ontology.exceptions;

/**
 * Checked base of the exceptions raised while reading an OWL-P protocol.
 */
public class OwlpException extends Exception {
}
