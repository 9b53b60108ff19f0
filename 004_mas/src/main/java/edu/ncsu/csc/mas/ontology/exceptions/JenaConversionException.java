/*
 * Exception whose toString always reports a failed JENA-to-Java data conversion.
 */
package edu.ncsu.csc.mas.ontology.exceptions;

public class JenaConversionException extends OwlpException {
	
	public String toString(){
		return new String("Error converting from JENA to java data " +
							"structure");
	}
}
