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
 * Process-wide singleton around one Rete engine; all methods are synchronized on this instance.
 */
public class JessWrapper

{

	/** Rete Engine */
	Rete m_Engine;

	/**
	 * Created lazily by getJessWrapperInstance and never replaced once set.
	 */
	private static JessWrapper jw = null;
	
	private JessWrapper()

		{

		System.out.println("inside JessWrapper");
		
			m_Engine = new Rete();

			try {

				m_Engine.clear();

				// reset follows clear so the engine starts with an empty, reset working memory; a
				// failure is only printed and the instance is still handed out.
				m_Engine.reset();

			}

			catch(JessException ex)

			{
				ex.printStackTrace();
			}

		}
	
	/**
	 * The class-level lock makes the null check and the creation atomic, so concurrent first calls
	 * still share one engine.
	 */
	public static synchronized JessWrapper getJessWrapperInstance()
	{
		System.out.println("getJessWrapperInstance");
		if(jw == null)
		{
			System.out.println("jw = null");
			jw = new JessWrapper();
			return jw;
		}
		else
		{
			return jw;
		}
	}

	/**
	 * Execte a command in the default Jess engine and print the result.
	 * Errors are printed, not thrown, so callers cannot tell if a command failed.
	 *
	 * @param command A Jess language command
	 */
	public synchronized void executeCommand(String command)
	{
		try {
			Value val = m_Engine.executeCommand(command);
			System.out.println(val.toString());
		}

		catch(JessException ex)

		{

			ex.printStackTrace();

		}
	}
	/**
	 * Create a Jess String variable.
	 *
	 * @param name Var name
	 * @param value Var value
	 */
	public synchronized void createJessStringVar(String name, String value){

		try{

			Value val = new Value(value, RU.STRING);

			// The variable goes into the engine's global context, so later commands run through
			// this wrapper can see it.
			m_Engine.getGlobalContext().setVariable(name, val);

		}

		catch(JessException ex){

			ex.printStackTrace();

		}
	}
	
	/**
	 * Storing null under a key empties it; fetch relies on this.
	 */
	public synchronized void store(String hash,Object obj)

	{

		m_Engine.store(hash,obj);

	}

	

	// Fetches the stored object and clears its slot
	public synchronized Object fetch(String hash)

	{

		Value val = m_Engine.fetch(hash);

		try

			{

				// An empty slot returns null without changing the store.
				if (val == null)

					{ 
					return null; 
					}

				// Clears the slot, so a second fetch of the same key returns null.
				store(hash,null);

				// If the stored value is not a Java object, the conversion throws and null is
				// returned, and the slot has already been cleared by then.
				return val.externalAddressValue(m_Engine.getGlobalContext()); 

			}

		catch(JessException ex)

		{

			ex.printStackTrace();

			return null;

		}

	}		

}
