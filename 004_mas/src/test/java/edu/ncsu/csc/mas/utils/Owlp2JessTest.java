package edu.ncsu.csc.mas.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.ncsu.csc.mas.protocols.Order.Customer.customerOrderPolicy;
import edu.ncsu.csc.mas.protocols.Order.Merchant.merchantOrderPolicy;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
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
			new File(FILES[i]).delete();
		}
		Owlp2Jess.main(new String[0]);
		for (int i = 0; i < FILES.length; i++) {
			assertTrue(FILES[i], new File(FILES[i]).length() > 0);
			String text = read(FILES[i]);
			assertEquals(FILES[i], text.replace(")", "").length(), text.replace("(", "").length());
		}
		assertTrue(read("customer.clp").contains("\n(deftemplate reqForQuote_Policy (slot itemID))\n"));
		assertTrue(read("Order.clp").contains("(defrule reqForQuoteRule"));
		assertTrue(read("customer.clp").contains("(defrule reqForQuoteRule_for_customer"));
		assertPoliciesCall("customerPolicies.clp", customerOrderPolicy.class);
		assertPoliciesCall("merchantPolicies.clp", merchantOrderPolicy.class);
	}

	/**
	 * Each of the four rules has a policy rule that calls a method the policy class has.
	 */
	static void assertPoliciesCall(String file, Class policy) throws Exception {
		Matcher m = Pattern.compile("\\(call \\(new " + policy.getSimpleName() + "\\)\\s+(\\w+)")
				.matcher(read(file));
		int calls = 0;
		while (m.find()) {
			calls++;
			boolean found = false;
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
