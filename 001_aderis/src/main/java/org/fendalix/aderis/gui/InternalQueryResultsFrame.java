package org.fendalix.aderis.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.fendalix.aderis.Resources;
import org.fendalix.aderis.ResultSink;
import org.fendalix.aderis.planner.Plan;
import org.fendalix.aderis.planner.PlanListener;

/**
 * Result sink that shows rows in pages of pageSize rows; rows stay in memory for the life of the
 * frame.
 */
public class InternalQueryResultsFrame extends JInternalFrame implements
		ResultSink, ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by reference with the table model, which reads the same list as rows are appended.
	 */
	private ArrayList<List<String[]>> pages;

	private static final int pageSize = 300;
	private JTable resultsTable;
	private ResultsTableModel tableModel;
	private JButton nextPage;
	private JButton previousPage;
	JLabel page;
	private PlanListener listener;

	private JLabel complete;
	/**
	 * Internal frame that just displays result rows
	 * 
	 * @param name
	 *            the name on the frame
	 */
	public InternalQueryResultsFrame(String name) {
		super(name, true, true, true, false);

		this.setFrameIcon(Resources.aistIcon);

		setPreferredSize(new Dimension(850, 500));

		pages = new ArrayList<List<String[]>>();

		setLayout(new BorderLayout());

		complete = new JLabel(" ");
		add(complete, BorderLayout.SOUTH);

		JPanel topPanel = new JPanel();

		topPanel.setLayout(new GridLayout(0, 6));

		nextPage = new JButton("Next");
		nextPage.setEnabled(false);

		previousPage = new JButton("Previous");
		previousPage.setEnabled(false);
		topPanel.add(previousPage);
		topPanel.add(new JPanel());
		topPanel.add(new JLabel("    Page    "));
		page = new JLabel();
		topPanel.add(page);
		topPanel.add(new JPanel());
		topPanel.add(nextPage);

		add(topPanel, BorderLayout.NORTH);
		topPanel.setBorder(BorderFactory.createEtchedBorder());

		tableModel = new ResultsTableModel(pages, nextPage, previousPage, page);

		resultsTable = new JTable();

		resultsTable.setModel(tableModel);

		JScrollPane scrollPane = new JScrollPane(resultsTable);
		resultsTable.setFillsViewportHeight(true);
		scrollPane.setBorder(BorderFactory.createEtchedBorder());

		add(scrollPane, BorderLayout.CENTER);

		this.previousPage.addActionListener(this);
		this.nextPage.addActionListener(this);
	}
	
	public void setPlanListener(PlanListener listener){
		this.listener = listener;
	}

	public void updatePlan(Plan plan){
		if (listener!=null)
			listener.updatePlan(plan);
	}

	/**
	 * Called when a header is encountered
	 */

	public void header(String[] fields){
		this.tableModel.setFields(fields);
		this.tableModel.fireTableStructureChanged();
	}

	/**
	 * Called when a new result is encountered
	 */

	public void result(String[] values){
		// The first row creates page 0 and moves the view off the initial -1, so rows appear
		// without the user paging.
		if (this.pages.size() == 0) {
			this.pages.add(new ArrayList<String[]>());
			this.tableModel.setPage(0);
		} else if (this.pages.get(this.pages.size() - 1).size() >= pageSize) {
			this.pages.add(new ArrayList<String[]>());
		}
		this.pages.get(this.pages.size() - 1).add(values);

		this.tableModel.fireTableDataChanged();

		// Re-checks the buttons so Next becomes enabled as soon as a second page exists.
		this.tableModel.validatePage();
	}

	/**
	 * Called when an error occurs
	 */
	
	public void error(String message){
		this.complete.setText("Error: " + message);
	}
	
	/**
	 * Called when processing is finished
	 */
	
	public void finished(){
		this.complete.setText("Query finished");
	}
	
	/**
	 * Called when the user presses a button
	 */
	
	public void actionPerformed(ActionEvent e) {
		// Any source other than Next is taken as Previous; the buttons are disabled at the ends,
		// so the page stays in range.
		if (e.getSource() == nextPage) {
			this.tableModel.setPage(this.tableModel.getPage() + 1);
		} else {
			this.tableModel.setPage(this.tableModel.getPage() - 1);
		}
	}

	/**
	 * Inner class implementing the table model
	 */
	
	class ResultsTableModel extends AbstractTableModel {
		/**
		 * Until a header arrives there are no columns, so rows added before it are stored but not
		 * shown.
		 */
		String[] fields = null;
		private ArrayList<List<String[]>> pages;
		int currentPage;
		private JButton next;
		private JButton previous;
		private JLabel pageLabel;

		private static final long serialVersionUID = 1L;

		/**
		 * Constructs a new model
		 * @param pages the List of pages
		 * @param next the button allowing progress to next page
		 * @param previous the button allowing progress to the last page
		 * @param pageLabel displays the current page number
		 */

		public ResultsTableModel(ArrayList<List<String[]>> pages,
				JButton next, JButton previous, JLabel pageLabel) {
			this.pages = pages;
			// -1 means no page yet; getRowCount then reports 0 rows.
			this.currentPage = -1;
			this.next = next;
			this.previous = previous;
			this.pageLabel = pageLabel;
		}


		public int getPage() {
			return currentPage;
		}

		/**
		 * Sets the page number, and validates the buttons after doing all
		 * necessary things
		 * @param page the page to show
		 */

		public void setPage(int page) {
			currentPage = page;
			fireTableDataChanged();
			validatePage();
		}

		/**
		 * Checks the buttons to see if they can be enabled or not
		 */

		public void validatePage() {
			if (currentPage > 0) {
				previous.setEnabled(true);
			} else {
				previous.setEnabled(false);
			}

			if (currentPage < pages.size() - 1) {
				next.setEnabled(true);
			} else {
				next.setEnabled(false);
			}

			// Shown 1-based; before any result it reads "0 / 0".
			pageLabel.setText(Integer.toString(currentPage+1) + " / "
					+ pages.size());
			pageLabel.repaint();
		}

		/**
		 * Sets the list of fields that this model handles
		 * @param fields the list of fields
		 */

		public void setFields(String[] fields) {
			this.fields = fields;
			this.fireTableStructureChanged();
		}

		/**
		 * Returns the column name for a given column
		 */

		public String getColumnName(int col) {
			if (fields == null)
				return Integer.toString(col + 1);
			// Assumes each row has at least as many values as the header has fields.
			return fields[col];
		}

		/**
		 * Returns the row count for the current page
		 */

		public int getRowCount() {
			if (currentPage == -1)
				return 0;
			return pages.get(currentPage).size();
		}

		/**
		 * Returns the column count (always 0 if we don't have fields)
		 */

		public int getColumnCount() {
			if (fields == null)
				return 0;
			return fields.length;
		}

		/**
		 * Returns the value for a cell
		 */

		public Object getValueAt(int row, int col) {
			// Only called for rows below getRowCount, which guards the -1 page.
			return pages.get(currentPage).get(row)[col];
		}

		/**
		 * Forces cells to be non-editable
		 */
		
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

}
