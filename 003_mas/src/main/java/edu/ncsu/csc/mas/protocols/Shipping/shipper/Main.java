/*
 * Runs the shipper agent. It reads a config file, starts a file logger, sets up the Jess engine
 * and the three JMS queues, and loads the shipper rule files. It then configures an EventProcessor
 * with the event and exception patterns and posts a start message to the shipper's own queue.
 * After that it loops forever, handing each message received on that queue to the processor.
 */
package edu.ncsu.csc.mas.protocols.Shipping.shipper;

import edu.ncsu.csc.mas.eda.EventProcessor;
import edu.ncsu.csc.mas.eda.Util;
import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.protocols.Shipping.messages.start;
import edu.ncsu.csc.mas.utils.JMSWrapper;
import edu.ncsu.csc.mas.utils.JessWrapper;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

public class Main {
	
	private static JessWrapper jsw;
	private static Logger logger = null;
	
	private static final String SHIPPERQ = "jms/Shipping/shipperQ";
	private static final String ITEMSENDERQ = "jms/Shipping/itemSenderQ";
	private static final String ITEMRECEIVERQ = "jms/Shipping/itemReceiverQ";
	private static final String QCFACTORY = "jms/defaultQcf";
	private static final String INPUT = "INPUT";
	private static final String OUTPUT = "OUTPUT";
	  
	public static void main(String[] args)
	{   
		try
		{
			// A missing argument throws here, before the logger exists, so the catch below can
			// only print the stack trace.
			String configFileName = args[0];
			Vector configInfo = Util.readFile(configFileName);
			
		  //create the logger
			initLogger((String)configInfo.get(0));
			logger.info("Logger initialized");
			logger.info("Current working directory for shipper:" + System.getProperty("user.dir"));
		
			//initialize the jess engine and load clp files
			Main.jsw = JessWrapper.getJessWrapperInstance();
			logger.info("JessWrapper initialized");			
		    
			String[] queues = {SHIPPERQ, ITEMSENDERQ, ITEMRECEIVERQ};
		    
			JMSWrapper.initJMSWrapper(QCFACTORY,
                      queues);
			logger.info("JMSWrapper initialized");
		
		    jsw.executeCommand("(batch commitments.clp)");
		    jsw.executeCommand("(batch shipper.clp)");
			jsw.executeCommand("(batch shipperEventsConfig.clp)");
		    jsw.executeCommand("(batch shipperPolicies.clp)");
			logger.info("Jess rule system initialized");
			
			Vector events = Util.readFile((String)configInfo.get(1));
			Vector exceptions = Util.readFile((String)configInfo.get(2));
			// Exception patterns are appended after the event patterns, so the processor sees the
			// events first.
			events.addAll(exceptions);
			
			Vector patternRep = new Vector();
		    Iterator it = events.iterator();
		    while (it.hasNext())
		    	patternRep.add(it.next());
			
			EventProcessor ep = new EventProcessor();
			ep.configure(patternRep, jsw, logger,
						      SHIPPERQ);
		
			logger.info("Event Processor configured");
			
			//kick-off the agent
			start st = new start(6481);
			JMSWrapper.sendTo(SHIPPERQ, st);
			logger.info("shipper agent kicked-off");
			
			
			
		    
			// There is no exit condition, so only an exception ends the loop, and that also ends
			// main.
			while (true)
	        {
//			  block on a blocking receive
				JJMessage msg = JMSWrapper.blockingReceiveFrom(SHIPPERQ);
				logger.info("shipper received:" + msg.getType());
				ep.processEvent(msg);
			 }
		 }
		 catch (Exception e)
		 {
			 e.printStackTrace();
			 // The logger is still null if the failure came before initLogger finished.
			 if (logger != null)
				  logger.info(e.getMessage());
		 }
		
	 }
	
	
	private static void initLogger(String filePath) throws IOException
	 {
		Handler fh = new FileHandler(filePath);
		// Using the root logger ("") means records from every named logger also reach this file
		// handler.
		Main.logger = Logger.getLogger("");
		Main.logger.addHandler(fh);
	  
	 }
	
}
