/*
 * Runs a command-line responder for checkpoint2 that logs to the file named by the second argument
 * and puts the transaction ID from the first argument into an in-memory set. It then loops
 * forever, taking one message at a time from the checkpoint2 queue. For each "subscribe" it
 * replies to the sender's queue with a success message if the ID is in the set, and with a failure
 * message if not; other message types are only logged.
 */
import edu.ncsu.csc.mas.Sensors.messages.checkpoint2Failure;
import edu.ncsu.csc.mas.Sensors.messages.checkpoint2Success;
import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.utils.JMSWrapper;

import java.io.IOException;
import java.util.HashSet;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

public class Main
{
    private static final String CHECKPOINT2Q = "jms/checkpoint2Q";
    private static final String QCFACTORY = "jms/defaultQcf";
	
	public static void main(String args[])
	{
		// Fewer than two arguments prints usage and exits with status 0.
		if (args.length < 2) {System.out.println("Usage: Checkpoint2AppEAR <transID> <logFileName>"); System.exit(0);}
		try
		{
			String log = args[1];
			// The logger must exist before the loop, because every received message is logged
			// through it.
			initLogger(log);

			System.out.println("Entered checkpoint2");
			String[] queues = {CHECKPOINT2Q};
			JMSWrapper.initJMSWrapper(QCFACTORY, queues);
			//seed the repository with the transaction ID given on the command line
			repository.add(new Integer(Integer.parseInt(args[0])));

			while (true)
			{
				JJMessage msg = JMSWrapper.blockingReceiveFrom(CHECKPOINT2Q);
				String senderQ = msg.getSenderName();
				int transID = msg.getTransID();
				logger.info("checkpoint2 received:" + msg.getType() + transID + " from " + senderQ);

				if (msg.getType().equals("subscribe"))
				{
					if (repository.contains(new Integer(transID)))
					{
						System.out.println("checkpoint2 success");
						checkpoint2Success cp2SMsg = new checkpoint2Success(transID);
						String[] q = { senderQ };
						// Calling init again registers the sender's queue name in the wrapper's
						// map so sendTo can resolve it.
						JMSWrapper.initJMSWrapper(QCFACTORY, q);
						JMSWrapper.sendTo(senderQ, cp2SMsg);
						logger.info("Sent checkpoint2Success to " + senderQ);

					}
					else
					{
						System.out.println("checkpoint2 failure");
						checkpoint2Failure cp2FMsg = new checkpoint2Failure(transID);
						String[] q = { senderQ };
						JMSWrapper.initJMSWrapper(QCFACTORY, q);
						JMSWrapper.sendTo(senderQ, cp2FMsg);
						logger.info("Sent checkpoint2Failure to " + senderQ);
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any exception, including one from a single message, ends the loop and the program.
			e.printStackTrace();
		}
	}
	
	private static void initLogger(String filePath) throws IOException
	{
		Handler fh = new FileHandler(filePath);
		// Attaching the handler to the root logger sends records from all loggers to the file.
		logger = Logger.getLogger("");
		logger.addHandler(fh);
	}

	private static HashSet repository = new HashSet(); //simulates the checkpoint2 repository
	private static Logger logger = null;
}
