package edu.ncsu.csc.mas.ontology;

/**
 * Class VerifyMessage doesn't do much of anything... it should be
 * extended or merged with some other action or whatever.
 */

public class VerifyMessage extends Action {
        private Message message;
		
        /**
         * The message is not checked, so a null message makes toString throw.
         */
        public VerifyMessage(Message ms) {
                message = ms;
        }
		
        public String toString() {
                return "VerifyMessage("+ message.toConciseString() + ")";
        }
		
}
