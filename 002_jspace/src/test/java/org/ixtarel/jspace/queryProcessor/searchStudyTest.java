/*
 * Runs searchStudy's main with standard output redirected and waits for it to print that its query
 * finished. It then polls the text result file until one row from each of three endpoints appears,
 * and deletes the file after each test.
 */
package org.ixtarel.jspace.queryProcessor;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.ixtarel.jspace.lifecycle.MyUtilities;
import org.junit.After;
import org.junit.Test;

/** The federated search over the example endpoints at localhost:2021-2023 (bin/endpoints.sh). */
public class searchStudyTest {

	private static final String NS = "http://localhost/LifeCycleOntology.owl#";
	/**
	 * The file the search writes, relative to the working directory.
	 */
	private final File file = new File("global_resultSet_txt");

	@After
	public void removeTheFile() {
		file.delete();
	}

	@Test
	public void writesTheMembersAndTheirPropertiesFromAllThreeEndpoints() throws Exception {
		// the execution time is printed once the query has finished
		String finished = "(?s).*Query finished: \\(#results=\\d+\\)\\Rin \\d+\\R.*";
		// The stream in place before is restored in finally, even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			searchStudy.main(new String[0]);
			// Polls up to 300 times at 100 ms, about 30 s; (?s) lets .* span lines and \R matches
			// any line break.
			for (int i = 0; i < 300 && !printed.toString().matches(finished); i++)
				Thread.sleep(100);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().matches(finished));
		// the query runs on after main returns; each endpoint holds one of these rows
		String[] rows = { NS + "j.doe http://www.w3.org/1999/02/22-rdf-syntax-ns#type " + NS + "scientist",
				NS + "j.doe " + NS + "firstName John", NS + "m.brown " + NS + "email m.brown@mail.example" };
		String written = "";
		// The file is re-read on each pass because it may still be growing; a missing file counts
		// as empty.
		for (int i = 0; i < 300 && !containsAll(written, rows); i++) {
			Thread.sleep(100);
			written = file.exists() ? MyUtilities.getStringFromFile(file.getName()) : "";
		}
		assertTrue(written, written.startsWith("?member ?p ?o\n"));
		assertTrue(written, containsAll(written, rows));
	}

	private static boolean containsAll(String written, String[] rows) {
		for (String row : rows)
			if (!written.contains("\n" + row + "\n"))
				return false;
		return true;
	}
}
