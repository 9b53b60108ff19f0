package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import edu.ncsu.csc.mas.ontology.exceptions.MalformedConditionException;
import edu.ncsu.csc.mas.ontology.exceptions.MalformedMessageException;
import edu.ncsu.csc.mas.utils.Constants;

import java.util.Vector;

/**
 * Represents a message in the Jess environment. <br> A message can be sent or
 * received by the agent. Each type of message has a pair of sender and
 * receiver roles (though both roles don't have to be played by the agent).
 * 
 */
public class Message extends OwlpObject {

	/**
	 * Creates a new instance of Message
	 */
	public Message() {
	}

	/**
	 * Creates a new instance of Message from parameters
	 * 
	 * @param t
	 *            type of message
	 * @param s
	 *            sender role
	 * @param r
	 *            receiver role
	 * @param p
	 *            vector of parameters
	 * @param o
	 *            corresponding ontology resource for the message
	 */
	public Message(String t, Role s, Role r, Vector p, OntResource o) {
		if (t != null)
			this.type = new String(t);
		if (s != null)
			this.sender = new Role(s);
		if (r != null)
			this.receiver = new Role(r);
		// A null vector throws here, since new Vector(Collection) needs a collection; pass an
		// empty vector for a message without parameters.
		this.parameters = new Vector(p);
		if (o != null)
			this.setOntResource(o);
	}

	/**
	 * Copy constructor for Message. Copies the roles and type, and shallow
	 * copies the parameter vector; the ontology resource is shared.
	 * 
	 * @param mStub
	 *            Message to copy
	 */
	public Message(Message mStub) throws MalformedMessageException {
		// One exception instance is made up front and reused by all three checks, so the sender,
		// receiver and type are all required.
		MalformedMessageException mme = new MalformedMessageException();
		if (mStub.getSender() == null)
			throw mme;
		this.sender = new Role(mStub.getSender());
		if (mStub.getReceiver() == null)
			throw mme;
		this.receiver = new Role(mStub.getReceiver());
		if (mStub.getParameters() != null)
			this.parameters = (Vector) mStub.getParameters().clone();
		if (mStub.getType() == null)
			throw mme;
		this.type = new String(mStub.getType());
		if (mStub.getOntResource() != null) {
			// The ontology resource is shared by reference, not copied.
			this.ontRes = mStub.getOntResource();
		}
	}

	/**
	 * This overloads equals rather than overriding equals(Object), and it always returns false, so
	 * collections still compare messages by identity.
	 */
	public boolean equals(Message ms) {
		return false;
	}

	/**
	 * Converts from OntResource object to Message object
	 */
	public Message(OntResource msg) throws MalformedConditionException {
		this.ontRes = msg;
		if (Constants.DEBUG)
			System.out.println("Message - " + msg.getLocalName());
		// get Type
		this.type = new String(msg.getLocalName());
		// get sender, receiver and parameters
		StmtIterator sIter = msg.listProperties();
		// A property that is repeated keeps only its last value for the sender or the receiver,
		// but each parameter statement adds one more slot.
		while (sIter.hasNext()) {
			Statement msgSt = sIter.nextStatement();
			RDFNode objRDFNode = msgSt.getObject();
			// Literal-valued properties cannot be viewed as an OntResource and are skipped
			// entirely.
			if (objRDFNode.canAs(OntResource.class)) {
				OntResource msgObj = (OntResource) objRDFNode
						.as(OntResource.class);
				if (msgSt.getPredicate().getLocalName().equals(
						Constants.MESSAGE_SENDER_PROPERTY_NAME)) {
					this.setSender(new Role(msgObj));
					if (Constants.DEBUG)
						System.out
								.println(Constants.MESSAGE_SENDER_PROPERTY_NAME
										+ " - " + msgObj.getLocalName());
				} else if (msgSt.getPredicate().getLocalName().equals(
						Constants.MESSAGE_RECEIVER_PROPERTY_NAME)) {
					this.setReceiver(new Role(msgObj));
					if (Constants.DEBUG)
						System.out
								.println(Constants.MESSAGE_RECEIVER_PROPERTY_NAME
										+ " - " + msgObj.getLocalName());
				} else if (msgSt.getPredicate().getLocalName().equals(
						Constants.MESSAGE_PARAMETER_PROPERTY_NAME)) {
					objRDFNode = msgSt.getObject();
					if (objRDFNode.canAs(OntResource.class)) {
						msgObj = (OntResource) objRDFNode
								.as(OntResource.class);
						// The parameter vector is created lazily, so a resource with no parameter
						// statements leaves parameters null.
						if (parameters == null) {
							parameters = new Vector();
						}
						// Dispatch is by the local name of the slot's RDF type; a type other than
						// these five adds nothing to the vector.
						if (msgObj.getRDFType().getLocalName().equals(
								"BooleanSlot")) {
							this.parameters.add(new BooleanSlot(msgObj));
						} else if (msgObj.getRDFType().getLocalName().equals(
								"FloatSlot")) {
							this.parameters.add(new FloatSlot(msgObj));
						} else if (msgObj.getRDFType().getLocalName().equals(
								"IntegerSlot")) {
							this.parameters.add(new IntegerSlot(msgObj));
						} else if (msgObj.getRDFType().getLocalName().equals(
								"StringSlot")) {
							this.parameters.add(new StringSlot(msgObj));
						} else if (msgObj.getRDFType().getLocalName().equals(
								"ExternalSlot")) {
							// ExternalSlot parameters are stored as StringSlot objects.
							this.parameters.add(new StringSlot(msgObj));
						}
						if (Constants.DEBUG)
							System.out
									.println(Constants.MESSAGE_PARAMETER_PROPERTY_NAME
											+ " - " + msgObj.getLocalName());
					}
				}
			}
		}
	}

	/**
	 * Gets the text description of Message
	 */
	@Override
	public String toString() {
		String retString = new String("(");
		
		// A null type prints as "null_msg" because of String.valueOf.
		retString = retString.concat(String.valueOf(type)).concat("_msg ");
		// The receiver is printed only when the sender is also set, and the sender itself is never
		// printed.
		if (sender != null && receiver != null) {
			retString = retString.concat(" rcvr:").concat(
					String.valueOf(receiver.toString())).concat(" ");
		}
		if (parameters != null) {
			for (int i = 0; i < parameters.size(); i++) {
				retString = retString.concat(" ?").concat(
						String.valueOf(((Slot) parameters.elementAt(i))
								.toString()));
			}
		}
		retString = retString.concat(")");
		return retString;
	}

	/**
	 * Gets the Jess rule string of the message to be send
	 * 
	 * @param prot protocol whose instance name selects the message queue
	 */
	public String toSendMsgJessString(int num, Protocol prot) {
		String retString = "";
		// Each parameter variable gets the num suffix so that several messages can share one rule;
		// for example, type Order with slot qty and num 2 gives "(bind ?Order-var (new Order
		// ?qty-var2 ?t2))".
		retString = retString.concat("\n\t(bind ?").concat(String.valueOf(type)).concat(
				"-var (new ").concat(String.valueOf(type));
		if (parameters != null) {
			for (int i = 0; i < parameters.size(); i++) {
				String slot = ((Slot) parameters.elementAt(i)).toJessString();
				retString = retString.concat(" ?").concat(String.valueOf(slot))
						.concat("-var").concat(Integer.toString(num));
			}
		}
		// The transaction variable ?t<num> is always passed as the last constructor argument,
		// after all parameters.
		retString = retString.concat(" ?t").concat(Integer.toString(num))
				.concat("))");
		// make the message a Jess instance
		retString = retString.concat("\n\t(definstance ").concat(String.valueOf(type)).concat(
				"MsgProp ?").concat(String.valueOf(type)).concat("-var static)");
		// store the message
		retString = retString.concat("\n\t(store OUTPUT ?").concat(String.valueOf(type)).concat(
		"-var)");
		// send the message to the receiver's queue
		retString = retString
				.concat("\n\t(call JMSWrapper sendTo (new java.lang.String \"jms/")
				.concat(String.valueOf(prot.getInstName())).concat("/").concat(
						String.valueOf(this.getReceiver())).concat("Q\"))");
		return retString;
	}
	
	/**
	 * Gets the Jess rule string of the message to be received
	 */
	public String toRecvMsgJessString(int num) {
		String retString = "";
		retString = retString.concat("\n\t(bind ?").concat(String.valueOf(type)).concat(
				"-var (new ").concat(String.valueOf(type));
		if (parameters != null) {
			for (int i = 0; i < parameters.size(); i++) {
				String slot = ((Slot) parameters.elementAt(i)).toJessString();
				retString = retString.concat(" ?").concat(String.valueOf(slot))
						.concat("-var").concat(Integer.toString(num));
			}
		}
		retString = retString.concat(" ?t").concat(Integer.toString(num))
				.concat("))");
		// make the message a Jess instance
		retString = retString.concat("\n\t(definstance ").concat(String.valueOf(type)).concat(
				"MsgProp ?").concat(String.valueOf(type)).concat("-var static)");
		return retString;
	}
	
	/**
	 * Gets a concise text description of the message
	 */
	public String toConciseString() {
		return "(".concat(String.valueOf(type)).concat(") ");
	}
	
	/**
	 * Gets the receiver role of the message
	 * 
	 * @return receiving role
	 */
	public Role getReceiver() {
		return receiver;
	}
	
	/**
	 * Sets the receiver role of the message
	 * 
	 * @param receiver
	 *            receiving role
	 */
	public void setReceiver(Role receiver) {
		this.receiver = receiver;
	}
	
	/**
	 * Gets the sender role of the message
	 * 
	 * @return sending role
	 */
	public Role getSender() {
		return sender;
	}

	/**
	 * Sets the sender role of the message
	 * 
	 * @param sender
	 *            sending role
	 */
	public void setSender(Role sender) {
		this.sender = sender;
	}
	
	/**
	 * Gets the parameters vector of the message
	 * 
	 * @return vector of parameters
	 */
	public Vector getParameters() {
		return parameters;
	}

	/**
	 * Sets the parameters vector of the message
	 * 
	 * @param slots
	 *            vector of parameters
	 */
	public void setParameters(Vector slots) {
		this.parameters = slots;
	}

	/**
	 * Adds to the parameters vector of the message
	 * 
	 * @param s
	 *            slot to add
	 */
	public void addSlot(Slot s) {
		if (parameters == null) {
			parameters = new Vector();
		}
		parameters.add(s);
	}

	/**
	 * Gets the type/name of the message
	 * 
	 * @return type/name of the message
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the type/name of the message
	 * 
	 * @param type
	 *            type/name of the message
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Gets the corresponding OntResource object of the message
	 * 
	 * @return corresponding OntResource object
	 */
	public OntResource getOntResource() {
		return ontRes;
	}

	/**
	 * Sets the corresponding OntResource object of the message
	 * 
	 * @param or
	 *            corresponding OntResource object
	 */
	public void setOntResource(OntResource or) {
		this.ontRes = or;
	}
	
	
	/* Members */
	// sender role of the message
	protected Role sender;
	// receiver role of the message
	protected Role receiver;
	// vector of parameters needed by the message
	protected Vector parameters; //vector of Slots
	// type of message
	protected String type; 
	// corresponding ontology resource for the message
	protected OntResource ontRes;
}
