/*
 * Runs the customer agent. It sets up file logging, the Jess rule engine and the JMS queues, loads
 * the commitment, customer and policy rule files, then posts a start message to its own queue. An
 * endless loop then takes each message from that queue and checks that its type is a plain
 * identifier. It binds the message into Jess under a name built from that type and runs the rules,
 * which decide what happens next. Any exception ends the loop and the program.
 */
package edu.ncsu.csc.mas.protocols.Order.Customer;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.protocols.Order.messages.start;
import edu.ncsu.csc.mas.utils.JMSWrapper;
import edu.ncsu.csc.mas.utils.JessWrapper;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

public class Main 

{

    private static JessWrapper jsw;

    private static Logger logger = null;
    private static final String MERCHANTQ = "jms/defaultMerchantQ";
    private static final String CUSTOMERQ = "jms/defaultCustomerQ";
    private static final String QCFACTORY = "jms/defaultQcf";

    private static final String INPUT = "INPUT";
    private static final String OUTPUT = "OUTPUT";
	    
	
	public Main(){
		
	}
	 

	public static void main(String[] args) 

	{

			try 

			{
	
				// The logger must be set up first, because every later step logs through it; if
				// the file cannot be opened, the IOException skips everything else and logger
				// stays null.
				initLogger("C:\\owlp\\customer.log");	 
	
			
				logger.info("Logger initialized");
	
				logger.info("Current working directory for Customer:" + System.getProperty("user.dir"));
	
		
				jsw = JessWrapper.getJessWrapperInstance();
	
				logger.info("JessWrapper initialized");
	
		
				String [] queues = {MERCHANTQ, CUSTOMERQ};
				JMSWrapper.initJMSWrapper(QCFACTORY, queues);
	
				logger.info("JMSWrapper initialized");
	
	
				// Initialize rule system
	
				jsw.executeCommand("(batch commitments.clp)");
					
				jsw.executeCommand("(batch customer.clp)");
	
				jsw.executeCommand("(batch customerPolicies.clp)");

				logger.info("Jess rule system initialized");

				// Kick off the agent with a start message on its own queue
				start st = new start(6481);

				// The message goes to the agent's own queue, so the loop below receives it and
				// runs it through the rules like any other message.
				JMSWrapper.sendTo(CUSTOMERQ, st);

				logger.info("Customer agent kicked-off");
		
		while (true) 

			{

			JJMessage msg = JMSWrapper.blockingReceiveFrom(CUSTOMERQ);

			logger.info("Customer received:" + msg.getType());

			jsw.executeCommand("(facts)");

			String type = msg.getType();

			// The type is spliced into a Jess command, so only identifier-shaped types pass:
			// "quote" becomes quoteMsg, while "a b" or "(x)" is logged and dropped.
			if (!isIdentifier(type)) {

				logger.info("Customer ignored message with invalid type:" + type);

				continue;

			}

			jsw.store(INPUT,msg);

			// (fetch INPUT) reads back the object stored just above, so the store must come first;
			// "static" binds the object without listening for later property changes.
			jsw.executeCommand("(definstance " + type + "Msg (fetch INPUT) static)");

			jsw.executeCommand("(facts)");

			logger.info("Customer stored:" + msg.getType() + "Msg to KB");

			jsw.executeCommand("(facts)");

			jsw.executeCommand("(run)");

			}

		}

	catch (Exception e) {

			e.printStackTrace();

			// Logging here needs initLogger to have succeeded; if it threw, logger is still null.
			if (logger != null)
				logger.info(e.getMessage());

		}

	}
	
	private static boolean isIdentifier(String s) {
		// A null or empty type fails here, "1abc" fails on its first character, and "a-b" fails in
		// the loop below.
		if (s == null || s.length() == 0 || !Character.isJavaIdentifierStart(s.charAt(0))) {
			return false;
		}
		for (int i = 1; i < s.length(); i++) {
			if (!Character.isJavaIdentifierPart(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private static void initLogger(String a_filePath) throws IOException{

			// Attaching the handler to the root logger sends records from every logger in the
			// process to this file.
			Handler fh = new FileHandler(a_filePath);

			logger = Logger.getLogger(""); // Get the root logger

			logger.addHandler(fh);

		}
}
