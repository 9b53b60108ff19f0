/*
 * Reads a commitment from an ontology resource by scanning its property statements and filling
 * debtor, creditor and condition from the matching predicates. The result prints either as C(...)
 * text or as Jess commands that create an instance and register it with definstance.
 */
package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import edu.ncsu.csc.mas.ontology.exceptions.MalformedConditionException;

public class Commitment extends OwlpObject {
	
	protected Role debtor;
	protected Role creditor;
	protected Condition condition;
	protected StmtIterator sIter; 
	protected OntResource ontRes;
	
	public Commitment() {}
	
	/**
	 * Skips any statement whose object cannot be viewed as an ontology resource, such as a
	 * literal, and any predicate other than the three names. If a predicate repeats, the last
	 * statement read wins, and a part that is never found stays null.
	 */
	public Commitment(OntResource res) throws MalformedConditionException {
		Statement st;
		OntResource objRes;
		Property prop;
		RDFNode obj;
	
		ontRes = res;
		sIter = res.listProperties();

		while (sIter.hasNext()) {
			st = sIter.nextStatement();
			prop = st.getPredicate();
			obj = st.getObject();
			if (obj.canAs(OntResource.class)) {

				objRes = (OntResource) obj.as(OntResource.class);

				if (prop.getLocalName().equals("hasCreditor"))
					creditor = new Role(objRes);
				else if (prop.getLocalName().equals("hasDebtor"))
					debtor = new Role(objRes);
				else if (prop.getLocalName().equals("hasCondition"))
					condition = new Condition(objRes);	
			}
		}
	}
	
	/**
	 * Needs debtor, creditor and condition all set, since each is dereferenced here and in
	 * toJessString.
	 */
	public String toString() {
		return new String("C("+debtor.toString()+","+creditor.toString()+","+condition.toString()+") ");
	}
	
	public String toJessString()
	{
		String retString = "";

		retString += "(bind ?c-var(new Commitment \""+ debtor.toString() + "\"   \"" + creditor.toString() + "\"   \""
				+ condition.toString() + "\" ?t))";
		retString += "\n\t (definstance com ?c-var static)";
		return retString;
	}

	public OntResource getOntResource() {
		return ontRes;
	}

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public Role getCreditor() {
		return creditor;
	}

	public void setCreditor(Role creditor) {
		this.creditor = creditor;
	}

	public Role getDebtor() {
		return debtor;
	}

	public void setDebtor(Role debtor) {
		this.debtor = debtor;
	}
}
