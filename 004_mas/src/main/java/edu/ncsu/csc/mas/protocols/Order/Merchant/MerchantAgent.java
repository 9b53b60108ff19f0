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
 * 
 * 		The MerchantAgent Class used to run the Merchant for the Order protocol enactment 
 *
 */
public class MerchantAgent {

	/**
	 * Static so main and the helpers share one engine instance.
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
	 * Startup order: logger, engine, JMS, rule files, kick-off. Only an exception ends the endless
	 * loop.
	 */
	public static void main(String[] args) {
	
		// initialize our logger
		try {

			// we will log to a file in /opt/log/owlp/%t/merchant.log,
			// where FileHandler replaces %t with the
			// system temporary directory
			MerchantAgent.initLogger("/opt/log/owlp/%t/merchant.log");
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
			// Loaded after commitments.clp, so merchant rules can build on what that file defines.
			jsw.executeCommand("(batch merchant.clp)");
			jsw.executeCommand("(batch merchantPolicies.clp)");
			logger.info("Jess rule system initialized");

			// start process, to cause initial message
			// from merchant agent
			start st = new start(4392);
			// Sent to the merchant's own queue, so the first message received is this start
			// message.
			JMSWrapper.sendTo(MERCHANTQ, st);
			logger.info("Merchant agent kicked-off");

			// await messages on IN queue
			while(true) {
				JJMessage msg = JMSWrapper.blockingReceiveFrom(MERCHANTQ);
				logger.info("Merchant received:" + msg.getType());

				String type = msg.getType();
				// Guards the Jess command built below from types that are not identifiers.
				if (!isIdentifier(type)) {
					logger.info("Merchant ignored message with type:" + type);
					continue;
				}
				

				// store, definstance, fire,
				// get reply message
				jsw.store(INPUT, msg);
				// Binds the message to the template named type plus "Msg", e.g. reqForQuoteMsg.
				jsw.executeCommand("(definstance " + type + "Msg (fetch INPUT) static)");
				logger.info("MERCHANT stored:" + msg.getType() + " to KB");
				jsw.executeCommand("(run)");
				// No reply goes out when the rules left OUTPUT null.
				JJMessage send = (JJMessage)jsw.fetch(OUTPUT);
				if( send != null ){
					JMSWrapper.sendTo(CUSTOMERQ, send);
					logger.info("Merchant sending:" + send.getType() + " to Customer");
				}
			}
			
	
		}catch(Exception e) { 

			e.printStackTrace();
			// Null here means initLogger was what failed.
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
	    logger = Logger.getLogger("");
	    logger.addHandler(fh);
	}

	/**
	 * Null and empty return false before charAt could throw.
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
