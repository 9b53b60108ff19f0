package edu.ncsu.csc.mas.utils;

/**
 * Shared settings held as public static fields. None is final, so a value changed at runtime is
 * seen by every later reader, and other classes never inline them.
 */
public class Constants {
	public static boolean DEBUG = true;
	
	public static boolean VIEW_PROTOCOL_STATEMENTS = false;
	
	/**
	 * Kept separate from the locations below, none of which ends in a hash.
	 */
	public static String hash = "#";
	/** Construct the complete OWL file location */
	public static String OntologyFileLocation = "http://owl.example/owl/Protocol.owl";
	
	/** Construct the instance file location */
	public static String InstanceFileLocation = "http://owl.example/owl/Order.owl";
	
	/** Location of the RDF Syntax OWL File */
	public static String RDFSyntaxLocation = "http://www.w3.org/1999/02/22-rdf-syntax-ns";
	
	/** Location of the SWRL File */
	public static String SWRLLocation = "http://www.w3.org/2003/11/swrl";
	
	/*===========================================
	 =                    PROPERTY NAMES         =
	 ===========================================*/
	
	public static String PROTOCOL_MESSAGE_PROPERTY_NAME = "involvesMessage";
	
	/**
	 * The property and class names in this file are bare local names, with no namespace or hash.
	 */
	public static String PROTOCOL_ROLE_PROPERTY_NAME = "hasRole";
	
	public static String PROTOCOL_KNOWLEDGEBASE_PROPERTY_NAME = "consults";
	
	public static String PROTOCOL_RULE_PROPERTY_NAME = "dictatesRule";
	
	public static String MESSAGE_SENDER_PROPERTY_NAME = "hasSender";
	
	public static String MESSAGE_RECEIVER_PROPERTY_NAME = "hasReceiver";
	
	public static String MESSAGE_PARAMETER_PROPERTY_NAME = "hasParameter";
	
	public static String PROP_SLOT_PROPERTY_NAME = "hasSlot";
	
	public static String PROTOCOL_COMPOSITION_PROFILE_PROPERTY_NAME = "hasCompositionProfile";
	
	/*===========================================
	 =                    CLASS NAMES            =
	 ===========================================*/
	
	public static String PROTOCOL_CLASS_NAME = "Protocol";
	
	public static String ROLE_CLASS_NAME = "Role";
	
	public static String MESSAGE_CLASS_NAME = "Message";
	
	public static String RULE_CLASS_NAME = "Rule";
	
	public static String KB_CLASS_NAME = "KnowledgeBase";
	
	public static String PROPOSITION = "Proposition";
	
	
	//Constants needed for parsing OWL file to generate CLIPS code
	/** Constant for storing starting text for OWL to CLIPS */
	public static int BODY = 10;
	
	/** Constant for storing ending text for OWL to CLIPS */		
	public static int HEAD = 11;
}
