/*
 * Writes a two-line exceptions file at the path shown, runs Owlp2Jess, and checks that
 * merchant.clp is written. It also checks that customerPolicies.clp holds its reqForQuote call and
 * gains one name_Policy rule for each name=expression line.
 */
package edu.ncsu.csc.mas.utils;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Runs in a copy of the run folder (target/run), where the description and its mapping are.
 */
public class Owlp2JessTest {

	@Test
	public void writesAnExceptionPolicyRuleForEachLineOfTheExceptionsFile() throws Exception {
		// The outputs are deleted first, so the checks below pass only on files this run wrote.
		new File("customerPolicies.clp").delete();
		new File("merchant.clp").delete();
		File exceptions = new File("C:\\Spring2005\\owlp\\ShipperNewApp\\appClientModule\\exceptions.txt");
		FileWriter out = new FileWriter(exceptions);
		out.write("shipmentException=start.(checkpoint1Failure.checkpoint2Success)\nlateDelivery=start.0\n");
		out.close();
		try {
			Owlp2Jess.main(new String[0]);
		} finally {
			exceptions.delete();
		}
		assertTrue(new File("merchant.clp").length() > 0);
		String policies = new String(Files.readAllBytes(new File("customerPolicies.clp").toPath()));
		assertTrue(policies.contains("(call (new customerOrderPolicy)  reqForQuoteMethod"));
		assertTrue(policies.contains("\n(defrule shipmentException_Policy\n (shipmentException)\n =>"
				+ "(call (new customerOrderPolicy) shipmentExceptionMethod))\n"));
		assertTrue(policies.contains("\n(defrule lateDelivery_Policy\n"));
	}
}
