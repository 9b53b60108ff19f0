/*
 * Holds a commitment's debtor, creditor, condition text and numeric id in plain mutable fields,
 * and offers action methods that report on it. Discharge and Cancel print the commitment's text
 * form to standard output.
 */
package edu.ncsu.csc.mas.enactments.JessJ2EE;

public class JJCommitment {
	
    protected String debtorName;
    protected String creditorName;
    protected String condStr;
    /**
     * The toString output leaves this id out, so two commitments that differ only in id print
     * alike.
     */
    protected int commID;

    /**
     * Stores the arguments as given, with no null checks, and the two ids become the names that
     * toString prints.
     */
    public JJCommitment(String debtorID, String creditorID, String condition,int id) {
        
        this.debtorName = debtorID;
        this.creditorName = creditorID;
        this.condStr = condition;
        this.commID=id;
    }

    /**
     * Property accessor
     */
    public String getCondStr() {
        return this.condStr;
    }

    /**
     * Property accessor
     */
    public void setCondStr(String conditionStr) {
        this.condStr = conditionStr;
    }

    /**
     * Property accessor
     */
    public String getCreditorName() {
        return this.creditorName;
    }

    /**
     * Property accessor
     */
    public void setCreditorName(String creditorStr) {
        this.creditorName = creditorStr;
    }

    /**
     * Property accessor
     */
    public String getDebtorName() {
        return this.debtorName;
    }

    /**
     * Property accessor
     */
    public void setDebtorName(String debtorStr) {
        this.debtorName = debtorStr;
    }

    /**
     * Property accessor
     */
    public int getCommID() {
        return this.commID;
    }

    /**
     * Property accessor
     */
    public void setCommID(int id) {
        this.commID = id;
    }

    
    // Actions
    public void Discharge() {
        /* Print the C(x,y,p) */
        System.out.println(">> Discharging "+this.toString());
    }

    public void Released() {
    }

    public void Assigned(String id) {
    }

    public void Cancel() {
        /* Print the canceled C() */
    	System.out.println("Canceling "+this.toString());
    }

    public void Delegate(String id) {
    }

    /**
     * With debtor d, creditor c and condition p this gives "C(d,c,p) ", including the trailing
     * space.
     */
    public String toString() {
    	return "C("+debtorName+","+creditorName+","+condStr+") ";
    }

}
