package org.fendalix.aderis.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.fendalix.aderis.datasource.DataSource;
import org.fendalix.aderis.datasource.DataSourceMetadata;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the main window through its menu and the internal frames' own buttons. Needs a display
 * and the example endpoints on ports 2011 (names) and 2012 (ages).
 */
public class SPARQLQueryInterfaceTest {

	private static final String NAMES = "http://localhost:2011/sparql";
	private static final String QUERY = "PREFIX foaf: <http://xmlns.com/foaf/0.1/>\n"
			+ "PREFIX ex: <http://example.org/people#>\n"
			+ "SELECT ?name ?age WHERE { ?p foaf:name ?name . ?p ex:age ?age . }\n";
	/** The people with both a name and an age. */
	private static final Set<String> ROWS = new TreeSet<String>(Arrays.asList("Alice,34", "Bob,27", "Carol,45"));

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SPARQLQueryInterface window;

	@Before
	public void openWindow() throws Exception {
		// Skips, rather than fails, the tests on a machine without a display.
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		onEdt(() -> {
			window = new SPARQLQueryInterface();
			window.setVisible(true);
		});
	}

	@After
	public void closeWindow() throws Exception {
		// window is still null when the assumption above skipped the test, and @After runs anyway.
		if (window != null)
			onEdt(window::dispose);
	}

	@Test
	public void dataSourceFrameShowsImportsAndReopens() throws Exception {
		InternalDataSourceFrame sources = open("Data Sources", InternalDataSourceFrame.class);
		// The example sources were imported when the window opened.
		assertEquals("Available", status(sources, NAMES));
		assertEquals("Available", status(sources, "http://localhost:2012/sparql"));
		// The model index is used as the table row, which holds while the table is neither sorted
		// nor filtered.
		int row = get(() -> sources.getDataSourceTableModel().getDataSources().indexOf(new DataSource(NAMES)));
		onEdt(() -> sources.dataSourceTable.setRowSelectionInterval(row, row));
		DataSourceInfoPanel info = get(() -> find(sources, DataSourceInfoPanel.class, p -> true));
		assertTrue(get(() -> hasLabel(info, NAMES)));
		assertEquals("xmlns.com.../name", get(() -> find(info, JTable.class, t -> true).getValueAt(0, 1)));
		assertTrue(get(() -> hasLabel(info, "Total Results Received")));

		String typed = "http://127.0.0.1:2012/sparql";
		type(sources.urlField, typed);
		click(sources, "import");
		assertEquals("Available", status(sources, typed));
		// The field is cleared, so nothing is imported until a URL is typed again; the buttons
		// judge the text once the key is in it.
		assertFalse(get(sources.importButton::isEnabled));
		type(sources.urlField, "http:");
		assertTrue(get(sources.importButton::isEnabled));

		// The menu brings the open frame forward; once closed, it opens a new one listing all.
		assertSame(sources, open("Data Sources", InternalDataSourceFrame.class));
		onEdt(sources::dispose);
		InternalDataSourceFrame reopened = open("Data Sources", InternalDataSourceFrame.class);
		assertNotSame(sources, reopened);
		// The reopened frame must still list the source imported through the closed one.
		assertEquals("Available", status(reopened, typed));
	}

	@Test
	public void addFrameRegistersSourceWithoutQuery() throws Exception {
		InternalDataSourceFrame sources = open("Data Sources", InternalDataSourceFrame.class);
		String url = "http://localhost:2099/sparql";

		AddDataSourceFrame bad = openAdd(sources, url);
		onEdt(() -> bad.cardinality.setText("many"));
		// Run later because Add opens a modal dialog: waiting for the click here would block until
		// the dialog closed, and answerDialog could never run.
		later(() -> click(bad, "Add"));
		assertEquals("Error: invalid parameters", answerDialog());
		// After an invalid entry the add frame closes too, and the source is not added.
		waitFor(() -> !bad.isShowing());
		assertFalse(get(() -> sources.getDataSourceTableModel().getDataSources().contains(new DataSource(url))));

		AddDataSourceFrame cancelled = openAdd(sources, url);
		click(cancelled, "Cancel");
		assertFalse(get(cancelled::isShowing));

		AddDataSourceFrame good = openAdd(sources, url);
		onEdt(() -> {
			good.cardinality.setText("12");
			good.predicates.setText("http://example.org/people#height\nhttp://example.org/people#weight\n");
		});
		// No dialog opens on success, so the click can run and wait.
		click(good, "Add");
		assertFalse(get(good::isShowing));
		// Nothing answers on that port, so the predicates and size are the ones typed in.
		assertEquals("Available", status(sources, url));
		DataSourceMetadata metadata = sources.queryProcessor.getDataSourceMetadata();
		DataSource source = new DataSource(url);
		assertEquals(new HashSet<String>(Arrays.asList("http://example.org/people#height", "http://example.org/people#weight")),
				metadata.getPredicates(source));
		assertEquals(12, metadata.getDataSourceStatistics(source).getNumberOfTriples());
	}

	@Test
	public void loadedQueryShowsRowsAndPlan() throws Exception {
		File file = folder.newFile("query.txt");
		Files.write(file.toPath(), QUERY.getBytes("UTF-8"));
		InternalQueryFrame query = open("New Query", InternalQueryFrame.class);
		later(() -> click(query, "Load"));
		// A missing file gives an error dialog that names it.
		choose(new File(folder.getRoot(), "missing.txt"));
		assertTrue(answerDialog().contains("missing.txt"));
		later(() -> click(query, "Load"));
		choose(file);
		// The text is polled for rather than read at once.
		waitFor(() -> QUERY.equals(query.queryTextArea.getText()));
		click(query, "Submit");
		// Submitting closes the query frame.
		assertFalse(get(query::isShowing));

		InternalQueryResultsFrame results = frame(InternalQueryResultsFrame.class);
		waitFor(() -> hasLabel(results, "Query finished"));
		// A sorted set, since rows may arrive in any order.
		Set<String> rows = new TreeSet<String>();
		onEdt(() -> {
			TableModel model = find(results, JTable.class, t -> true).getModel();
			for (int i = 0; i < model.getRowCount(); i++)
				rows.add(model.getValueAt(i, 0) + "," + model.getValueAt(i, 1));
		});
		assertEquals(ROWS, rows);
		InternalExecutionMonitorFrame monitor = frame(InternalExecutionMonitorFrame.class);
		// The plan reaches the monitor asynchronously, so the test polls until it has one with
		// joins.
		waitFor(() -> monitor.queryPlan != null && monitor.queryPlan.containsJoins());
	}

	@Test
	public void csvOutputWritesChosenFile() throws Exception {
		File file = new File(folder.getRoot(), "results.txt");
		InternalQueryFrame query = open("New Query", InternalQueryFrame.class);
		onEdt(() -> query.queryTextArea.setText(QUERY));
		click(query, "CSV File");
		// Submit opens the save dialog, which is modal, so it runs later.
		later(() -> click(query, "Submit"));
		choose(file);
		waitFor(() -> {
			// The file may not exist yet or be partly written; polling stops once it holds the
			// header and all three rows.
			List<String> lines = file.exists() ? Files.readAllLines(file.toPath()) : Arrays.<String>asList();
			return lines.size() == 4 && lines.get(0).equals("?name,?age")
					&& ROWS.equals(new TreeSet<String>(lines.subList(1, 4)));
		});
		// Rows written to a file get no results frame, but a monitor is still shown.
		assertNull(get(() -> frame(InternalQueryResultsFrame.class)));
		InternalExecutionMonitorFrame monitor = frame(InternalExecutionMonitorFrame.class);
		waitFor(() -> monitor.queryPlan != null);

		// A file that cannot be written, from the start or when the rows are flushed, is reported.
		for (File bad : new File[] { new File(folder.getRoot(), "missing/results.txt"), new File("/dev/full") }) {
			InternalQueryFrame again = open("New Query", InternalQueryFrame.class);
			onEdt(() -> again.queryTextArea.setText(QUERY));
			click(again, "CSV File");
			later(() -> click(again, "Submit"));
			choose(bad);
			String message = answerDialog();
			assertTrue(message, message.startsWith("Results could not be written to " + bad));
		}
	}

	@Test
	public void refusedQueryShowsMessage() throws Exception {
		// ex: is used without a PREFIX line; the query is refused before any frame is added.
		later(() -> window.launchQuery("SELECT ?x WHERE { ?x ex:age ?y }", true, 1, "Refused"));
		String message = answerDialog();
		assertTrue(message, message.length() > 0);
		// No frames are left open for a query that never ran.
		assertNull(get(() -> frame(InternalQueryResultsFrame.class)));
		assertNull(get(() -> frame(InternalExecutionMonitorFrame.class)));
	}

	@Test
	public void preferencesChangeParametersOfNextQuery() throws Exception {
		InternalOptionsFrame options = open("Preferences", InternalOptionsFrame.class);
		// The fields are found by the default values they show.
		JTextField bindings = get(() -> find(options, JTextField.class, f -> "20".equals(f.getText())));
		// If a default changes, find gives null and the test fails at the first use of the field.
		JTextField reorder = get(() -> find(options, JTextField.class, f -> "400".equals(f.getText())));

		onEdt(() -> bindings.setText("seven"));
		click(options, "Apply");
		assertTrue(get(() -> hasLabel(options, "Bindings per query must be an integer")));
		assertTrue(get(options::isShowing));
		// A rejected Apply leaves the stored value at its default.
		assertEquals(20, window.parameters.getBindingsPerQuery());

		onEdt(() -> {
			bindings.setText("7");
			reorder.setText("250");
		});
		click(options, "Apply");
		assertFalse(get(options::isShowing));
		// The window hands these same parameters to the processor with every query.
		assertEquals(7, window.parameters.getBindingsPerQuery());
		assertEquals(250, window.parameters.getReorderWait());

		// A bad entry stores none of the fields, and Cancel leaves them all as they were.
		InternalOptionsFrame again = open("Preferences", InternalOptionsFrame.class);
		onEdt(() -> {
			find(again, JCheckBox.class, b -> true).setSelected(true); // Use bindings
			find(again, JTextField.class, f -> "7".equals(f.getText())).setText("9");
			find(again, JTextField.class, f -> "200000".equals(f.getText())).setText("soon");
		});
		click(again, "Apply");
		assertTrue(get(() -> hasLabel(again, "Source query timeout must be an integer")));
		click(again, "Cancel");
		assertFalse(get(again::isShowing));
		// Still the values from before, although the checkbox and the 7 field were changed.
		assertFalse(window.parameters.getUseBindings());
		assertEquals(7, window.parameters.getBindingsPerQuery());
	}

	private AddDataSourceFrame openAdd(InternalDataSourceFrame sources, String url) throws Exception {
		type(sources.urlField, url);
		click(sources, "add");
		return frame(AddDataSourceFrame.class);
	}

	private String status(InternalDataSourceFrame sources, String url) throws Exception {
		return get(() -> {
			DataSourceTableModel model = sources.getDataSourceTableModel();
			return (String) model.getValueAt(model.getDataSources().indexOf(new DataSource(url)), 1);
		});
	}

	/** Clicks the menu item and returns the frame of the given type that it opened. */
	private <T extends JInternalFrame> T open(String item, Class<T> type) throws Exception {
		onEdt(() -> {
			JMenu menu = window.getJMenuBar().getMenu(0);
			// getItem gives null for the separator, which the check skips.
			for (int i = 0; i < menu.getItemCount(); i++)
				if (menu.getItem(i) != null && item.equals(menu.getItem(i).getText()))
					menu.getItem(i).doClick();
		});
		return frame(type);
	}

	/** The top showing internal frame of the given type, or null. */
	private <T extends JInternalFrame> T frame(Class<T> type) throws Exception {
		return get(() -> {
			for (JInternalFrame f : ((JDesktopPane) window.getContentPane()).getAllFrames())
				if (type.isInstance(f) && f.isShowing())
					return type.cast(f);
			return null;
		});
	}

	/** Types the text as a user would end it: the last key is typed into the field and released. */
	private static void type(JTextField field, String text) throws Exception {
		onEdt(() -> {
			// text must hold at least one character; "http:" sets "http" and types ':'.
			char last = text.charAt(text.length() - 1);
			field.setText(text.substring(0, text.length() - 1));
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
					KeyEvent.VK_UNDEFINED, last));
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
					KeyEvent.getExtendedKeyCodeForChar(last), last));
		});
	}

	private static void click(Container root, String text) throws Exception {
		onEdt(() -> {
			AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
			// Clicking a disabled button fails the test instead of silently doing nothing.
			assertTrue(text, button.isEnabled());
			button.doClick();
		});
	}

	private static boolean hasLabel(Container root, String text) {
		return find(root, JLabel.class, l -> text.equals(l.getText())) != null;
	}

	private static <T> T find(Container root, Class<T> type, Predicate<T> test) {
		// Depth-first, each component tested before its children; the first match wins, or null.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && test.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find((Container) c, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Waits for the modal dialog, returns its message and closes it. */
	private static String answerDialog() throws Exception {
		JDialog dialog = dialog();
		String message = get(() -> String.valueOf(find(dialog, JOptionPane.class, p -> true).getMessage()));
		onEdt(dialog::dispose);
		return message;
	}

	/** Picks the file in the file dialog, as the Open or Save button would. */
	private static void choose(File file) throws Exception {
		JDialog dialog = dialog();
		onEdt(() -> {
			JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	private static JDialog dialog() throws Exception {
		return waitFor(() -> {
			// Takes the first showing dialog, so the tests expect at most one open at a time.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
			return null;
		});
	}

	/** Polls c on the event thread for up to 30 seconds until it gives neither null nor false. */
	private static <T> T waitFor(Callable<T> c) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		T value;
		// The condition runs on the event thread each time; 30000 ms with 100 ms sleeps is about
		// 300 polls.
		while ((value = get(c)) == null || Boolean.FALSE.equals(value)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
		return value;
	}

	/** Runs r on the event thread without waiting, for actions that open a modal dialog. */
	private static void later(EdtRunnable r) {
		SwingUtilities.invokeLater(() -> {
			try {
				r.run();
			} catch (Exception e) {
				// An exception here surfaces on the event thread, not in the test, which then
				// fails by timing out while waiting.
				throw new RuntimeException(e);
			}
		});
	}

	private interface EdtRunnable {
		void run() throws Exception;
	}

	private static void onEdt(EdtRunnable r) throws Exception {
		get(() -> {
			r.run();
			return null;
		});
	}

	/** Calls c on the event thread, directly when already there, and returns its result. */
	private static <T> T get(Callable<T> c) throws Exception {
		// invokeAndWait throws if called from the event thread itself, hence the direct call.
		if (SwingUtilities.isEventDispatchThread())
			return c.call();
		FutureTask<T> task = new FutureTask<T>(c);
		SwingUtilities.invokeAndWait(task);
		// An exception from c comes back wrapped in an ExecutionException.
		return task.get();
	}
}
