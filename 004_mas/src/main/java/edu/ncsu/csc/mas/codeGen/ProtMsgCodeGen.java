/*
 * Builds, as one string, the Java source of a serializable message class, named after the message
 * type and placed in a package derived from the protocol's instance name. generate first splits
 * each parameter slot into a type and a name, held in two parallel lists. It then walks those
 * lists four times to emit the fields, the constructor, and the getters and setters, and closes
 * the class with fixed writeObject and readObject methods. The TEXT_ constants are the fixed
 * fragments between inserted values, so the order in which generate appends them is the layout of
 * the output.
 */
package edu.ncsu.csc.mas.codeGen;

import edu.ncsu.csc.mas.ontology.Message;
import edu.ncsu.csc.mas.ontology.Protocol;
import edu.ncsu.csc.mas.ontology.Slot;

import java.util.ArrayList;
import java.util.Vector;

public class ProtMsgCodeGen
{
  /**
   * Platform line separator, so the emitted source uses the host's line endings.
   */
  protected final String NL = System.getProperties().getProperty("line.separator");
  protected final String TEXT_1 = " ";
  /**
   * Starts the output with a comment line and then the package clause; the protocol instance name
   * is appended right after this, and TEXT_3 completes the clause with .messagesTemp.
   */
  protected final String TEXT_2 = NL + "    " + NL + " // ***Attention !!! "+ NL+" package edu.ncsu.csc.mas.protocols.";
  protected final String TEXT_3 = ".messagesTemp;" + NL + NL +"import java.io.IOException;" + NL +"import java.io.ObjectInputStream;" + NL +"import java.io.ObjectOutputStream;" + NL +"import java.io.Serializable;" + NL + NL +"import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;" + NL + NL +"public class ";
  protected final String TEXT_4 = " extends JJMessage implements Serializable{" + NL + "	";
  protected final String TEXT_5 = NL + "    	protected ";
  protected final String TEXT_6 = " ";
  protected final String TEXT_7 = " ;";
  protected final String TEXT_8 = "	" + NL + NL + "    "+ NL + " " + NL +"	public ";
  protected final String TEXT_9 = "(";
  protected final String TEXT_10 = "	";
  protected final String TEXT_11 = " ";
  protected final String TEXT_12 = " ,";
  /**
   * Ends the constructor's parameter list with int transID, which is why every slot parameter
   * before it is followed by TEXT_12's comma; with no slots the signature is just (int transID).
   */
  protected final String TEXT_13 = "	 int transID)" + NL +"	{" + NL +"		super(transID,\"";
  protected final String TEXT_14 = "\");" + NL +"		";
  protected final String TEXT_15 = NL + "    	this.";
  protected final String TEXT_16 = "=";
  protected final String TEXT_17 = ";" + NL +"		";
  protected final String TEXT_18 = "	" + NL +"	}" + NL +"	" + NL +"	";
  protected final String TEXT_19 = NL + "	" + NL +"	public ";
  protected final String TEXT_20 = " get";
  protected final String TEXT_21 = "() {" + NL +"		return ";
  protected final String TEXT_22 = ";" + NL +"	}" + NL + NL +"	public void set";
  protected final String TEXT_23 = "(";
  protected final String TEXT_24 = " ";
  protected final String TEXT_25 = ") {" + NL +"    	this.";
  protected final String TEXT_26 = "=";
  protected final String TEXT_27 = ";" + NL +"	}" + NL +"	 " + NL +"	";
  /**
   * The serialization methods are fixed text: after the default fields they write and read only
   * the type and transID, with no code per parameter.
   */
  protected final String TEXT_28 = "	" + NL +"		" + NL +"		" + NL +"	" + NL +"	public void writeObject(ObjectOutputStream s) throws IOException {" + NL +"		s.defaultWriteObject();" + NL +"		// customized serialization code" + NL +"		s.writeObject(getType());" + NL +"		s.writeInt(getTransID());" + NL +"	}	" + NL +"	" + NL +"    public void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {" + NL +"		s.defaultReadObject();" + NL +"		// customized deserialization code" + NL +"		setType((String)s.readObject());" + NL +"		setTransID(s.readInt());" + NL +"		// followed by code to update the object, if necessary" + NL +"	}" + NL +"}";
  protected final String TEXT_29 = NL + " ";

  /**
   * Both arguments are cast without checks, so they must be a Message and a Protocol or a
   * ClassCastException is thrown.
   */
  public String generate(Object messageObj, Object protocolObj)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append( TEXT_1 );

Message message = (Message) messageObj;
Protocol prot = (Protocol) protocolObj;
Vector classParameters = message.getParameters(); // Collect all parameters eg:DAY:wednesday
String className = message.getType(); // Message type is the class name eg: day or week or date

String packageName = prot.getInstName();
int numParms = classParameters.size(); // # of parameter
ArrayList varTypes = new ArrayList();
ArrayList varNames = new ArrayList();

for(int i =0; i<numParms;i++)
{
	// Each slot's string form must contain a colon: the text before the first colon becomes the
	// type and the rest becomes the name, so "String:day" gives type String and name day; with no
	// colon, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
	String parameter = ((Slot)classParameters.elementAt(i)).toString(); // Eg DAY:wednesday
	int indexOfDelimiter = parameter.indexOf(":");
	String varType = parameter.substring(0,indexOfDelimiter); // Eg parmeter type
	String varName = parameter.substring(indexOfDelimiter+1, parameter.length()); // Eg parameter name
	// varTypes and varNames stay parallel to the slots, so index i in all three refers to the same
	// parameter.
	varTypes.add(i,varType);
	varNames.add(i,varName);
}

    stringBuffer.append(TEXT_2);
    stringBuffer.append(packageName);
    stringBuffer.append(TEXT_3);
    stringBuffer.append(className);
    stringBuffer.append(TEXT_4);
     // One protected field per parameter, e.g. "protected String day ;".
     for (int i=0; i<classParameters.size(); i++) { 
    stringBuffer.append(TEXT_5);
    stringBuffer.append(varTypes.get(i));
    stringBuffer.append(TEXT_6);
    stringBuffer.append(varNames.get(i));
    stringBuffer.append(TEXT_7);
     } 
    stringBuffer.append(TEXT_8);
    stringBuffer.append(className);
    stringBuffer.append(TEXT_9);
     for (int i=0; i<classParameters.size(); i++) { 
    stringBuffer.append(TEXT_10);
    stringBuffer.append(varTypes.get(i));
    stringBuffer.append(TEXT_11);
    stringBuffer.append(varNames.get(i));
    stringBuffer.append(TEXT_12);
     } 
    stringBuffer.append(TEXT_13);
    stringBuffer.append(className);
    stringBuffer.append(TEXT_14);
     // The constructor body copies each argument into the field of the same name.
     for (int i=0; i<classParameters.size(); i++) { 
    stringBuffer.append(TEXT_15);
    stringBuffer.append(varNames.get(i));
    stringBuffer.append(TEXT_16);
    stringBuffer.append(varNames.get(i));
    stringBuffer.append(TEXT_17);
     } 
    stringBuffer.append(TEXT_18);
     // Accessor names append the parameter name unchanged, so day gives getday and setday, with no
     // capitalisation.
     for (int i=0; i<classParameters.size(); i++) { 
    stringBuffer.append(TEXT_19);
    stringBuffer.append(varTypes.get(i));
    stringBuffer.append(TEXT_20);
    stringBuffer.append(varNames.get(i));
    stringBuffer.append(TEXT_21);
    stringBuffer.append(varNames.get(i));
    stringBuffer.append(TEXT_22);
    stringBuffer.append(varNames.get(i));
    stringBuffer.append(TEXT_23);
    stringBuffer.append(varTypes.get(i));
    stringBuffer.append(TEXT_24);
    stringBuffer.append(varNames.get(i));
    stringBuffer.append(TEXT_25);
    stringBuffer.append(varNames.get(i));
    stringBuffer.append(TEXT_26);
    stringBuffer.append(varNames.get(i));
    stringBuffer.append(TEXT_27);
     } 
    stringBuffer.append(TEXT_28);
    stringBuffer.append(TEXT_29);
    return stringBuffer.toString();
  }
}
