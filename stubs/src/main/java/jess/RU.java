/*
 * Stand-in for Jess's jess.RU (see Rete): the type code of a string value.
 */
package jess;

public class RU {

	public static final int STRING = 2;
}
