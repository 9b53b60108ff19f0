/*
 * Stand-in for WebSphere's naming service (com.ibm.websphere.naming.WsnInitialContextFactory),
 * which can't be had here. It hands on to ActiveMQ: the queue connection factory names give an
 * ActiveMQConnectionFactory for a broker at the host and port of the provider URL
 * (corbaloc:iiop:127.0.0.1:2809 gives tcp://127.0.0.1:2809); any other name gives the queue of
 * that name. stubs.MessagingEngine starts that broker.
 */
package com.ibm.websphere.naming;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.jndi.ReadOnlyContext;

public class WsnInitialContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable environment) throws NamingException {
		String url = (String) environment.get(Context.PROVIDER_URL);
		// the host and port follow the second colon of corbaloc:iiop:host:port
		final String brokerURL = "tcp://" + url.substring(url.indexOf(':', url.indexOf(':') + 1) + 1);
		return new ReadOnlyContext(environment) {
			public Object lookup(String name) throws NamingException {
				if (name.equals("jms/defaultQcf") || name.equals("jms/qcf")) {
					ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(brokerURL);
					// the agents send their messages as ObjectMessages
					List trusted = new ArrayList(factory.getTrustedPackages());
					trusted.add("edu.ncsu.csc.mas");
					factory.setTrustedPackages(trusted);
					return factory;
				}
				// Any other name gives a queue; WebSphere's naming throws NameNotFoundException
				// for unbound names.
				return new ActiveMQQueue(name);
			}
		};
	}
}
