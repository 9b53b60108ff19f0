/*
 * Asserts policy facts into the Jess engine obtained from JessWrapper. The first three methods
 * each assert one fact, and only acceptQuoteMethod then calls (run), so the rules act on that fact
 * at once.
 */
package edu.ncsu.csc.mas.protocols.Order.Customer;

import edu.ncsu.csc.mas.utils.JessWrapper;

public class customerOrderPolicy 

{

    protected JessWrapper m_wrapper = JessWrapper.getJessWrapperInstance();

    

    public customerOrderPolicy()

    {

        

    }

    
    public void reqForQuoteMethod() 
    {
       	m_wrapper.executeCommand("(assert (reqForQuote_Policy (itemID 367)))");
    }
    
    
    public void quoteMethod(int itemID, double itemPrice) 
    {
    	m_wrapper.executeCommand("(assert (quote_Policy))");
    }
    
    
    public void acceptQuoteMethod(double itemPrice, int itemID)
    {
    	m_wrapper.executeCommand("(assert (acceptQuote_Policy))");
    	m_wrapper.executeCommand("(run)");
    }
    
    public void rejectQuoteMethod(double itemPrice, int itemID)
    {
    	
    }
}
