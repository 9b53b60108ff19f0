/*
 * An action that builds a Commitment from an ontology resource and prints as
 * "createCommitment(C(...)) ".
 */
package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;

import edu.ncsu.csc.mas.ontology.exceptions.MalformedConditionException;

public class CreateCommitment extends Action {
	
	private Commitment commitment;
	
	public CreateCommitment() {}
	
	public CreateCommitment(OntResource res) throws MalformedConditionException {
		commitment = new Commitment(res);
	}
	
	/**
	 * Needs the resource constructor, because the no-argument one leaves the commitment null.
	 */
	public String toString() {
		return new String("createCommitment("+commitment.toString()+") ");
	}

}
