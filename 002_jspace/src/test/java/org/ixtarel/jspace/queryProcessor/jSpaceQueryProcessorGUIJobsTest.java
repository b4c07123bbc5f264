/*
 * Drives the query window's tabs through their own buttons on the Swing event thread, and checks
 * what each job shows, what it writes to result files and what it prints. Before all tests the
 * class publishes an LCR into the local store and tees standard output into a buffer. Global
 * queries finish on another thread, so they are awaited by counting their "Query finished" lines.
 * Each test opens a fresh window and keeps its keyword, SPARQL and browse tabs. Helpers find
 * components by type or button text in tree order, so list, box and field indexes depend on the
 * order of each tab's components. After all tests standard output is restored and the result files
 * are deleted.
 */
package org.ixtarel.jspace.queryProcessor;

import static org.junit.Assert.*;

import java.awt.*;
import java.io.*;
import java.util.*;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.stream.*;

import javax.swing.*;

import org.ixtarel.jspace.lifecycle.MyUtilities;
import org.ixtarel.jspace.lifecycle.preserver.LCRPreserver;
import org.ixtarel.jspace.manager.PersistentOntology;
import org.junit.*;

import com.hp.hpl.jena.ontology.OntDocumentManager;

/**
 * The jobs of the query window, run through its own buttons against jenatest (bin/mariadb.sh) and
 * the example endpoints on localhost:2021..2023 (bin/endpoints.sh).
 */
public class jSpaceQueryProcessorGUIJobsTest {

	private static final String NS = PersistentOntology.NS;
	private static final String[] ENDPOINTS = { "http://localhost:2021/sparql",
			"http://localhost:2022/sparql", "http://localhost:2023/sparql" };
	/**
	 * FORMATS, GLOBAL_FILES and LOCAL_FILES are parallel by index, so format f is read back from
	 * file f; LOCAL_FILES has a fifth entry, the file the keyword search writes in Text.
	 */
	private static final String[] FORMATS = { "Text", "XML", "JSON", "RDF" };
	private static final String[] GLOBAL_FILES = { "global_resultSet_TXT.txt",
			"global_resultSet_XML.xml", "global_resultSet_JSON.txt", "global_resultSet_RDF.rdf" };
	private static final String[] LOCAL_FILES = { "local_resultSet_TXT.txt", "local_resultSet_XML.xml",
			"local_resultSet_JSON.txt", "local_resultSet_RDF.rdf", "local_resultSet.txt" };
	/** What the window's code prints: the global queries print "Query finished" when done. */
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * The standard output in place before the tee was installed, used both to forward each teed
	 * byte and to restore it afterwards.
	 */
	private static PrintStream stdout;

	/**
	 * Replaced for each test; the three containers are the tabbed pane's tabs 0, 1 and 2.
	 */
	private jSpaceQueryProcessorGUI gui;
	private Container keyword, sparql, browse;

	@BeforeClass
	public static void publishTest2LCR234IntoJenatest() {
		// Skips the whole class where there is no display, since the window must really be shown
		// for its buttons and dialogs to work.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// the document manager would hand out import models cached from another database
		OntDocumentManager.getInstance().clearCache();
		// Gives the local store the lifecycle resources that the local queries below look for.
		new LCRPreserver("Test2LCR234.xml").publishLCRLocal(new PersistentOntology());
		stdout = System.out;
		// Every byte goes both to the console and to the buffer that finishedQueries scans, with
		// autoflush on.
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) { stdout.write(b); printed.write(b); }
			public void write(byte[] b, int off, int len) { stdout.write(b, off, len); printed.write(b, off, len); }
		}, true));
	}

	@AfterClass
	public static void removeTheResultFiles() {
		// stdout stays null when the class was skipped before the tee was set up, so output is
		// only restored when it was replaced.
		if (stdout != null)
			System.setOut(stdout);
		// Deletes every file either store can have written; on a missing file delete just returns
		// false.
		Stream.concat(Stream.of(GLOBAL_FILES), Stream.of(LOCAL_FILES)).forEach(name -> new File(name).delete());
	}

	@Before
	public void openTheWindow() throws Exception {
		// The window is built and shown on the event thread, as Swing requires.
		edt(() -> {
			gui = new jSpaceQueryProcessorGUI();
			gui.setVisible(true);
			keyword = (Container) gui.getJTabbedPane1().getComponentAt(0);
			sparql = (Container) gui.getJTabbedPane1().getComponentAt(1);
			browse = (Container) gui.getJTabbedPane1().getComponentAt(2);
		});
	}

	@After
	public void closeTheWindow() throws Exception { edt(() -> gui.dispose()); }

	@Test
	public void configDialogShowsItsDefaultsAndKeepsWhatIsTyped() throws Exception {
		List<JTextField> fields = openConfig();
		assertEquals(Arrays.asList("jdbc:mysql://localhost:3306/jenatest", "root", "YOUR_DB_PASSWORD",
				"MySQL", "com.mysql.jdbc.Driver", "http://sparql-host.example:2010/sparql",
				"http://sparql-host.example:2020/sparql", "http://sparql-host.example:2030/sparql"),
				get(() -> fields.stream().map(JTextField::getText).collect(Collectors.toList())));
		// configure clicks CLOSE, and that must hide the dialog.
		configure();
		assertFalse(get(() -> fields.get(0).getTopLevelAncestor().isVisible()));
		List<JTextField> again = openConfig();
		// Reopening yields the very same field objects, so the dialog is reused and keeps what was
		// typed; field 2 is the password and field 7 the third endpoint.
		assertEquals(fields, again);
		assertEquals(new LCRPreserver("Test2LCR234.xml").l_dbPASSWD, get(() -> again.get(2).getText()));
		assertEquals(ENDPOINTS[2], get(() -> again.get(7).getText()));
	}

	@Test
	public void predefinedQueriesFillTheSparqlPanelWithTheSerializedQuery() throws Exception {
		String[] expected = {
				"SELECT ?lifeCycle ?goalSpecification ?dataPreparation ?taskSelection WHERE { ?lifeCycle owl:hasGoalSpecification ?goalSpecification ; owl:hasTaskSelection ?taskSelection ; owl:hasDataPreparation ?dataPreparation . }",
				"SELECT ?s ?p ?o WHERE { ?s ?p ?o . }", "SELECT ?s ?p WHERE { ?s ?p owl:j.doe . }",
				"SELECT ?lifeCycle ?goalSpecification ?p ?o WHERE { ?lifeCycle owl:hasGoalSpecification ?goalSpecification ; ?p ?o . }",
				"SELECT ?member ?p ?o WHERE { owl:researchGroup_1 owl:hasMembers ?member . ?member ?p ?o . }" };
		// Math.min(q, 5) - 1 maps Q1..Q5 to indexes 0..4 and Q6..Q8 to 4. Whitespace runs are
		// collapsed so only the tokens of the serialized query are compared.
		for (int q = 1; q <= 8; q++) {
			click(sparql, "Q" + q);
			// Q6 to Q8 do nothing, so the panel keeps Q5
			assertEquals("Q" + q, "PREFIX owl: <" + NS + "> " + expected[Math.min(q, 5) - 1],
					get(() -> queryPanel().getText().replaceAll("\\s+", " ").trim()));
		}
	}

	@Test
	public void keywordFiltersMoveBetweenTheListsAndResetClearsTheSearch() throws Exception {
		// initGUI only prints its exceptions, so a complete window shows that none came
		assertTrue(get(() -> gui.isShowing() && gui.getJTabbedPane1().getTabCount() == 3));
		List<String> all = Arrays.asList("Data Preparation", "Goal Specification",
				"Life Cycle Resource", "Result Processing", "Task Execution", "Task Selection");
		// The left list starts with all six entries in alphabetical order.
		assertEquals(all, entries(0));
		select(0, "Goal Specification", "Task Execution");
		// ">" moves the selected entries to the right list, in their order, and removes them from
		// the left one.
		click(keyword, ">");
		assertEquals(Arrays.asList("Goal Specification", "Task Execution"), entries(1));
		assertEquals(Arrays.asList("Data Preparation", "Life Cycle Resource", "Result Processing", "Task Selection"), entries(0));
		select(1, "Task Execution");
		// "<" moves the selection back, so the left list grows from 4 to 5 entries.
		click(keyword, "<");
		assertEquals(Arrays.asList("Goal Specification"), entries(1));
		assertEquals(5, entries(0).size());

		// Sets text, both boxes, JSON and a right-list selection, all of which RESET must clear.
		edt(() -> keyword(JTextField.class).setText("lung"));
		press(keyword, true, true, "JSON", null);
		select(1, "Goal Specification");
		click(keyword, "RESET");
		assertEquals("", get(() -> keyword(JTextField.class).getText()));
		// RESET unticks both stores and puts the format back to Text.
		assertEquals(Arrays.asList(false, false, "Text"), state(keyword));
		assertEquals(all, entries(0));
		assertEquals(0, entries(1).size());
	}

	@Test
	public void submitOnTheLocalStoreShowsItsResultsInEachFormatAndResetClearsThePanel() throws Exception {
		configure();
		click(sparql, "Q1");
		// One expected fragment per format, in FORMATS order: the URI in angle brackets for Text,
		// in a uri element for XML, as a value for JSON, as an rdf:resource attribute for RDF.
		String[] rows = { "<" + NS + "testLCR234>", "<uri>" + NS + "testLCR234</uri>",
				"\"value\": \"" + NS + "testLCR234\"", "rdf:resource=\"" + NS + "testLCR234\"" };
		for (int f = 0; f < FORMATS.length; f++) {
			press(sparql, true, false, FORMATS[f], "SUBMIT");
			String shown = get(() -> results().getText());
			assertTrue(shown, shown.contains(rows[f]) && shown.contains(NS + "lifeCycle-TestLCR-BGA"));
			// The panel shows exactly what the local run wrote to that format's file, apart from
			// surrounding whitespace.
			assertEquals(MyUtilities.getStringFromFile(LOCAL_FILES[f]).trim(), shown.trim());
			// the whole result can be scrolled to, not only its first lines
			assertTrue(get(() -> results().getPreferredSize().height >= results().getLineCount()
					* results().getFontMetrics(results().getFont()).getHeight()));
			// The panel is cleared first, so the equality below only holds if Show Results reloads
			// the result.
			edt(() -> results().setText(""));
			click(browse, "Show Results");
			assertEquals(shown.trim(), get(() -> results().getText()).trim());
		}
		click(sparql, "RESET");
		assertEquals("", get(() -> queryPanel().getText()));
		assertEquals(Arrays.asList(false, false, "Text"), state(sparql));
	}

	@Test
	public void submitOnTheGlobalStoresWritesTheirRowsThatShowResultsShows() throws Exception {
		configure();
		click(sparql, "Q1");
		for (int f = 0; f < FORMATS.length; f++) {
			// The global run finishes after doClick returns, so the count is taken before the
			// press and awaitGlobalQuery waits for one more.
			int before = finishedQueries();
			press(sparql, false, true, FORMATS[f], "SUBMIT");
			awaitGlobalQuery(before);
			String written = MyUtilities.getStringFromFile(GLOBAL_FILES[f]);
			// In every format the global file holds a header of variable names, then one
			// space-separated row per binding.
			assertTrue(written, written.startsWith("?lifeCycle ?goalSpecification ?dataPreparation ?taskSelection\n"));
			assertTrue(written, written.contains("\n" + NS + "testLCR234 " + NS + "goalSpecification-testLCR234 "
					+ NS + "dataPreparation-testLCR234 " + NS + "taskSelection-testLCR234"));
			assertTrue(written, written.contains("\n" + NS + "lifeCycle-TestLCR-BGA " + NS + "goalSpecification-TestLCR-BGA "));
			click(browse, "Show Results");
			assertEquals(written, get(() -> results().getText()));
		}
		// both stores: the panel shows the local results, Show Results the global ones
		int before = finishedQueries();
		// With both stores ticked, the local result is in the panel at once while the global one
		// is still running.
		press(sparql, true, true, "XML", "SUBMIT");
		assertTrue(get(() -> results().getText()).contains("<uri>" + NS + "testLCR234</uri>"));
		awaitGlobalQuery(before);
		click(browse, "Show Results");
		assertEquals(MyUtilities.getStringFromFile(GLOBAL_FILES[1]), get(() -> results().getText()));
	}

	@Test
	public void keywordSearchRunsOnTheLocalAndTheGlobalStores() throws Exception {
		configure();
		// Upper-case LUNG still matches "lung cancer" because the built query uses regex with the
		// "i" flag.
		edt(() -> keyword(JTextField.class).setText("LUNG"));
		press(keyword, true, false, "Text", "SEARCH");
		String shown = get(() -> results().getText());
		assertTrue(shown, shown.contains("<" + NS + "lifeCycle-TestLCR-BGA>")
				&& shown.contains("\"trace gas compounds; respiratory diseases; lung cancer\""));
		assertTrue(get(() -> queryPanel().getText()).contains("FILTER regex(?keywords, \"LUNG\", \"i\")"));
		// A Text keyword search writes local_resultSet.txt, LOCAL_FILES[4].
		assertEquals(shown.trim(), MyUtilities.getStringFromFile("local_resultSet.txt").trim());
		edt(() -> results().setText(""));
		click(browse, "Show Results");
		assertEquals(shown.trim(), get(() -> results().getText()).trim());

		press(keyword, true, false, "JSON", "SEARCH");
		shown = get(() -> results().getText());
		assertTrue(shown, shown.contains("\"value\": \"trace gas compounds; respiratory diseases; lung cancer\""));
		edt(() -> results().setText(""));
		click(browse, "Show Results");
		assertEquals(shown, get(() -> results().getText()));

		// the global search in JSON goes to the endpoints, and Show Results shows their rows
		int before = finishedQueries();
		press(keyword, false, true, "JSON", "SEARCH");
		awaitGlobalQuery(before);
		click(browse, "Show Results");
		shown = get(() -> results().getText());
		assertTrue(shown, shown.startsWith("?lifeCycle ?goalSpecification ?keywords\n" + NS + "lifeCycle-TestLCR-BGA "));
		assertTrue(shown, shown.endsWith(" trace gas compounds; respiratory diseases; lung cancer\n"));

		// in Text, too
		before = finishedQueries();
		press(keyword, false, true, "Text", "SEARCH");
		awaitGlobalQuery(before);
		click(browse, "Show Results");
		// Show Results shows the global Text file exactly.
		assertEquals(MyUtilities.getStringFromFile(GLOBAL_FILES[0]), get(() -> results().getText()));
		assertTrue(get(() -> results().getText()).startsWith("?lifeCycle ?goalSpecification ?keywords\n" + NS + "lifeCycle-TestLCR-BGA "));
	}

	@Test
	public void submitRunsOnTheConfigDefaultsWhenConfigWasNeverOpened() throws Exception {
		click(sparql, "Q1");
		int before = finishedQueries();
		press(sparql, false, true, "Text", "SUBMIT");
		// no endpoint answers at the default addresses, so the query finishes with no rows
		awaitGlobalQuery(before);
		click(browse, "Show Results");
		// Only the header line remains.
		assertEquals("?lifeCycle ?goalSpecification ?dataPreparation ?taskSelection\n", get(() -> results().getText()));
	}

	@Test
	public void openInSystemEditorNeedsAResultsFileAndAnEditAction() throws Exception {
		// With no results file, the button puts a message in the results panel instead of opening
		// anything.
		click(browse, "Open in System Editor");
		assertEquals("There is no results file!\n Try to su", get(() -> results().getText()));
		configure();
		click(sparql, "Q1");
		press(sparql, true, false, "Text", "SUBMIT");
		String shown = get(() -> results().getText());
		// A dialog is only expected where the desktop cannot edit files. The click is queued with
		// invokeLater because the modal dialog would block invokeAndWait; this thread polls for
		// the dialog and closes it.
		if (!(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.EDIT))) {
			SwingUtilities.invokeLater(() -> button(browse, "Open in System Editor").doClick());
			String message = answerDialog();
			assertTrue(message, message.startsWith("The results file cannot be opened in the system editor: "));
			assertEquals(shown, get(() -> results().getText()));
		}
		// Deleting the Text file the local submit wrote brings back the no-file message.
		assertTrue(new File(LOCAL_FILES[0]).delete());
		click(browse, "Open in System Editor");
		assertEquals("There is no results file!\n Try to su", get(() -> results().getText()));
	}

	// ---- the window's parts and actions

	/** Opens File > Config; its fields: DB URL, user, password, type, driver, the three endpoints. */
	private List<JTextField> openConfig() throws Exception {
		return get(() -> {
			// The first item of the first menu opens Config; the first visible dialog owned by the
			// window is taken, with its text fields in tree order.
			gui.getJMenuBar1().getMenu(0).getItem(0).doClick();
			for (Window w : gui.getOwnedWindows())
				if (w instanceof JDialog && w.isVisible())
					return all((JDialog) w, JTextField.class);
			throw new AssertionError("no Config dialog");
		});
	}

	/** Types the local password and the example endpoints into the Config dialog and closes it. */
	private void configure() throws Exception {
		List<JTextField> fields = openConfig();
		// The password comes from the same config file the local publish used.
		String password = new LCRPreserver("Test2LCR234.xml").l_dbPASSWD;
		edt(() -> {
			fields.get(2).setText(password);
			// Fields 5, 6 and 7 take the three endpoints in order.
			for (int i = 0; i < 3; i++)
				fields.get(5 + i).setText(ENDPOINTS[i]);
			button(((JDialog) fields.get(0).getTopLevelAncestor()).getContentPane(), "CLOSE").doClick();
		});
	}

	/** Ticks the tab's store boxes, picks the format and presses the button, if one is named. */
	private void press(Container tab, boolean local, boolean global, String format, String button) throws Exception {
		edt(() -> {
			// Box 0 is taken as the local store and box 1 as the global one; both are set on each
			// call, so no earlier test state carries over.
			all(tab, JCheckBox.class).get(0).setSelected(local);
			all(tab, JCheckBox.class).get(1).setSelected(global);
			all(tab, JComboBox.class).get(0).setSelectedItem(format);
			if (button != null)
				button(tab, button).doClick();
		});
	}

	/** The tab's store boxes and format. */
	private List<Object> state(Container tab) throws Exception {
		return get(() -> Arrays.asList(all(tab, JCheckBox.class).get(0).isSelected(),
				all(tab, JCheckBox.class).get(1).isSelected(), all(tab, JComboBox.class).get(0).getSelectedItem()));
	}

	/** Waits for the message dialog, closes it and answers its message. */
	private static String answerDialog() throws Exception {
		// Polls every 100 ms for up to 30 s; each poll runs on the event thread and looks at every
		// showing dialog that holds a JOptionPane.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			String message = get(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && !all((JDialog) w, JOptionPane.class).isEmpty()) {
						String text = String.valueOf(all((JDialog) w, JOptionPane.class).get(0).getMessage());
						// Closing the modal dialog lets the queued click return.
						w.dispose();
						return text;
					}
				return null;
			});
			if (message != null)
				return message;
		}
		throw new AssertionError("no message shown");
	}

	/**
	 * split with limit -1 keeps trailing empty pieces, so n markers give n + 1 pieces even when
	 * the text ends in one; "a Query finished" splits into 2, a count of 1.
	 */
	private static int finishedQueries() { return printed.toString().split("Query finished", -1).length - 1; }

	private static void awaitGlobalQuery(int finishedBefore) throws InterruptedException {
		// Sleeps 100 ms at a time for up to 60 s, until the count rises above what it was before
		// the press.
		for (long end = System.currentTimeMillis() + 60000; finishedQueries() <= finishedBefore
				&& System.currentTimeMillis() < end;)
			Thread.sleep(100);
		assertTrue("the global query did not finish", finishedQueries() > finishedBefore);
	}

	/**
	 * The first text area of the browse tab is the results panel; of the SPARQL tab, the query
	 * panel.
	 */
	private JTextArea results() { return all(browse, JTextArea.class).get(0); }
	private JTextArea queryPanel() { return all(sparql, JTextArea.class).get(0); }
	private <T extends Component> T keyword(Class<T> type) { return all(keyword, type).get(0); }

	/** The entries of the filter list: 0 the left one, 1 the right one. */
	private List<Object> entries(int list) throws Exception {
		return get(() -> {
			// The model is read on the event thread, through get.
			JList l = all(keyword, JList.class).get(list);
			return IntStream.range(0, l.getModel().getSize()).mapToObj(l.getModel()::getElementAt)
					.collect(Collectors.toList());
		});
	}

	private void select(int list, String... values) throws Exception {
		edt(() -> {
			JList l = all(keyword, JList.class).get(list);
			// Selects each index whose entry is among the values; values not in the list are
			// ignored, and none at all clears the selection.
			l.setSelectedIndices(IntStream.range(0, l.getModel().getSize())
					.filter(i -> Arrays.asList(values).contains(l.getModel().getElementAt(i))).toArray());
		});
	}

	private void click(Container in, String text) throws Exception { edt(() -> button(in, text).doClick()); }

	private static JButton button(Container in, String text) {
		// Takes the first button with exactly this text in tree order; Optional.get throws
		// NoSuchElementException if there is none.
		return all(in, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	/**
	 * Walks depth-first, adding a match before its own descendants, so result indexes follow the
	 * component tree.
	 */
	private static <T extends Component> List<T> all(Container in, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : in.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	/**
	 * Blocks until run has ended; invokeAndWait throws an Error if called from the event thread
	 * itself.
	 */
	private static void edt(Runnable run) throws Exception { SwingUtilities.invokeAndWait(run); }

	private static <T> T get(Callable<T> call) throws Exception {
		// The FutureTask runs on the event thread and carries the value back; task.get then
		// returns at once, and any exception comes wrapped in ExecutionException.
		FutureTask<T> task = new FutureTask<T>(call);
		edt(task);
		return task.get();
	}
}
