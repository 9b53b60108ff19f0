/*
 * Runs Main with transaction ID 6481 and a log path in a daemon thread against a local ActiveMQ
 * broker, then acts as a client on jms/testQ. A subscribe for 6481 must be answered with
 * checkpoint2Success, and a status message followed by a subscribe for 1234 must yield
 * checkpoint2Failure for 1234. Each reply goes to the queue named as the message's sender.
 */
import static org.junit.Assert.assertEquals;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.utils.JMSWrapper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import stubs.MessagingEngine;

public class MainTest {

	@Test(timeout = 60000)
	public void answersSubscribesOnTheSendersQueueAndNothingElse() throws Exception {
		final File log = File.createTempFile("checkpoint2", ".log");
		// The broker has to be listening before Main tries to connect to it.
		MessagingEngine.start();
		Thread sensor = new Thread(new Runnable() {
			public void run() {
				Main.main(new String[] {"6481", log.getPath()});
			}
		});
		sensor.setDaemon(true);
		sensor.start();
		JMSWrapper.initJMSWrapper("jms/defaultQcf", new String[] {"jms/checkpoint2Q", "jms/testQ"});

		JJMessage subscribe = new JJMessage(6481, "subscribe");
		subscribe.setSenderName("jms/testQ");
		JMSWrapper.sendTo("jms/checkpoint2Q", subscribe);
		JJMessage answer = JMSWrapper.blockingReceiveFrom("jms/testQ");
		assertEquals("checkpoint2Success", answer.getType());
		assertEquals(6481, answer.getTransID());

		JJMessage other = new JJMessage(6481, "status");
		other.setSenderName("jms/testQ");
		JMSWrapper.sendTo("jms/checkpoint2Q", other);
		subscribe = new JJMessage(1234, "subscribe");
		subscribe.setSenderName("jms/testQ");
		JMSWrapper.sendTo("jms/checkpoint2Q", subscribe);
		// the status message got no answer, so the next one is the failure
		answer = JMSWrapper.blockingReceiveFrom("jms/testQ");
		assertEquals("checkpoint2Failure", answer.getType());
		assertEquals(1234, answer.getTransID());

		// The reply can arrive before its log line is written, so this polls, and the test's
		// 60-second timeout bounds the wait.
		while (!new String(Files.readAllBytes(log.toPath())).contains("Sent checkpoint2Failure to jms/testQ")) {
			Thread.sleep(100);
		}
	}
}
