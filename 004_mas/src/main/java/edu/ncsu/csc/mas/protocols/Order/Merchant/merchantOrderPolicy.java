/*
 * Merchant-side handlers that assert policy facts into the Jess engine from
 * JessWrapper.getJessWrapperInstance, so that rules loaded in that engine can match them.
 */
package edu.ncsu.csc.mas.protocols.Order.Merchant;

import edu.ncsu.csc.mas.utils.JessWrapper;

public class merchantOrderPolicy {
	
	protected JessWrapper m_wrapper = JessWrapper.getJessWrapperInstance();
	public void reqForQuoteMethod(int itemID) {
		m_wrapper.executeCommand("(assert (reqForQuote_Policy))");	
	}
	
	/**
	 * The asserted quote fact always carries the fixed itemPrice 47.99.
	 */
	public void quoteMethod(int itemID) {
		// add item price
		m_wrapper.executeCommand("(assert (quote_Policy (itemPrice 47.99)))");	
	}
	
	public void acceptQuoteMethod(int itemID, double itemPrice) {
		m_wrapper.executeCommand("(assert (acceptQuote_Policy))");		
	}
	
	public void rejectQuoteMethod(double itemPrice, int itemID) {
		
	}
	
}
