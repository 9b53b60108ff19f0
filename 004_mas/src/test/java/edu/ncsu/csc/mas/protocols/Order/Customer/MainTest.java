package edu.ncsu.csc.mas.protocols.Order.Customer;

import static org.junit.Assert.assertEquals;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.protocols.Order.messages.reqForQuote;
import edu.ncsu.csc.mas.utils.JMSWrapper;
import edu.ncsu.csc.mas.utils.JessWrapper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import stubs.MessagingEngine;

public class MainTest {

	@Test(timeout = 60000)
	public void takesInItsStartDropsABadTypeAndSendsWhatTheRulesLeft() throws Exception {
		// FileHandler puts the whole log path of /opt/log/owlp/%t/customer.log in the temp folder
		File log = new File(System.getProperty("java.io.tmpdir"), "customer.log");
		// Removing the old log keeps an earlier run's lines from satisfying the waits.
		log.delete();
		startWithBroker(new Runnable() {
			public void run() {
				Main.main(new String[0]);
			}
		});
		// Messages are sent only once the agent has stored its start.
		waitForLog(log, "Customer stored:start to KB");

		JMSWrapper.initJMSWrapper("jms/defaultQcf", new String[] {"jms/defaultCustomerQ", "jms/defaultMerchantQ"});
		JMSWrapper.sendTo("jms/defaultCustomerQ", new JJMessage(6481, "bad type"));
		waitForLog(log, "Customer ignored message with type:bad type");

		// as the reqForQuote rule stores it
		JessWrapper.getJessWrapperInstance().store("OUTPUT", new reqForQuote(367, 6481));
		// The agent fetches OUTPUT after this message and sends what the rule left there.
		JMSWrapper.sendTo("jms/defaultCustomerQ", new JJMessage(6481, "quote"));
		JJMessage sent = JMSWrapper.blockingReceiveFrom("jms/defaultMerchantQ");
		assertEquals("reqForQuote", sent.getType());
		assertEquals(367, ((reqForQuote) sent).getItemID());
	}

	/**
	 * Starts the broker stand-in, and the agent's main in a thread of its own, since it loops for ever.
	 */
	public static void startWithBroker(Runnable main) throws Exception {
		MessagingEngine.start();
		Thread agent = new Thread(main);
		agent.setDaemon(true);
		agent.start();
	}

	public static void waitForLog(File log, String text) throws Exception {
		// The log file appears only once the agent writes; only the test timeout ends a wait that
		// never succeeds.
		while (!log.exists() || !new String(Files.readAllBytes(log.toPath())).contains(text)) {
			Thread.sleep(100);
		}
	}
}
