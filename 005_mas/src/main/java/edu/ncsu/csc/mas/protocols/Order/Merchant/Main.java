/*
 * Runs the merchant agent, the counterpart to the customer. At startup it logs to a file, connects
 * to the Jess engine and the JMS queues, and loads the commitment, merchant and merchant-policy
 * rule files. It then places a start message on the merchant queue. A loop that never ends on its
 * own reads that queue, drops messages whose type is not an identifier, and binds each remaining
 * message into Jess under a type-based name. It then runs the rules. An exception anywhere stops
 * the agent after its stack trace is printed.
 */
package edu.ncsu.csc.mas.protocols.Order.Merchant;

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
		System.out.println("Merchant Main called");
		
		try 

			{
		
				// Every later line logs, so this must succeed before anything else runs; an
				// IOException here jumps to the catch with logger still null.
				initLogger("C:\\owlp\\merchant.log");	
		
				logger.info("Logger initialized");
		
				logger.info("Current working directory for Merchant:" + System.getProperty("user.dir"));
		
		
				jsw = JessWrapper.getJessWrapperInstance();
		
				logger.info("JessWrapper initialized");
		
				// Initialize JMS system
		
				String [] queues = {MERCHANTQ, CUSTOMERQ};
				JMSWrapper.initJMSWrapper(QCFACTORY, queues);

				logger.info("JMSWrapper initialized");

				// Rule Repository

					jsw.executeCommand("(batch commitments.clp)");
					
					// The rule files load only after JMS is ready, since rules that fire may send
					// messages on these queues.
					jsw.executeCommand("(batch merchant.clp)");

					jsw.executeCommand("(batch merchantPolicies.clp)");

				logger.info("Jess rule system initialized");

				// Kick off the agent with a start message on its own queue

				
				start st = new start(6481);

				// Sent to the merchant's own queue, this message is the first one the receive loop
				// handles.
				JMSWrapper.sendTo(MERCHANTQ, st);

				logger.info("Merchant agent kicked-off");
				
				

				while (true) 

				{

				JJMessage msg = JMSWrapper.blockingReceiveFrom(MERCHANTQ);

				logger.info("Merchant received:" + msg.getType());

				jsw.executeCommand("(facts)");

				String type = msg.getType();

				// Because the type text becomes part of the definstance command below, anything
				// other than identifier characters, such as spaces or parentheses, is logged and
				// skipped.
				if (!isIdentifier(type)) {

					logger.info("Merchant ignored message with invalid type:" + type);

					continue;

				}

				jsw.store(INPUT,msg);

				// For a type "reqForQuote" this runs (definstance reqForQuoteMsg (fetch INPUT)
				// static), which turns the stored message into a fact the rules can match.
				jsw.executeCommand("(definstance " + type + "Msg (fetch INPUT) static)");

				jsw.executeCommand("(facts)");

				logger.info("Merchant stored:" + msg.getType() + "Msg to KB");

				jsw.executeCommand("(facts)");

				jsw.executeCommand("(run)");

				}

			}
	

		catch (Exception e) {

				e.printStackTrace();

				// Still null if logger setup failed.
				if (logger != null)
					logger.info(e.getMessage());

		}
		

	}
	
	private static boolean isIdentifier(String s) {
		// A null or empty string, a leading digit, or any later character that is not a Java
		// identifier part all return false.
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

		// If the file cannot be opened, the constructor throws IOException, so logger stays null
		// and main's catch skips logging.
		Handler fh = new FileHandler(a_filePath);

		logger = Logger.getLogger(""); // Get the root logger

		logger.addHandler(fh);

	}

}
