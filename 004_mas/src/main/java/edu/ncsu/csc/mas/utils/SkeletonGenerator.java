package edu.ncsu.csc.mas.utils;

import edu.ncsu.csc.mas.ontology.Message;
import edu.ncsu.csc.mas.ontology.MessageInQueue;
import edu.ncsu.csc.mas.ontology.OwlpObject;
import edu.ncsu.csc.mas.ontology.Policy;
import edu.ncsu.csc.mas.ontology.PropertyPredicate;
import edu.ncsu.csc.mas.ontology.Proposition;
import edu.ncsu.csc.mas.ontology.Protocol;
import edu.ncsu.csc.mas.ontology.Role;
import edu.ncsu.csc.mas.ontology.Rule;
import edu.ncsu.csc.mas.ontology.SwrlIndividualPropertyAtom;

import java.util.Vector;

public class SkeletonGenerator {
	Vector policiesForRole = new Vector();
	public SkeletonGenerator() {
		super();
	}
	
	public Vector getAffectingRules(Protocol prot, Role role)
	{
		System.out.println("------------------------------\nGathering rules for role:" + role.getName() + "\n------------------------------");
		// Returns null for a missing protocol or an empty rule set; generateSkeleton treats this
		// as "no skeleton".
		if (prot == null) { return null; }
		Vector rules = prot.getRules();
		if (rules == null) { return null; }
		if (rules.size() < 1) { return null; }
		Vector rulesForRole = new Vector();
		Vector policies = new Vector();
		
		for(int i=0; i<rules.size(); i++)
		{
			Rule currentRule = (Rule)rules.get(i);
			Rule returnRule = new Rule();
			returnRule.setBody(currentRule.getBody());
			// Every generated rule gets a name ending in "_for_" plus the role name, for example
			// "r1_for_Buyer".
			returnRule.setName(currentRule.getName() + "_for_" + role.getName());
			Vector ruleHead = currentRule.getHead();
			if(ruleHead == null || ruleHead.size() < 1) { continue; }
			for(int j=0; j<ruleHead.size(); j++)
			{
				SwrlIndividualPropertyAtom swrlAtom = (SwrlIndividualPropertyAtom)ruleHead.get(j);

				// If the Atom is a "sendMessage" atom and the role is the receiver, replace it with a receiveMessage atom and add the expected message to the Rule body
				if(swrlAtom.getPropertyPredicate().getName().equals("sendMessage")){
					if(swrlAtom.getOwlpArgument2() instanceof Message){
						Message mS = (Message)swrlAtom.getOwlpArgument2();
						// Only messages received by this role are turned around; a sendMessage
						// atom with a non-Message second argument is dropped from the head.
						if(mS.getReceiver().getName().equals(role.getName())){		
							// Sender and receiver are swapped in the copy, and the same copy is
							// both the head argument and the queued message in the body.
							Message msg = new Message(mS.getType(), mS.getReceiver(), mS.getSender(), mS.getParameters(), mS.getOntResource());
							swrlAtom = new SwrlIndividualPropertyAtom(new Role(mS.getReceiver()),msg,new PropertyPredicate("receiveMessage"));
							MessageInQueue mq = new MessageInQueue(msg);
							returnRule.addToBody(mq);
						}
						// Add the modified atom to the head.
						returnRule.addtoHead(swrlAtom);
					}
				}
				else // append the rule without alteration.
				{
					returnRule.addtoHead(swrlAtom);
				}
			}
			// generate a policy to re-assert into the KB. This policy takes the Rule as a param.
			Policy policy = new Policy(returnRule);
			// The policy is appended last in the body, after any MessageInQueue entries added
			// above.
			returnRule.addToBody(policy);
			rulesForRole.add(returnRule);
			policies.add(policy);
			System.out.println("Return Rule: " + returnRule.toString(prot));	
		}
		// Replaced on every call; getRolePolicies returns the policies from the latest call only.
		policiesForRole = policies;
		return rulesForRole;
	}
	
	// This is the method that should be called to generate a role specific skeleton.
	public Vector generateSkeleton(Protocol prot, Role role)
	{
		if(prot == null || role == null) { return null; }

		Vector pertinentRules = getAffectingRules(prot, role);
		if(pertinentRules == null) { return null; }

		Vector returnRuleSet = new Vector();

		// The unmodified rules are stored on the role first because findReplacement looks up local
		// assertions through role.getSkelRules().
		role.setSkelRules(pertinentRules);
		
		for(int i=0; i<pertinentRules.size();i++)
		{
			Vector ruleBody = ((Rule)pertinentRules.elementAt(i)).getBody();
			Vector ruleHead = ((Rule)pertinentRules.elementAt(i)).getHead();
			String ruleName = ((Rule)pertinentRules.elementAt(i)).getName();
			if(ruleBody != null) 
			{
				// The body size is re-read each pass because entries are removed and inserted
				// during the loop; inserts at index 0 shift later atoms, so some atoms may be
				// visited again.
				for(int j=0; j<((Rule)pertinentRules.elementAt(i)).getBody().size(); j++)
				{
					if(((Rule)pertinentRules.elementAt(i)).getBody().elementAt(j) instanceof SwrlIndividualPropertyAtom)
					{
						SwrlIndividualPropertyAtom prop = (SwrlIndividualPropertyAtom)((Rule)pertinentRules.elementAt(i)).getBody().elementAt(j);
						
						if(prop.getOwlpPropertyPredicate().getName().equals("contains"))
						{
							// A null result means the role has no skeleton rules yet; the atom is
							// then kept unchanged in the body.
							Vector replacements = findReplacement(prop.getOwlpArgument2(), role, prot);
							if(replacements == null) { continue; }
							
							// Remove the original "contains" statement.
							ruleBody.remove(j);
							// With no replacement, the atom that slides into j is visited next.
							if(replacements.isEmpty()) { j--; }
							
							// run through the replacements Vector and generate a SwrlAtom for each and insert into the rule body
							for(int k=0; k<replacements.size(); k++)
							{
								SwrlIndividualPropertyAtom newSwrlAtom = new SwrlIndividualPropertyAtom(prot.getKB(), (Proposition)replacements.elementAt(k), (prop.getOwlpPropertyPredicate()));
								ruleBody.add(0,newSwrlAtom);
							}
						}
						
						// Replace any earlier rule of the same name with the updated one.
						Rule newRule = new Rule(ruleName, ruleBody, ruleHead);
						// A new Rule is built for every atom in the body, so only the last one for
						// a given name survives in the result set.
						if(!returnRuleSet.isEmpty())
						{
							for(int l=0; l<returnRuleSet.size(); l++)
							{
								if(((Rule)returnRuleSet.elementAt(l)).getName().equals(newRule.getName()))
								{
									returnRuleSet.removeElementAt(l);
								}
							}
						}
						returnRuleSet.add(newRule);
						System.out.println("New rule after replacement: " + newRule.toString(prot));
					}
				}
			}
		}
		
		// Overwrites the interim skeleton rules with the rewritten set.
		role.setSkelRules(returnRuleSet);
		return returnRuleSet;
	}
	
	public Vector findReplacement(OwlpObject proposition, Role role, Protocol prot)
	{
		if(role == null || prot == null) { return null; }
		// no skeleton rules for the role yet.
		if(role.getSkelRules()==null) { return null; }
		
		System.out.println("***\nFinding replacement for "+ proposition + " for " + role);
		Vector replacementProps = new Vector();
		
		// Find the rule that asserted this proposition. Locally is first, then in the KB Rule set.
		int localIndex = isAssertedIn(proposition, role.getSkelRules());
		// A local match keeps the proposition as it is; the global rules are searched only when no
		// local rule asserts it.
		if(localIndex != -1)
		{
			System.out.println(proposition + " found Locally in rule " + ((Rule)role.getSkelRules().elementAt(localIndex)).getName());
			//If the proposition is found locally, keep the proposition and return 
			replacementProps.add(proposition);
			System.out.println("Returning " + replacementProps);
			return replacementProps;
		}
		else {
			System.out.println("Not found locally, searching global...");
			int protRuleIndex = isAssertedIn(proposition, prot.getRules());
			if(protRuleIndex != -1) 
			{
				// The proposition was found in the global rule set, identify the rule
				Rule assertingGlobalRule = (Rule)prot.getRules().elementAt(protRuleIndex);
				
				System.out.println("Found Globally in rule " + assertingGlobalRule.getName());
				
				Vector ruleBody = assertingGlobalRule.getBody();	
				for(int i=0; i<ruleBody.size(); i++) {
					if(((SwrlIndividualPropertyAtom)ruleBody.elementAt(i)).getOwlpPropertyPredicate().getName().equals("contains")) 
					{
						// Recurses on each "contains" atom of the asserting rule, so a chain of
						// global rules expands into the propositions at its leaves.
						replacementProps.addAll(findReplacement(((SwrlIndividualPropertyAtom)ruleBody.elementAt(i)).getOwlpArgument2(), role, prot));
					}
				}
				System.out.println("Returning "+replacementProps);
				return replacementProps;
			}
		}
		// Returning the proposition anyway
		replacementProps.add(proposition);
		System.out.println("Prop not found, Returning" + replacementProps);
		return replacementProps;
	}
	
	// THe following method returns the index of the rule in which the proposition is asserted only if the name of the asserting predicate is "assertToKB". 
	// Otherwise it returns -1 indicating that there is no rule containing an asserting predicate contained within the <rules>
	public int isAssertedIn(OwlpObject proposition, Vector rules)
	{
		if(rules==null) { return -1; }
		for(int i=0; i<rules.size(); i++)
		{
			Vector ruleHead = ((Rule)rules.elementAt(i)).getHead();
			// A rule with a null head asserts nothing, so the search goes on with the next rule.
			if(ruleHead==null) { continue; }
			for(int j=0;j<ruleHead.size();j++)
			{
				SwrlIndividualPropertyAtom tempSwrlAtom = (SwrlIndividualPropertyAtom)ruleHead.elementAt(j); 
				PropertyPredicate tempPred = tempSwrlAtom.getOwlpPropertyPredicate(); 
				// Only assertToKB heads count, and propositions are matched by their toString
				// values.
				if(tempPred.toString().equals("assertToKB"))
				{
					OwlpObject tempProp = tempSwrlAtom.getOwlpArgument1();
					System.out.println("tempProp: " + tempProp);
					if(tempPred.toString().equals("assertToKB") && tempProp.toString().equals(proposition.toString()))
					{
						return i;
					}
				}
			}
		}
		return -1;
	}
	
	public Vector getRolePolicies()
	{
		return this.policiesForRole;
	}

}
