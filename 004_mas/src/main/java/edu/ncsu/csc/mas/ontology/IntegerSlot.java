/*
 * A slot whose type field only marks an integer data type, named after an ontology resource's
 * local name.
 */
package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;

public class IntegerSlot extends Slot {
	
	public Integer type;			// data type of the slot
	
	public IntegerSlot()
	{
		super();
		type = new Integer(0);
	}
	
	public IntegerSlot(OntResource ontIntegerSlot)
	{
		super();
		this.name = ontIntegerSlot.getLocalName();
		this.type = new Integer(0);
	}
	
	/**
	 * Gives " " if name or type is null. Otherwise a slot named count prints "int:count", and
	 * toJessString gives just "count".
	 */
	public String toString()
	{
		if((name == null) || (type == null))
		{
			return new String(" ");
		}
		else
		{
			return new String("int:"+this.name);
		}
	}

	public String toJessString()
	{
		if((name == null) || (type == null))
			return new String(" ");
		else
			return new String(name);
	}
}
