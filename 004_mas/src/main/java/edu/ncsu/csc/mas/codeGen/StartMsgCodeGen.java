/*
 * Produces the Java source text of a message class named start that extends JJMessage, placed in a
 * package named after a protocol's instance name. generate joins fixed text fragments around that
 * name in a StringBuffer and returns the result.
 */
package edu.ncsu.csc.mas.codeGen;

import edu.ncsu.csc.mas.ontology.Protocol;

public class StartMsgCodeGen {

	/**
	 * The platform line separator, so the generated source uses the host's line endings.
	 */
	protected final String NL = System.getProperties().getProperty("line.separator");
	
	protected final String TEXT_1 = " ";
	
	protected final String TEXT_2 =  NL +	" " ;
	
	protected final String TEXT_5 =	NL + " ";

	/**
	 * generate appends the protocol's instance name right after this prefix, and TEXT_4 follows
	 * with ".messagesTemp", so instance name x gives package
	 * edu.ncsu.csc.mas.protocols.x.messagesTemp.
	 */
	protected final String TEXT_3 = NL + " package edu.ncsu.csc.mas.protocols." ;

	
	/**
	 * The generated writeObject writes the type and then the transaction ID, and readObject reads
	 * them back in that same order; changing only one side breaks the pairing.
	 */
	protected final String TEXT_4 =  ".messagesTemp;   "+ NL+
	"import java.io.IOException;"+NL+
	"import java.io.ObjectInputStream;"+NL+
    "import java.io.ObjectOutputStream;"+NL+
    "import java.io.Serializable;"+NL+

	NL+
	
	// add JessJ2EE 
	"import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;"+NL+
	
	NL+
	
	"public class start extends JJMessage implements Serializable{"+NL+
    "	"+NL	+NL+NL+
    "	public start(int transID)"+NL+
    "	{"+NL+
    "		super(transID,\"start\");"+NL+
    "	}	"+NL	+NL+	
	
	"	public void writeObject(ObjectOutputStream s) throws IOException {"+NL+
	"		s.defaultWriteObject();"+NL+
	"		// customized serialization code"+NL+	
    "		s.writeObject(getType());"+NL+
    "		s.writeInt(getTransID());"+NL+
    
	
	"	}	"+NL+
	"	"+NL+
  
	"    public void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {"+NL+
	"		s.defaultReadObject();"+NL+
	"		// customized deserialization code"+NL+
	"		setType((String)s.readObject());"+NL+
	"		setTransID(s.readInt());"+NL+

	"		// followed by code to update the object, if necessary"+NL+

	"	}"+NL+
	 
	"}";


	public  String generate(Object argument) {
		
		StringBuffer stringBuffer = new StringBuffer();
		
		stringBuffer.append(TEXT_1);
		
		stringBuffer.append(TEXT_2);
		
		// An argument that is not a Protocol makes this cast throw ClassCastException.
		Protocol prot = (Protocol) argument;
		String packageName = prot.getInstName();
		
		//create the package here.
		stringBuffer.append(TEXT_3).append(packageName);
		
		stringBuffer.append(TEXT_4);

		stringBuffer.append(TEXT_5);
		
		return stringBuffer.toString();
	
	}
	
}
