/*
 * Builds the Java source of a Main class that runs one role of a protocol as a message-driven
 * agent. generate writes one queue-name constant for every role of the protocol. It then writes a
 * main method for the given role that sets up logging, JMS and the Jess rule engine, sends a start
 * message to the role's own queue and loops forever, receiving messages, running the rules on them
 * and forwarding any result. The role's name is used unchanged in the package, the log path, the
 * rule file names and the log text, and upper-cased for the queue constants.
 */
package edu.ncsu.csc.mas.codeGen;

import edu.ncsu.csc.mas.ontology.Protocol;
import edu.ncsu.csc.mas.ontology.Role;

import java.util.Vector;

public class RoleMainCodeGen
{
  /**
   * Platform line separator used inside every emitted fragment.
   */
  protected final String NL = System.getProperties().getProperty("line.separator");
  protected final String TEXT_1 = " ";
  protected final String TEXT_2 = NL + "    " + NL + " // ***Attention !!! "+ NL+"package edu.ncsu.csc.mas.protocols.";
  protected final String TEXT_3 = ".";
  /**
   * The package is protocols.<instance>.<role>Temp, and the messagesTemp package is imported with
   * a wildcard so that generated message classes, start among them, resolve.
   */
  protected final String TEXT_4 = "Temp;" + NL + NL +"import java.io.IOException;" + NL +"import java.util.logging.FileHandler;" + NL +"import java.util.logging.Handler;" + NL +"import java.util.logging.Logger;" + NL + NL +"import edu.ncsu.csc.mas.utils.JMSWrapper;" + NL +"import edu.ncsu.csc.mas.utils.JessWrapper;" + NL + NL +"import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;" + NL +"import edu.ncsu.csc.mas.protocols.";
  protected final String TEXT_5 = ".messagesTemp.*;" + NL + NL + NL +"public class Main {" + NL +"	" + NL +"	private static JessWrapper jsw;	" + NL +"	private static Logger logger = null;" + NL +"	" + NL +"	";
  protected final String TEXT_6 = NL + "	" + NL +"	private static  final String ";
  /**
   * Together with TEXT_6 and TEXT_8 this forms a queue constant: role Buyer yields BUYERQ =
   * "jms/defaultBuyerQ".
   */
  protected final String TEXT_7 = "Q = \"jms/default";
  protected final String TEXT_8 = "Q\";";
  /**
   * The log file is named after the role; java.util.logging's FileHandler expands %t in the
   * pattern to the system temporary directory.
   */
  protected final String TEXT_9 = NL + "	private static  final String QCFACTORY = \"jms/defaultQcf\";" + NL +"	private static  final String INPUT = \"INPUT\";" + NL +"	private static  final String OUTPUT = \"OUTPUT\";" + NL +"	" + NL +"	" + NL +"	public static void main(String[] args) {" + NL +"	" + NL +"		try{" + NL +"			initLogger(\"/opt/log/owlp/%t/";
  protected final String TEXT_10 = ".log\");" + NL +"			" + NL +"			logger.info(\"Logger initialized\");" + NL +"			logger.info(\"Current working directory for ";
  protected final String TEXT_11 = ":\"+System.getProperty(\"user.dir\"));" + NL +"			" + NL +"			jsw = JessWrapper.getJessWrapperInstance();" + NL +"			logger.info(\"JessWrapper initialized\");" + NL +"			" + NL +"			String[] queues = new String[]{";
  protected final String TEXT_12 = " ";
  protected final String TEXT_13 = "Q,";
  /**
   * The rule files are batched in a fixed order: commitments.clp, then <role>.clp, then
   * <role>Policies.clp.
   */
  protected final String TEXT_14 = "};" + NL +"			JMSWrapper.initJMSWrapper(QCFACTORY, queues);" + NL +"			logger.info(\"JMSWrapper initialized\");" + NL +"			" + NL +"			//Initialize Jess" + NL +"			jsw.executeCommand(\"(batch commitments.clp)\");" + NL +"			jsw.executeCommand(\"(batch ";
  protected final String TEXT_15 = ".clp)\");" + NL +"			jsw.executeCommand(\"(batch ";
  /**
   * The start message is built with only a transaction id, which matches what ProtMsgCodeGen emits
   * for a message type with no parameters; it goes to the role's own queue to begin the protocol.
   */
  protected final String TEXT_16 = "Policies.clp)\");" + NL +"			logger.info(\"Jess rule system initialized\");" + NL +"			" + NL +"			// Kick-off the protocol" + NL +"			start st = new start(6481);" + NL +"			JMSWrapper.sendTo(";
  protected final String TEXT_17 = "Q,st);" + NL +"			logger.info(\"";
  protected final String TEXT_18 = " agent kicked-off\");" + NL +"			" + NL +"			while(true)" + NL +"			{" + NL +"				JJMessage msg = JMSWrapper.blockingReceiveFrom(";
  protected final String TEXT_19 = "Q);" + NL +"				logger.info(\"";
  /**
   * Each received message is stored under INPUT and bound as a <type>Msg instance before (run); if
   * OUTPUT is then non-null, it is sent to jms/default<receiver>Q, the same pattern used by the
   * constants.
   */
  protected final String TEXT_20 = " received:\"+msg.getType());" + NL +"				String type = msg.getType();" + NL +"				jsw.store(INPUT, msg);" + NL +"				jsw.executeCommand(\"(definstance \" +type+ \"Msg (fetch INPUT) static)\");" + NL +"				logger.info(\"";
  protected final String TEXT_21 = " stored:\"+msg.getType()+ \"Msg to KB\");" + NL +"				jsw.executeCommand(\"(run)\");				" + NL +"				" + NL +"				JJMessage send = (JJMessage)jsw.fetch(OUTPUT);" + NL +"				if(send!=null)" + NL +"				{	" + NL +"					JMSWrapper.sendTo(\"jms/default\"+send.getReceiverName()+\"Q\",send);" + NL +"					logger.info(\"";
  protected final String TEXT_22 = " sending:\"+send.getType()+ \" to \" + send.getReceiverName());" + NL +"				} " + NL +"			}" + NL +"			" + NL +"		}catch(Exception e){" + NL +"			e.printStackTrace();" + NL +"			if (logger != null)" + NL +"				logger.info(e.getMessage());" + NL +"		}" + NL +"		" + NL +"	}" + NL + NL +"	private static void initLogger(String filePath) throws IOException" + NL +"	{" + NL +"		Handler fh = new FileHandler(filePath);" + NL +"		logger = Logger.getLogger(\"\");" + NL +"		logger.addHandler(fh);		" + NL +"	}" + NL +"	" + NL + NL +"	public Main() {" + NL +"		super();" + NL +"	}" + NL + NL +"}";

  /**
   * Casts without checks, so a Role and a Protocol are required.
   */
  public String generate(Object roleObj, Object protocolObj)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append( TEXT_1 );
    {

Role role = (Role) roleObj;
Protocol prot = (Protocol) protocolObj;
String packageName = prot.getInstName(); // Protocol class name
// Every role of the protocol, including the one being generated, gets a queue constant.
Vector roles = prot.getRoles(); // Returns roles

    stringBuffer.append(TEXT_2);
    stringBuffer.append(packageName);
    stringBuffer.append(TEXT_3);
    stringBuffer.append(role.getName());
    stringBuffer.append(TEXT_4);
    stringBuffer.append(packageName);
    stringBuffer.append(TEXT_5);
     // Two role names that differ only in case would upper-case to the same constant and produce
     // duplicate fields in the emitted class.
     for(int i=0; i<roles.size(); i++) { 
    stringBuffer.append(TEXT_6);
    stringBuffer.append(((Role)roles.elementAt(i)).getName().toUpperCase());
    stringBuffer.append(TEXT_7);
    stringBuffer.append(((Role)roles.elementAt(i)).getName());
    stringBuffer.append(TEXT_8);
     } 
    stringBuffer.append(TEXT_9);
    stringBuffer.append(role.getName());
    stringBuffer.append(TEXT_10);
    stringBuffer.append(role.getName());
    stringBuffer.append(TEXT_11);
     // Emits the queues array, e.g. { BUYERQ, SELLERQ,}; a trailing comma is legal in a Java array
     // initializer, and with no roles the array is empty.
     for(int i=0; i<roles.size(); i++) { 
    stringBuffer.append(TEXT_12);
    stringBuffer.append(((Role)roles.elementAt(i)).getName().toUpperCase());
    stringBuffer.append(TEXT_13);
     } 
    stringBuffer.append(TEXT_14);
    stringBuffer.append(role.getName());
    stringBuffer.append(TEXT_15);
    stringBuffer.append(role.getName());
    stringBuffer.append(TEXT_16);
    // Both the kick-off send and the blocking receive use the upper-cased constant for the role's
    // own queue.
    stringBuffer.append(role.getName().toUpperCase());
    stringBuffer.append(TEXT_17);
    stringBuffer.append(role.getName());
    stringBuffer.append(TEXT_18);
    stringBuffer.append(role.getName().toUpperCase());
    stringBuffer.append(TEXT_19);
    stringBuffer.append(role.getName());
    stringBuffer.append(TEXT_20);
    stringBuffer.append(role.getName());
    stringBuffer.append(TEXT_21);
    stringBuffer.append(role.getName());
    stringBuffer.append(TEXT_22);
     } 
    return stringBuffer.toString();
  }
}
