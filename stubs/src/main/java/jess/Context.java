/*
 * Stand-in for Jess's jess.Context (see Rete): keeps the variables set in it.
 */
package jess;

import java.util.HashMap;

public class Context {

	private HashMap variables = new HashMap();

	public void setVariable(String name, Value value) throws JessException {
		variables.put(name, value);
	}
}
