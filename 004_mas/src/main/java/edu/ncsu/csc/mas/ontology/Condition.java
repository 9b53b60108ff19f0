/*
 * Wraps a single Proposition that makes up the content of a commitment condition.
 */
package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;

import edu.ncsu.csc.mas.ontology.exceptions.MalformedConditionException;
import edu.ncsu.csc.mas.utils.OwlpGenerator;

public class Condition {

	/**
	 * Coming from propositional logic part
	 */
	private Proposition proposition;
	
	public Condition() {
		proposition = null;
	}
	
	public Condition(OntResource clas) throws MalformedConditionException {

		OwlpGenerator.getOwlpGenerator();

		// anything other than a Proposition leaves the condition empty
		if (clas.getRDFType().getLocalName().equals("Proposition")) {
			if (clas.canAs(OntResource.class))
				this.proposition = new Proposition((OntResource)clas.as(OntResource.class));
		}
	}

	public Condition(Condition c) {
		proposition = new Proposition(c.getProposition());
	}
	
	/**
	 * Hands off to the proposition's condition form, so it needs a non-null proposition and cannot
	 * print a condition the constructors left empty.
	 */
	public String toString() {
		return proposition.toJessStringForCondition();
	}

	public Proposition getProposition() {
		return proposition;
	}
	
	/**
	 * Copies only the content of the given proposition into this condition's own Proposition,
	 * creating that Proposition first if there is none. The condition therefore never holds the
	 * caller's Proposition object itself.
	 */
	public void setProposition(Proposition proposition) throws MalformedConditionException {
		if (this.proposition == null) {
			this.proposition = new Proposition();
			this.proposition.setContent(proposition.getContent());
		} else {
			this.proposition.setContent(proposition.getContent());
		}
	}

	

	
	
}
