/*
 * Internal frame for viewing and adding SPARQL data sources: a URL field with import and add
 * buttons above a table of sources on the left, and details of the selected source on the right.
 * Typing a valid URL enables both buttons; import registers the source with the query processor at
 * once, while add hands the URL to the parent interface. Selecting a row rebuilds the right-hand
 * DataSourceInfoPanel from the processor's metadata. Closing the frame tells the parent through
 * removeDataSourceFrame.
 */
package org.fendalix.aderis.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import org.fendalix.aderis.Resources;
import org.fendalix.aderis.SPARQLQueryProcessor;
import org.fendalix.aderis.datasource.DataSource;

public class InternalDataSourceFrame extends JInternalFrame implements ActionListener, ListSelectionListener, KeyListener, InternalFrameListener {
	
	private static final long serialVersionUID = 1L;
	DataSourceTableModel dataSourceTableModel;
	JPanel lDataSourcePanel;
	JPanel rDataSourcePanel;
	JTable dataSourceTable;
	SPARQLQueryProcessor queryProcessor;
	DataSourceInfoPanel currentInfoPanel;
	JButton addButton;
	JButton importButton;
	JTextField urlField;
	SPARQLQueryInterface parent;
	
	public InternalDataSourceFrame( SPARQLQueryProcessor queryProcessor, SPARQLQueryInterface parent ) {
		
		super( "Data Sources", true, true, true, false );
		setFrameIcon( Resources.aistIcon );
		this.queryProcessor = queryProcessor;
		this.parent = parent;
		
		// Two equal columns: the source list on the left, the detail panel on the right.
		setLayout( new GridLayout( 0, 2 ) );
		lDataSourcePanel = new JPanel();
		rDataSourcePanel = new JPanel();
		
		dataSourceTable = new JTable();
		JScrollPane scrollPane = new JScrollPane( dataSourceTable );
		dataSourceTable.setFillsViewportHeight(true);
		
		dataSourceTableModel = new DataSourceTableModel( queryProcessor.getDataSourceMetadata() );
		// Only column 1 reports String.class, so the colouring renderer applies to the status
		// column; column 0 reports DataSource.class and keeps the default renderer.
		dataSourceTable.setDefaultRenderer(String.class, new DataSourceTableCellRenderer());
		dataSourceTable.setModel( dataSourceTableModel );
		dataSourceTable.setColumnSelectionAllowed(false);
		dataSourceTable.setCellSelectionEnabled(false);
		
		// One row at a time, as valueChanged reads a single selected row.
		dataSourceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dataSourceTable.getSelectionModel().addListSelectionListener(this);
		
		lDataSourcePanel.setLayout( new BorderLayout() );
				
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new BorderLayout() );
		
		urlField = new JTextField();
		importButton = new JButton( "import" );
		importButton.addActionListener( this ) ;
		importButton.setEnabled( false );
		addButton = new JButton( "add" );
		addButton.addActionListener( this ) ;
		addButton.setEnabled( false );
		urlField.addKeyListener( this );
		buttonPanel.add( urlField, BorderLayout.CENTER );
		JPanel subPanel = new JPanel();
		subPanel.setLayout( new BorderLayout() );
		subPanel.add( addButton, BorderLayout.EAST );
		subPanel.add( importButton, BorderLayout.WEST );
		buttonPanel.add( subPanel, BorderLayout.EAST );
		lDataSourcePanel.add( buttonPanel, BorderLayout.NORTH );
		lDataSourcePanel.add( scrollPane, BorderLayout.CENTER );
		add( lDataSourcePanel );
		
		JScrollPane rScrollPane = new JScrollPane( rDataSourcePanel );
		rDataSourcePanel.setBorder( BorderFactory.createTitledBorder("D e t a i l") );
		add( rScrollPane );
		
		addInternalFrameListener( this );
		
	}
	
	/**
	 * Paints status cells green for Available and red for any other value, Unknown included.
	 */
	class DataSourceTableCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
			Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (value instanceof String) {
				if( value.equals( "Available" ) ) cell.setBackground(Color.green);
				else cell.setBackground(Color.red);
			}
			return cell;
		}
	}
	
	/**
	 * Unlike addDataSource, this also registers the source with the query processor, whose
	 * metadata the status column reads.
	 */
	public void importDataSource( DataSource source ) {
		queryProcessor.addDataSource(source);
		dataSourceTableModel.getDataSources().add( source );
		dataSourceTableModel.fireTableDataChanged();
	}
	
	/**
	 * Adds the row only; the status shown depends on what the metadata holds for the source.
	 */
	public void addDataSource( DataSource source ) {
		dataSourceTableModel.getDataSources().add( source );
		dataSourceTableModel.fireTableDataChanged();
	}

	public void actionPerformed(ActionEvent e) {
		if ( e.getSource() == importButton ) {
			String url = urlField.getText();
			DataSource source = new DataSource( url );
			// Repeats are skipped through the list's contains, which compares sources with
			// DataSource.equals.
			if ( !dataSourceTableModel.getDataSources().contains(source) ) importDataSource( source );
		} else if ( e.getSource() == addButton ) {
			String url = urlField.getText();
			// The table is not changed here; the parent decides what to do with the URL.
			parent.addDataSource( url );
		}
		// Runs for either button, clearing the field, so the buttons are disabled until a URL is
		// typed again.
		urlField.setText("");
		importButton.setEnabled( false );
		addButton.setEnabled( false );
	}

	public void valueChanged(ListSelectionEvent e) {
		
		int selectedRow = dataSourceTable.getSelectedRow();
        // -1 means the selection was cleared, and the current detail panel is then left in place.
        if ( selectedRow == -1 ) return;
        
        DataSource source = dataSourceTableModel.getDataSources().get(selectedRow);
		// The old panel is removed first, so a source without metadata leaves the right side
		// empty.
		if ( currentInfoPanel != null ) rDataSourcePanel.remove( currentInfoPanel );
		
		
		if ( queryProcessor.getDataSourceMetadata().metadataExists(source) ) {
			DataSourceInfoPanel panel = new DataSourceInfoPanel(source.getUri(),
					queryProcessor.getDataSourceMetadata().getPredicates(source), 
					queryProcessor.getDataSourceMetadata().getDataSourceStatistics(source) );
			currentInfoPanel = panel;
			rDataSourcePanel.add(panel);
		}
		

		// Lays the frame out again so the removed or added panel shows.
		validate();

	}
	
	public DataSourceTableModel getDataSourceTableModel() {
		return dataSourceTableModel;
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Judges the text once the key has changed it; a typed key reaches keyTyped before the field
	 * inserts it.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		String url = urlField.getText();
		try {
			// The URL constructor throws MalformedURLException for empty text or an unknown
			// protocol, such as a host name typed without its scheme.
			new URL(url);
		} catch ( Exception ex ) {
			importButton.setEnabled( false );
			addButton.setEnabled( false );
			return;
		}
		importButton.setEnabled( true );
		addButton.setEnabled( true );
	}

	@Override
	public void internalFrameClosing( InternalFrameEvent wev ) {
		
	}

	@Override
	public void internalFrameClosed(InternalFrameEvent e) {
		parent.removeDataSourceFrame();
	}

	@Override
	public void internalFrameOpened(InternalFrameEvent e) {
		
	}

	@Override
	public void internalFrameIconified(InternalFrameEvent e) {
		
	}

	@Override
	public void internalFrameDeiconified(InternalFrameEvent e) {
		
	}

	@Override
	public void internalFrameActivated(InternalFrameEvent e) {
		
	}

	@Override
	public void internalFrameDeactivated(InternalFrameEvent e) {
		
	}

}
