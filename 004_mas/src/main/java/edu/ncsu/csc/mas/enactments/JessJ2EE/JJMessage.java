/*
 * Carries protocol, conversation and transaction ids plus sender, receiver and type strings, with
 * getters and setters for each. The constructor sets only the transaction id and the type. The
 * other fields keep their defaults, 0 or null, until a setter is called. One counter, shared by
 * every instance, goes up on each construction.
 */
package edu.ncsu.csc.mas.enactments.JessJ2EE;

import java.io.IOException;
import java.io.Serializable;

public class JJMessage implements Serializable {

    protected int protID;
    protected int convID;
    protected int transID;
    /**
     * This counter is shared by all messages, not kept per message, and counts constructions since
     * the last setSeqNum. As a static field it is left out of default serialization.
     */
    protected static int seqNum = 0;
    
    protected String senderName;
    protected String receiverName;
    protected String type;

    public JJMessage(int id,String messageType){
        this.transID = id;
        this.type = messageType;        
        // Bumps the shared counter, so once three messages are built after a reset to 0, every one
        // of them reports 3.
        seqNum++;
    }
    
    /**
     * Property accessor
     */
    public int getConvID() {
        return this.convID;
    }

    /**
     * Property accessor
     */
    public void setConvID(int newConvID) {
        this.convID = newConvID;
    }

    /**
     * Property accessor 
     */
    public int getProtID() {
        return this.protID;
    }

    /**
     * Property accessor
     */
    public void setProtID(int newProtID) {
        this.protID = newProtID;
    }

    /**
     * Property accessor
     */
    public int getSeqNum() {
        // Reads the class-wide count at call time, not a number fixed when this message was built.
        return seqNum;
    }

    /**
     * Property accessor
     */
    static public void setSeqNum(int newSeqNum) {
        seqNum = newSeqNum;
    }
    
    /**
     * Property accessor
     */
    public int getTransID() {
        return transID;
    }

    /**
     * Property accessor
     */
    public void setTransID(int newTransID) {
        this.transID = newTransID;
    }

    public void writeObject(java.io.ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
    }

    public void readObject(java.io.ObjectInputStream s)
        throws IOException, ClassNotFoundException {
        s.defaultReadObject();
    }
    
    /**
     * Property accessor for Jess
     */
    public String getReceiverName() {
        return this.receiverName;
    }

    /**
     * Property mutator for Jess
     */
    public void setReceiverName(String receiver) {
        this.receiverName = receiver;
    }


    /**
     * Property accessor for Jess
     */
    public String getSenderName() {
    	return this.senderName;
    }
    
    /**
     * Property mutator for Jess
     */
    public void setSenderName(String sender) {
    	this.senderName = sender;
    }
    
    
    
    /**
     * Property accessor for Jess
     */
    public String getType() {
        return this.type;
    }

    /**
     * Property mutator for Jess
     */
    public void setType(String type) {
        this.type = type;
    }

}
