/*
 * Registers one transaction ID from the command line, then loops forever reading messages from one
 * JMS queue. Each "subscribe" message gets a reply on the sender's queue: a success message if its
 * transaction ID was registered, otherwise a failure message. Other message types are only logged.
 */
import edu.ncsu.csc.mas.Sensors.messages.checkpoint1Failure;
import edu.ncsu.csc.mas.Sensors.messages.checkpoint1Success;
import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.utils.JMSWrapper;

import java.io.IOException;
import java.util.HashSet;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

public class Main {

	private static final String CHECKPOINT1Q = "jms/checkpoint1Q";
	private static final String QCFACTORY = "jms/defaultQcf";
	/**
	 * Holds registered IDs as Integer objects. Lookups box the received int the same way, so a
	 * first argument of "42" matches transID 42.
	 */
	private static HashSet repository = new HashSet();
	private static Logger logger = null;
	
	public static void main(String[] args){
		if (args.length < 2) {
			System.out.println("Usage: Checkpoint1AppEAR <transID> <logFileName>");
			System.exit(0);
		}
		
		try{
			String log = args[1];
			initLogger(log);
			
			System.out.println("Entered checkpoint1");
			
			String[] queues = new String[] { CHECKPOINT1Q };
			// The wrapper must know the listening queue before blockingReceiveFrom can read from
			// it.
			JMSWrapper.initJMSWrapper(QCFACTORY, queues);
			
			/*
			 * Register the transaction ID given on the command line
			 */
			repository.add(new Integer(Integer.parseInt(args[0])));
			
			while(true){
				JJMessage msg = JMSWrapper.blockingReceiveFrom(CHECKPOINT1Q);
				String senderQ = msg.getSenderName();
				int transID = msg.getTransID();
				logger.info("checkpoint1 received:" + msg.getType() + transID + " from " + senderQ);
				if (msg.getType().equals("subscribe")){
					if (repository.contains(new Integer(transID))){
						System.out.println("checkpoint1 success");
						/*
						 * reply to the sender with a success message
						 */
						checkpoint1Success cp1SMsg = new checkpoint1Success(transID); 
						queues = new String[] { senderQ };
						// The reply queue is known only from each message, so the wrapper is
						// re-initialised with it before sending.
						JMSWrapper.initJMSWrapper(QCFACTORY, queues);
						JMSWrapper.sendTo(senderQ, cp1SMsg);
						logger.info("Sent checkpoint1Success to " + senderQ);

					}
					else{
						System.out.println("checkpoint1 failure");
						checkpoint1Failure cp1FMsg = new checkpoint1Failure(transID); 
						queues = new String[] { senderQ };
						JMSWrapper.initJMSWrapper(QCFACTORY, queues);
						JMSWrapper.sendTo(senderQ, cp1FMsg);
						logger.info("Sent checkpoint1Failure to " + senderQ);
					}
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}

	}
	
	private static void initLogger(String filePath) throws IOException {
		Handler fh = new FileHandler(filePath);
		
		// The empty name returns the root logger, so the file handler receives records from every
		// logger.
		logger = Logger.getLogger("");
		
		logger.addHandler(fh);
	}

}
