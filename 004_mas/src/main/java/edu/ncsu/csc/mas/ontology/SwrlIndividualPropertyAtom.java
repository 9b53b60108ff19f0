/*
 * Models one SWRL individual-property atom, predicate(argument1, argument2), over OWL-P objects
 * and turns it into Jess rule text. An atom is built either from ready OWL-P objects or from a
 * Jena ontology resource. In the resource case, the constructor reads the propertyPredicate,
 * argument1 and argument2 values and wraps each argument in an OWL-P class chosen by its RDF
 * type's local name. toJessRuleString picks its output by the predicate's name. Most branches
 * rebuild an object from argument2's Jena resource, which getOntArgument2 finds lazily in the base
 * model when the atom began as OWL-P objects. Slots and message parameters gathered along the way
 * build up in one shared vector.
 */
package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.ObjectProperty;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.util.iterator.NiceIterator;

import edu.ncsu.csc.mas.ontology.exceptions.JenaConversionException;
import edu.ncsu.csc.mas.ontology.exceptions.MalformedConditionException;
import edu.ncsu.csc.mas.utils.Constants;
import edu.ncsu.csc.mas.utils.OwlpGenerator;

import java.util.Vector;

public class SwrlIndividualPropertyAtom extends SwrlAtom {

	private ObjectProperty propertyPredicate;
	private OwlpObject owlpArgument1;
	private OwlpObject owlpArgument2;
	private PropertyPredicate owlpPropertyPredicate;
	/**
	 * Jena resources behind the two arguments; they stay null for atoms built from OWL-P objects
	 * until getOntArgument1 or getOntArgument2 finds and caches them.
	 */
	private OntResource ontArgument1;
	private OntResource ontArgument2;
	/**
	 * Set only by the resource constructor; the lazy getters fetch the generator again themselves.
	 */
	private OwlpGenerator factory;
	/**
	 * Grows on every toJessRuleString call through the contains-Proposition, sendMessage and
	 * receiveMessage branches, and is never cleared in this class.
	 */
	private Vector slots = new Vector();

	/**
	 * Leaves both Jena argument resources null, so any later Jess rendering depends on the getters
	 * locating them in the base model.
	 */
	public SwrlIndividualPropertyAtom( OwlpObject arg1,
									   OwlpObject arg2,
									   PropertyPredicate prop)
	{
		this.owlpArgument1 = arg1;
		this.owlpArgument2 = arg2;
		this.owlpPropertyPredicate = prop;
	}


	public SwrlIndividualPropertyAtom(OntResource ontAtom){
		// A resource of any other type returns at once, leaving every field null, including the
		// predicate that toString and toJessRuleString read.
		if (! ontAtom.getRDFType().getLocalName().equals("IndividualPropertyAtom")){
			System.out.println("returning since not ind prop atom");
			return;
		}


		// The generator's base model turns full URIs into properties. The SWRL namespace, a hash
		// and a local name are joined into each URI.
		factory = OwlpGenerator.getOwlpGenerator ();

		RDFNode rdfArg = ontAtom.getPropertyValue(factory.getBaseModel().getProperty (Constants.SWRLLocation + Constants.hash + "propertyPredicate"));
		// If the value cannot be viewed as an ObjectProperty, both predicate fields stay null.
		if (rdfArg.canAs(ObjectProperty.class)){
			propertyPredicate = (ObjectProperty) rdfArg.as(ObjectProperty.class);
			owlpPropertyPredicate = new PropertyPredicate(propertyPredicate);
		}

		rdfArg = ontAtom.getPropertyValue(factory.getBaseModel().getProperty (Constants.SWRLLocation + Constants.hash + "argument1"));
		if (rdfArg.canAs(OntResource.class)){
			this.ontArgument1 = (OntResource) rdfArg.as(OntResource.class);
			// Only five type local names are recognised. Any other type keeps the Jena resource
			// but leaves owlpArgument1 null.
			if ( ontArgument1.getRDFType ().getLocalName ().equals("KnowledgeBase"))
			{
				this.owlpArgument1 = new KnowledgeBase(ontArgument1);
			}
			else if ( ontArgument1.getRDFType ().getLocalName ().equals("Commitment"))
			{
				// hasPrecondition comes from the project ontology namespace, not the SWRL one. Its
				// presence alone makes the commitment conditional.
				Statement stmt = ontArgument1.getProperty(
						factory.getBaseModel().getProperty (Constants.OntologyFileLocation
								+ Constants.hash + "hasPrecondition"));
				
				if ( stmt != null)
				{
					try
					{
						this.owlpArgument1 = new ConditionalCommitment(ontArgument1);
					}
					catch (JenaConversionException jce)
					{
						// Conversion errors are printed and swallowed, so construction finishes
						// with this argument left null.
						System.err.println(jce);
					}
					catch (MalformedConditionException mce)
					{
						System.err.println(mce);
					}
				}
				else
				{

					try {
						this.owlpArgument1 = new Commitment(ontArgument1);
					}
					catch (MalformedConditionException mce)
					{
						System.err.println(mce);
					}
				}
			}
			else if ( ontArgument1.getRDFType ().getLocalName ().equals("Proposition"))
			{
				this.owlpArgument1 = new Proposition(ontArgument1);
			}
			else if ( ontArgument1.getRDFType ().getLocalName ().equals("Role"))
			{
				this.owlpArgument1 = new Role(ontArgument1);
			}
			else if ( ontArgument1.getRDFType ().getLocalName ().equals("Message"))
			{
				try {
					this.owlpArgument1 = new Message(ontArgument1);
				}
				catch (MalformedConditionException mce)
				{
					System.err.println(mce);
				}
			}			
		}
		
		// argument2 goes through the same type dispatch as argument1, with the same null results
		// on unknown types or conversion errors.
		rdfArg = ontAtom.getPropertyValue(factory.getBaseModel().getProperty (Constants.SWRLLocation + Constants.hash + "argument2"));
		
		if (rdfArg.canAs(OntResource.class))
		{
			this.ontArgument2 = (OntResource) rdfArg.as(OntResource.class);
			if ( ontArgument2.getRDFType ().getLocalName ().equals("KnowledgeBase"))
			{
				this.owlpArgument2 = new KnowledgeBase(ontArgument2);
			}
			else if ( ontArgument2.getRDFType ().getLocalName ().equals("Commitment"))
			{
				Statement stmt = ontArgument2.getProperty(
						factory.getBaseModel().getProperty (Constants.OntologyFileLocation + Constants.hash + "hasPrecondition"));
				if ( stmt != null)
				{
					try
					{
						this.owlpArgument2 = new ConditionalCommitment(ontArgument2);
					}
					catch (JenaConversionException jce)
					{
						System.err.println(jce);
					}
					catch (MalformedConditionException mce)
					{
						System.err.println(mce);
					}
				}
				else
				{

					try {
						this.owlpArgument2 = new Commitment(ontArgument2);
					}
					catch (MalformedConditionException mce)
					{
						System.err.println(mce);
					}
				}
			}
			else if ( ontArgument2.getRDFType ().getLocalName ().equals("Proposition"))
			{
				this.owlpArgument2 = new Proposition(ontArgument2);
			}
			else if ( ontArgument2.getRDFType ().getLocalName ().equals("Role"))
			{
				this.owlpArgument2 = new Role(ontArgument2);
			}	
			else if ( ontArgument2.getRDFType ().getLocalName ().equals("Message"))
			{
				try {
					this.owlpArgument2 = new Message(ontArgument2);
				}
				catch (MalformedConditionException mce)
				{
					System.err.println(mce);
				}
			}			

		}		
	}
	
	@Override
	public String toString(){
		String retString = "";
		// Yields for example "contains(a, b) " with a trailing space; equals relies on this exact
		// text.
		retString += this.owlpPropertyPredicate.getName () + "(" + this.owlpArgument1.toString () +  ", " + this.owlpArgument2.toString () + ") ";
		return retString;
	}
	/**
	 * num is the suffix that keeps Jess variable names apart between atoms; prot is used only by
	 * the sendMessage branch. An unmatched contains argument leaves the string empty.
	 */
	public String toJessRuleString(int num, Protocol prot){
		String retString = "";
		if (this.owlpPropertyPredicate.getName ().equals("contains"))
			{
			if (this.getOwlpArgument2() instanceof Proposition)
			{
				// Rebuilds the Proposition from its Jena resource rather than using owlpArgument2,
				// so the lazy model lookup in getOntArgument2 may run here.
				Proposition p = new Proposition(this.getOntArgument2());
				this.slots.addAll (p.getSlots());
				retString += p.toJessString(num);
			}
			else if (this.getOwlpArgument2() instanceof Commitment)
			{
				// Same precondition test as the constructor, so the rebuilt object has the same
				// kind as owlpArgument2.
				Statement stmt = this.getOntArgument2().getProperty(
						OwlpGenerator.getOwlpGenerator ().getBaseModel().getProperty (Constants.OntologyFileLocation + Constants.hash + "hasPrecondition"));
				if ( stmt != null)
				{
					try 
					{
						ConditionalCommitment cc = new ConditionalCommitment(this.getOntArgument2());
						retString += cc.toJessString (num);
					} 
					catch (MalformedConditionException e) 
					{
						System.err.println(e);
					} 
					catch (JenaConversionException e) 
					{
						System.err.println(e);
					}
				}
				else
				{
					try 
					{
						Commitment c = new Commitment(this.getOntArgument2());
						retString += c.toJessString ();
					} 
					catch (MalformedConditionException e) 
					{
						System.err.println(e);
					}
				}
			}
		}
		else if (this.owlpPropertyPredicate.getName ().equals("createCommitment"))
		{
			// Unlike contains, no type check on argument2 is made: it is always treated as a
			// commitment.
			Statement stmt = this.getOntArgument2().getProperty(
					OwlpGenerator.getOwlpGenerator ().getBaseModel().getProperty (Constants.OntologyFileLocation + Constants.hash + "hasPrecondition"));
			
			if ( stmt != null)
			{
				try 
				{
					ConditionalCommitment cc = new ConditionalCommitment(this.getOntArgument2());
					retString += cc.toJessString (num);
				} 
				catch (MalformedConditionException e) 
				{
					System.err.println(e);
				} 
				catch (JenaConversionException e) 
				{
					System.err.println(e);
				}
			}
			else
			{
				try 
				{
					Commitment c = new Commitment(this.getOntArgument2());
					retString += c.toJessString (); 
				}
				catch (MalformedConditionException e)
				{
					System.err.println(e);
				}
			}
		}
		else if(this.owlpPropertyPredicate.getName ().equals("sendMessage"))
		{
			try 
			{
				Message m = new Message(this.getOntArgument2());
				// The message parameters are recorded before rendering, so they reach getSlots
				// even if rendering later yields little.
				this.slots.addAll (m.getParameters ());

				retString += m.toSendMsgJessString(num, prot);
			}
			catch (MalformedConditionException e) {
				System.err.println (e);
			}			
		}
		else if(this.owlpPropertyPredicate.getName ().equals("receiveMessage"))
		{
			try 
			{
				Message m = new Message(this.getOntArgument2());
				this.slots.addAll (m.getParameters ());
				retString += m.toRecvMsgJessString(num);
			}
			catch (MalformedConditionException e) 
			{
				System.err.println (e);
			}
		}
		else if(this.owlpPropertyPredicate.getName ().equals("assertToKB"))
		{
			// Reads argument1 rather than argument2 and returns at once. With content paid, one
			// slot rendering as amount and num 2, the result is "\n\t(assert (paid (amount
			// ?amount-var2)))".
			Proposition p = new Proposition(this.getOntArgument1 ());
			
			retString += "\n\t(assert (" + p.getContent ();
			if (p.getSlots () != null)
			{
				for (int i = 0; i < p.getSlots().size (); i++)
				{
					String slot = ((Slot) p.getSlots ().elementAt(i)).toJessString ();
					retString += " (" + slot + " ?" + slot + "-var" + num + ")";
				}
			}
			retString += "))";
			return retString;
		}
		else if(this.owlpPropertyPredicate.getName ().equals("isAbsent"))
		{
			// Builds a negated pattern with no leading newline or tab. For paid, amount and num 3
			// it gives "(not (paid (amount ?amount-var3)))".
			Proposition p = new Proposition(this.getOntArgument2());	
			retString += "(not (" + p.getContent ();
			if (p.getSlots () != null)
			{
				for (int i = 0; i < p.getSlots().size (); i++)
				{
					String slot = ((Slot) p.getSlots ().elementAt(i)).toJessString ();
					retString +=" (" + slot + " ?" + slot + "-var" + num + ")";
				}
			}	
			retString += "))";
			return retString;
		}		
		else
		{
			// Any other predicate name falls back to the plain toString text.
			retString += this.toString ();
		}
		
		return retString;
	}

	public OntResource getOntArgument1() {
		// Resolution runs only while the cached resource is null; once found, the cache is reused.
		if (this.ontArgument1 == null){
			String owlpArgClass = this.owlpArgument1.getOntClassFromOwlpObject();
			OwlpGenerator factory = OwlpGenerator.getOwlpGenerator ();
			OwlpObject owlpArg1 = this.getOwlpArgument1 ();
			// The lookup class is the OWL-P URI joined to the class name that the OWL-P object
			// reports for itself.
			OntClass clas = factory.baseModel.getOntClass(factory.getOWLPURI () + owlpArgClass);
			boolean found = false;
			//find the right instance
			OntResource inst = null;
			// Each instance is compared with the OWL-P object's own resource. The argument1 search
			// has no Commitment case, so commitment arguments are never resolved here.
			NiceIterator nIter1 = (NiceIterator) clas.listInstances ();
			while (nIter1.hasNext ()){
				inst = (OntResource) nIter1.next ();
				if (owlpArgClass.equals ("Proposition") && inst.equals (((Proposition)owlpArg1).getOntResource ()))
				{
					found = true;
					break;
				}
				else if (owlpArgClass.equals ("Role") && inst.equals (((Role)owlpArg1).getOntResource ()))
				{
					found = true;
					break;
				}
				else if (owlpArgClass.equals ("KnowledgeBase") && inst.equals (((KnowledgeBase)owlpArg1).getOntResource ()))
				{
					found = true;
					break;
				}
				else if (owlpArgClass.equals ("Message") && inst.equals (((Message)owlpArg1).getOntResource ()))
				{
					found = true;
					break;
				}

			}
			// inst still holds the last instance visited when nothing matched, so the flag decides
			// caching; on a miss null is returned and the next call searches again.
			if (found){
				this.setOntArgument1 (inst);
			}
		}
		return this.ontArgument1;
	}

	public void setOntArgument1(OntResource argument1) {
		this.ontArgument1 = argument1;
	}

	/**
	 * Works the same way as getOntArgument1, but for argument2, where a Commitment (as the
	 * contains and createCommitment branches read) is matched too.
	 */
	public OntResource getOntArgument2() {
		// Same lazy search as for argument1, plus a Commitment match.
		if (this.ontArgument2 == null){
		System.out.println("Entering ontArg2= null");
		String owlpArgClass = this.owlpArgument2.getOntClassFromOwlpObject();
		OwlpGenerator factory = OwlpGenerator.getOwlpGenerator ();
		OwlpObject owlpArg2 = this.getOwlpArgument2 ();
		OntClass clas = factory.baseModel.getOntClass(factory.getOWLPURI () + owlpArgClass);
		boolean found = false;
		//find the right instance
		OntResource inst = null;
		NiceIterator nIter1 = (NiceIterator) clas.listInstances ();
		while (nIter1.hasNext ()){
			inst = (OntResource) nIter1.next ();
			if (owlpArgClass.equals ("Proposition") && inst.equals (((Proposition)owlpArg2).getOntResource ()))
			{
				found = true;
				break;
			}
			else if (owlpArgClass.equals ("Role") && inst.equals (((Role)owlpArg2).getOntResource ()))
			{
				found = true;
				break;
			}
			else if (owlpArgClass.equals ("KnowledgeBase") && inst.equals (((KnowledgeBase)owlpArg2).getOntResource ()))
			{
				found = true;
				break;
			}
			else if (owlpArgClass.equals ("Message") && inst.equals (((Message)owlpArg2).getOntResource ()))
			{
				System.out.println("found ontarg2 for message");
				found = true;
				break;
			}			
			else if (owlpArgClass.equals ("Commitment") && inst.equals (((Commitment)owlpArg2).getOntResource ()))
			{
				found = true;
				break;
			}
		}
		if (found){
			this.setOntArgument2 (inst);
		}
		}
		return this.ontArgument2;
	}

	public void setOntArgument2(OntResource argument2) {
		this.ontArgument2 = argument2;
	}

	public PropertyPredicate getPropertyPredicate() {
		return owlpPropertyPredicate;
	}

	public void setPropertyPredicate(PropertyPredicate propertyPredicate) {
		this.owlpPropertyPredicate = propertyPredicate;
	}
	public OwlpObject getOwlpArgument1() {
		return owlpArgument1;
	}
	public void setOwlpArgument1(OwlpObject owlpArgument1) {
		this.owlpArgument1 = owlpArgument1;
	}
	public OwlpObject getOwlpArgument2() {
		return owlpArgument2;
	}
	public void setOwlpArgument2(OwlpObject owlpArgument2) {
		this.owlpArgument2 = owlpArgument2;
	}

	/**
	 * Reads the same field as getPropertyPredicate.
	 */
	public PropertyPredicate getOwlpPropertyPredicate() {
		return owlpPropertyPredicate;
	}

	public void setOwlpPropertyPredicate(PropertyPredicate owlpPropertyPredicate) {
		this.owlpPropertyPredicate = owlpPropertyPredicate;
	}
	/**
	 * This overload sets only the Jena property. toString and toJessRuleString read the OWL-P
	 * predicate, so it does not change them.
	 */
	public void setPropertyPredicate (ObjectProperty propertyPredicate)
	{
		this.propertyPredicate = propertyPredicate;
	}

	/**
	 * Returns the live vector, so callers see and can change the accumulated slots.
	 */
	public Vector getSlots ()
	{
		return slots;
	}

	/**
	 * Two atoms are equal when their toString text matches. Because the parameter type is this
	 * class, this overloads rather than overrides Object.equals, and hash-based collections fall
	 * back to identity.
	 */
	public boolean equals (SwrlIndividualPropertyAtom sAtom)
	{
		if (this.toString ().equals (sAtom.toString ()))
			return true;
		else
			return false;
	}
}
