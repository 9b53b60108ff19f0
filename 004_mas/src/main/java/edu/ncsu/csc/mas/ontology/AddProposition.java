/*
 * An action that wraps one Proposition, either built from an ontology resource or set later.
 */
package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;

public class AddProposition extends Action {
	
	private Proposition proposition;
	
	public AddProposition() {}
	
	public AddProposition(OntResource res) {
		proposition = new Proposition(res);
	}
	
	/**
	 * Gives "addProposition(content) ", or "addProposition() " when no proposition is set, so a
	 * default-built object still prints.
	 */
	public String toString() {
		String retString = new String("addProposition(");
		if (proposition != null) {
			retString += proposition.getContent();
		}
		retString += ") ";
		return retString;
	}

	public Proposition getProposition() {
		return proposition;
	}

	public void setProposition(Proposition proposition) {
		this.proposition = proposition;
	}
	
	


}
