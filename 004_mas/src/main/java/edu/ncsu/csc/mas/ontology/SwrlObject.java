/*
 * OwlpObject subtype that adds no fields or behavior of its own.
 */
package edu.ncsu.csc.mas.ontology;

public class SwrlObject extends OwlpObject {

	/**
	 * Only runs OwlpObject's no-argument constructor implicitly.
	 */
	public SwrlObject()
	{
	}
}
