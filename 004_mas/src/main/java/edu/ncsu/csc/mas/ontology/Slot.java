package edu.ncsu.csc.mas.ontology;

/**
 * Base class for the slots of a proposition
 */
public class Slot {
        /**
         * Both name and type must be non-null for the text forms to show the name; otherwise they
         * return a single space.
         */
        protected String name;
        protected Object type;
		
        public String toString() {
                if( ! (name == null || type == null) )
                        return new String("obj:"+name);
                else
                        return " ";
        }
		
        /**
         * Converts the Slot into Jess syntax
         *
         * @return the slot in Jess Syntax
         */
        public String toJessString(){
                if( ! (name == null || type == null) )
                        return new String(name);
                else
                        return " ";
        }
		
		
        /**
         * call to determine the type of the slot
         */
        public String getTypeString() {
                // This relies on toString producing "kind:name"; when name or type is null the
                // text is " " with no colon, and substring then throws.
                String slotString = this.toString();
                int index = slotString.indexOf(":");
                String retString = slotString.substring(0,index);
                return retString;
        }
		
		
        /**
         * @return Returns the name.
         */
        public String getName() {
                return name;
        }
        /**
         * @param name The name to set.
         */
        public void setName(String name) {
                this.name = name;
        }
        /**
         * @return Returns the type.
         */
        public Object getType() {
                return type;
        }
        /**
         * @param type The type to set.
         */
        public void setType(Object type) {
                this.type = type;
        }
		
        /**
         * Returns true if two Slots are equal to eachother
         * <p>
         * @param obj Object
         */
        public boolean equals (Object obj){
                // The cast throws ClassCastException for any non-Slot argument, and equality means
                // the same text form, so two unnamed slots count as equal.
                Slot objSlot = (Slot) obj;
                return this.toString().equals(objSlot.toString());
        }
		
}
