/*
 * Wraps a Message as an action, built from an ontology resource or from an existing Message, and
 * renders it as a Jess bind expression from the message's concise string.
 */
package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;

import edu.ncsu.csc.mas.ontology.exceptions.MalformedConditionException;

public class SendMessage extends edu.ncsu.csc.mas.ontology.Action {
        private Message message;
		
        public SendMessage(){
                // Nothing to do here
        }
		
        /**
         * Any MalformedConditionException from building the Message passes straight to the caller.
         */
        public SendMessage(OntResource msg) throws MalformedConditionException{
                message = new Message(msg);
        }
		
        public SendMessage(Message msg){
                message = msg;
        }
		
        public String toString(){
                // The no-arg constructor leaves message null, so setMessage must be called before
                // this, or it throws a NullPointerException.
                return new String("(bind ?"+message.toConciseString()+")" );
        }
        /**
         * @return Returns the message.
         */
        public Message getMessage() {
                return message;
        }
        /**
         * @param message The message to set.
         */
        public void setMessage(Message message) {
                this.message = message;
        }
}
