package edu.ncsu.csc.mas.eda;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.utils.JessWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.regex.PatternSyntaxException;

public class EventProcessor {

	private PatternMatcher pm;
	private Adapter ad;
	private Subscriber sub; 
	private Vector patternRep;
	private JessWrapper jsw;
	
	public EventProcessor() {
	}
	
	public EventProcessor(Vector patternRep) {
		this.patternRep = patternRep;
		pm = new PatternMatcher(patternRep);
		ad = new Adapter();
		this.sub = new Subscriber();
	}

	/**
	 * Blocks reading one line from standard input per pattern; the refined result is discarded.
	 */
	public void configure(){
		Iterator it = patternRep.iterator();
		//one reader for all patterns, since a reader buffers ahead of the line it returns
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
		while (it.hasNext()){
			String E = it.next().toString();
			String complementOfE = computeComplement(E);
			//ask the user for E', the part to remove from ~E
			try{
				System.out.println("E = "+ E);
				System.out.println("~E = "+ complementOfE);
				System.out.println("Please enter E' i.e the set of sequences you wish to" +
						" eliminate from ~E: ");
				String eliminateEvent = stdin.readLine();
				refineException(complementOfE, eliminateEvent);
			}catch(IOException e){
				e.printStackTrace();
			}catch(PatternSyntaxException e){
				e.printStackTrace();
			}

		}


	}
	/**
	 * Matches the complex events "name=expression" of patternRep, subscribing selectively to the
	 * sources of the simple events they still wait for.
	 */
	public void configure(Vector patternRep, JessWrapper jsw, Logger logger, String agentQ){
		this.patternRep = patternRep;
		this.jsw = jsw;
		pm = new PatternMatcher(patternRep, logger, agentQ, true);
	}
	
	/**
	 * Puts the message into the rule engine, then residuates the complex events by it.
	 */
	public void processEvent(JJMessage msg){
		pm.updateKB(msg, jsw);
		pm.matchPattern(msg, jsw);
	}
	
	public void processEvent(Object o, JessWrapper jsw){
		// A null result from the adapter makes matchPattern throw NullPointerException.
		Event e = ad.transform(o);
		pm.matchPattern(e,jsw);
		pm.subscribe();
	}
	public String computeComplement(String E){
		//placeholder: always returns the same complement expression
		return "~a|~b|b.a";
	}
	
	
	/**
	 * eliminateEvent is a regular expression, so "|" or "." in it match as regex operators, not
	 * literally.
	 */
	public String refineException(String complementOfE, String eliminateEvent){
		
		return complementOfE.replaceAll(eliminateEvent, "");
	}

	
}
