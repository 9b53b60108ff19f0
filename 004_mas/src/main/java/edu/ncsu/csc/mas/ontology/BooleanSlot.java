/*
 * A slot whose type field only marks a boolean data type, named after an ontology resource's local
 * name.
 */
package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;

public class BooleanSlot extends Slot {
	
	public Boolean type;			// data type of the slot
	
	public BooleanSlot()
	{
		super();
		type = new Boolean(true);
	}
	
	public BooleanSlot(OntResource ontBooleanSlot)
	{
		super();
		this.name = ontBooleanSlot.getLocalName();
		this.type = new Boolean(true);
	}
	
	/**
	 * Gives " " if name or type is null. Otherwise a slot named flag prints "bool:flag", and
	 * toJessString gives just "flag".
	 */
	public String toString()
	{
		if((name == null) || (type == null))
		{
			return new String(" ");
		}
		else
		{
			return new String("bool:"+this.name);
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
