package edu.ncsu.csc.mas.ontology;

import com.hp.hpl.jena.ontology.OntResource;

/**
 * Maps an OwlpObject back to its ontology resource.
 */
public class CreateOntResourceFromOwlpObject{
  

  
  public CreateOntResourceFromOwlpObject ( ) {
     
  }
  //Give me the owlpobject and I'll return you the corresponding ontResource for it
  public OntResource getOntRes ( OwlpObject o ){
    
    return null;
  }
  
}
