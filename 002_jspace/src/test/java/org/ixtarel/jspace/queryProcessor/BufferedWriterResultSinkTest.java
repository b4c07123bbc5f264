/*
 * Feeds BufferedWriterResultSink the header, result and finished calls that a query engine makes.
 * A sink built with a name writes to the file "global_resultSet_" plus that name. A sink built
 * with a start time prints the rows, the result count and the time elapsed.
 */
package org.ixtarel.jspace.queryProcessor;

import static org.ixtarel.jspace.Printed.printedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.ixtarel.jspace.lifecycle.MyUtilities;
import org.junit.After;
import org.junit.Test;

/** The sink of the global queries, fed as aderis feeds it. */
public class BufferedWriterResultSinkTest {

	/**
	 * The file that a sink named "sinktest" writes; removeTheFile deletes it after every test.
	 */
	private final File file = new File("global_resultSet_sinktest");

	@After
	public void removeTheFile() {
		file.delete();
	}

	@Test
	public void theQueryThatStartedLastOwnsTheFileAndEachHeaderIsItsOwn() {
		printedBy(() -> {
			BufferedWriterResultSink first = new BufferedWriterResultSink("sinktest");
			first.header(new String[] { "?a" });
			BufferedWriterResultSink second = new BufferedWriterResultSink("sinktest");
			second.header(new String[] { "?s", "?p" });
			first.result(new String[] { "a1" });
			second.result(new String[] { "s1", "p1" });
			second.header(new String[] { "?o" });
			second.result(new String[] { "o1" });
		});
		// The first sink's header and row are missing, since the second sink took the file over;
		// the second sink's new header starts a new block after its earlier row.
		assertEquals("?s ?p\ns1 p1\n?o\no1\n", MyUtilities.getStringFromFile(file.getName()));
	}

	@Test
	public void aSinkWithoutAFormatPrintsTheRowsAndTheTimeSinceItsStart() {
		String out = printedBy(() -> {
			BufferedWriterResultSink sink = new BufferedWriterResultSink(System.currentTimeMillis());
			sink.header(new String[] { "?s" });
			sink.result(new String[] { "s1" });
			sink.finished();
		});
		// Header, row, the result count, then "in" and a number of milliseconds, each on its own
		// line.
		assertTrue(out, out.matches("(?s)\\?s\\R+s1\\R+Query finished: \\(#results=1\\)\\Rin \\d+\\R"));
	}
}
