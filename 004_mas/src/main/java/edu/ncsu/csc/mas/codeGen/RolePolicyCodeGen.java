/*
 * Builds the Java source of a policy class for one role, with one method per skeleton rule that
 * SkeletonGenerator derives for that role in the protocol. Each method takes the rule's return
 * slots as parameters and asserts a fact for the paired policy into Jess, leaving <enter value>
 * placeholders to be filled by hand. generate calls generateSkeleton first and only then reads
 * getRolePolicies from the same generator. It stores the rules on the protocol before reading them
 * back from the role, and calls generatePolicy on each rule before reading its return slots.
 */
package edu.ncsu.csc.mas.codeGen;

import edu.ncsu.csc.mas.ontology.Policy;
import edu.ncsu.csc.mas.ontology.Protocol;
import edu.ncsu.csc.mas.ontology.Role;
import edu.ncsu.csc.mas.ontology.Rule;
import edu.ncsu.csc.mas.ontology.Slot;
import edu.ncsu.csc.mas.utils.SkeletonGenerator;

import java.util.Vector;

public class RolePolicyCodeGen
{
  protected final String NL = System.getProperties().getProperty("line.separator");
  protected final String TEXT_1 = " ";
  protected final String TEXT_2 = NL + "    " + NL + NL +"package edu.ncsu.csc.mas.protocols.";
  protected final String TEXT_3 = ".";
  /**
   * The class name is the role name, then the instance name, then Policy, so role Buyer in
   * instance Auction gives BuyerAuctionPolicy.
   */
  protected final String TEXT_4 = "Temp;" + NL + NL +"import edu.ncsu.csc.mas.utils.JessWrapper;" + NL + NL +"public class ";
  protected final String TEXT_5 = "Policy {" + NL +"	" + NL +"	protected JessWrapper m_wrapper;" + NL +"	        " + NL +"                 " + NL +"	public ";
  protected final String TEXT_6 = "Policy()" + NL +"		{" + NL +"			m_wrapper =JessWrapper.getJessWrapperInstance();	" + NL +"		}" + NL +"	" + NL + NL +"	";
  protected final String TEXT_7 = " " + NL +"                   " + NL +"    public void ";
  protected final String TEXT_8 = "Method(";
  protected final String TEXT_9 = " ";
  protected final String TEXT_10 = ",";
  protected final String TEXT_11 = ")" + NL +"		{" + NL +"        m_wrapper.executeCommand(\"(assert (";
  protected final String TEXT_12 = " ";
  protected final String TEXT_13 = "(";
  protected final String TEXT_14 = " <enter value>)";
  protected final String TEXT_15 = ",";
  /**
   * Closes the assert and the method; the emitted (run) call stays commented out, so asserting a
   * fact does not fire the rules.
   */
  protected final String TEXT_16 = "))\");" + NL +"        //m_wrapper.executeCommand(\"(run)\");" + NL +"        }" + NL +"	";
  protected final String TEXT_17 = "	" + NL +"}";
  protected final String TEXT_18 = NL + " ";

  public String generate(Object roleObj, Object protocolObj)
  {
    final StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append( TEXT_1 );

Role role = (Role) roleObj;
Protocol prot = (Protocol) protocolObj;
SkeletonGenerator skelGen = new SkeletonGenerator();
String packageName = prot.getInstName();
// The rules are stored on the protocol only when this is non-null.
Vector ruleVec = skelGen.generateSkeleton(prot,role); // Skeleton rules for the role


    stringBuffer.append(TEXT_2);
    stringBuffer.append(packageName);
    stringBuffer.append(TEXT_3);
    stringBuffer.append(role.getName());
    stringBuffer.append(TEXT_4);
    stringBuffer.append(role.getName());
    stringBuffer.append(packageName);
    stringBuffer.append(TEXT_5);
    stringBuffer.append(role.getName());
    stringBuffer.append(packageName);
    stringBuffer.append(TEXT_6);
     if(ruleVec!=null){ 
					prot.setSkelRules(ruleVec,role);	
 
} 
    int j = 0; // l indexes rules, j indexes policies
     // With no skeleton (ruleVec null) the class gets no policy methods.
     for(int l=0; ruleVec!=null && l<ruleVec.size(); l++) { 
    stringBuffer.append(TEXT_7);
    			// Reads the rule from the role's stored skeleton rules rather than from ruleVec,
    			// at the same index l, after setSkelRules has been given ruleVec.
    			Rule rule = (Rule)role.getSkelRules().elementAt(l); // Return the next skel rule
				// The method name is the rule name up to its first "Rule", otherwise up to
				// "_rule": sendOfferRule gives sendOffer and pay_rule gives pay; with neither,
				// index stays 0 and the method is named just Method.
				int index = 0;
				if(rule.getName().indexOf("Rule")!=-1)
					index = rule.getName().indexOf("Rule");			
				else if(rule.getName().indexOf("_rule")!=-1)
					index = rule.getName().indexOf("_rule");
   				String ruleName = rule.getName().substring(0, index);
		        				
				Vector policies = skelGen.getRolePolicies();
				
				// j is incremented once per rule, so rule l pairs with policy l, and the policy
				// list needs at least as many entries as there are rules.
				Policy policy = (Policy)policies.elementAt(j);
				// Called before getReturnSlots, whose result is read next to build the method
				// parameters.
				rule.generatePolicy(prot, role);
				Vector ruleSlots = rule.getReturnSlots();
				Vector policyParameters = policy.getParameters();

    stringBuffer.append(ruleName);
    stringBuffer.append(TEXT_8);
     // Parameters are emitted as type-name pairs joined by commas, with no comma after the last.
     for(int m = 0; m<ruleSlots.size(); m++) {  
 				Slot rSlot = (Slot)ruleSlots.elementAt(m);

    stringBuffer.append(rSlot.getTypeString());
    stringBuffer.append( TEXT_9 );
    stringBuffer.append(rSlot.getName());
     if(m!=ruleSlots.size()-1) { 
    stringBuffer.append(TEXT_10);
     } 
     } 
    stringBuffer.append(TEXT_11);
    stringBuffer.append(policy.getName());
    stringBuffer.append(TEXT_12);
     // Each policy parameter becomes a slot holding a placeholder: policy offer with price and
     // item gives (assert (offer (price <enter value>),(item <enter value>))).
     for(int k = 0; k<policyParameters.size(); k++) {  
 				Slot pSlot = (Slot)policyParameters.elementAt(k);

    stringBuffer.append( TEXT_13 );
    stringBuffer.append(pSlot.getName());
    stringBuffer.append(TEXT_14);
     if(k!=policyParameters.size()-1) { 
    stringBuffer.append(TEXT_15);
     } 
				} // end for 

    stringBuffer.append(TEXT_16);
 j++;			
   } 
    stringBuffer.append(TEXT_17);
    stringBuffer.append(TEXT_18);
    return stringBuffer.toString();
  }
}
