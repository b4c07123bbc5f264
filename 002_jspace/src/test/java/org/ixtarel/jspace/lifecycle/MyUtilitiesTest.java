/*
 * Checks four helpers of MyUtilities: XML conversion with a root of the wrong type, XML naming a
 * forbidden type, saves whose flush fails, and splitting on semicolons.
 */
package org.ixtarel.jspace.lifecycle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.thoughtworks.xstream.security.ForbiddenClassException;

public class MyUtilitiesTest {

	@Test
	public void convertFromXMLGivesNullWhenTheRootIsNoLifeCycleResource() {
		assertNull(MyUtilities.convertFromXML("<MetaInfo><username>u</username></MetaInfo>"));
	}

	@Test(expected = ForbiddenClassException.class)
	public void convertFromXMLRefusesTypesOutsideTheAllowedOnes() {
		// The nested element names a JDK type outside the allowed ones, so XStream's security
		// check throws instead of building it.
		MyUtilities.convertFromXML("<LifeCycleResource><name>n</name><id>1</id><lifeCycleActivities>"
				+ "<java.lang.ProcessBuilder/></lifeCycleActivities></LifeCycleResource>");
	}

	/** /dev/full takes the write into the buffer and fails the flush at close: disk full. */
	@Test
	public void aSaveWhoseDataCannotBeFlushedIsNoSave() {
		assertFalse(MyUtilities.saveStringToFile("/dev/full", "data"));
		// The append path is checked as well as the overwrite path, and must also answer false.
		assertFalse(MyUtilities.addStringToFile("/dev/full", "data"));
	}

	@Test
	public void splitStringSplitsOnRunsOfSemicolons() {
		// "a; b;;c" gives three pieces: the run ";;" yields no empty piece, and the space before b
		// is kept.
		assertArrayEquals(new String[] { "a", " b", "c" }, MyUtilities.splitString("a; b;;c"));
	}
}
