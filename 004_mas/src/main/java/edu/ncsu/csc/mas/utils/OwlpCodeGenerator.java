/*
 * Reads the protocol instances from the ontology, picks one with chooseProtocol, and writes
 * generated Java source under a relative edu/ncsu/csc/mas/protocols/<instance name> directory.
 * Each protocol message becomes <type>.java and a start message becomes start.java, both in
 * messagesTemp. Each role then gets Main.java and <role><instance>Policy.java in its own
 * <role>Temp directory. The source text comes from the code generator classes, each given the
 * protocol and, where needed, the message or role.
 */
package edu.ncsu.csc.mas.utils;

import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import edu.ncsu.csc.mas.codeGen.ProtMsgCodeGen;
import edu.ncsu.csc.mas.codeGen.RoleMainCodeGen;
import edu.ncsu.csc.mas.codeGen.RolePolicyCodeGen;
import edu.ncsu.csc.mas.codeGen.StartMsgCodeGen;
import edu.ncsu.csc.mas.ontology.Message;
import edu.ncsu.csc.mas.ontology.Protocol;
import edu.ncsu.csc.mas.ontology.Role;
import edu.ncsu.csc.mas.ontology.exceptions.MalformedConditionException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class OwlpCodeGenerator {
	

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

          
                     //create a temp directory
                  File path = new File("edu"+File.separator+"ncsu"+File.separator+"csc"+File.separator+"mas"+File.separator+
                  "protocols"+File.separator+prot.getInstName()+File.separator+"messagesTemp");
                  // Creates every missing directory on the path, relative to the working
                  // directory.
                  path.mkdirs();
                             

              	for(int i=0;i<prot.getMessages().size();i++){				
					Message msg = (Message)prot.getMessages().elementAt(i);			     
					System.out.println("ProtMessage: "+ msg.toString());
					ProtMsgCodeGen pmcg = new ProtMsgCodeGen();
                                   // Named after the message type, e.g. type Offer gives
                                   // .../messagesTemp/Offer.java; two messages with the same type
                                   // write the same file, the later one replacing the earlier.
                                   File f = new File(path+File.separator+msg.getType()+".java");
				    FileWriter protMessages = new FileWriter(f.getAbsoluteFile());
                                      BufferedWriter outMsg = new BufferedWriter(protMessages);
                                      outMsg.write(pmcg.generate(prot.getMessages().elementAt(i), prot));
                                      outMsg.close();
				}

                       //create the start message file                                    
                       File start = new File(path+File.separator+"start.java");
				    FileWriter startMsg = new FileWriter(start.getAbsoluteFile());
                                   BufferedWriter outStart = new BufferedWriter(startMsg);                   
                                   StartMsgCodeGen smcg = new StartMsgCodeGen();
				    // start.java is generated from the protocol alone, not from any single
				    // message.
				    outStart.write(smcg.generate(prot));
                                   outStart.close();

       
                   //generate the Main.java and ${RoleName}${ProtocolInstName}Policy.java for each role   
				for(int i=0;i<prot.getRoles().size();i++){
					
                              Role role = (Role)prot.getRoles().elementAt(i);
					RoleMainCodeGen rmcg = new RoleMainCodeGen();

                              //create a temp directory
                              File path2 = new File("edu"+File.separator+"ncsu"+File.separator+"csc"+File.separator+"mas"+File.separator+
                              "protocols"+File.separator+prot.getInstName()+File.separator+role.getName()+"Temp");
                              // Each role gets its own directory beside messagesTemp, e.g. role
                              // Buyer gives .../<instance>/BuyerTemp.
                              path2.mkdirs();
                              
                              //create the main file                                    
                              File fRole = new File(path2+File.separator+"Main.java");
				    FileWriter roleMain = new FileWriter(fRole.getAbsoluteFile());
                                   BufferedWriter roleMainWriter = new BufferedWriter(roleMain);                   
				    roleMainWriter.write(rmcg.generate(role, prot));
                                   roleMainWriter.close();

                               RolePolicyCodeGen rpcg = new RolePolicyCodeGen();
                                  // The console copy comes from a second generate call, separate
                                  // from the text already written to Main.java.
                                  System.out.println(rmcg.generate(role, prot));

                                  // Named from role and instance name, e.g. role Buyer in instance
                                  // pay gives BuyerpayPolicy.java, the same name the Jess files
                                  // use for the role's Policy defclass.
                                  File fRolePolicy= new File(path2+File.separator+role.getName()+prot.getInstName()+"Policy.java");
                                  FileWriter rolePolicy = new FileWriter(fRolePolicy.getAbsoluteFile());
				      BufferedWriter rolePolicyWriter = new BufferedWriter(rolePolicy);
				      
                                  System.out.println(rpcg.generate(role, prot));
                                  // As with Main.java, printing and writing each call generate
                                  // separately.
                                  rolePolicyWriter.write(rpcg.generate(role, prot));
                                  rolePolicyWriter.close();
							
				}			
	      	
		} 

		
	}
	
	/**
	 * Returns the sole instance when there is exactly one; otherwise the first instance carrying a
	 * property whose object is a resource and whose predicate local name matches the composition
	 * profile name. With no match, or an empty vector, it prints an error and returns null, and
	 * main then generates no files.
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
