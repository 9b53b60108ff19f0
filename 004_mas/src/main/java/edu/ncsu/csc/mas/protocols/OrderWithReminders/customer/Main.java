/*
 * Runs the customer agent. It sets up a log file, the shared Jess engine and the JMS queues, then
 * loads three rule batches. It posts a startProp to its own queue and loops forever, receiving
 * from that queue, adding each message to Jess as a shadow fact and running the rules. Any
 * exception ends the loop and the program.
 */
package edu.ncsu.csc.mas.protocols.OrderWithReminders.customer;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.protocols.OrderWithReminders.messages.startProp;
import edu.ncsu.csc.mas.utils.JMSWrapper;
import edu.ncsu.csc.mas.utils.JessWrapper;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

public class Main 
{
	//Jess Wrapper
	private static JessWrapper jsw;
	//Logger
	private static Logger logger = null;
	
	//JNDI names
	private static final String MERCHANTQ  = "jms/OrderWithReminders/merchantQ";
	/**
	 * CUSTOMERQ is both where the kick-off message is sent and the only queue the loop reads from.
	 */
	private static final String CUSTOMERQ  = "jms/OrderWithReminders/customerQ";
	private static final String QCFACTORY  = "jms/defaultQcf";
	
	/**
	 * 
	 * @param args - Arguments Array
	 */
	public static void main(String[] args) 
	{
		try
		{
			//Initialize the Logger
			initLogger("/opt/log/owlp/OrderWithReminders/customer.log");
			logger.info("Logger initialized");
			
			//Display the current working directory in the log
			logger.info("Current working directory for Customer:" + System.getProperty("user.dir"));
			jsw = JessWrapper.getJessWrapperInstance();
			
			logger.info("JessWrapper initialized");
			// JMSWrapper looks queues up by these exact names, so both must be registered here
			// before any send or receive.
			String[] queues = {MERCHANTQ, CUSTOMERQ};
			JMSWrapper.initJMSWrapper(QCFACTORY, queues);
			logger.info("JMSWrapper initialized");
			// executeCommand prints Jess errors instead of throwing, so a batch that fails to load
			// does not stop startup.
			jsw.executeCommand("(batch commitments.clp)");
			jsw.executeCommand("(batch customer.clp)");
			jsw.executeCommand("(batch customerPolicies.clp)");
			logger.info("Jess rule system initialized");
			// The message goes to the customer's own queue, so the first loop pass receives it and
			// runs it through the rules like any other message.
			startProp st = new startProp(6481);
			JMSWrapper.sendTo(CUSTOMERQ, st);
			logger.info("Customer agent kicked-off");
			while(true)
			{
				JJMessage msg = JMSWrapper.blockingReceiveFrom(CUSTOMERQ);
				logger.info("Customer received:" + msg.getType());
				String type = msg.getType();
				// The type is spliced into a Jess command below, so only identifier-shaped names
				// pass, for example "quote" becomes the template quoteMsg.
				if (!isMessageTypeName(type))
				{
					logger.info("Customer ignored message with unexpected type");
					continue;
				}
				//Add to knowledge base
				jsw.store("INPUT", msg);
				// (fetch INPUT) retrieves the message stored just above; each pass overwrites
				// INPUT before the definstance reads it.
				jsw.executeCommand("(definstance "+type+"Msg (fetch INPUT) static)");		
				logger.info("Customer stored:" + msg.getType() +"Msg to KB");
				//Fire the rules
				jsw.executeCommand("(run)");
			}
		}
		catch(Exception ex){
			// The logger is still null if initLogger itself failed, so it is checked before use.
			ex.printStackTrace();
			if (logger != null)
				logger.info(ex.getMessage());
		}
	}//end of main
	
	//Logging
        private static void initLogger(String filePath) throws IOException
        {
                Handler fh = new FileHandler(filePath);
                // The empty name gives the root logger, so this file also receives records from
                // every other logger in the process.
                logger = Logger.getLogger("");
                logger.addHandler(fh);
        }
        
        //Message types name Jess templates, so they must be plain identifiers
        private static boolean isMessageTypeName(String type)
        {
                // Null and empty strings are rejected first, so charAt(0) is never reached on
                // them.
                if (type == null || type.length() == 0
                                || !Character.isJavaIdentifierStart(type.charAt(0)))
                        return false;
                for (int i = 1; i < type.length(); i++)
                {
                        char c = type.charAt(i);
                        // Ignorable characters are rejected too; "reqForQuote" passes, while
                        // "quote)" fails when the loop reaches ')'.
                        if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c))
                                return false;
                }
                return true;
        }
        
        
}//end of class
