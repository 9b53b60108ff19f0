/*
 * Exercises event matching on patterns written as name=expression. Each incoming event residuates
 * every expression: one that reaches 0 is dropped, and one that reaches 1 is logged as matched,
 * removed, and its message stored in the Jess slot INPUT. Other tests pin Util's simplification
 * identities, the simple events left to subscribe to, and the older path where a commitment
 * matches a term ending in _C.
 */
package edu.ncsu.csc.mas.eda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJCommitment;
import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.utils.JessWrapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class EventProcessorTest {

	private JessWrapper jsw = JessWrapper.getJessWrapperInstance();

	@Test
	public void complexEventsResiduateToOneOrToZero() {
		final StringBuffer logged = new StringBuffer();
		Logger logger = Logger.getLogger("EventProcessorTest");
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.append(record.getMessage()).append('\n');
			}
			public void flush() {
			}
			public void close() {
			}
		});
		// The processor rewrites and removes this Vector's entries in place, which is why the
		// assertions inspect it directly.
		Vector patternRep = new Vector();
		patternRep.add("done=(a&b)");
		patternRep.add("late=b.a");
		EventProcessor ep = new EventProcessor();
		ep.configure(patternRep, jsw, logger, "jms/testQ");

		// Trace: a turns (a&b) into (b), and turns b.a into 0 because b had to come first.
		ep.processEvent(new JJMessage(1, "a"));
		// b.a can no longer happen: it residuates to 0 and is dropped
		assertEquals("[done=(b)]", patternRep.toString());

		JJMessage b = new JJMessage(1, "b");
		// b residuates (b) to 1, so done is logged as matched and removed, and b itself is stored
		// as INPUT.
		ep.processEvent(b);
		assertTrue(patternRep.isEmpty());
		assertTrue(logged.indexOf("Matched Event done") > -1);
		assertFalse(logged.indexOf("Matched Event late") > -1);
		assertSame(b, jsw.fetch("INPUT"));

		PatternMatcher pm = new PatternMatcher(new Vector());
		// Each case is {expression, event, residual}. b arriving first kills a.~b, and b falsifies
		// the ~b branch of ~b|c, leaving c. ab is a different event name from a, so ab.c is
		// unchanged.
		String[][] cases = {
				{"a.~b", "b", "0"}, {"~b|c", "b", "c"},
				{"~a.b", "~a", "b"}, {"a.b", "~a", "0"}, {"a.~b", "a", "~b"}, {"ab.c", "a", "ab.c"}};
		for (int i = 0; i < cases.length; i++) {
			assertEquals(cases[i][0] + " / " + cases[i][1], cases[i][2], pm.residuate(cases[i][0], cases[i][1]));
		}

		// without selective subscription the checkpoint events are subscribed to (no broker here)
		patternRep.add("x=a.b");
		new PatternMatcher(patternRep, logger, "jms/testQ", false).matchPattern(new JJMessage(1, "a"), jsw);
		assertEquals("[x=b]", patternRep.toString());
	}

	@Test
	public void configureReadsALineForEachPatternAndTakesABadOne() throws Exception {
		Vector patternRep = new Vector();
		patternRep.add("done=(a&b)");
		patternRep.add("late=b.a");
		InputStream in = System.in;
		// There are two input lines, one for each pattern in the Vector, and the first is
		// malformed; configure must still return without throwing.
		System.setIn(new ByteArrayInputStream("(\nb.a\n".getBytes()));
		try {
			new EventProcessor(patternRep).configure();
		} finally {
			System.setIn(in);
		}
	}

	@Test
	public void cleanUpAppliesEachIdentity() {
		// Each case is {input, simplified}. 0 absorbs sequences and conjunctions and drops out of
		// a disjunction. 1 drops out on the left of a sequence and out of a conjunction, but a
		// trailing .1 gives 0, and 1 absorbs a disjunction. Enclosing parentheses are kept, as in
		// (a.b|1) to (1).
		String[][] cases = {
				{"a.0", "0"}, {"0.b", "0"},
				{"0|b", "b"}, {"a|(0)", "a"},
				{"0&a", "0"}, {"a&(0)", "0"},
				{"1.a", "a"}, {"a.1", "0"},
				{"(1)&b", "b"}, {"a&1", "a"},
				{"1|b.c", "1"}, {"b.c|1", "1"},
				{"a.0|b", "b"}, {"(a.b|1)", "(1)"}};
		for (int i = 0; i < cases.length; i++) {
			assertEquals(cases[i][0], cases[i][1], Util.cleanUpExpression(cases[i][0]));
		}
	}

	@Test
	public void subscribesToTheSimpleEventsLeftInAnExpression() {
		// The constants 1 and 0 yield no events, and late, written both plain and negated, appears
		// once, leaving three messages, each for transaction 6481.
		HashSet events = Util.getEventsToSubscribeTo("(1|checkpoint2Failure.checkpoint1Success)&~late|late|0", 6481);
		HashSet types = new HashSet();
		Iterator it = events.iterator();
		while (it.hasNext()) {
			JJMessage msg = (JJMessage) it.next();
			assertEquals(6481, msg.getTransID());
			types.add(msg.getType());
		}
		assertEquals(3, events.size());
		assertTrue(types.contains("checkpoint2Failure"));
		assertTrue(types.contains("checkpoint1Success"));
		assertTrue(types.contains("late"));
	}

	@Test
	public void olderPathMatchesMessagesAndCommitmentsThroughTheAdapter() {
		Vector patternRep = new Vector();
		patternRep.add("quote.delivery_C");
		EventProcessor ep = new EventProcessor(patternRep);

		// A quote advances quote.delivery_C to delivery_C; the commitment for delivery then
		// completes the pattern, and INPUT holds the term delivery_C.
		ep.processEvent(new JJMessage(1, "quote"), jsw);
		assertEquals("[delivery_C]", patternRep.toString());

		ep.processEvent(new JJCommitment("merchant", "customer", "delivery", 1), jsw);
		assertTrue(patternRep.isEmpty());
		assertEquals("delivery_C", jsw.fetch("INPUT"));
		// a matched pattern is not matched again
		ep.processEvent(new JJMessage(1, "quote"), jsw);
		assertNull(jsw.fetch("INPUT"));
	}

}
