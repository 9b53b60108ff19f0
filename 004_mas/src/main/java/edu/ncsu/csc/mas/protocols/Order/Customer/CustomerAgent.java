package edu.ncsu.csc.mas.protocols.Order.Customer;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.protocols.Order.messages.start;
import edu.ncsu.csc.mas.utils.JMSWrapper;
import edu.ncsu.csc.mas.utils.JessWrapper;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

/**
 * 
 * 		The CustomerAgent Class used to run the Customer for the Order protocol enactment 
 *
 */
public class CustomerAgent {

	/**
	 * Static so main and the helpers share one engine; set only after the logger exists.
	 */
	private static JessWrapper jsw;		 // our jess rule engine
	private static Logger logger = null; // our logger

	// jms constants
	private static final String MERCHANTQ = "jms/merchantQ";
	private static final String CUSTOMERQ = "jms/customerQ";
	private static final String QCFACTORY = "jms/qcf";

	// Jess rule engine storage constants	
	private static final String INPUT = "INPUT";
	private static final String OUTPUT = "OUTPUT";

	
	
	/**
	 * Order matters: logger, engine, JMS, rule files, then the kick-off message. The loop never
	 * ends normally, so only an exception leaves main.
	 */
	public static void main(String[] args) {
	
		// initialize our logger
		try {

			// we will log to a file in /opt/log/owlp/%t/customer.log,
			// where FileHandler replaces %t with the
			// system temporary directory
			CustomerAgent.initLogger("/opt/log/owlp/%t/customer.log");
			logger.info("Logger initialized");
			logger.info("Current working directory for Customer:"
						+ System.getProperty("user.dir"));
			

			// initialize our jess rule engine
			jsw = JessWrapper.getJessWrapperInstance();
			logger.info("JessWrapper initialized");
			
			// initialize JMSWrapper
			JMSWrapper.initJMSWrapper(QCFACTORY, new String[] {MERCHANTQ, CUSTOMERQ});
			logger.info("JMSWrapper initialized");

			// load our rules,
			// we are expecting that jess files are
			// in the deployed archive or
			// are in the current class path.
			jsw.executeCommand("(batch commitments.clp)");
			// Loaded after commitments.clp, so customer rules can build on what that file defines.
			jsw.executeCommand("(batch customer.clp)");
			jsw.executeCommand("(batch customerPolicies.clp)");
			logger.info("Jess rule system initialized");

			// start process, to cause initial message
			// from customer agent
			start st = new start(6481);
			// Sent to the customer's own queue, so the first message this loop receives is the
			// start message.
			JMSWrapper.sendTo(CUSTOMERQ, st);
			logger.info("Customer agent kicked-off");

			// await messages on IN queue
			while(true) {
				JJMessage msg = JMSWrapper.blockingReceiveFrom(CUSTOMERQ);
				logger.info("Customer received:" + msg.getType());

				String type = msg.getType();
				// The type is spliced into a Jess command, so anything not shaped like a Java
				// identifier is dropped rather than run.
				if (!isIdentifier(type)) {
					logger.info("Customer ignored message with type:" + type);
					continue;
				}
			
				// store, definstance, fire,
				// get reply message
				jsw.store(INPUT, msg);
				// The type plus "Msg" names the template, e.g. type "quote" binds to quoteMsg.
				jsw.executeCommand("(definstance " + type + "Msg (fetch INPUT) static)");
				logger.info("Customer stored:" + msg.getType() + " to KB");
				jsw.executeCommand("(run)");
				
				// A null OUTPUT means the rules produced no reply, so nothing is sent this round.
				JJMessage send = (JJMessage)jsw.fetch(OUTPUT);
				
				if( send != null ){
					JMSWrapper.sendTo(MERCHANTQ, send);
					logger.info("Customer sending:" + send.getType() + " to Merchant");
				}
			}
			
	
		}catch(Exception e) { 

			e.printStackTrace();
			// The logger is still null if initLogger itself threw.
			if (logger != null) {
				logger.info(e.getMessage());
			}
		}

	} // end of main
	
	
	/**
	 * The initLogger Method will create the logger used 
	 * to write our logs to a file
	 * 
	 * @param filePath
	 * 		  The filePath which we will log to
	 * @throws IOException
	 */
	private static void initLogger(String filePath) throws IOException {
		// We don't want to use the root logger "" ?
	    Handler fh = new FileHandler(filePath);
	    // Attaching the handler to the root logger "" also sends every other logger's output to
	    // this file.
	    logger = Logger.getLogger("");
	    logger.addHandler(fh);
	}

	/**
	 * Returns false on null or empty; ignorable characters such as control codes are rejected even
	 * though Java allows them.
	 */
	private static boolean isIdentifier(String name) {
		if (name == null || name.length() == 0
				|| !Character.isJavaIdentifierStart(name.charAt(0))) {
			return false;
		}
		for (int i = 1; i < name.length(); i++) {
			if (!Character.isJavaIdentifierPart(name.charAt(i))
					|| Character.isIdentifierIgnorable(name.charAt(i))) {
				return false;
			}
		}
		return true;
	}

}
