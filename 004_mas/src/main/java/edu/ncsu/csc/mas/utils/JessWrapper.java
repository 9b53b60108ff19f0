package edu.ncsu.csc.mas.utils;

import jess.JessException;
import jess.RU;
import jess.Rete;
import jess.Value;

/**
 * This is a simple Jess rule engine wrapper which
 * is used to abstract the complexities of executing
 * Jess commands and retriving values from Java out of Jess
 *
 */
public class JessWrapper 
{
    /** Rete Engine */
    Rete m_Engine;

    private static JessWrapper jw = null;
    
    private JessWrapper() {
    	m_Engine = new Rete();
    	
    	try {
            m_Engine.clear();
            m_Engine.reset();
			
        } catch(JessException ex) {
            ex.printStackTrace();
        }
    }
    
    public static JessWrapper getJessWrapperInstance() {
    	if(jw == null) {
        	jw = new JessWrapper();
        	return jw;
        } else {
        	return jw;
        }
    }
    
    /**
     * Execte a command in the default Jess engine and print the result.
     *
     * @param command A Jess language command
     */
    public void executeCommand(String command) {
    	Value val;
    	try {
    		val = m_Engine.executeCommand(command);
    		System.out.println(val.toString());
    	} catch (JessException ex) {
    		ex.printStackTrace();
    	}
    }
    
    /**
     * Create a Jess String variable.
     *
     * @param name Var name
     * @param value Var value
     */
    public void createJessStringVar(String name, String value) {
    	Value val;
    	try {
    		val = new Value(value, RU.STRING);
    		m_Engine.getGlobalContext().setVariable(name, val);
    	} catch (JessException ex) {
    		ex.printStackTrace();
    	}
    }
    
    public void store(String hash, Object obj) {
    	m_Engine.store(hash, obj);
    }

    public Object fetch(String hash) {
    	Value val = m_Engine.fetch(hash);
    	Object obj;
    	try {
    		obj = val.externalAddressValue(m_Engine.getGlobalContext());
    		return obj;
    	} catch(JessException ex) {
    		ex.printStackTrace();
    	}
    	return null;
    }
    
    
}
