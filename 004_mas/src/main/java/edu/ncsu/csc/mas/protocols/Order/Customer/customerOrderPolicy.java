/*
 * Customer-side handlers that assert policy facts into the Jess engine from
 * JessWrapper.getJessWrapperInstance, so that rules loaded in that engine can match them.
 */
package edu.ncsu.csc.mas.protocols.Order.Customer;

import edu.ncsu.csc.mas.utils.JessWrapper;

public class customerOrderPolicy {
	
	protected JessWrapper m_wrapper = JessWrapper.getJessWrapperInstance();
	public void reqForQuoteMethod() {
		// The quote request always names the fixed item 367.
		m_wrapper.executeCommand("(assert (reqForQuote_Policy (itemID 367)))");	
	}
	
	public void quoteMethod(int itemID, double itemPrice) {
		m_wrapper.executeCommand("(assert (quote_Policy))");	
	}
	
	public void acceptQuoteMethod(double itemPrice, int itemID) {
		m_wrapper.executeCommand("(assert (acceptQuote_Policy))");		
	}
	
	public void rejectQuoteMethod(double itemPrice, int itemID) {
		
	}
	
}
