/*
 * Drives the LifeCycleComposerGui window: it fills fields, clicks buttons and menu items found by
 * their text, and checks dialogs and the XML files written. setUp shows a fresh window on the
 * event dispatch thread and skips every test when there is no display. tearDown disposes the
 * window and deletes the file that OK writes. Clicks that open a modal file chooser are queued
 * with invokeLater, and approveFile answers the chooser from the test thread. All other Swing work
 * runs inside invokeAndWait, so the test thread waits until each handler has returned.
 */
package org.ixtarel.jspace.lifecycle.composer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.ixtarel.jspace.lifecycle.LifeCycleResource;
import org.ixtarel.jspace.lifecycle.MyUtilities;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LifeCycleComposerGuiTest {
	// The OK action writes "LCR" + id + ".xml" into the working directory.
	private static final File SAVED = new File("LCR234.xml");

	/**
	 * Assigned on the event dispatch thread in setUp and read from the test thread later;
	 * invokeAndWait makes that write visible here.
	 */
	private LifeCycleComposerGui gui;

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// An assumption failure marks the tests as skipped rather than failed on a machine without
		// a display.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		SwingUtilities.invokeAndWait(() -> {
			gui = new LifeCycleComposerGui();
			gui.setVisible(true);
		});
	}

	@After
	public void tearDown() throws Exception {
		// gui is still null when setUp was skipped or stopped before the window was built.
		if (gui != null) {
			SwingUtilities.invokeAndWait(() -> gui.dispose());
		}
		// Runs even after a failed test, so a stale file cannot satisfy the next run.
		SAVED.delete();
	}

	@Test
	public void okSavesTheFilledInResourceAndReadsItBack() throws Exception {
		// The full name field has no getter.
		Field nameField = LifeCycleComposerGui.class.getDeclaredField("name");
		// The field is private, so reflection must switch off the access check before reading it.
		nameField.setAccessible(true);
		JTextField fullName = (JTextField) nameField.get(gui);
		SwingUtilities.invokeAndWait(() -> {
			gui.getUsername().setText("j.sample");
			fullName.setText("Jane Sample");
			gui.getEmail().setText("jane.sample@mail.example");
			gui.getJTextField1_GSNameOfStudy().setText("trace gas compounds");
			gui.getJTextArea1_GSGoal().setText("A pilot study");
			// The run ";;" must not add an empty keyword: the assertion below expects exactly
			// three entries.
			gui.getJTextField1_GSKeywords().setText("breath;smokers;;PTR-MS");
			gui.getFIDS_name().setText("fids123.data");
			gui.getDataPreparationFIDS_URI().setText("primaryDatasetPath");
			gui.getJTextField1_bgDatasetName().setText("bdset123.zip");
			gui.getJTextArea1_TSDescription().setText("MATLAB functions");
			gui.getJTextField1_ddDatasetName().setText("ddset123.zip");
			gui.getJTextField1_TEKeywords().setText("m/z;ions");
			gui.getJComboBox1_pubMode().setSelectedItem("Community");
			gui.getJTextArea1_RPAnnotation().setText("annotation");
			// OK is found by its label anywhere in the content pane, and it saves what the fields
			// above hold.
			button(gui.getContentPane(), "OK").doClick();
		});

		// The id 234 appears in the file name SAVED, which matches the "LCR" + id + ".xml"
		// pattern.
		LifeCycleResource lcr = MyUtilities.getLifeCycleFromXMLFile(SAVED.getPath());
		assertEquals("LCR", lcr.getLCRName());
		assertEquals(234, lcr.getLCRID());
		assertEquals("j.sample", lcr.getMetaInfo().username);
		assertEquals("Jane Sample", lcr.getMetaInfo().fullName);
		assertEquals("trace gas compounds", lcr.getGoalSpecificationActivity().studyName);
		assertArrayEquals(new String[] { "breath", "smokers", "PTR-MS" },
				lcr.getGoalSpecificationActivity().gsKeywords);
		assertEquals("fids123.data", lcr.getDataPreparationActivity().primaryDatasetName);
		assertEquals("MATLAB functions", lcr.getTaskSelectionActivity().tsDescription);
		assertArrayEquals(new String[] { "m/z", "ions" }, lcr.getTaskExecutionActivity().teKeywords);
		assertEquals("Community", lcr.getResultsProcessingActivity().pubMode.getPubMode());
		// No field set above supplies this entry, so it comes from the form's own starting local
		// configuration.
		assertEquals("com.mysql.jdbc.Driver", lcr.getConfiguration().getLocalConf()[4]);
	}

	@Test
	public void menuAndBrowseDialogsOpenAndClose() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Menu 0 must hold Config, Export and Import/Load, and menu 1 About and
			// lifeScienceCycle; menuItem fails otherwise.
			JMenu file = gui.getJMenuBar1().getMenu(0);
			JMenu help = gui.getJMenuBar1().getMenu(1);

			menuItem(file, "Config").doClick();
			// closeByWindow checks that a window-closing event hides the dialog, not only a
			// button.
			closeByWindow(gui.getJDialog2Config());

			menuItem(help, "About").doClick();
			assertTrue(gui.getJDialog1().isShowing());
			gui.getJButton1().doClick();
			assertFalse(gui.getJDialog1().isShowing());

			menuItem(help, "lifeScienceCycle").doClick();
			// the picture comes from the class path
			assertEquals(632, gui.getJLabel3_LifeScienceCycle().getIcon().getIconWidth());
			closeByWindow(gui.getJDialog2LifeScienceCycle());

			// doClick returns while the browse dialog is showing, so it can be closed within the
			// same task.
			button(gui.getDataPreparation(), "browse").doClick();
			closeByWindow(gui.getJDialog2browse());
		});
	}

	@Test
	public void browseWritesTheChosenFolderIntoThePathFieldOfItsTab() throws Exception {
		File dp = temp.newFolder("dp"), te = temp.newFolder("te");
		SwingUtilities.invokeAndWait(() -> {
			button(gui.getDataPreparation(), "browse").doClick();
			gui.getJFileChooser1().setSelectedFile(dp);
			// Approving inside the task works because this chooser did not block doClick.
			gui.getJFileChooser1().approveSelection();
			assertFalse(gui.getJDialog2browse().isShowing());
			button(gui.getTaskExecution(), "browse").doClick();
			gui.getJFileChooser1().setSelectedFile(te);
			gui.getJFileChooser1().approveSelection();
			// Each tab's browse fills only its own path field, so the task selection URI field
			// stays empty.
			assertEquals(dp.getPath(), gui.getDataPreparationFIDS_URI().getText());
			assertEquals(te.getPath(), gui.getJTextField1_TEPathToPublishedResults().getText());
			assertEquals("", gui.getJTextField1_TSURI().getText());
		});
	}

	@Test
	public void exportWritesAFileThatImportFillsTheFieldsFrom() throws Exception {
		// Made by the TemporaryFolder rule, which deletes it after the test.
		File exported = temp.newFile("exported.xml");
		SwingUtilities.invokeAndWait(() -> {
			gui.getUsername().setText("j.sample");
			gui.getJTextField1_GSKeywords().setText("breath;smokers;PTR-MS");
			gui.getJComboBox1_pubMode().setSelectedItem("Community");
			// The global database user checks that the global configuration also survives the
			// round trip (index 1 below).
			gui.getJTextField1_g_dbUser().setText("globaluser");
		});
		// The OK buttons show a modal file chooser, so they are clicked later and the chooser is
		// answered from this thread.
		SwingUtilities.invokeLater(() -> {
			// The menu item opens the export dialog and its button then opens the chooser, both
			// within one queued task.
			menuItem(gui.getJMenuBar1().getMenu(0), "Export").doClick();
			gui.getJButton4Export().doClick();
		});
		// Blocks this thread until the chooser appears, then approves the file, which lets the
		// queued task finish.
		approveFile(exported);
		// Queued behind the export task, so it runs only after that task has returned.
		SwingUtilities.invokeAndWait(() -> {
			assertFalse(gui.getJDialog2Export().isShowing());
			// Every field is cleared or changed, so the later assertions can only pass if the
			// import restored them.
			gui.getUsername().setText("");
			gui.getJTextField1_GSKeywords().setText("");
			gui.getJComboBox1_pubMode().setSelectedItem("Researcher");
			gui.getJTextField1_g_dbUser().setText("");
		});
		SwingUtilities.invokeLater(() -> {
			menuItem(gui.getJMenuBar1().getMenu(0), "Import/Load").doClick();
			gui.getJButton4ImportOK().doClick();
		});
		approveFile(exported);
		SwingUtilities.invokeAndWait(() -> {
			assertFalse(gui.getJDialog2Import().isShowing());
			assertEquals("j.sample", gui.getUsername().getText());
			assertEquals("breath;smokers;PTR-MS", gui.getJTextField1_GSKeywords().getText());
			assertEquals("Community", gui.getJComboBox1_pubMode().getSelectedItem());
			assertEquals("globaluser", gui.getJTextField1_g_dbUser().getText());
		});

		LifeCycleResource lcr = MyUtilities.getLifeCycleFromXMLFile(exported.getPath());
		assertEquals("j.sample", lcr.getMetaInfo().username);
		assertArrayEquals(new String[] { "breath", "smokers", "PTR-MS" },
				lcr.getGoalSpecificationActivity().gsKeywords);
		assertEquals("Community", lcr.getResultsProcessingActivity().pubMode.getPubMode());
		// Checks the exported file on disk directly, not only the fields that import filled.
		assertEquals("globaluser", lcr.getConfiguration().getGlobalConf()[1]);
	}

	// Waits for the showing file chooser dialog, then selects the file and approves it.
	private static void approveFile(File selected) throws Exception {
		// At most 100 tries with 100 ms sleeps, about ten seconds, before the test fails.
		for (int tries = 0; tries < 100; tries++) {
			for (Window w : Window.getWindows()) {
				// A showing JDialog whose first content component is a JFileChooser is taken as
				// the chooser; any other window gives null.
				Component c = w.isShowing() && w instanceof JDialog
						? ((JDialog) w).getContentPane().getComponent(0) : null;
				if (c instanceof JFileChooser) {
					JFileChooser chooser = (JFileChooser) c;
					// The modal dialog's own event loop keeps dispatching, so this task runs even
					// though the dispatch thread is inside the modal call.
					SwingUtilities.invokeAndWait(() -> {
						chooser.setSelectedFile(selected);
						chooser.approveSelection();
					});
					return;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no file chooser shown");
	}

	private static void closeByWindow(JDialog dialog) {
		assertTrue(dialog.isShowing());
		// The closing event runs the dialog's close operation, and the assertion after it requires
		// that this hides the dialog.
		dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
		assertFalse(dialog.isShowing());
	}

	private static AbstractButton menuItem(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			// Only the direct items of the menu are searched, matched on their exact text.
			if (text.equals(menu.getItem(i).getText())) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/**
	 * Depth-first search that returns the first button with this exact text, or null when none
	 * matches.
	 */
	private static AbstractButton button(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
			AbstractButton inner = c instanceof Container ? button((Container) c, text) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}
}
