package edu.ncsu.csc.mas.eda;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.utils.JMSWrapper;
import edu.ncsu.csc.mas.utils.JessWrapper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Residuates complex-event rules of the form "name=expression" against incoming simple events.
 */
public class PatternMatcher {

	private Vector patternRep;
	private Logger logger;
	private boolean selectiveSubOn;
	String agentQ;



	public PatternMatcher(Vector patternRep) {
		this.patternRep = patternRep;
	}
	
	public PatternMatcher (Vector patternRep, Logger logger, String agentQ,
							boolean selectiveSubOn)
	{
		this.patternRep = patternRep;
		this.logger = logger;
		this.agentQ = agentQ;
		this.selectiveSubOn = selectiveSubOn;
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
				// The replacement goes to the end, so pattern order changes after each match; a
				// matched pattern is not kept, so later events do not match it again.
				if(!E_new.equalsIgnoreCase("1"))
					patternRep.add(E_new);
			}
		}
	}

	public void matchPattern(JJMessage simpleEvent, JessWrapper jsw) 
	{
		// first get message type
        logger.info("Trying to match pattern");
		String e = simpleEvent.getType();
		logger.info("e: " + e);
		// Iterates a clone because matched, failed or rewritten rules are removed from or added to
		// patternRep inside the loop.
		Vector patternRepCopy = (Vector)patternRep.clone();
		
		Iterator it = patternRepCopy.iterator();
		System.out.println("Residuating pattern rep " + patternRepCopy.size());
		while (it.hasNext())
		{
			String E = (String) it.next();
			// Plain substring test, so an event type that is contained in a longer event name also
			// counts as a hit.
			if (E.indexOf(e) > -1)		// indexOf returns -1 if no match found
			{
				logger.info("Complex event " + E + " contains simple event " + e);
				// The event names preceed "=", extract the rule after "="
				int i = E.indexOf("=");
				// Keeps the trailing "=" so that eventName+E rebuilds the exact stored string for
				// remove().
				String eventName = E.substring(0, i+1); //strip and save the event Name for later;
				E = E.substring(i+1); //now E is the part of the rule without the eventName 
				
				String E_new = residuate(E, e);
				logger.info("E_new = " + E_new);

				// if the pattern is matched update the jess kb
			    if ((E_new.equals("1")) || (E_new.equals("(1)")))
				{
					logger.info("Complex event " + eventName + E + " matched");
					patternRep.remove(eventName+E);
					//now trim the "=" sign
					eventName = eventName.substring(0, i);
					Event complexEvent = new Event(eventName, simpleEvent.getTransID());
					updateKB(complexEvent, jsw);
					
				}
				else if ((E_new.equals("0")) || (E_new.equals("(0)")))
				{
					// Remove the complex event from the pattern rep
					patternRep.remove(eventName+E);
				}
				else if (E.compareTo(E_new) != 0)
				{
					logger.info("Complex event " + eventName + E + " not matched yet");
					logger.info("New event after residuation:  " + eventName + E_new);
					// remove the old event information 
					patternRep.remove(eventName + E);
					patternRep.add(eventName + E_new);
					logger.info("Replaced old event with new event");
					// subscribe to the rest of the events in the complex expression
					HashSet listOfEvents = new HashSet();
					if (selectiveSubOn)
					{
						listOfEvents = subscribe(simpleEvent);
					}	
					else
					{
						listOfEvents.add(new JJMessage(simpleEvent.getTransID(), "checkpoint1Success"));
						listOfEvents.add(new JJMessage(simpleEvent.getTransID(), "checkpoint2Success"));
					}
						
					if (!listOfEvents.isEmpty())
					{
						Iterator j = listOfEvents.iterator();
						while (j.hasNext())
						{
							JJMessage event = (JJMessage) j.next();
							logger.info("Events in list: " + event.getType());
						}
						// set up subscriptions
						setUpSubscription(listOfEvents);
					}
				} //end if        
			} //end if
		} //end while  
	} //end matchPattern
	
	
	/**
	 * Example: E "a.b", e "a" gives "1.b", cleaned to "b"; with e "~a" the "a" in "a.b" becomes
	 * "0", giving "0".
	 */
	public String residuate(String E,String e){
		String resE = new String(E);
		//first, replace each instance of the complementary event ~e with 0, before e itself is replaced
		//(only whole event names are replaced, so "a" leaves "ab" as it is)
		if(!e.startsWith("~")){
			Pattern pat = Pattern.compile("(?<!\\w)~"+Pattern.quote(e)+"(?!\\w)");
		    resE = pat.matcher(resE).replaceAll("0");
		}
		
		//next, replace each instance of the event term by 1
		resE = Pattern.compile("(?<!\\w)"+Pattern.quote(e)+"(?!\\w)").matcher(resE).replaceAll("1");	
		
		//where e is itself a complement, replace each instance of the event it complements with 0
		if(e.startsWith("~")){
			 resE = Pattern.compile("(?<!\\w)"+Pattern.quote(e.substring(1))+"(?!\\w)").
				matcher(resE).replaceAll("0");
		}
		
		//finally, clean up the expression, by applying identity definitions
		//to rule out cases like a.0, a&1, 1|b, etc., which may arise
		resE = Util.cleanUpExpression(resE);
		
		return resE;
	}
	

	
	public void subscribe(){
		
	}
	
	public HashSet subscribe(JJMessage e)
	{
		HashSet listOfDest = new HashSet();
		Iterator it = patternRep.iterator();
		while (it.hasNext())
		{
			String E = (String) it.next();
			
			// every rule contributes events, whether or not it contains this type
			int i = E.indexOf("=");
			E = E.substring(i+1); //now E is the part of the rule without the eventName
			
			HashSet eventsFromE = Util.getEventsToSubscribeTo(E, e.getTransID());
			Iterator j = eventsFromE.iterator();
			while (j.hasNext())
			{
				listOfDest.add(j.next());
			}
		}
		
		return listOfDest;
	}
	
	
	/**
	 * Subscribes once per source prefix; "checkpoint1Success" and "checkpoint1Failure" both map to
	 * queue "jms/checkpoint1Q".
	 */
	public void setUpSubscription(Set listOfDestinations)
	{
		Iterator it = listOfDestinations.iterator();
		HashSet srcSet = new HashSet();
		
		while (it.hasNext())
		{
			try
			{
				JJMessage simpleEvent = (JJMessage) it.next();
				String e = simpleEvent.getType();
				int i = e.indexOf("Success");
				if (i<0)
					i = e.indexOf("Failure");
				if (i>-1)
				{
					String src = e.substring(0, i);
					if (!srcSet.contains(src))
					{
						logger.info("Subscribing to " + src);
						String queue = "jms/" + src + "Q";
						logger.info(queue);
					    String[] queues = {queue};
						// Reinitialises the JMS wrapper with only this queue before each send.
						JMSWrapper.initJMSWrapper("jms/defaultQcf",
								   queues);
						JJMessage msg = new JJMessage(simpleEvent.getTransID(), "subscribe");
						msg.setSenderName(agentQ);
						JMSWrapper.sendTo(queue, msg);
						logger.info("Sending subscribe to " + src);
						srcSet.add(src);
					}
				}
			}
			catch (Exception e)
			{e.printStackTrace();}
												
		}

	}



	/* implement standard getters and setters */ 
	public Vector getPatternRep() {
		return patternRep;
	}
	

	public void addEventToPatternRep(String E)
	{
		patternRep.add(E);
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
	
	public void updateKB(Event E, JessWrapper jsw)
	{
		String type = E.getType();
		logger.info("Matched Event " + type + ". Updating KB");
		
		// Asserts an ordered fact named after the complex event, then runs the rules so they can
		// react to it.
		String cmd =  "(assert (" + type + "))"; 
		jsw.executeCommand(cmd);
		logger.info("Asserted:" + type + " to KB");
        jsw.executeCommand("(run)");
	}
	
	public void updateKB(JJMessage e, JessWrapper jsw)
	{
		String type = e.getType();
		jsw.store("INPUT", e);
		// The message is passed through the Jess store slot INPUT and bound as a static
		// definstance named type+"Msg".
		String cmd = "(definstance " + type + "Msg (fetch INPUT) static)"; 
		jsw.executeCommand(cmd);
		logger.info("Stored:" + e.getType() + "Msg to KB");
        jsw.executeCommand("(run)");
	}
		
	public static void main(String[] args) {
	}
	
}
