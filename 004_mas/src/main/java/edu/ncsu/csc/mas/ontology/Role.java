package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import java.util.Vector;

/**
 * A very simple class that descends from OwlpObject to represent a role.
 * It also holds the skeleton rules of the role.
 */

public class Role extends OwlpObject {
        /**
         * Name is null when the no-argument constructor is used, and such a role never equals any
         * other role.
         */
        private String name;
        private Vector skelRules;
        private OntResource ontRes;
        StmtIterator sIter;
		
        public Role (OntResource res) {
                name = new String(res.getLocalName());
                ontRes = res;
        }
		
        public Role (String n) {
                name = new String (n);
        }
		
        public Role () {
                /* Nothing to do here, move along */
        }
		
        // Copy constructor
        public Role (Role r) {
                // The copy does not carry skelRules over, so the copied role starts with no
                // skeleton rules.
                name = new String(r.getName());
                ontRes = r.getOntResource();
        }
		
        public String toString () {
                return name;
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
         * @return Returns the skelRules.
         */
        public Vector getSkelRules() {
                return skelRules;
        }
        /**
         * @param skelRules The skelRules to set.
         */
        public void setSkelRules(Vector skelRules) {
                this.skelRules = skelRules;
        }
		
        public void addToSkelRules(Rule r) {
                if (skelRules == null) {
                        skelRules = new Vector();
                }
                skelRules.add(r);
        }
		
        /**
         * This overloads equals by name only; hash-based collections do not use it, and a null
         * argument or a null name gives false.
         */
        public boolean equals( Role r ) {
                if( ! (r == null || name == null)) {
                        if( name.equals(r.name))
                                return true;
                        else
                                return false;
                } else
                        return false;
        }
		
        public OntResource getOntResource(){
                return ontRes;
        }
		
}
