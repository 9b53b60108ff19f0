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
 * Same flow as CustomerAgent but on the default queue and factory names.
 */
public class Main {

	private static JessWrapper jsw;		 // our jess rule engine
	private static Logger logger = null; // our logger

	// jms constants
	private static final String MERCHANTQ = "jms/defaultMerchantQ";
	private static final String CUSTOMERQ = "jms/defaultCustomerQ";
	private static final String QCFACTORY = "jms/defaultQcf";

	// Jess rule engine storage constants	
	private static final String INPUT = "INPUT";
	private static final String OUTPUT = "OUTPUT";

	
	
	public static void main(String[] args) {
	
		// initialize our logger
		try {

			// we will log to a file in /opt/log/owlp/%t/customer.log,
			// where FileHandler replaces %t with the
			// system temporary directory
			Main.initLogger("/opt/log/owlp/%t/customer.log");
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
			jsw.executeCommand("(batch customer.clp)");
			jsw.executeCommand("(batch customerPolicies.clp)");
			logger.info("Jess rule system initialized");

			// start process, to cause initial message
			// from customer agent
			start st = new start(6481);
			// Queued to this agent's own queue, so the start message comes back as the first
			// received.
			JMSWrapper.sendTo(CUSTOMERQ, st);
			logger.info("Customer agent kicked-off");

			// await messages on IN queue
			while(true) {
				JJMessage msg = JMSWrapper.blockingReceiveFrom(CUSTOMERQ);
				logger.info("Customer received:" + msg.getType());

				String type = msg.getType();
				// Only identifier-shaped types reach the Jess command built below.
				if (!isIdentifier(type)) {
					logger.info("Customer ignored message with type:" + type);
					continue;
				}
			
				

				// store, definstance, fire,
				// get reply message
				jsw.store(INPUT, msg);
				// The message is stored under INPUT before the definstance, since the command
				// fetches it by that key.
				jsw.executeCommand("(definstance " + type + "Msg (fetch INPUT) static)");
				logger.info("Customer stored:" + msg.getType() + " to KB");

				jsw.executeCommand("(run)");

				// Null means no rule set OUTPUT for this message and no reply goes out.
				JJMessage send = (JJMessage)jsw.fetch(OUTPUT);
				if( send != null ){
					JMSWrapper.sendTo(MERCHANTQ, send);
					logger.info("Customer sending:" + send.getType() + " to Merchant");
				}
			}
			
	
		}catch(Exception e) { 

			e.printStackTrace();
			// Null here means the failure came from logger setup.
			if (logger != null) {
				logger.info(e.getMessage());
			}
		}

	} // end of main

	
	private static void initLogger(String filePath) throws IOException {
		// We don't want to use the root logger "" ?
	    Handler fh = new FileHandler(filePath);
	    // The handler goes on the root logger, so all loggers in the process write to this file.
	    logger = Logger.getLogger("");
	    logger.addHandler(fh);
	}

	/**
	 * Rejects null, empty, a bad first character, and ignorable characters anywhere after it.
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
