/*
 * Wraps JMS point-to-point messaging with JNDI lookups against a fixed local naming service.
 * initJMSWrapper must run first: it stores the connection factory and maps each given JNDI name to
 * its Queue in shared static state. sendTo and blockingReceiveFrom then find queues by those same
 * names, and each call opens and closes its own connection and session. Messages travel as
 * ObjectMessage wrapping a JJMessage.
 */
package edu.ncsu.csc.mas.utils;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

import java.util.HashMap;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class JMSWrapper
{
	public static void initJMSWrapper(String factoryJNDI, String[] agentJNDIs)
		throws NamingException, JMSException
	{
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
		env.put(Context.PROVIDER_URL, "corbaloc:iiop:127.0.0.1:2809");

		InitialContext context = new InitialContext(env);
		Object factory = context.lookup(factoryJNDI);
		// Each call replaces the stored factory.
		qcf = (QueueConnectionFactory)PortableRemoteObject.narrow(
				factory,
				QueueConnectionFactory.class);
		
		for (int i = 0; i < agentJNDIs.length; i++)
		{
			Queue q = (Queue)context.lookup(agentJNDIs[i]);
			// A repeated name overwrites its entry, and earlier names stay, so the map grows
			// across calls.
			queues.put(agentJNDIs[i], q);
		}
	}
	
	public static void sendTo(String queueJNDI, JJMessage msg) throws JMSException
	{
		QueueConnection conn = qcf.createQueueConnection();
		conn.start();
		QueueSession session = conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		// The queue must have been registered by initJMSWrapper under this exact name.
		QueueSender sender = session.createSender((Queue)queues.get(queueJNDI));
		ObjectMessage om = session.createObjectMessage(msg);
		sender.send(om);
		sender.close();
		session.close();
		conn.close();
	}

	public static JJMessage blockingReceiveFrom(String queueJNDI) throws JMSException
	{
		QueueConnection conn = qcf.createQueueConnection();
		conn.start();
		QueueSession session = conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		QueueReceiver receiver = session.createReceiver((Queue)queues.get(queueJNDI));
	    // With no timeout, receive blocks until a message arrives, and AUTO_ACKNOWLEDGE
	    // acknowledges it on return.
	    ObjectMessage om = (ObjectMessage)receiver.receive();
	    receiver.close();
	    session.close();
	    conn.close();
		return (JJMessage)om.getObject();
	}
	
	/**
	 * Stays null until initJMSWrapper runs, so sending or receiving before that throws
	 * NullPointerException.
	 */
	private static QueueConnectionFactory qcf = null;
	private static HashMap queues = new HashMap();
	private static JMSWrapper jmw = null;
}
