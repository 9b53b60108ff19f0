/*
 * Stand-in for Jess's jess.Value (see Rete): holds one value, a string or a Java object.
 */
package jess;

public class Value {

	private Object value;

	public Value(String value, int type) throws JessException {
		this.value = value;
	}

	Value(Object value) {
		this.value = value;
	}

	public Object externalAddressValue(Context context) throws JessException {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
