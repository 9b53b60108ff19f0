package edu.ncsu.csc.mas.ontology;

import java.util.Vector;

/**
 * Represents an abstraction of rules
 * 
 */
public class Policy {

	/**
	 * Creates a new instance of Policy
	 * 
	 * @param rule
	 *            rule on which policy is based
	 */
	public Policy(Rule rule) {
		// If the name contains neither "Rule" nor "_rule", index stays 0 and the policy name is
		// just "_Policy". Because "Rule" is checked first, "x_Rule" is cut at "Rule" and keeps its
		// underscore.
		int index=0;
	    if ( rule.getName().indexOf("Rule") != -1 )
	    	index = rule.getName().indexOf("Rule");
	    else if ( rule.getName().indexOf("_rule") != -1 )
	      index = rule.getName().indexOf("_rule");

		name = new String(rule.getName().substring(0, index)).concat("_Policy");
		parameters = new Vector();
		Vector bodySlots = rule.getBodySlots();
		Vector headSlots = rule.getHeadSlots();
		System.out.println("body slots ".concat(String.valueOf(bodySlots))
				.concat("\nhead slots ").concat(String.valueOf(headSlots)));
		// Only head slots that are not already among the body slots become parameters. Adding each
		// one to bodySlots skips duplicates within the head, but it also changes the vector
		// returned by rule.getBodySlots() if that vector is the rule's own.
		for (int i = 0; i < headSlots.size(); i++) {
			if (headSlots.elementAt(i) != null
					&& (!bodySlots.contains(headSlots.elementAt(i)))) {
				this.parameters.add(headSlots.elementAt(i));
				bodySlots.add(headSlots.elementAt(i));
			}
		}
	}

	/**
	 * Gets the policy's parameter vector
	 * 
	 * @return vector of policy parameters, this is also a vector of Slot
	 *         objects
	 */
	public Vector getParameters() {
		return parameters;
	}

	/**
	 * Gets the policy's name
	 * 
	 * @return policy's name
	 */
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		String retString = "";
		retString = retString.concat("(").concat(String.valueOf(this.getName()));
		// Both branches close the parenthesis the same way, so an empty policy prints as "(Name)".
		if (!this.parameters.isEmpty()) {
			for (int i = 0; i < this.parameters.size(); i++) {
				Slot slot = ((Slot) this.parameters.elementAt(i));
				retString = retString.concat(" (").concat(
						String.valueOf(slot.toJessString())).concat(" ?").concat(
						String.valueOf(slot.toJessString())).concat("-var").concat(")").concat(
						" ");
			}
			retString = retString.concat(")");
		} else {
			retString = retString.concat(")");
		}
		return retString;
	}
	
	/**
	 * Gets the Jess deftemplate body of the policy, one slot per parameter, with the ")" that
	 * closes the "(deftemplate " its caller writes
	 */
	public String toDeftemplateString() {
		String retString = "";
		retString = retString.concat(String.valueOf(this.getName()));
		if (!this.parameters.isEmpty()) {
			for (int i = 0; i < this.parameters.size(); i++) {
				Slot slot = ((Slot) this.parameters.elementAt(i));
				// Each parameter becomes a Jess "(slot <name>)" declaration; for example,
				// Order_Policy with qty gives "Order_Policy (slot qty))".
				retString = retString.concat(" (slot ").concat(
						String.valueOf(slot.toJessString())).concat(")");
			}
			retString = retString.concat(")");
		} else {
			retString = retString.concat(")");
		}
		return retString;
	}
	
	/*
	 * Members
	 */
	// policy's name
	String name;
	// vector of policy's parameters
	Vector parameters;
}
