package edu.ncsu.csc.mas.utils;

import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntDocumentManager;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.iterator.NiceIterator;

import edu.ncsu.csc.mas.ontology.exceptions.MalformedConditionException;

import java.util.Iterator;
import java.util.Vector;

/**
 * Lazily created singleton that loads the instance ontology into a Jena model with imports
 * processed, and lists its protocol instances.
 */
public class OwlpGenerator {

	private String OWLPFileLocation;
	private String instanceFileLocation; 
	private String swrlImpURI;
	private String instanceURI;
	private String OWLPURI;
	public OntModel baseModel;
	public OntDocumentManager baseDocManager;
	private NiceIterator nIter1;
	private NiceIterator nIter2;
	private Iterator iter;
	private StmtIterator sIter;
	
	private static OwlpGenerator theOne = null;

	private OwlpGenerator() {}

	/*------------------------------------------------ 
	 * Constructor: 	OwlpGenerator(String ontFileLoc, String instFileLoc)
	 * Description:		Initialize URI's and call initialization. 
	 * Arguments:		String ontFileLoc - Location of OWLP file
	 * 					String instFileLoc - Location of instance file
	 * Return Value:	none
	 *------------------------------------------------*/
	private OwlpGenerator(String ontFileLoc, String instFileLoc) {
		if(Constants.DEBUG) System.out.println("Constructing OwlpGenerator");
		setFileLocations(ontFileLoc,instFileLoc);
	}

	/*------------------------------------------------
	 * Method: 	setFileLocations()
	 * Description:	Initialize URI's and create base model.
	 * Arguments: 	String OntologyFileLocation - Location of OWLP file
	 * 				String InstanceFileLocation - Location of instance file
	 * Return Value:	none
	 *------------------------------------------------*/
	private void setFileLocations(String OntologyFileLocation, 
									String InstanceFileLocation) {
		if(Constants.DEBUG) System.out.println("Setting file names and locations");

		OWLPFileLocation	= OntologyFileLocation;
		if(Constants.DEBUG) System.out.println("OWLPFileLocation = " +
											OntologyFileLocation); 
		
		instanceFileLocation = InstanceFileLocation;
		if(Constants.DEBUG) System.out.println("InstanceFileLocation = "+
										InstanceFileLocation);
		// URIs are the file locations followed by Constants.hash. Local names are appended
		// directly, as in getOWLPURI() + PROTOCOL_CLASS_NAME.
		instanceURI			= new String(instanceFileLocation + 
										Constants.hash);
		OWLPURI				= new String(OWLPFileLocation + Constants.hash);
		swrlImpURI = Constants.SWRLLocation+Constants.hash+"Imp";
		// OWL Model creations and imports
		
		baseModel = ModelFactory.createOntologyModel();
		baseDocManager = baseModel.getDocumentManager();
		// Imports must be enabled before read, or classes from the OWLP ontology imported by the
		// instance file would be missing from the model.
		baseDocManager.setProcessImports(true);
		
		if(Constants.DEBUG) System.out.println("Creating JENA Model");
		
		// Only the instance document is read. The OWLP ontology comes in through its imports.
		baseModel.read(instanceURI);	
	}
	
	public String getInstanceURI() {
		return instanceURI;
	}
	
	public void setInstanceURI(String baseNamespaceURI) {
		this.instanceURI = baseNamespaceURI;
	}
	
	public OntDocumentManager getBaseDocManager() {
		return baseDocManager;
	}
	
	public OntModel getBaseModel() {
		return baseModel;
	}
	
	public String getOWLPURI() {
		return OWLPURI;
	}
	
	public void setOWLPURI(String owlpuri) {
		OWLPURI = owlpuri;
	}
	
	/*------------------------------------------------
	 * Method: 	generateProtocols()
	 * Description:	Gets list of protocols from ontology.
	 * Arguments: 	none
	 * Return Value:	Vector of the protocol instances (OntResource)
	 *------------------------------------------------*/
	public Vector generateProtocols() throws MalformedConditionException {
		
		Vector ontProtocols = new Vector();

		
		// getOntClass returns null if the class is not in the model, and then listInstances below
		// throws.
		OntClass clas = baseModel.getOntClass(getOWLPURI()+Constants.PROTOCOL_CLASS_NAME);
		OntResource inst = null;
		// get the list of instances
		nIter1 = (NiceIterator)clas.listInstances();
		while(nIter1.hasNext()) {
			inst = (OntResource) nIter1.next();
			ontProtocols.add(inst);
			System.out.println("OntResources in the protocol: "+inst);
		}
		return ontProtocols;
	}

	

	/*------------------------------------------------
	 * Method: 	getOwlpGenerator()
	 * Description:	Get the one and only OwlpGenerator.
	 * Arguments: 	none
	 * Return Value:	One and only instance of OwlpGenerator
	 *------------------------------------------------*/ 
	public static OwlpGenerator getOwlpGenerator() {
		// This is not synchronized, and once created the instance keeps its first file locations.
		// Later calls with another URI get the same object.
		if (theOne == null) {
			if (Constants.DEBUG) System.out.println("Creating a new OwlpGenerator");
			theOne = new OwlpGenerator(Constants.OntologyFileLocation, Constants.InstanceFileLocation);
		}		
		return theOne;
	}
	/**
	 * instURI is only used if no instance exists yet. Otherwise it is ignored.
	 */
	public static OwlpGenerator getOwlpGenerator(String instURI) {
		if (theOne == null) {
			if (Constants.DEBUG) System.out.println("Creating a new OwlpGenerator");
			theOne = new OwlpGenerator(Constants.OntologyFileLocation, instURI);
		}		
		return theOne;
	}
	public String getSwrlImpURI() {
		return swrlImpURI;
	}

	public void setSwrlImpURI(String swrlImpURI) {
		this.swrlImpURI = swrlImpURI;
	}
	

}
