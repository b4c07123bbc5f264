package org.fendalix.aderis.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Set;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.Resources;
import org.fendalix.aderis.ResultSink;
import org.fendalix.aderis.SPARQLQueryProcessor;
import org.fendalix.aderis.datasource.DataSource;
import org.fendalix.aderis.exception.InternalCompilerException;
import org.fendalix.aderis.util.FileIO;

/**
 * Main window of the desktop program: a desktop pane holding the internal frames, one query
 * processor for all queries, and the parameters that the Preferences frame edits in place.
 */
public class SPARQLQueryInterface extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JDesktopPane desktop;
	/**
	 * Edited in place by the Preferences frame; every query runs with these values.
	 */
	ConfigurationParameters parameters;
	private SPARQLQueryProcessor processor;
	/**
	 * The open data source frame, or null; only one is open at a time.
	 */
	private InternalDataSourceFrame dataSourceFrame;
	private int queryCount;
	private JMenuItem newQuery;
	private JMenuItem dataSources;
	private JMenuItem preferences;
	private JMenuItem exit;

	/**
	 * Builds the window and imports the default data sources, querying each for its metadata
	 * before the window is shown.
	 */
	public SPARQLQueryInterface() {
		super("ADERIS");
		setIconImage(Resources.aistIcon.getImage());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(1024, 768);

		parameters = new ConfigurationParameters();
		processor = new SPARQLQueryProcessor(parameters);
		for (DataSource source : Resources.dataSources)
			processor.addDataSource(source);

		desktop = new JDesktopPane();
		setContentPane(desktop);

		JMenu menu = new JMenu("File");
		newQuery = new JMenuItem("New Query");
		dataSources = new JMenuItem("Data Sources");
		preferences = new JMenuItem("Preferences");
		exit = new JMenuItem("Exit");
		menu.add(newQuery);
		menu.add(dataSources);
		menu.add(preferences);
		menu.addSeparator();
		menu.add(exit);
		newQuery.addActionListener(this);
		dataSources.addActionListener(this);
		preferences.addActionListener(this);
		exit.addActionListener(this);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		setJMenuBar(menuBar);
	}

	/**
	 * Places a frame on the desktop, each new one a step down and right of the last.
	 */
	private void addFrame(JInternalFrame frame, int width, int height) {
		// Frames already on the desktop are counted before adding, so offsets cycle every ten:
		// with 11 frames open the new one goes to 20,20.
		int step = desktop.getAllFrames().length % 10;
		frame.setBounds(20 * step, 20 * step, width, height);
		desktop.add(frame);
		frame.setVisible(true);
		// A vetoed selection is ignored; the frame is still shown, just not selected.
		try {
			frame.setSelected(true);
		} catch (PropertyVetoException e) {
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == newQuery) {
			// The counter only grows, so a closed query's title is not reused.
			queryCount++;
			addFrame(new InternalQueryFrame("Query " + queryCount, this), 600, 400);
		} else if (e.getSource() == dataSources) {
			if (dataSourceFrame == null) {
				dataSourceFrame = new InternalDataSourceFrame(processor, this);
				addFrame(dataSourceFrame, 900, 640);
			}
			// Raises the frame whether it was just created or already open.
			dataSourceFrame.toFront();
		} else if (e.getSource() == preferences) {
			// Each click opens another Preferences frame; all of them edit the same parameters.
			addFrame(new InternalOptionsFrame(parameters), 400, 250);
		} else if (e.getSource() == exit) {
			// Ends the whole program without closing frames or waiting for running queries.
			System.exit(0);
		}
	}

	/**
	 * Runs a query submitted by a query frame. Output 1 shows the rows in a results frame, output
	 * 2 writes them to a CSV file chosen by the user; showPlan opens a monitor that draws the plan.
	 */
	public void launchQuery(String query, boolean showPlan, int output, String name) {
		InternalExecutionMonitorFrame monitor = null;
		if (showPlan)
			monitor = new InternalExecutionMonitorFrame();
		InternalQueryResultsFrame results = null;
		ResultSink sink;
		// Any output value other than 2 shows the rows in a results frame.
		if (output == 2) {
			// A cancelled file dialog gives an empty name, and nothing is run.
			String filename = FileIO.saveFile(this, "Save Results");
			if (filename.equals(""))
				return;
			CSVResultSink csvSink = new CSVResultSink(new File(filename));
			csvSink.setPlanListener(monitor);
			sink = csvSink;
		} else {
			results = new InternalQueryResultsFrame(name);
			results.setPlanListener(monitor);
			sink = results;
		}
		try {
			// The parameters object edited by Preferences is passed with every query, so changes
			// apply from the next one.
			processor.executeAsynchronousSELECTQuery(parameters, query, sink);
		} catch (InternalCompilerException e) {
			// A compilation error is shown in a dialog; the frames built above are dropped without
			// being added.
			JOptionPane.showMessageDialog(this, e.getMessage());
			return;
		}
		// The frames are shown only for a query that compiled; they keep any rows or plan that
		// arrived before this.
		if (results != null)
			addFrame(results, 850, 500);
		if (monitor != null)
			addFrame(monitor, 800, 500);
	}

	/**
	 * Opens a frame asking for the cardinality and predicates of the source at url.
	 */
	public void addDataSource(String url) {
		addFrame(new AddDataSourceFrame(url, this), 400, 300);
	}

	/**
	 * Registers the source with the processor's metadata without querying it, lists it in the data
	 * source frame if that is open, and closes the add frame.
	 */
	public void doAddDataSource(AddDataSourceFrame frame, String url, long cardinality, Set<String> predicates) {
		DataSource source = new DataSource(url);
		// Predicates and cardinality are stored as typed, e.g. a cardinality of 12 becomes the
		// source's triple count.
		processor.getDataSourceMetadata().add(source, predicates, cardinality);
		if (dataSourceFrame != null)
			dataSourceFrame.addDataSource(source);
		cancelAddDataSource(frame);
	}

	public void cancelAddDataSource(AddDataSourceFrame frame) {
		frame.setVisible(false);
		frame.dispose();
	}

	/**
	 * Called when the data source frame closes, so the menu opens a new one.
	 */
	public void removeDataSourceFrame() {
		dataSourceFrame = null;
	}

	public static void main(String[] args) {
		// The window is built and shown on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new SPARQLQueryInterface().setVisible(true);
			}
		});
	}

}
