/*
 * Checks that the shipper Main, given a config file, logs a shipmentException match when
 * checkpoint1 fails and checkpoint2 succeeds for transaction 6481. The test opens both checkpoint
 * queues itself and answers the subscribe the agent sends to each. It then polls the agent's log
 * until the exception match appears and confirms that shipmentCleared was never matched.
 */
package edu.ncsu.csc.mas.protocols.Shipping.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import edu.ncsu.csc.mas.Sensors.messages.checkpoint1Failure;
import edu.ncsu.csc.mas.Sensors.messages.checkpoint2Success;
import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.utils.JMSWrapper;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

import stubs.MessagingEngine;

public class MainTest {

	@Test(timeout = 60000)
	public void matchesTheExceptionWhenACheckpointDoesNotKnowTheTransaction() throws Exception {
		File shipper = new File(System.getProperty("basedir"), "shipper");
		final File log = File.createTempFile("shipper", ".log");
		final File config = File.createTempFile("shipper", ".cfg");
		FileWriter out = new FileWriter(config);
		// The config is three lines in this order: the log path, the events file and the
		// exceptions file, the last two taken from the shipper folder under basedir.
		out.write(log.getPath() + "\n" + new File(shipper, "shipperEvents.txt") + "\n"
				+ new File(shipper, "shipperExceptions.txt") + "\n");
		out.close();
		MessagingEngine.start();
		JMSWrapper.initJMSWrapper("jms/defaultQcf", new String[] {"jms/checkpoint1Q", "jms/checkpoint2Q"});
		Thread agent = new Thread(new Runnable() {
			public void run() {
				Main.main(new String[] {config.getPath()});
			}
		});
		agent.setDaemon(true);
		agent.start();

		// the test answers for both sensors: checkpoint1 fails, checkpoint2 succeeds
		JJMessage subscribe = JMSWrapper.blockingReceiveFrom("jms/checkpoint1Q");
		assertEquals("subscribe", subscribe.getType());
		assertEquals("jms/Shipping/shipperQ", subscribe.getSenderName());
		assertEquals(6481, subscribe.getTransID());
		// Replies go to the subscribe's sender name, which the assertion above pins to
		// jms/Shipping/shipperQ.
		JMSWrapper.sendTo(subscribe.getSenderName(), new checkpoint1Failure(6481));
		subscribe = JMSWrapper.blockingReceiveFrom("jms/checkpoint2Q");
		JMSWrapper.sendTo(subscribe.getSenderName(), new checkpoint2Success(6481));

		while (!read(log).contains("Matched Event shipmentException")) {
			Thread.sleep(100);
		}
		// This runs only after the exception line is in the log, so it catches any cleared match
		// logged before that point.
		assertFalse(read(log).contains("Matched Event shipmentCleared"));
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}
}
