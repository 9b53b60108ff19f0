/*
 * Asserts facts into the Jess engine, one method per shipper policy. Each method issues one fixed
 * command, and only senderOptionQuoteMethod builds part of its fact from an argument.
 */
package edu.ncsu.csc.mas.protocols.Shipping.shipper;

import edu.ncsu.csc.mas.utils.JessWrapper;

public class shipperShippingPolicy
{
   protected JessWrapper m_wrapper; 

   public shipperShippingPolicy()
   {
	   // The engine comes from the same getJessWrapperInstance call that Main uses.
	   m_wrapper = JessWrapper.getJessWrapperInstance();	    
   }

  public void shipmentMethod(String pickAddress, String shipAddress, String item, String shipOption)
  {
	  m_wrapper.executeCommand("(assert (shipment_Policy ))");
  }

  public void chooseOptionMethod(float senderQuote, String shipOption)
  {
	  m_wrapper.executeCommand("(assert (chooseOption_Policy ))");
  }

  public void shipperOptionQuoteMethod(String item, String shipAddress)
  {
	  m_wrapper.executeCommand("(assert (shipperOptionQuote_Policy (shipperQuote 25) (shipOption UPS)))");
  }

  public void shipOrderMethod(String item, String shipAddress, String pickAddress, String shipOption)
  {
	  m_wrapper.executeCommand("(assert (shipOrder_Policy ))");
  }

  public void shipInfoMethod()
  { 
	  m_wrapper.executeCommand("(assert (shipInfo_Policy (shipAddress RDUAirport)))");
  }

  public void reqForShipOptionsMethod(String shipAddress, String item)
  { 
	  m_wrapper.executeCommand("(assert (reqForShipOptions_Policy ))");
  }

  public void senderOptionQuoteMethod(float shipperQuote, String shipOption)
  {
  	// The sender quote is the shipper quote plus 5, so a shipperQuote of 25 asserts (senderQuote
  	// 30.0).
  	m_wrapper.executeCommand("(assert (senderOptionQuote_Policy (senderQuote " + (shipperQuote + 5.0) +  ")))");
  	
  }
  
  public void shipmentExceptionMethod()
  { 
	  // Rather than asserting a fact, this loads the shipperException.clp rule file into the
	  // engine.
	  m_wrapper.executeCommand("(batch shipperException.clp)");
  }
  
}
