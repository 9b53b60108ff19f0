package edu.ncsu.csc.mas.ontology;

/** 
 * Base class of the OWL-P protocol objects.
 */

public class OwlpObject {

	/** Returns the OWL-P class associated with an OWL-P object */
	public String getOntClassFromOwlpObject() {
		// The first match wins, so a subclass of two of these types reports the earlier one; any
		// other object returns null.
		if (this instanceof Proposition)	return "Proposition";		
		else if (this instanceof Commitment)	return "Commitment";
		else if (this instanceof Message)	return "Message";
		else if (this instanceof KnowledgeBase)	return "KnowledgeBase";
		else if (this instanceof Role)	return "Role";
		else if (this instanceof Protocol)	return "Protocol";
		else return null;
	}

}
