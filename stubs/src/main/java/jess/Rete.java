/*
 * Stand-in for the Jess rule engine (jess.Rete), a licensed engine that no registry serves.
 * It is not an engine: executeCommand takes any command, reads no file, fires no rule and
 * answers TRUE; store and fetch keep real key/value pairs.
 */
package jess;

import java.util.HashMap;

public class Rete {

	private HashMap storage = new HashMap();

	private Context globalContext = new Context();

	/**
	 * Does nothing here; Jess's clear empties rules and facts.
	 */
	public void clear() throws JessException {
	}

	public void reset() throws JessException {
	}

	public Value executeCommand(String command) throws JessException {
		return new Value("TRUE", RU.STRING);
	}

	public Context getGlobalContext() {
		return globalContext;
	}

	public void store(String name, Object value) {
		storage.put(name, value);
	}

	/**
	 * A key never stored, or stored as null, gives null, as Jess does.
	 */
	public Value fetch(String name) {
		Object value = storage.get(name);
		return value == null ? null : new Value(value);
	}
}
