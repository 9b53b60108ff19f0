/*
 * Adds a precondition string to the commitment holder and prints the commitment in a four-part
 * form.
 */
package edu.ncsu.csc.mas.enactments.JessJ2EE;

public class JJConditionalCommitment extends JJCommitment {

    protected String precondStr;

    public JJConditionalCommitment(String debtorID, String creditorID, String precondition,
            String condition,int id){
        super(debtorID, creditorID, condition,id);
        this.precondStr = precondition;
    }

    /**
     * Property accessor
     */
    public String getPrecondStr() {
        return this.precondStr;
    }

    /**
     * Property accessor
     */
    public void setPrecondStr(String precondition) {
        this.precondStr = precondition;
    }

    public void Convert() {
    	System.out.println(">> Converting"+this.toString());
    }

    /**
     * The precondition sits between creditor and condition, so debtor d, creditor c, precondition
     * q and condition p give "CC(d,c,q,p) ".
     */
    public String toString() {
    	return "CC("+debtorName+","+creditorName+","+precondStr+","+condStr
    	+") ";
    }

}
