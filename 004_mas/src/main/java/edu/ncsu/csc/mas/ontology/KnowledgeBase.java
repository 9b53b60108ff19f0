/*
 * Names a knowledge base after an ontology resource's local name and keeps that resource. setName
 * changes only the printed name, not the resource.
 */
package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;

public class KnowledgeBase extends OwlpObject {

	private String name;
	private OntResource ontRes;

	public String getName() {
		return name;
	}

	public void setName(String n) {
		this.name = n;
	}

	public KnowledgeBase(OntResource ontKB) {
		this.name = new String(ontKB.getLocalName());
		this.ontRes = ontKB;
	}

	public String toString() {
		return name;
	}

	public OntResource getOntResource() {
		return this.ontRes;
	}
}
