/*
 * Starts the broker and this protocol's customer Main, then checks its log three ways:
 * startPropMsg is stored at startup, a message of an unknown type is ignored, and a quote message
 * is stored to the knowledge base.
 */
package edu.ncsu.csc.mas.protocols.OrderWithReminders.customer;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.utils.JMSWrapper;

import java.io.File;

import org.junit.Test;


public class MainTest {

	@Test(timeout = 60000)
	public void takesInItsStartAndDropsABadType() throws Exception {
		File log = new File("/opt/log/owlp/OrderWithReminders/customer.log");
		// The log is removed first so that lines from earlier runs cannot satisfy the waits below.
		log.delete();
		edu.ncsu.csc.mas.protocols.Order.Customer.MainTest.startWithBroker(new Runnable() {
			public void run() {
				Main.main(new String[0]);
			}
		});
		edu.ncsu.csc.mas.protocols.Order.Customer.MainTest.waitForLog(log, "Customer stored:startPropMsg to KB");

		JMSWrapper.initJMSWrapper("jms/defaultQcf", new String[] {"jms/OrderWithReminders/customerQ"});
		JMSWrapper.sendTo("jms/OrderWithReminders/customerQ", new JJMessage(6481, "bad type"));
		edu.ncsu.csc.mas.protocols.Order.Customer.MainTest.waitForLog(log, "Customer ignored message with unexpected type");
		JMSWrapper.sendTo("jms/OrderWithReminders/customerQ", new JJMessage(6481, "quote"));
		edu.ncsu.csc.mas.protocols.Order.Customer.MainTest.waitForLog(log, "Customer stored:quoteMsg to KB");
	}
}
