/*
 * An empty class with only a no-argument constructor.
 */
package edu.ncsu.csc.mas.eda;

public class Subscriber {

	public Subscriber() {
	}

}
