/*
 * A slot whose type field only marks a float data type, named after an ontology resource's local
 * name.
 */
package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;

public class FloatSlot extends Slot {
	
	public Float type;			// data type of the slot
	
	public FloatSlot()
	{
		super();
		type = new Float(0);
	}
	
	public FloatSlot(OntResource ontFloatSlot)
	{
		super();
		this.name = ontFloatSlot.getLocalName();
		this.type = new Float(0);
	}
	
	/**
	 * Gives " " if name or type is null. Otherwise a slot named price prints "float:price", and
	 * toJessString gives just "price".
	 */
	public String toString()
	{
		if((name == null) || (type == null))
		{
			return new String(" ");
		}
		else
		{
			return new String("float:"+this.name);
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
