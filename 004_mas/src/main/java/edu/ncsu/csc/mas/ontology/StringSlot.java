package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;

/**
 * class StringSlot to be used to describe a String slot
 */
public class StringSlot extends Slot {
        /**
         * This field hides Slot.type, so the base class methods see the inherited field, which
         * this class never sets.
         */
        public String type;
		
        public StringSlot() {
                type = new String("");
        }
		
        /**
         * Create a StringSlot based on an OntResource
         */
        public StringSlot(OntResource ontStringSlot) {
                // Type is set to an empty string so that the null check in toString and
                // toJessString passes and the name is printed.
                name = ontStringSlot.getLocalName();
                type = new String("");
        }
		
        /**
         * Prints the StringSlot in a user readable form
         */
        public String toString(){
                if( ! (name == null || type == null) )
                        return new String("string:"+name);
                else
                        return " ";
        }
		
        /**
         * Converts the StringSlot into Jess syntax
         *
         * @return the slot in Jess Syntax
         */
        public String toJessString(){
                if( ! (name == null || type == null) )
                        return new String(name);
                else
                        return " ";
        }
}
