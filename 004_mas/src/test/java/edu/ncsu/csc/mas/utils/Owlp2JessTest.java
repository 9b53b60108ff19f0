/*
 * The first test runs Owlp2Jess for the Order protocol and checks each of the five rule files.
 * Each must be non-empty with balanced parentheses, and both policies files must make exactly four
 * calls to methods their policy class really has. The second test walks the generated protocol's
 * rules for its first role. It checks each policy call and that the single commitment atom renders
 * the same Jess text when rebuilt from its parts.
 */
package edu.ncsu.csc.mas.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.ncsu.csc.mas.ontology.Commitment;
import edu.ncsu.csc.mas.ontology.PropertyPredicate;
import edu.ncsu.csc.mas.ontology.Protocol;
import edu.ncsu.csc.mas.ontology.Role;
import edu.ncsu.csc.mas.ontology.Rule;
import edu.ncsu.csc.mas.ontology.StringSlot;
import edu.ncsu.csc.mas.ontology.SwrlIndividualPropertyAtom;
import edu.ncsu.csc.mas.protocols.Order.Customer.customerOrderPolicy;
import edu.ncsu.csc.mas.protocols.Order.Merchant.merchantOrderPolicy;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Runs in a copy of the run folder (target/run), where the description and its mapping are.
 */
public class Owlp2JessTest {

	static final String[] FILES = {"Order.clp", "customer.clp", "customerPolicies.clp",
			"merchant.clp", "merchantPolicies.clp"};

	@Test
	public void writesTheRuleFilesOfTheOrderProtocol() throws Exception {
		for (int i = 0; i < FILES.length; i++) {
			// The files are deleted first, so a non-zero length proves this run wrote them.
			new File(FILES[i]).delete();
		}
		Owlp2Jess.main(new String[0]);
		for (int i = 0; i < FILES.length; i++) {
			assertTrue(FILES[i], new File(FILES[i]).length() > 0);
			String text = read(FILES[i]);
			// Removing every ) and removing every ( leave equal lengths only when the counts
			// match; for example, (a (b)) gives 5 either way. Nesting order is not checked.
			assertEquals(FILES[i], text.replace(")", "").length(), text.replace("(", "").length());
		}
		assertTrue(read("customer.clp").contains("\n(deftemplate reqForQuote_Policy (slot itemID))\n"));
		assertTrue(read("Order.clp").contains("(defrule reqForQuoteRule"));
		assertTrue(read("customer.clp").contains("(defrule reqForQuoteRule_for_customer"));
		assertPoliciesCall("customerPolicies.clp", customerOrderPolicy.class);
		assertPoliciesCall("merchantPolicies.clp", merchantOrderPolicy.class);
	}

	@Test
	public void rulesOfTheDescriptionGivePoliciesAndTheirCommitment() throws Exception {
		Protocol prot = Owlp2Jess.chooseProtocol(OwlpGenerator.getOwlpGenerator().generateProtocols());
		Role role = (Role) prot.getRoles().elementAt(0);
		int commitments = 0;
		for (int i = 0; i < prot.getRules().size(); i++) {
			Rule rule = (Rule) prot.getRules().elementAt(i);
			// The class name is the role name plus OrderPolicy, so role customer must call
			// customerOrderPolicy.
			assertTrue(rule.generatePolicy(prot, role).contains("(call (new " + role.getName() + "OrderPolicy)"));
			for (int j = 0; j < rule.getHead().size(); j++) {
				SwrlIndividualPropertyAtom atom = (SwrlIndividualPropertyAtom) rule.getHead().elementAt(j);
				if (atom.getOwlpArgument2() instanceof Commitment) {
					commitments++;
					// atoms built from the arguments, as the skeleton generator builds them
					assertEquals(atom.toJessRuleString(1, prot), new SwrlIndividualPropertyAtom(atom.getOwlpArgument1(),
							atom.getOwlpArgument2(), atom.getOwlpPropertyPredicate()).toJessRuleString(1, prot));
					// Rebuilding with the predicate contains must give the same text, so for a
					// commitment argument the rendered rule does not depend on the atom's own
					// predicate.
					assertEquals(atom.toJessRuleString(1, prot), new SwrlIndividualPropertyAtom(atom.getOwlpArgument1(),
							atom.getOwlpArgument2(), new PropertyPredicate("contains")).toJessRuleString(1, prot));
				}
			}
		}
		assertEquals(1, commitments);

		// An atom with null arguments and one StringSlot shows that getHeadSlots gathers the slots
		// of the head atoms: one slot, so size 1.
		SwrlIndividualPropertyAtom atom = new SwrlIndividualPropertyAtom(null, null, null);
		atom.getSlots().add(new StringSlot());
		Vector head = new Vector();
		head.add(atom);
		assertEquals(1, new Rule("quoteRule", new Vector(), head).getHeadSlots().size());
	}

	/**
	 * Each of the four rules has a policy rule that calls a method the policy class has.
	 */
	static void assertPoliciesCall(String file, Class policy) throws Exception {
		// Captures the word after (call (new Policy) and any whitespace; for example, (call (new
		// customerOrderPolicy)  reqForQuoteMethod yields reqForQuoteMethod.
		Matcher m = Pattern.compile("\\(call \\(new " + policy.getSimpleName() + "\\)\\s+(\\w+)")
				.matcher(read(file));
		int calls = 0;
		while (m.find()) {
			calls++;
			boolean found = false;
			// getMethods lists public methods, inherited ones included, and found ORs over all of
			// them, so any single name match is enough.
			Method[] methods = policy.getMethods();
			for (int i = 0; i < methods.length; i++) {
				found |= methods[i].getName().equals(m.group(1));
			}
			assertTrue(m.group(1), found);
		}
		assertEquals(4, calls);
	}

	static String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(file).toPath()));
	}
}
