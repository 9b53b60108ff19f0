package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import edu.ncsu.csc.mas.utils.Constants;

import java.util.Vector;

/**
 * A proposition is built from an ontology resource; its local name becomes the content and each
 * propSlot statement becomes a typed slot.
 */
public class Proposition extends OwlpObject {
	private String content;
	private Vector slots;
	private StmtIterator sIter;
	private OntResource ontRes;
	
	/**
	 * Default Constructor
	 */
	public Proposition () {
		content = new String("");
		slots = new Vector();
	}
	
/**
 * 
 * @param node
 *            <p>
 *            Constructor for a Proposition object
 *            </p>
 *            <p>
 *            This constructor takes an OntResource and iterates through the
 *            Statments of it looking for propSlot objects. When it finds a
 *            propSlot object it creates a slot based on the properties of
 *            the object.  It then adds that slot to the slots Vector of
 *            the current Proposition. When a slot is found it uses the object
 *            of the rdf:type property to determine the type of the slot
 *            </p>
 */
	public Proposition(OntResource node) {
		content = node.getLocalName();
		ontRes = node;

		// create a vector of slots to be used in the Proposition
		// create a StmtIterator to look through the node
		slots = new Vector();
		sIter = node.listProperties();
		// while there are more statements about the prop
		while (sIter.hasNext()) {
			Statement propSt = sIter.nextStatement();
			RDFNode objRDFNode = propSt.getObject();
			// if the object of the current statement can be viewed as
			// an OntResource
			if (objRDFNode.canAs(OntResource.class)) {
				// create a new ontResource of the object
				OntResource propObj = (OntResource) objRDFNode
						.as(OntResource.class);
				// Only statements whose predicate local name matches the propSlot constant add
				// slots; an object whose type name matches none of the listed kinds is skipped
				// silently.
				if (propSt.getPredicate().getLocalName().equals(
						Constants.PROP_SLOT_PROPERTY_NAME)) {
					// if the object is a BooleanSlot
					if (propObj.getRDFType().getLocalName().equals(
							"BooleanSlot"))
						slots.add(new BooleanSlot(propObj));
					// if the object is a FloatSlot
					else if (propObj.getRDFType().getLocalName().equals(
							"FloatSlot"))
						slots.add(new FloatSlot(propObj));
					// if the object is an IntegerSlot
					else if (propObj.getRDFType().getLocalName().equals(
							"IntegerSlot"))
						slots.add(new IntegerSlot(propObj));
					// if the object is an StringSlot
					else if (propObj.getRDFType().getLocalName().equals(
							"StringSlot"))
						slots.add(new StringSlot(propObj));
					// if the object is an ExternalSlot
					else if (propObj.getRDFType().getLocalName().equals(
							"ExternalSlot"))
						slots.add(new StringSlot(propObj));
				}
			}
		}
	}
	
	// Copy constructor
	public Proposition(Proposition p) {
		// The copy gets its own slot Vector, but the Slot objects and the OntResource are shared
		// with the source.
		content = new String(p.getContent());
		slots = new Vector(p.getSlots());
		ontRes = p.getOntResource();
	}
	
	/**
	 * Usual toString method
	 */
	public String toString() {
		return "(" + content + ")";
	}
	
	/**
	 * Generates a JESS syntax representation.
	 * 
	 * @return A String with JESS syntax
	 * 
	 * @param num
	 *            This int is used when used in conjuction with a send message
	 *            action.  It denotes which of the messages the slots should be
	 *            bound to
	 */
	public String toJessString(int num) {

		String retString;
		retString = "";
		// HACK ALERT // Changes the startProp to Jess appropriate format
		if (!content.equals("startProp")) {
			// Only the first "Prop" is renamed, so "buyProp" becomes "buyMsgProp"; a content
			// without "Prop" is left unchanged.
			String msgProp = content.replaceFirst("Prop", "MsgProp"); // Take
																		// the
																		// first
																		// Prop
																		// and
																		// change
																		// it to
																		// MsgProp
			retString = new String("(" + msgProp + " ");
		} else {
			// A start proposition gets no trailing space here, so its first slot follows after the
			// " (" added in the loop.
			retString = new String("(" + content);
		}
		// if there are slots associated with the Proposition
		if (slots != null) {
			// then for each slot
			for (int i = 0; i < slots.size(); i++) {
				// get the toJessString of the slot
				String slot = ((Slot) slots.elementAt(i)).toJessString();
				// make that part of the retValue
				retString += " (" + slot + " ?" + slot + "-var" + num + ")";
			}
			// HACK ALERT // Put on the transID if it's not a start prop
			if (!content.equals("startProp")) {
				// There is no space before this clause, so it directly follows the last slot, for
				// example "(x ?x-var2)(transID ?t2)".
				retString += "(transID ?t" + num + ")";
			}
		}
		// close the retValue
		retString += ") ";
		// With num 1 and one slot "x", "buyProp" yields "(buyMsgProp  (x ?x-var1)(transID ?t1)) ".
		return retString;
	}
	
	/**
	 * Generates a JESS syntax representation for rule conditions. This
	 * representation does not include slots, only property names.
	 * 
	 * @return A String with the JESS syntax
	 */
	public String toJessStringForCondition() {
		String retString;
		retString = new String(content);
		return retString;
	}
	/**
	 * @return Returns the content.
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @param content
	 *            The content to set.
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	public void addSlot(Slot s){
		if(slots == null){
			slots = new Vector();
		}
		slots.add(s);
	}
	/**
	 * @return Returns the slots.
	 */
	public Vector getSlots() {
		return slots;
	}
	
	public OntResource getOntResource() {
		return ontRes;
	}
	
	// True if the current Object is equal to the parameter object
	public boolean equals(Proposition p) {
		// This overloads rather than overrides Object.equals, so collections still use identity;
		// equality means the same content, since toString shows only content.
		System.out.println("Comparing " + p.toString() + " with " + toString());
		if (toString().equals(p.toString())) {
			return true;
		} else {
			return false;
		}
	}	
	
}
