package edu.ncsu.csc.mas.protocols.Order.messages;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Order-protocol message that carries one item ID; the constructor always sets its type to
 * "reqForQuote".
 */
public class reqForQuote extends JJMessage implements Serializable
{
	//Slots
	protected int itemID; 
	
	//Constructor
	public reqForQuote(int itemID, int transID)
	{
		super(transID, "reqForQuote");
		this.itemID = itemID;
	}
	
				/*	
				Use this template for adding a new slot to the message:
				
		//slot 1
		//get method
		//set method
                */
	
	//Accessor Methods
	
	public int getItemID()
	{
		return itemID;
	}
	
	public void setItemID(int itemID)
	{
		this.itemID  = itemID;
	}
	
	//Serialization 
	public void writeObject(ObjectOutputStream s) throws IOException
	{
		s.defaultWriteObject();
		s.writeObject(getType());
		s.writeInt(getTransID());		
	}
	
	/**
	 * Reads the type, then transID, in the same order writeObject writes them; changing one order
	 * without the other misreads the stream.
	 */
	public void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException
	{
		s.defaultReadObject();
		setType((String) s.readObject());
		setTransID(s.readInt());
	}
}
