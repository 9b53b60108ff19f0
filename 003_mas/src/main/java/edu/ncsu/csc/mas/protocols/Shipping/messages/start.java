/*
 * A message of type start that carries only a transaction ID. writeObject writes the default
 * fields, then the type string, then the ID as an int, and readObject reads them back in that
 * order.
 */
package edu.ncsu.csc.mas.protocols.Shipping.messages;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class start extends JJMessage implements Serializable 
	{
		public start(int transID)
		{
			super(transID, "start");
		}
		
		
	//Serialization 
	public void writeObject(ObjectOutputStream s) throws IOException
	{
		s.defaultWriteObject();
		s.writeObject(getType());
		s.writeInt(getTransID());
	}
	
	public void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException
	{
		s.defaultReadObject();
		setType((String) s.readObject());
		setTransID(s.readInt());
	}
}
