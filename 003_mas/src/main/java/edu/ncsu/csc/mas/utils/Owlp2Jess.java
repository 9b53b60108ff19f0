package edu.ncsu.csc.mas.utils;

import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import edu.ncsu.csc.mas.eda.Util;
import edu.ncsu.csc.mas.ontology.Policy;
import edu.ncsu.csc.mas.ontology.Protocol;
import edu.ncsu.csc.mas.ontology.Role;
import edu.ncsu.csc.mas.ontology.Rule;
import edu.ncsu.csc.mas.ontology.exceptions.MalformedConditionException;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;


/**
 * This class contains a main routine that translates an OWL-P protocol
 * into Jess .clp files.
 */
public class Owlp2Jess{
    
    /**
     *
     * @throws IOException
     *
     */
    public static void main(String[] argv) throws MalformedConditionException,IOException {
        
        
        /*
         *Generates object representations of the protocols in the ontology, chooses one
         *of them, writes its rules to a clp file and then generates a skeleton for each
         *role, dumping it and its policies to the clp files of that role.
         */
        OwlpGenerator generator = OwlpGenerator.getOwlpGenerator();
        // Each element is cast to a Jena OntResource in chooseProtocol, so every entry must be
        // one.
        Vector ontProtocols = generator.generateProtocols();
        // A null result skips every file write, so main then produces no output files.
        Protocol prot = chooseProtocol(ontProtocols) ;
        if(prot != null) {
            
            // Uses print, not println, so the next output continues on the same line.
            System.out.print("Chosen protocol:"+prot.toString());
            SkeletonGenerator skelGen = new SkeletonGenerator();
            
            // this code writes out the protocol rules to a .clp file
            FileWriter protocolRules = new FileWriter(prot.getInstName()+".clp");
            // Named after the protocol instance and overwritten on each run.
            BufferedWriter protocolWriter = new BufferedWriter(protocolRules);
            
            // Rules are written in vector order, each rendered against this protocol.
            for(int i = 0; i < prot.getRules().size(); i++) {
                protocolWriter.write(((Rule)prot.getRules().elementAt(i)).toString(prot));
            }
            // Closing flushes the buffer; without it the tail of the file may never reach disk.
            protocolWriter.close();
            
            // end writing protocol
            
            
            if(prot.getRoles() != null) {
                // this code generates the role skeletons, writes them and their policies to files
                for(int i = 0; i < prot.getRoles().size(); i++) {
                    
                    // The role's name fixes both output file names, so two roles with the same
                    // name overwrite each other's files.
                    Role role = (Role)prot.getRoles().elementAt(i);
                    String clpFileName = role.getName()+".clp";
                    String policyClpFileName = role.getName()+"Policies.clp";
                    FileWriter clpFile = new FileWriter(clpFileName);
                    BufferedWriter roleWriter = new BufferedWriter(clpFile);
                    FileWriter policyClpFile = new FileWriter(policyClpFileName);
                    BufferedWriter policyWriter = new BufferedWriter(policyClpFile);
                    // The import lines come first so the defclass and deftemplate lines below can
                    // refer to the imported classes.
                    roleWriter.write("(import edu.ncsu.csc.mas.protocols."+ prot.getInstName() +".messages.*)");
                    roleWriter.write("\n(import edu.ncsu.csc.mas.enactments.JessJ2EE.*)");
                    roleWriter.write("\n(import edu.ncsu.csc.mas.protocols."+ prot.getInstName() +"."+role.getName()+".*)");
                    roleWriter.write("\n (import edu.ncsu.csc.mas.utils.JMSWrapper)");
// add a startMsg
                    roleWriter.write("\n(defclass startMsg start extends msg)");
                    policyWriter.write("(import edu.ncsu.csc.mas.protocols."+ prot.getInstName() +".messages.*)");
                    policyWriter.write("\n(import edu.ncsu.csc.mas.enactments.JessJ2EE.*)");
                    policyWriter.write("\n(import edu.ncsu.csc.mas.protocols."+ prot.getInstName() +".events.*)\n");
                    Vector ruleVec = skelGen.generateSkeleton(prot,role);
                    // Read again for every role; each line is expected to hold an "=".
                    Vector exceptionsVec = Util.readFile("C:\\Spring2005\\owlp\\ShipperNewApp\\appClientModule\\exceptions.txt");
                    
                    
                    // When no skeleton comes back, the writers hold only the imports.
                    if(ruleVec != null) {
                        
                        // Stores the skeleton on the role; the loops below read it back through
                        // role.getSkelRules(), assuming both hold the same rules.
                        prot.setSkelRules(ruleVec,role);
                        // declares the message classes of each skeleton rule
                        
                        
                        for(int j = 0; j < ruleVec.size(); j++) {
                            Rule rule = (Rule)role.getSkelRules().elementAt(j);
                            int index = 0;
                            
                            // "Rule" is searched before "_rule", so a name containing both is cut
                            // at "Rule".
                            if(rule.getName().indexOf("Rule") != -1) {
                                index = rule.getName().indexOf("Rule");
                            }
                            else if(rule.getName().indexOf("_rule") != -1) {
                                index = rule.getName().indexOf("_rule");
                            }
                            
                            // The base name is the part before the suffix, e.g. "quoteRule" gives
                            // "quote". If neither suffix is found, index stays 0 and the name
                            // becomes empty.
                            String ruleName = rule.getName().substring(0,index);
                            
                            // Three message classes per rule: the bare name, name+"Msg" and
                            // name+"MsgProp", all backed by the same Java class.
                            roleWriter.write("\n(defclass "+ruleName+" "+ruleName+" extends msg)");
                            roleWriter.write("\n(defclass "+ruleName+"Msg "+ruleName+" extends msg)");
                            roleWriter.write("\n(defclass "+ruleName+"MsgProp "+ruleName+" extends msg)");
                        }
                        
                        
// this dumps all the deftemplates for the role policies in the skeleton program
                        Vector policies = skelGen.getRolePolicies();
                        System.out.println("\n\nPolicies here");
                        
                        for(int j = 0; j < policies.size(); j++) {
                            Policy policy = (Policy)policies.elementAt(j);
                            System.out.println(policy.toString());
                            // Only the opening parenthesis is written here, so toDeftemplateString
                            // must supply the closing one.
                            roleWriter.write("\n(deftemplate "+policy.toDeftemplateString());
                        }
                        
                        // The policy class name joins role and protocol names, e.g. role "Buyer"
                        // with protocol "Order" gives "BuyerOrderPolicy", the same class the
                        // exception rules instantiate.
                        roleWriter.write("\n(defclass "+role.getName() + prot.getInstName()+"Policy "+role.getName() + prot.getInstName()+"Policy)\n");
                        
// writes each skeleton rule and its policy
                        for(int j = 0; j < ruleVec.size(); j++) {
                            Rule rule = (Rule)role.getSkelRules().elementAt(j);
                            System.out.println("Printing rule for role "+role +": "+rule.toString(prot));
                            roleWriter.write(rule.toString(prot));
                            policyWriter.write(rule.generatePolicy(prot,role));
                        }
                        
                        // adds a policy rule for each exception listed in the exceptions file
                        if(exceptionsVec != null) {
                            for(int k = 0; k < exceptionsVec.size(); k++) {
                                String ex = (String)exceptionsVec.get(k);
                                // Keeps the text before the first "=", e.g. "Timeout=x" gives
                                // "Timeout"; a line without "=" makes indexOf return -1 and
                                // substring throw.
                                ex = ex.substring(0,ex.indexOf("="));
                                // Each exception rule starts on a line of its own and calls the
                                // policy method named after the exception, e.g. shipmentExceptionMethod.
                                policyWriter.write("\n(defrule "+ex+"_Policy");
                                policyWriter.write("\n ("+ex+")");
                                policyWriter.write("\n =>");
                                policyWriter.write("(call (new "+role.getName()+prot.getInstName()+"Policy) "+ex+"Method))\n");
                            }
                        }
                        
                    }
                    roleWriter.close();
                    policyWriter.close();
                    
                }
            }
        }
        
    }
    
    /**
     * This method selects a protocol from the collection of protocols
     * available according to the selection criteria in the method.
     * @param ontProtocols a collection of protocols as Jena OntResources
     * @return A Protocol object for the chosen protocol, or null if none was suitable
     * @throws MalformedConditionException
     */
    public static Protocol chooseProtocol(Vector ontProtocols) throws MalformedConditionException {
        Protocol prot = null;
        // With exactly one protocol it is taken as is; otherwise the first one whose statements
        // include a composition-profile property pointing to a resource is chosen. An empty vector
        // ends up here and returns null.
        if(ontProtocols.size() != 1) {
            for(int i = 0; i < ontProtocols.size(); i++) {
                OntResource ontProt = (OntResource)ontProtocols.get(i);
                StmtIterator sIter = ontProt.listProperties();
                while(sIter.hasNext()) {
                    Statement st = sIter.nextStatement();
                    RDFNode objRDFNode = st.getObject();
                    if (objRDFNode == null)
                        continue;
                    boolean canBeConverted = objRDFNode.canAs(OntResource.class);
                    if(canBeConverted && (st.getPredicate().getLocalName().equals(Constants.PROTOCOL_COMPOSITION_PROFILE_PROPERTY_NAME))) {
                        prot = new Protocol(ontProt);
                        // Returns on the first match, so list order decides between several
                        // suitable protocols.
                        return prot;
                    }
                }
            }
        }
        else {
            prot = new Protocol((OntResource)ontProtocols.get(0));
        }
        if(prot == null) {
            System.out.print("ERROR: Could not find a suitable protocol");
        }
        return prot;
    }
    
    
}
