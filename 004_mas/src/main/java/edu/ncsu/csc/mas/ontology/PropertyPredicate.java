package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.ObjectProperty;

/**
 * The predicate of a SWRL property atom, known by the property's local name, e.g. "contains" or
 * "assertToKB".
 */
public class PropertyPredicate {

	private String name;

	public PropertyPredicate(ObjectProperty property) {
		// Only the local name is kept; the namespace of the property is dropped.
		this.name = property.getLocalName();
	}

	public PropertyPredicate(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
