/*
 * Maps an incoming message, commitment or conditional commitment to an Event named after its kind.
 * Any other input yields null after a printed notice.
 */
package edu.ncsu.csc.mas.eda;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJCommitment;
import edu.ncsu.csc.mas.enactments.JessJ2EE.JJConditionalCommitment;
import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

/**
 * Responsible for extracting and transforming the 
 * incoming messages to an input format that can be consumed by 
 * the runtime monitor
 *
 */
public class Adapter {

	public Event transform(Object messageData){
		
		Event e = new Event();
		if(messageData instanceof JJMessage){
			JJMessage msg = (JJMessage)messageData;
			e.setName(msg.getType());
			e.setMessage(msg);
			e.setSource(msg.getSenderName());

		}else if(messageData instanceof JJCommitment){
			JJCommitment c= (JJCommitment)messageData;
			// A commitment event is named by its condition string plus "_C", so condition paid
			// gives paid_C. Its source is "self".
			e.setName(c.getCondStr()+"_C");
			e.setCommitment(c);
			e.setSource("self");
		}else if(messageData instanceof JJConditionalCommitment){
			JJConditionalCommitment cc = (JJConditionalCommitment)messageData;
			e.setName(cc.getPrecondStr()+"_CC");
			e.setConditionalCommitment(cc);
			e.setSource("self");
		}else{
			// Callers get null for unsupported input and must check for it.
			e=null;
			System.out.println("Could not transform to event");
		}
	
		return e;
	}
	 
}
