package org.ixtarel.jspace.lifecycle;

import static org.junit.Assert.assertArrayEquals;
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
		MyUtilities.convertFromXML("<LifeCycleResource><name>n</name><id>1</id><lifeCycleActivities>"
				+ "<java.lang.ProcessBuilder/></lifeCycleActivities></LifeCycleResource>");
	}

	@Test
	public void splitStringSplitsOnRunsOfSemicolons() {
		assertArrayEquals(new String[] { "a", " b", "c" }, MyUtilities.splitString("a; b;;c"));
	}
}
