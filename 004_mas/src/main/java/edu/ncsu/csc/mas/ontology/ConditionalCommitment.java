/*
 * Adds a precondition, read from the hasPrecondition property, to a commitment. It renders as
 * text, or as Jess commands that build a JJConditionalCommitment from four strings and an id.
 */
package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.RDFNode;

import edu.ncsu.csc.mas.ontology.exceptions.JenaConversionException;
import edu.ncsu.csc.mas.ontology.exceptions.MalformedConditionException;
import edu.ncsu.csc.mas.utils.Constants;
import edu.ncsu.csc.mas.utils.OwlpGenerator;

public class ConditionalCommitment extends Commitment {

	/* inheriting the creditor,debtor and condition */
	
	private Condition preCondition;
	
	public ConditionalCommitment() {
		
	}
	
	/**
	 * The parent scan runs first and fills debtor, creditor and condition. The precondition is
	 * then fetched by a full property URI made of the ontology location, the hash separator and
	 * the local name, and it is kept only if its value is an ontology resource.
	 */
	public ConditionalCommitment(OntResource res) throws MalformedConditionException, JenaConversionException {
		super(res);
		RDFNode resRDFNode;
		OwlpGenerator factory = OwlpGenerator.getOwlpGenerator();
		
		resRDFNode = res.getPropertyValue(factory.getBaseModel()
		.getProperty(Constants.OntologyFileLocation+Constants.hash+"hasPrecondition"));
		
		if (resRDFNode.canAs(OntResource.class))
			this.preCondition = new Condition(((OntResource)resRDFNode.as(OntResource.class)));
	}

	/**
	 * Adds only the parts that are set, each followed by ", ". If they print as d, c, q and p, the
	 * result is "CC(d, c, q, p) ".
	 */
	public String toString() {
		String retString = new String("CC(");
		if (this.debtor != null)
			retString += debtor.toString()+", ";
		if (this.creditor != null)
			retString += creditor.toString()+", ";
		if (this.preCondition != null)
			retString += preCondition.toString()+", ";
		if (this.condition != null)
			retString += condition.toString()+") ";
		return retString;
	}
	
	/**
	 * The value of num picks the Jess variable used as the id, so num 2 gives ?t2. All four parts
	 * must be set.
	 */
	public String toJessString(int num)
	{
		String retString = "";

		retString += "\n\t(bind ?cc-var(new JJConditionalCommitment \"" + debtor.toString() + "\"   \""
				+ creditor.toString() + "\"   \"" + preCondition.toString() + "\" \"" + condition.toString() + "\" ?t" + num + "))";
		retString += "\n\t (definstance ccom ?cc-var static)";
		return retString;
	}
}
