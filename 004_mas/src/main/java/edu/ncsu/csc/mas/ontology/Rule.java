/*
 * Builds a rule made of a body of conditions and a head of actions, and renders it as Jess defrule
 * text. The OntResource constructor reads the rule's head and body RDF lists into
 * SwrlIndividualPropertyAtom objects, and addToBody can append MessageInQueue and Policy elements
 * to the body. toString(Protocol) and generatePolicy then emit Jess rules, numbering pattern
 * variables by body position. getBodySlots, getHeadSlots and generatePolicy gather slots into
 * vectors stored on the instance, which carry over from one call to the next.
 */
package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import edu.ncsu.csc.mas.utils.Constants;
import edu.ncsu.csc.mas.utils.OwlpGenerator;

import java.util.Vector;

public class Rule{

	/**
	 * Conditions, which may hold SwrlIndividualPropertyAtom, MessageInQueue and Policy elements;
	 * the rendering and slot methods branch on each of these types.
	 */
	private Vector body;

	/**
	 * Actions; the rendering and slot methods cast every element to SwrlIndividualPropertyAtom, so
	 * only atoms belong here.
	 */
	private Vector head;
	private String name;
	/**
	 * Iterator over the ontology rule's statements, used only while the OntResource constructor
	 * runs.
	 */
	private StmtIterator sIter;
	private Vector bodySlots;
	private Vector headSlots;
	private Policy policy;
	/**
	 * Slots whose Jess variables are passed to the policy method call. generatePolicy fills it and
	 * never clears it between calls, except when a MessageInQueue replaces its contents.
	 */
	Vector returnSlots;

	/* The constructor for Rule. */
	public Rule() {
		body = new Vector();
		head = new Vector();
		name = new String();
		bodySlots = new Vector();
		headSlots = new Vector();
		returnSlots = new Vector();
	}
	
	public Rule (Rule r){
		// Shallow copies: the new rule shares element objects with r but can add or remove
		// elements independently. The slot vectors start empty rather than being copied.
		body = (Vector) r.getBody().clone();
		head = (Vector)r.getHead().clone();
		name = new String (r.getName());
		bodySlots = new Vector();
		headSlots = new Vector();
		returnSlots = new Vector();
	}

	

	/* The constructor for Rule. */
	public Rule(String name,  Vector ruleBody, Vector ruleHead) {
		// Keeps the given vectors by reference, so later changes made through addToBody or
		// removeAtom also show in the caller's vectors.
		this.name = name;
		this.head = ruleHead;
		this.body = ruleBody;
		this.bodySlots = new Vector();
		this.headSlots = new Vector();
		this.returnSlots = new Vector();
	}

	/* The constructor for Rule. */
	public Rule(OntResource ontRule) {

		if (Constants.DEBUG) {
			System.out.println("OntRule = " + ontRule);
		}

		this.name = ontRule.getLocalName();
		// The head is left null here and is created only when a head statement is found, so a rule
		// without one renders with an empty action part.
		this.body = new Vector();
		this.bodySlots = new Vector();
		this.headSlots = new Vector();
		this.returnSlots = new Vector();

		System.out.println("LocalName of ontRule: " + this.name);

		OwlpGenerator factory = OwlpGenerator.getOwlpGenerator();

		// Every statement of the rule resource is examined, but only those whose object is a
		// resource and whose predicate local name is head or body add atoms.
		this.sIter = ontRule.listProperties();

		while (this.sIter.hasNext()) {
			Statement ruleSt = sIter.nextStatement();
			final RDFNode objRDFNode = ruleSt.getObject();

			if (objRDFNode.canAs(OntResource.class)) {
				OntResource r = (OntResource) objRDFNode.as(OntResource.class);

				if (ruleSt.getPredicate().getLocalName().equals("head")) {
					if (this.head == null) {
						this.head = new Vector();
					}

					// Walks the RDF list one cell at a time. Each cell's first value becomes one
					// atom and its rest value is the next cell, so two cells ending in nil yield
					// two atoms in list order.
					while (true) {

						RDFNode firstRDFNode = r.getPropertyValue(factory.getBaseModel().getProperty(
								Constants.RDFSyntaxLocation + Constants.hash + "first"));

						RDFNode restRDFNode = r.getPropertyValue(factory.getBaseModel().getProperty(
								Constants.RDFSyntaxLocation + Constants.hash + "rest"));

						if (firstRDFNode.canAs(OntResource.class)) {
							OntResource firstResource = (OntResource) firstRDFNode.as(OntResource.class);
							
							SwrlIndividualPropertyAtom swrlAtom = new SwrlIndividualPropertyAtom(firstResource);

							this.head.add(swrlAtom);
						}

						if ((restRDFNode != null) && restRDFNode.canAs(OntResource.class)) {
							r = (OntResource) restRDFNode.as(OntResource.class);
						}

						// Stops when a cell has no rest or the rest is the nil resource; the
						// current cell's first has already been added by this point.
						if ((restRDFNode == null)
								|| r.toString().equals(Constants.RDFSyntaxLocation + Constants.hash + "nil")) {
							break;
						} 
					}

					// Once the list is read, each sendMessage atom drops the assertToKB atoms
					// whose first argument is a Proposition with content equal to the message type
					// plus Prop. For a message type Request, an assertToKB of RequestProp is
					// removed.
					for (int i = 0; i < this.head.size(); i++) {
						SwrlIndividualPropertyAtom swrlAtom = (SwrlIndividualPropertyAtom) this.head.elementAt(i);

						if (swrlAtom.getOwlpPropertyPredicate().getName().equals("sendMessage")) {
							Message m = (Message) swrlAtom.getOwlpArgument2();
							System.out.println("entered Message " + m);
							for (int j = 0; j < this.head.size(); j++) {
								SwrlIndividualPropertyAtom sAtom = (SwrlIndividualPropertyAtom) this.head
										.elementAt(j);
								if (sAtom.getOwlpPropertyPredicate().getName().equals("assertToKB")) {
									System.out.println("found assertToKB");
									if (sAtom.getOwlpArgument1() instanceof Proposition){
										Proposition p = (Proposition) sAtom.getOwlpArgument1();
										System.out.println("comparing " + p.getContent() + " " + m.getType());
										if (p.getContent().equals(m.getType() + "Prop")) {
											// Removing at j shifts later elements down, so j steps
											// back to examine the element that slides into j.
											this.head.removeElementAt(j);
											j--;
										}
									}
								}
							}
						}
					}
				}

				if (ruleSt.getPredicate().getLocalName().equals("body")) {
					if (this.body == null) {
						this.body = new Vector();
					}

					// Same list walk as for the head, without the sendMessage filtering; here the
					// null check on rest comes before the cast.
					while (true) {

						RDFNode firstRDFNode = r.getPropertyValue(factory.getBaseModel().getProperty(
								Constants.RDFSyntaxLocation + Constants.hash + "first"));

						RDFNode restRDFNode = r.getPropertyValue(factory.getBaseModel().getProperty(
								Constants.RDFSyntaxLocation + Constants.hash + "rest"));

						if (firstRDFNode.canAs(OntResource.class)) {
							OntResource firstResource = (OntResource) firstRDFNode.as(OntResource.class);

							SwrlIndividualPropertyAtom swrlAtom = new SwrlIndividualPropertyAtom(firstResource);

							this.body.add(swrlAtom);
						}

						if (restRDFNode == null) {
							break;
						}

						if (restRDFNode.canAs(OntResource.class)) {
							r = (OntResource) restRDFNode.as(OntResource.class);
						}

						if (r.toString().equals(Constants.RDFSyntaxLocation + Constants.hash + "nil")) {
							break;
						}
					}
				}
			}
		}
	}

	/* Accessors and Mutators */
	
	public Vector getHead() {
		return this.head;
	}

	public void setHead(Vector effects) {
		this.head = effects;
	}

	public void addtoHead(SwrlIndividualPropertyAtom s) {
		if (this.head == null) {
			this.head = new Vector();
		}
		this.head.add(s);
	}

	public Vector getBody() {
		return this.body;
	}

	public void setBody(Vector preCondition) {
		// Stores a shallow copy, so later changes to the caller's vector do not affect this rule,
		// whereas setHead keeps the reference.
		this.body = (Vector) preCondition.clone();
	}

	/* The toString method. */
	public String toString(Protocol prot) {
		// Emits (defrule and the name, then the body patterns, =>, the head actions and a closing
		// parenthesis. With more than one body element, the patterns are wrapped in (and ...) and
		// each gets its 1-based position as its variable index.
		String retString = new String("\n\n(defrule " + this.name + "\n");

		if (this.body.size() > 1) {
			retString += "(and";
			for (int i = 0; i < this.body.size(); i++) {
				if(this.body.elementAt(i) instanceof SwrlIndividualPropertyAtom){
					SwrlIndividualPropertyAtom satomBody = (SwrlIndividualPropertyAtom) this.body.elementAt(i);
					retString += satomBody.toJessRuleString(i + 1, prot);
				}
				else if (this.body.elementAt(i) instanceof MessageInQueue){
					MessageInQueue msgInQBody = (MessageInQueue) this.body.elementAt(i);
					retString += msgInQBody.toJessRuleString(i + 1);
				}
				else if(this.body.elementAt(i) instanceof Policy){
					retString += ((Policy) this.body.elementAt(i)).toString();
				}		
			}
			retString += ")";
			retString += "\n";
		} else if (this.body.size() == 1) {
			// A single body element may be an atom, a queued message or a policy.
			if (this.body.elementAt(0) instanceof SwrlIndividualPropertyAtom)
				retString += ((SwrlIndividualPropertyAtom) this.body.elementAt(0)).toJessRuleString(1, prot);
			else if (this.body.elementAt(0) instanceof MessageInQueue)
				retString += ((MessageInQueue) this.body.elementAt(0)).toJessRuleString(1);
			else
				retString += this.body.elementAt(0).toString();
		}

		retString += "=>\t ";
		int num;
		// Index passed to every head action: 1 for a single body element, otherwise the body size
		// minus one. A three-element body gives 2, and an empty body gives -1.
		if (this.body.size() == 1)
			num = this.body.size();
		else
			num = this.body.size() - 1;

		// A null head closes the rule right after =>, while an empty head goes to the loop branch
		// and adds nothing.
		if (this.head == null) {
			return retString += ")";
		} else {
			
			if (this.head.size() != 1) {
				
				for (int i = 0; i < this.head.size(); i++) {
					SwrlIndividualPropertyAtom satomHead = (SwrlIndividualPropertyAtom) this.head.elementAt(i);

					retString += satomHead.toJessRuleString(num, prot);
				}
				
			} else {
				SwrlIndividualPropertyAtom satomHead = (SwrlIndividualPropertyAtom) this.head.elementAt(0);

				retString += satomHead.toJessRuleString(num, prot);
			}
		}
		retString += ")";

		return retString;
	}

	public String generatePolicy(Protocol prot, Role role) {
		String policyName = "";
		int index = 0;
		// The policy rule's name is the rule name cut at the first Rule, or failing that at _rule,
		// so requestRule gives request and then request_Policy. With neither present, index stays
		// 0 and the prefix is empty.
		if (this.name.indexOf("Rule") != -1) {
			index = this.name.indexOf("Rule");
		} else if (this.name.indexOf("_rule") != -1) {
			index = this.name.indexOf("_rule");
		}

		policyName = this.name.substring(0, index);

		String retString = new String("\n(defrule " + policyName + "_Policy" + " \n");

		// Counts the atoms and queued messages rendered; its final value becomes the suffix of
		// every slot variable in the call below.
		int num = 0;

		if (this.body.size() > 1) {
			retString += "(and";
			for (int i = 0; i < this.body.size(); i++) {
				if(this.body.elementAt(i) instanceof SwrlIndividualPropertyAtom){
					SwrlIndividualPropertyAtom satom = (SwrlIndividualPropertyAtom) this.body.elementAt(i);
					retString += satom.toJessRuleString(i + 1, prot);
					Proposition p = new Proposition(satom.getOntArgument2());
					// Appends the slots of a Proposition built from the atom's second ontology
					// argument.
					this.returnSlots.addAll(p.getSlots());
					num++;
				}
				else if(this.body.elementAt(i) instanceof MessageInQueue){
					MessageInQueue mq = (MessageInQueue) this.body.elementAt(i);
					retString += mq.toJessRuleString(i + 1);
					// A queued message replaces all the slots collected so far with its own.
					this.returnSlots.removeAllElements();
					this.returnSlots.addAll(mq.getSlots());
					num++;
				}
				else if(this.body.elementAt(i) instanceof Policy && num ==1){
					int ind=retString.indexOf("(and");
					retString = retString.substring(0,ind) + retString.substring(ind+4,retString.length()-2);
				}
			}
			retString += ")";
		} else if (this.body.size() == 1) {
			SwrlIndividualPropertyAtom satom = (SwrlIndividualPropertyAtom) this.body.elementAt(0);
			retString += satom.toJessRuleString(1, prot);
			Proposition p = new Proposition(satom.getOntArgument2());
			this.returnSlots.addAll(p.getSlots());
			num++;
		}

		retString += "\n =>\t ";

		// The action creates an object of the class named role name plus protocol instance name
		// plus Policy, then calls policyName plus Method on it with one variable per return slot;
		// with num 2, a slot renders as ?<slot>-var2.
		retString += "(call (new " + role.getName() + prot.getInstName()
				+ "Policy)  " + policyName
				+ "Method ";

		for (int j = 0; j < this.returnSlots.size(); j++) {

			Slot slot = (Slot) (this.returnSlots.elementAt(j));

			retString += " ?" + slot.toJessString() + "-var" + num;
		}

		retString += "))" + "\n";

		return retString;
	}

	public Vector getReturnSlots() {
		return returnSlots;
	}

	public void setReturnSlots(Vector returnSlots) {
		this.returnSlots = returnSlots;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void removeAtom(SwrlIndividualPropertyAtom swrlAtom, int bodyOrHead) {

		// Removes every element equal to swrlAtom from the chosen vector. A bodyOrHead value
		// matching neither Constants.BODY nor Constants.HEAD does nothing.
		if (bodyOrHead == Constants.BODY) {
			if (this.body == null)
				return;
			for (int i = 0; i < this.body.size(); i++) {
				if (((SwrlIndividualPropertyAtom) this.body.elementAt(i)).equals(swrlAtom)) {
					// i steps back, so the element right after each match is checked too.
					this.body.removeElementAt(i);
					i--;
				}
			}
		} else if (bodyOrHead == Constants.HEAD) {
			if (this.head == null)
				return;
			for (int i = 0; i < this.head.size(); i++) {
				if (((SwrlIndividualPropertyAtom) this.head.elementAt(i)).equals(swrlAtom)) {
					this.head.removeElementAt(i);
					i--;
				}
			}
		}
	}

	public void addToBody(Vector swrlAtomVec) {

		// Appends the given elements in order. Unlike addtoHead there is no null check, so the
		// body must already exist.
		this.body.addAll(swrlAtomVec);
	}

	public void addToBody(MessageInQueue mq){
		this.body.add(mq);
	}

	public void addToBody(Policy policy){
		this.body.add(policy);
	}
	
	public Vector getBodySlots() {
		
		// Slots are added to the stored bodySlots on each call, so calling twice duplicates them;
		// Policy elements contribute none. A lone queued message or policy takes the loop too.
		if (this.body.size() > 1 || this.body.size() == 1 && !(this.body.elementAt(0) instanceof SwrlIndividualPropertyAtom)) {

			for (int i = 0; i < this.body.size(); i++) {
				
				if(this.body.elementAt(i) instanceof SwrlIndividualPropertyAtom){
					SwrlIndividualPropertyAtom satomBody = (SwrlIndividualPropertyAtom) this.body.elementAt(i);
					if (!satomBody.getSlots().isEmpty()) {
						this.bodySlots.addAll(satomBody.getSlots());
					}
				}
				else if (this.body.elementAt(i) instanceof MessageInQueue){
					MessageInQueue  msgInQBody = (MessageInQueue) this.body.elementAt(i);
					if (!msgInQBody.getSlots().isEmpty()) {
						this.bodySlots.addAll(msgInQBody.getSlots());
					}
				}
				
			}
		} else if (this.body.size() == 1) {
			// A lone element that reaches this branch is an atom, because the first branch takes
			// every other single element.
			SwrlIndividualPropertyAtom satomBody = (SwrlIndividualPropertyAtom) this.body.elementAt(0);
			if (!satomBody.getSlots().isEmpty()) {
				this.bodySlots.addAll(satomBody.getSlots());
			}
		}

		return bodySlots;
	}

	/**
	 * As in getBodySlots, each call adds to the stored headSlots instead of replacing them, so
	 * repeated calls return duplicates.
	 */
	public Vector getHeadSlots() {

		// A single head atom's slots are added here, and the loop below adds those of more atoms.
		if (this.head.size() == 1) {
			SwrlIndividualPropertyAtom satomHead = (SwrlIndividualPropertyAtom) this.head.elementAt(0);
			if (!satomHead.getSlots().isEmpty()) {
				this.headSlots.addAll(satomHead.getSlots());
			}
		} else

		
		for (int i = 0; i < this.head.size(); i++) {
			SwrlIndividualPropertyAtom satomHead = (SwrlIndividualPropertyAtom) this.head.elementAt(i);

			if (!satomHead.getSlots().isEmpty()) {
				this.headSlots.addAll(satomHead.getSlots());
			}
		}
		
		return headSlots;
	}

}
