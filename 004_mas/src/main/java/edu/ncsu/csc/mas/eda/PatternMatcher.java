package edu.ncsu.csc.mas.eda;

import edu.ncsu.csc.mas.utils.JessWrapper;

import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

public class PatternMatcher {

	private Vector patternRep;



	public PatternMatcher(Vector patternRep) {
		this.patternRep = patternRep;
	}

	/**
	 * Residuates every stored pattern by the event name and replaces each changed pattern in the
	 * shared vector.
	 */
	public void matchPattern(Event simpleEvent, JessWrapper jsw){
		String e = simpleEvent.getName();
		//iterate over a copy, since patternRep is modified in the loop
		Iterator it = new Vector(patternRep).iterator();
		while (it.hasNext()){
			String E = it.next().toString();
			String E_new = residuate(E,e); 
			//1 denotes pattern matching.
			if(E_new.equalsIgnoreCase("1")){
				updateKB(E, jsw); //only Jess based implementation right now.
			}
			if(E.compareTo(E_new)!=0){
				//replace E by E_new
				patternRep.remove(E);
				// The replacement goes to the end, so pattern order changes after each match.
				patternRep.add(E_new);
			}
		}
	}

	/**
	 * Example: E "a.b", e "a" gives "1.b", cleaned to "b"; with e "~a" the "a" in "a.b" becomes
	 * "0", giving "0".
	 */
	public String residuate(String E,String e){
		String resE = new String(E);
		//first, replace each instance of the event term by 1
		resE = Pattern.compile(e).matcher(resE).replaceAll("1");	
		
		//next, replace each instance of the complementary event with 0
		if(e.startsWith("~")){
			 resE = Pattern.compile(e.substring(1)).
				matcher(resE).replaceAll("0");
		}else{
			Pattern pat = Pattern.compile("~"+e);
		    resE = pat.matcher(resE).replaceAll("0");
		}
		
		//finally, clean up the expression, by applying identity definitions
		//to rule out cases like a.0, a&1, 1|b, etc., which may arise
		resE = Util.cleanUpExpression(resE);
		
		return resE;
	}
	

	
	public void subscribe(){
		
	}



	/* implement standard getters and setters */ 
	public Vector getPatternRep() {
		return patternRep;
	}
	

	public void setPatternRep(Vector pr) {
		patternRep = pr;
	}


	//stores E in the Jess knowledge base and runs the rules
	public void updateKB(String E, JessWrapper jsw){
		
		jsw.store("INPUT",E);
		// E is spliced into the Jess command, so it must form a valid symbol when followed by
		// "Msg".
		jsw.executeCommand("(definstance "+E+"Msg (fetch INPUT) static)");
		jsw.executeCommand("(run)");
	
	}
		
	public static void main(String[] args) {
	}
	
}
