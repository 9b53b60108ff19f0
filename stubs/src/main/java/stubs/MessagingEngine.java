/*
 * Stand-in for WebSphere's messaging engine, which can't be had here: starts a non-persistent
 * ActiveMQ broker at the address WsnInitialContextFactory hands the agents and sensors, and runs
 * until stopped.
 */
package stubs;

import org.apache.activemq.broker.BrokerService;

public class MessagingEngine {

	public static final String BROKER_URL = "tcp://127.0.0.1:2809";

	public static BrokerService start() throws Exception {
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(BROKER_URL);
		broker.start();
		return broker;
	}

	public static void main(String[] args) throws Exception {
		start().waitUntilStopped();
	}
}
