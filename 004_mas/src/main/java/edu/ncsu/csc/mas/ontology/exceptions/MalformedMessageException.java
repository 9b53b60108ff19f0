/*
 * Exception whose toString always reports an incorrect message format.
 */
package edu.ncsu.csc.mas.ontology.exceptions;

public class MalformedMessageException extends OwlpException {
	
	public String toString(){
		return new String("Incorrect message format");
	}
}
