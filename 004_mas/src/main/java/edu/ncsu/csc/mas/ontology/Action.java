/*
 * Abstract base for ontology actions, each of which must supply its own text form.
 */
package edu.ncsu.csc.mas.ontology;

public abstract class Action {

	abstract public String toString();
	
}
