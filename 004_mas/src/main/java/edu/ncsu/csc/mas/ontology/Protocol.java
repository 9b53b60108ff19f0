package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.iterator.NiceIterator;

import edu.ncsu.csc.mas.ontology.exceptions.MalformedConditionException;
import edu.ncsu.csc.mas.utils.Constants;

import java.util.Vector;

/**
 * <p>Currently, this class represents the agentProtocol.
 *
 * <p>A protocol will have a local name - the name it is known by via the ontology
 */

public class Protocol extends OwlpObject {
        // Instance Variables
        private Vector messages;                // of type Message
        /**
         * Roles, messages and rules stay null until the first add, so callers must check for null.
         */
        private Vector roles;                   // of type Role
        private String instName;                // instance name (found in ontology)
        private Vector rules;                   // of type Rule
        private KnowledgeBase KB;        // Knowledge Base for the protocol
	
        // Other local variables
        private NiceIterator nIter1;
        private NiceIterator nIter2;
        private StmtIterator sIter;
		
        // Default constructor
        public Protocol() {
                messages = null;
                roles = null;
        }
		
        // Constructor populates it local variables given an agentProtocol instance
        public Protocol(OntResource prot) throws MalformedConditionException {
                // The protocol is filled in one pass over the resource's statements, dispatching
                // on the predicate local name.
                if (Constants.DEBUG)
                        System.out.println("Constructing a protocol");
				
                instName = prot.getLocalName();
				
                sIter = prot.listProperties();
                while (sIter.hasNext())
                {
                        Statement protSt = sIter.nextStatement();
                        if (Constants.VIEW_PROTOCOL_STATEMENTS)
                                System.out.println(protSt);
                        RDFNode objRDFNode = protSt.getObject();
                        // Statements with literal objects are ignored, since only resources can
                        // become roles, messages, rules or a knowledge base.
                        if (objRDFNode.canAs(OntResource.class))
                        {
                                OntResource protObj = (OntResource)objRDFNode.as(OntResource.class);

                                // Determine if protocol has role definitions
                                if (protSt.getPredicate().getLocalName().equals(Constants.PROTOCOL_ROLE_PROPERTY_NAME)) {
                                        addRole(new Role(protObj));
                                        if (Constants.DEBUG)
                                                System.out.println("Creating role "+protObj.getLocalName());
                                }
				
                                // Determine if protocol has message definitions
                                else
                                        if (protSt.getPredicate().getLocalName().equals(Constants.PROTOCOL_MESSAGE_PROPERTY_NAME)) {
                                                addMessage(new Message(protObj));
                                        }
                                // Determine if protocol has rules
                                        else
                                                if (protSt.getPredicate().getLocalName().equals(Constants.PROTOCOL_RULE_PROPERTY_NAME)) {
                                                        addRule(new Rule(protObj)); // Create the new rule
                                                        // This reads the rule just added by addRule, which
                                                        // appends to the end of the vector, and prints it in
                                                        // the context of this protocol.
                                                        System.out.println(((Rule) rules.elementAt(rules.size() - 1)).toString(this));
                                                } else
                                                        if (protSt.getPredicate().getLocalName().equals(Constants.PROTOCOL_KNOWLEDGEBASE_PROPERTY_NAME))
                                                                setKB(new KnowledgeBase(protObj));
                        }
                }
        }
		
        /**
         * @return Returns the messages.
         */
        public Vector getMessages() {
                return messages;
        }
        /**
         * @param messages The messages to set.
         */
        public void setMessages(Vector messages) {
                this.messages = messages;
        }
		
        public void addMessage(Message m) {
                if (messages == null)
                        messages = new Vector();
                messages.add(m);
        }
		
        /**
         * @return Returns the roles.
         */
        public Vector getRoles() {
                return roles;
        }
        /**
         * @param roles The roles to set.
         */
        public void setRoles(Vector roles) {
                this.roles = roles;
        }
		
        /**
         * Adds a role to the protocol
	 * 
         */
        public void addRole(Role r) {
                if (roles == null)
                        roles = new Vector();
                roles.add(r);
        }
		
        /**
         * Adds a rule to the Protocol
         * <p>
         * @param rul
         */
        public void addRule( Rule rul ) {
                if( rules == null)
                        rules = new Vector();
                rules.add( rul );
        }
		
        /**
         * Returns the protocol's messages in Jess syntax
         */
        public String toString() {
                String retString = new String();
                if (messages != null) {
                        for (int i = 0; i < messages.size(); i++)  {
                                // Message numbers start at 1 and follow the vector order, so
                                // reordering messages changes the generated numbering.
                                retString += "\n"+((Message) messages.elementAt(i)).toSendMsgJessString(i + 1, this);
                        }
                }
                return retString;
        }
		
        public Vector getRules() {
                return rules;
        }
		
        public void setRules(Vector rules) {
                this.rules = rules;
        }
		
        /**
         * This method loops over the roles and adds a skeleton rule to the appropriate role.  In this
         * way, the SkeletonMaker can make a specific skeleton for each role.
         *
         * @param rul
         */
        public void setSkelRules(Rule rul, Role rol) {
                // If there are no roles to add to...
                if (roles == null)
                        return;
                // Role matching is by name through Role.equals; only the first role with that name
                // gets the rule.
                for (int i=0; i < roles.size(); i++) {
                        if ( ((Role) roles.elementAt(i)).equals(rol) ) {
                                ((Role) roles.elementAt(i)).addToSkelRules(rul);
                                break;
                        }
                }
        }
		
        /**
         * Sets the skeleton rules of the matching role
         */
        public void setSkelRules(Vector vecRules, Role rol) {
                // If there are no roles to add to...
                if (roles == null)
                        return;
                // The given vector is stored by reference on the first role whose name matches;
                // nothing happens when no role matches.
                for (int i=0; i < roles.size(); i++) {
                        if ( ((Role) roles.elementAt(i)).equals(rol) ) {
                                ((Role) roles.elementAt(i)).setSkelRules(vecRules);
                                break;
                        }
                }
        }
		
        /**
         * This returns the protocol's own Role instance, so changes to it affect this protocol.
         */
        public Role getRole(Role r) {
                if (roles == null)
                        return null;
                else
                        for (int i = 0; i < roles.size(); i++)
                                if (((Role) roles.elementAt(i)).equals(r))
                                        return (Role) getRoles().elementAt(i);
                return null;
        }
		
        public KnowledgeBase getKB() {
                return KB;
        }
		
        public void setKB(KnowledgeBase kb) {
                KB = kb;
        }
		
        public String getInstName() {
                return instName;
        }
}
