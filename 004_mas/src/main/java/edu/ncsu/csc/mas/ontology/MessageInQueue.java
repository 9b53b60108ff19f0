package edu.ncsu.csc.mas.ontology;

import java.util.Vector;

/**
 * Represents a message in one role of the agent's multiple roles. Each
 * parameterized message corresponds to a fact in the Jess working memory.
 * 
 */
public class MessageInQueue {

	/**
	 * Creates a new instance of MessageInQueue
	 */
	public MessageInQueue() {
		name = new String();
		slots = new Vector();
	}

	/**
	 * Creates a new instance of MessageInQueue from Message
	 * 
	 * @param msg
	 *            Message object
	 */
	public MessageInQueue(Message msg) {
		// A null type gives the fact name "nullMsg". The slot vector is shared with the Message,
		// not copied.
		name = String.valueOf(msg.getType()).concat("Msg");
		slots = msg.getParameters();
	}

	/**
	 * Gets the message's parameter vector
	 * 
	 * @return a vector of message parameters that is also a vector of Slot
	 *         objects
	 */
	public Vector getSlots() {
		return slots;
	}

	/**
	 * Gets the message's type/name
	 * 
	 * @return message's type/name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the Jess rule pattern of the message, with variables suffixed by num
	 */
	public String toJessRuleString(int num) {
		// Each slot becomes a pattern slot bound to ?<slot>-var<num>; for example, slot qty with
		// num 1 gives "(qty ?qty-var1)". The transID pattern is added only when slots is non-null,
		// even if it is empty.
		String retString = "";
		retString = retString.concat("(").concat(String.valueOf(name));
		if (slots != null) {
			for (int i = 0; i < slots.size(); i++) {
				String slot = String.valueOf(((Slot) slots.elementAt(i)).toJessString());
				retString = retString.concat(" (").concat(slot).concat(" ?")
						.concat(slot).concat("-var").concat(
								Integer.toString(num)).concat(")");
			}
			retString = retString.concat("(transID ?t").concat(
					Integer.toString(num)).concat(")");
		}
		retString = retString.concat(") ");
		return retString;
	}

	/**
	 * Displays Message object
	 */
	@Override
	public String toString() {
		// Same as toJessRuleString but without the num suffix on the variables.
		String retString = "";
		retString = retString.concat("(").concat(String.valueOf(name));
		if (slots != null) {
			for (int i = 0; i < slots.size(); i++) {
				String slot = String.valueOf(((Slot) slots.elementAt(i)).toJessString());
				retString = retString.concat(" (").concat(slot).concat(" ?")
						.concat(slot).concat("-var)");
			}
			retString = retString.concat("(transID ?t)");
		}
		retString = retString.concat(") ");
		return retString;
	}
	
	/** Members */
	// message's type/name
	private String name;
	// message's parameter vector
	private Vector slots;
}
