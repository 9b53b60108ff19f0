/*
 * Customer-side policy hooks, each asserting a fixed policy fact into the process-wide Jess
 * engine; rejectQuoteMethod asserts nothing.
 */
package edu.ncsu.csc.mas.protocols.OrderWithReminders.customer;

import edu.ncsu.csc.mas.utils.JessWrapper;

public class customerOrderWithRemindersPolicy
{
	protected JessWrapper m_wrapper;
	
	public customerOrderWithRemindersPolicy()
	{
		// This is the same singleton engine Main uses, so facts asserted here join the knowledge
		// base its (run) calls fire over.
		m_wrapper = JessWrapper.getJessWrapperInstance();
	}
	public void reqForQuoteMethod()
	{
		m_wrapper.executeCommand("(assert (reqForQuote_Policy (itemID 367)))");
	}
	
	public void quoteMethod(int itemID, double itemPrice)
	{
		//Add policies that are relevant to this scenario.
		m_wrapper.executeCommand("(assert (quote_Policy))");
	}
	
	public void acceptQuoteMethod(double itemPrice, int itemID)
	{
		//Add policies
		m_wrapper.executeCommand("(assert (acceptQuote_Policy))");
	}

	public void rejectQuoteMethod(double itemPrice, int itemID)
	{
	
	}

	public void reminderMethod(int itemID, double itemPrice)
	{
		m_wrapper.executeCommand("(assert (reminder_Policy))");
	}
}
