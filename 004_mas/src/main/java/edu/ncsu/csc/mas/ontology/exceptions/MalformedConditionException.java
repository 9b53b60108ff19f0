/*
 * Exception that carries an optional condition name, which toString appends to a fixed
 * ill-formed-condition message.
 */
package edu.ncsu.csc.mas.ontology.exceptions;

public class MalformedConditionException extends OwlpException {
	
	String conditionName;
	
	public MalformedConditionException() {
		// With no name given, toString ends right after the prefix.
		this.conditionName = new String("");
	}
	
	public MalformedConditionException(final String name) {
		this.conditionName = new String(name);
	}
	
	public String toString() {
		return new String("Ill-formed Condition " + conditionName);
	}
}
