package edu.ncsu.csc.mas.protocols.Order.Merchant;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.protocols.Order.messages.start;
import edu.ncsu.csc.mas.utils.JMSWrapper;
import edu.ncsu.csc.mas.utils.JessWrapper;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

/**
 * Merchant counterpart using the default queue and factory names and a fixed Windows log path.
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
System.out.println("Merchant Main called");
		// initialize our logger
		try {

			// we will log to a file in C:\owlp\merchant.log
			Main.initLogger("C:\\owlp\\merchant.log");
			logger.info("Logger initialized");
			logger.info("Current working directory for Merchant:"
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
			jsw.executeCommand("(batch merchant.clp)");
			jsw.executeCommand("(batch merchantPolicies.clp)");
			logger.info("Jess rule system initialized");

			// start process, to cause initial message
			// from merchant agent
			start st = new start(6481);
			// Sent to the merchant's own queue, so the loop first receives this start message.
			JMSWrapper.sendTo(MERCHANTQ, st);
			logger.info("Merchant agent kicked-off");

			// await messages on IN queue
			while(true) {
				JJMessage msg = JMSWrapper.blockingReceiveFrom(MERCHANTQ);
				logger.info("Merchant received:" + msg.getType());

				String type = msg.getType();
				// The type becomes part of a Jess command, so only identifier-shaped types pass.
				if (!isIdentifier(type)) {
					logger.info("Merchant ignored message with type:" + type);
					continue;
				}
				

				// store, definstance, fire,
				// get reply message
				jsw.store(INPUT, msg);
				// Needs INPUT stored first, since the definstance fetches the message by that key.
				jsw.executeCommand("(definstance " + type + "Msg (fetch INPUT) static)");
				logger.info("Merchant stored:" + msg.getType() + "Msg to KB");

				jsw.executeCommand("(run)");
				// Replies go to the customer queue only when the rules left an OUTPUT.
				JJMessage send = (JJMessage)jsw.fetch(OUTPUT);
				if( send != null ){
					JMSWrapper.sendTo(CUSTOMERQ, send);
					logger.info("Merchant sending:" + send.getType() + " to Customer");
				}

			}
			
	
		}catch(Exception e) { 

			e.printStackTrace();
			// Still null if the log file could not be opened.
			if (logger != null) {
				logger.info(e.getMessage());
			}
		}

	} // end of main

	
	private static void initLogger(String filePath) throws IOException {
		// We don't want to use the root logger "" ?
	    Handler fh = new FileHandler(filePath);
	    // All loggers in the process reach this file through the root logger.
	    logger = Logger.getLogger("");
	    logger.addHandler(fh);
	}

	/**
	 * Rejects null, empty, a bad first character, and ignorable characters after it.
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
