/*
 * Runs LifeCycleResource.main with standard output captured and checks that its marker was
 * printed. It then reads the XML file that main saved back through MyUtilities and checks fields
 * from each activity. tearDown deletes that file after every test.
 */
package org.ixtarel.jspace.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class LifeCycleResourceTest {
	// main writes this file into the working directory.
	private static final File SAVED = new File("TestLifeCycelResource1.xml");

	@After
	public void tearDown() {
		SAVED.delete();
	}

	@Test
	public void mainSavesTheSampleResourceAndReadsItBack() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			LifeCycleResource.main(new String[0]);
		} finally {
			// Restored in finally, so a main that throws still leaves later tests printing to the
			// real output.
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("testLCR 234"));

		// Reading the saved file back checks that what main wrote can be loaded again, not only
		// that it printed.
		LifeCycleResource lcr = MyUtilities.getLifeCycleFromXMLFile(SAVED.getPath());
		assertEquals("Jane Sample", lcr.getMetaInfo().fullName);
		assertEquals("fids123.data", lcr.getDataPreparationActivity().primaryDatasetName);
		assertEquals(4, lcr.getTaskExecutionActivity().teKeywords.length);
		assertEquals("community", lcr.getResultsProcessingActivity().pubMode.getPubMode());
	}
}
