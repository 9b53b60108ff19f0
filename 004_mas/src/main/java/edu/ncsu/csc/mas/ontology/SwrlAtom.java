package edu.ncsu.csc.mas.ontology;

/**
 * @cond obsolete
 */

public class SwrlAtom extends SwrlObject {

}
/** 
 * @endcond
 */
