/*
 * Table model listing data sources with a status column. The rows come from a list copied from the
 * metadata at construction, grown only by add or by callers appending to the list that getSources
 * and getDataSources both return. The status is worked out from the current metadata on every
 * read.
 */
package org.fendalix.aderis.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.fendalix.aderis.datasource.DataSource;
import org.fendalix.aderis.datasource.DataSourceMetadata;

public class DataSourceTableModel extends AbstractTableModel {
    
	private static final long serialVersionUID = 1L;
	String[] columnNames = {"Data source","Status"};
	ArrayList<DataSource> sources;
	DataSourceMetadata metadata;
	
	public DataSourceTableModel( DataSourceMetadata metadata ) {
		sources = new ArrayList<DataSource>();
		this.metadata = metadata;
		sources.addAll( metadata.getDataSources() );
	}
	
	public List<DataSource> getSources() {
		return sources;
	}
	
	public DataSourceMetadata getMetadata() {
		return metadata;
	}
	
	public void setMetadata( DataSourceMetadata metadata ) {
		this.metadata = metadata;
		fireTableDataChanged();
	}
	
	public Class<?> getColumnClass( int col ) {
		if ( col == 0 ) return DataSource.class;
		return String.class;
	}
	
	public String getColumnName(int col) {
	    return columnNames[col];
	}
	
	public int getRowCount() { 
		return sources.size(); 
	}
	
	public int getColumnCount() { 
		return columnNames.length;
	}
	
	/**
	 * Available when metadata exists for the source, Unknown when the metadata lists it without
	 * metadata, Unavailable when only this table holds it.
	 */
	public Object getValueAt( int row, int col) {
		if ( col == 0 ) return sources.get(row).toString();
		if ( metadata.metadataExists( sources.get( row ) ) ) return "Available";
		if ( metadata.getDataSources().contains( sources.get( row ) ) ) return "Unknown";
		return "Unavailable";
	}
	
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	public void add( DataSource dataSource ) {
		sources.add( dataSource );
		fireTableDataChanged();
	}
	
	public List<DataSource> getDataSources() {
		return sources;
	}
}
