/*
 * Reads the protocol instances from the ontology, picks one with chooseProtocol, and writes Jess
 * .clp files for it into the working directory. main first writes every protocol rule to <instance
 * name>.clp. For each role it then writes two files. <role>.clp gets imports, defclasses derived
 * from the role's skeleton rule names, policy deftemplates and the skeleton rules.
 * <role>Policies.clp gets the generated policies. One SkeletonGenerator is shared by all roles,
 * and its role policies are read right after generateSkeleton runs for that role.
 */
package edu.ncsu.csc.mas.utils;

import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import edu.ncsu.csc.mas.ontology.Policy;
import edu.ncsu.csc.mas.ontology.Protocol;
import edu.ncsu.csc.mas.ontology.Role;
import edu.ncsu.csc.mas.ontology.Rule;
import edu.ncsu.csc.mas.ontology.exceptions.MalformedConditionException;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class Owlp2Jess {
	

	public static void main(String[] arguments) throws MalformedConditionException, IOException {
		OwlpGenerator owlpGenerator;
		Vector ontProtocols = null;
		Protocol prot = null;
		owlpGenerator = OwlpGenerator.getOwlpGenerator();
		ontProtocols = owlpGenerator.generateProtocols();
		prot= chooseProtocol(ontProtocols);
		if(prot != null){ 
			System.out.print("Chosen protocol:" + prot.toString());
			
			SkeletonGenerator skelGen = new SkeletonGenerator();
		
			// Each rule is rendered with the protocol passed in, and FileWriter overwrites any
			// existing file of that name.
			FileWriter protocolRules = new FileWriter(prot.getInstName() +".clp");
			BufferedWriter ruleWriter = new BufferedWriter(protocolRules);
			
			for(int i=0;i<prot.getRules().size();i++){				
				ruleWriter.write(((Rule)prot.getRules().elementAt(i)).toString(prot));				
			}
			ruleWriter.close();
			
			// create the policies and rule files
			if(prot.getRoles()!=null){
			for(int i=0;i<prot.getRoles().size();i++){
				Role r = (Role)prot.getRoles().elementAt(i);
				
				String clpFileName=r.getName()+".clp";
				String policyClpFileName=r.getName()+"Policies.clp";				
				
				FileWriter clpFile=new FileWriter(clpFileName);
				BufferedWriter clpWriter=new BufferedWriter(clpFile);				
								
				FileWriter policyClpFile=new FileWriter(policyClpFileName);
				BufferedWriter policyWriter=new BufferedWriter(policyClpFile);				
				
				
				//import package of the protocol messages
				clpWriter.write("(import edu.ncsu.csc.mas.protocols."+prot.getInstName()+".messages.*)");
				clpWriter.write("\n(import edu.ncsu.csc.mas.enactments.JessJ2EE.*)");
				clpWriter.write("\n(import edu.ncsu.csc.mas.protocols."+prot.getInstName()+"."+r.getName()+".*)");
				clpWriter.write("\n (import edu.ncsu.csc.mas.utils.JMSWrapper)");
				clpWriter.write("\n(defclass startMsgProp start extends msg)");
				
				policyWriter.write("(import edu.ncsu.csc.mas.protocols."+prot.getInstName()+".messages.*)");
				policyWriter.write("\n(import edu.ncsu.csc.mas.enactments.JessJ2EE.*)\n");
				
					
				// The result is stored on the role with setSkelRules, and the loops below index
				// r.getSkelRules() up to ruleVec's size, so they rely on that stored vector
				// holding the same rules. A null result leaves the role file with only its import
				// header.
				Vector ruleVec = skelGen.generateSkeleton(prot,r);
				
				if(ruleVec!=null){
					prot.setSkelRules(ruleVec, r);
				
				for (int j=0;j<ruleVec.size();j++){
					Rule rule= (Rule)r.getSkelRules().elementAt(j);
					
					// the class name is the part of the rule name before "Rule" or "_rule"
					int index=0;
					String ruleName="";
					if(rule.getName().indexOf("Rule")!=-1){
						index=rule.getName().indexOf("Rule");						
					}
					else if(rule.getName().indexOf("_rule")!=-1){
						index=rule.getName().indexOf("_rule");
					}
					// If the name holds neither marker, index stays 0 and the class name is empty.
					// Example: "OfferRule" gives index 5 and name "Offer", producing defclasses
					// Offer, OfferMsg and OfferMsgProp, all backed by the Offer class.
					ruleName= rule.getName().substring(0,index);
					clpWriter.write("\n(defclass "+ruleName+" "+ruleName+" extends msg)");
					clpWriter.write("\n(defclass "+ruleName+"Msg "+ruleName+" extends msg)");
					clpWriter.write("\n(defclass "+ruleName+"MsgProp "+ruleName+" extends msg)");
					
				}
				
				// Read from the shared generator after generateSkeleton for this role; each policy
				// becomes a deftemplate placed ahead of the rules written below.
				Vector policies=skelGen.getRolePolicies();
				System.out.println("\n\nPolicies here");
				
					for (int j=0;j<policies.size();j++){
						Policy policy=(Policy)policies.elementAt(j);
						System.out.println(policy.toString());
						clpWriter.write("\n(deftemplate "+policy.toDeftemplateString());
					}
				
				
				// Named role name + instance name + "Policy", e.g. role Buyer in instance pay
				// gives BuyerpayPolicy.
				clpWriter.write("\n(defclass "+r.getName()+prot.getInstName()+"Policy "+r.getName()+prot.getInstName()+"Policy)\n");
				for (int j=0;j<ruleVec.size();j++){
					Rule rule= (Rule)r.getSkelRules().elementAt(j);	
					System.out.println("Printing rule for role "+r+": "+rule.toString(prot));
					// Each skeleton rule goes to the role file and its generated policy to the
					// policies file, in the same order.
					clpWriter.write(rule.toString(prot));
					policyWriter.write(rule.generatePolicy(prot,r));
					
				}
				}
				// An exception while writing leaves the writers open and the files possibly
				// incomplete.
				clpWriter.close();
				policyWriter.close();
				}
			}			
	      	
		} 

		
	}
	
	/**
	 * With exactly one instance it is wrapped without any check. Otherwise the first instance
	 * having a property whose object can be viewed as an OntResource and whose predicate local
	 * name equals the composition profile name is returned. An empty vector or no match prints an
	 * error and returns null, so main writes nothing.
	 */
	public static Protocol chooseProtocol(Vector ontProtocols) throws MalformedConditionException
	{
		Protocol prot = null;
		if(ontProtocols.size() != 1){
		for(int i = 0; i < ontProtocols.size(); i++){
			OntResource ontProt = (OntResource) ontProtocols.get(i);
			// find out if it has a composition profile property
			for(StmtIterator sIter = ontProt.listProperties(); sIter.hasNext();) {
				Statement st = sIter.nextStatement();
				RDFNode objectNode = st.getObject();	
				if(objectNode != null && objectNode.canAs(OntResource.class)){
					if(st.getPredicate().getLocalName().equals(Constants.PROTOCOL_COMPOSITION_PROFILE_PROPERTY_NAME)){
						prot = new Protocol(ontProt);
						return prot;
				}
				}
			}
		}
		}
		else 
			prot=new Protocol((OntResource)ontProtocols.get(0));
		
		if (prot==null) System.out.print("ERROR: Could not find a suitable protocol");
		
		 return prot;
	}
	
	
}
