/*
 * Starts the broker and MerchantAgent, then drives the agent's queue. Once the log shows start
 * stored, a message of an unknown type must be logged as ignored. A reqForQuote must then make the
 * agent send the quote already in OUTPUT to jms/customerQ with transaction ID 4392.
 */
package edu.ncsu.csc.mas.protocols.Order.Merchant;

import static org.junit.Assert.assertEquals;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.protocols.Order.Customer.MainTest;
import edu.ncsu.csc.mas.utils.JMSWrapper;
import edu.ncsu.csc.mas.utils.JessWrapper;

import java.io.File;

import org.junit.Test;


public class MerchantAgentTest {

	@Test(timeout = 60000)
	public void takesInItsStartDropsABadTypeAndSendsWhatTheRulesLeft() throws Exception {
		File log = new File(System.getProperty("java.io.tmpdir"), "merchant.log");
		// The log is deleted first so that lines from an earlier run cannot satisfy the waits.
		log.delete();
		MainTest.startWithBroker(new Runnable() {
			public void run() {
				MerchantAgent.main(new String[0]);
			}
		});
		MainTest.waitForLog(log, "MERCHANT stored:start to KB");

		JMSWrapper.initJMSWrapper("jms/qcf", new String[] {"jms/merchantQ", "jms/customerQ"});
		JMSWrapper.sendTo("jms/merchantQ", new JJMessage(4392, "bad type"));
		MainTest.waitForLog(log, "Merchant ignored message with type:bad type");

		// as the quote rule stores it
		JessWrapper.getJessWrapperInstance().store("OUTPUT", new JJMessage(4392, "quote"));
		JMSWrapper.sendTo("jms/merchantQ", new JJMessage(4392, "reqForQuote"));
		JJMessage sent = JMSWrapper.blockingReceiveFrom("jms/customerQ");
		assertEquals("quote", sent.getType());
		assertEquals(4392, sent.getTransID());
	}
}
