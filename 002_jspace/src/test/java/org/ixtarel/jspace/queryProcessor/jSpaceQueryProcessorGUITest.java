package org.ixtarel.jspace.queryProcessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class jSpaceQueryProcessorGUITest {

	@Test
	public void windowOpensWithItsTabsAndSortedSearchFilter() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		jSpaceQueryProcessorGUI[] gui = new jSpaceQueryProcessorGUI[1];
		SwingUtilities.invokeAndWait(() -> {
			gui[0] = new jSpaceQueryProcessorGUI();
			gui[0].setVisible(true);
		});
		try {
			assertTrue(gui[0].isShowing());
			// initGUI only prints its exceptions, so a complete window shows that none came.
			assertEquals(3, gui[0].getJTabbedPane1().getTabCount());
			List<Object> filters = new ArrayList<Object>();
			gui[0].sourceIterator().forEachRemaining(filters::add);
			assertEquals(Arrays.asList("Data Preparation", "Goal Specification", "Life Cycle Resource",
					"Result Processing", "Task Execution", "Task Selection"), filters);
		} finally {
			SwingUtilities.invokeAndWait(() -> gui[0].dispose());
		}
	}
}
