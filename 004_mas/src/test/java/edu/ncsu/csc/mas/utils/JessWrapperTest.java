package edu.ncsu.csc.mas.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

import org.junit.Test;

public class JessWrapperTest {

	@Test
	public void fetchGivesWhatWasStoredOnceAndNullForAnEmptySlot() {
		JessWrapper jsw = JessWrapper.getJessWrapperInstance();
		JJMessage msg = new JJMessage(1, "quote");
		jsw.store("OUTPUT", msg);
		// fetch returns the very object stored, not a copy.
		assertSame(msg, jsw.fetch("OUTPUT"));
		// the agents fetch OUTPUT after every message: what was sent is not sent again
		assertNull(jsw.fetch("OUTPUT"));
		assertNull(jsw.fetch("NEVER_STORED"));
	}
}
