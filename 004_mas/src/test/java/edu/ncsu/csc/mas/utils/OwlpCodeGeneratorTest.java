package edu.ncsu.csc.mas.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.ncsu.csc.mas.codeGen.RolePolicyCodeGen;
import edu.ncsu.csc.mas.ontology.Protocol;
import edu.ncsu.csc.mas.ontology.Role;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * Runs in a copy of the run folder (target/run), where the description and its mapping are.
 */
public class OwlpCodeGeneratorTest {

	@Test
	public void writesSourcesThatCompileAgainstTheProject() throws Exception {
		String dir = "edu/ncsu/csc/mas/protocols/Order/";
		String[] sources = {"messagesTemp/reqForQuote", "messagesTemp/quote", "messagesTemp/acceptQuote",
				"messagesTemp/rejectQuote", "messagesTemp/start", "customerTemp/Main",
				"customerTemp/customerOrderPolicy", "merchantTemp/Main", "merchantTemp/merchantOrderPolicy"};
		for (int i = 0; i < sources.length; i++) {
			new File(dir + sources[i] + ".java").delete();
		}
		OwlpCodeGenerator.main(new String[0]);

		Vector args = new Vector();
		args.add("-d");
		// Compiled classes go to a fresh temporary folder and stay off the class path and out of
		// the working folder.
		args.add(Files.createTempDirectory("generated").toString());
		args.add("-cp");
		args.add(System.getProperty("java.class.path"));
		for (int i = 0; i < sources.length; i++) {
			args.add(dir + sources[i] + ".java");
		}
		// With null streams the compiler uses the standard input, output and error, and a return
		// of 0 means every source compiled.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				(String[]) args.toArray(new String[0])));
		// the queue that the constant of the receiving role names
		assertTrue(Owlp2JessTest.read(dir + "customerTemp/Main.java").contains("JMSWrapper.sendTo(\"jms/default\"+send.getReceiverName()+\"Q\",send);"));
		// The constructor name joins the role name, the protocol's name and Policy; a Protocol
		// built with no arguments puts null between them, giving customernullPolicy.
		assertTrue(new RolePolicyCodeGen().generate(new Role("customer"), new Protocol()).contains("public customernullPolicy()"));
	}
}
