/*
 * Read-only detail view of one SPARQL endpoint: its URI at the top, a table of its predicates, and
 * its query statistics beneath. The caller supplies the URL, the predicate set and the statistics;
 * the panel only formats them and keeps no reference to the statistics, so the figures are those
 * read at construction.
 */
package org.fendalix.aderis.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.fendalix.aderis.datasource.DataSourceStatistics;
import org.fendalix.aderis.util.PresentationUtil;

public class DataSourceInfoPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	public DataSourceInfoPanel( String url, Set<String> predicates, DataSourceStatistics stats ) {
		setLayout( new BorderLayout() );
		JPanel topPanel = new JPanel();
		topPanel.setBorder( BorderFactory.createTitledBorder( "SPARQL Endpoint" ) );
		topPanel.setLayout( new BorderLayout() );
		JLabel label = new JLabel( url );
		topPanel.add( new JLabel( "URI:   " ), BorderLayout.WEST );
		topPanel.add( label, BorderLayout.CENTER );
		add( topPanel, BorderLayout.NORTH );
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout( new BorderLayout() );
		add( mainPanel, BorderLayout.CENTER );
		JTable list = new JTable();
		JScrollPane scroller = new JScrollPane( list );
		scroller.setBorder( BorderFactory.createTitledBorder( "Predicates" ) );
		mainPanel.add( scroller, BorderLayout.CENTER );
		
		JPanel statsPanel = new JPanel();
		// With the rows fixed at three, GridLayout derives the columns from the six labels: (6 + 3
		// - 1) / 3 = 2, so each row is a title and its value.
		statsPanel.setLayout( new GridLayout( 3, 3 ) );
		statsPanel.setBorder( BorderFactory.createTitledBorder( "Query execution statistics" ) );
		JLabel queriesTitle = new JLabel( "Queries" );
		JLabel queriesCount = new JLabel ( Integer.toString( stats.getNumberOfTimesQueried() ) );
		JLabel resultsTitle = new JLabel( "Total Results Received" );
		JLabel resultsCount = new JLabel( Long.toString( stats.getTotalNumberOfTriplesRetrieved() ) );
		JLabel responseTitle = new JLabel( "Average Response Time" );
		JLabel responseTime = new JLabel( Double.toString( stats.getAverageQueryResponseTime() ) );
		statsPanel.add( queriesTitle );
		statsPanel.add( queriesCount );
		statsPanel.add( resultsTitle );
		statsPanel.add( resultsCount );
		statsPanel.add( responseTitle );
		statsPanel.add( responseTime );
		
		mainPanel.add( statsPanel, BorderLayout.SOUTH );
		
		// The set is copied into an array, so the table keeps the set's iteration order and does
		// not follow later changes to the set.
		list.setModel( new PredicateTableModel( predicates.toArray( new String[predicates.size()] ) ) );
		
	}
	
	/**
	 * Shows each predicate as a triple pattern with unknown subject and object, one predicate per
	 * row.
	 */
	class PredicateTableModel extends AbstractTableModel {
		
		private static final long serialVersionUID = 1L;
		String[] columnNames = {"subject","predicate","object"};
		String[] predicates;
	 
		public PredicateTableModel( String[] predicates ) {
			this.predicates = predicates;
		}
		
		public Class<?> getColumnClass( int col ) {
			return String.class;
		}
		
		public String getColumnName(int col) {
		    return columnNames[col];
		}
		
		public int getRowCount() { 
			return predicates.length; 
		}
		
		public int getColumnCount() { 
			return columnNames.length;
		}
		
		/**
		 * Columns 0 and 2 always read ?; column 1 is the predicate shortened by
		 * PresentationUtil.abbreviatedURI.
		 */
		public Object getValueAt( int row, int col) {
			if ( col == 0 ) return "?";
			if ( col == 2 ) return "?";
			return PresentationUtil.abbreviatedURI( predicates[row] );
		}
		
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

}
