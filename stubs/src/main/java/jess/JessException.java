/*
 * Stand-in for Jess's jess.JessException (see Rete).
 */
package jess;

public class JessException extends Exception {
}
