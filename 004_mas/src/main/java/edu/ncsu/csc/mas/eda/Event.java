package edu.ncsu.csc.mas.eda;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJCommitment;
import edu.ncsu.csc.mas.enactments.JessJ2EE.JJConditionalCommitment;
import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

/**
 * Holds one transformed input; at most one of message, commitment or conditional commitment is set
 * by Adapter.
 */
public class Event {

	//message associated with the event
	private JJMessage message;

	//source associated with the event
	private String source;

	//symbolic identifier associated with the event
	private String name;

	//commitment associated with the event
	private JJCommitment commitment;

	//conditional commitment associated with the event
	private JJConditionalCommitment conditionalCommitment;
	
	//transaction associated with a complex event
	private int transID;
	
	public Event() {
	}
	
	public Event(String name, int transID) {
		this.name = name;
		this.transID = transID;
	}
	
	/**
	 * The type of an event is its name.
	 */
	public String getType() {
		return name;
	}
	
	
	public JJCommitment getCommitment() {
		return commitment;
	}

	public void setCommitment(JJCommitment commitment) {
		this.commitment = commitment;
	}

	public JJConditionalCommitment getConditionalCommitment() {
		return conditionalCommitment;
	}

	public void setConditionalCommitment(JJConditionalCommitment condCommitment) {
		this.conditionalCommitment = condCommitment;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public JJMessage getMessage() {
		return message;
	}

	public void setMessage(JJMessage message) {
		this.message = message;
	}

	public String getSource() {
		return source;
	}
	
	public void setSource(String source) {
		this.source = source;
	}

}
