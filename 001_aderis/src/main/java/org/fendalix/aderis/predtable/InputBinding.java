/*
 * Pairs a data source with a triple pattern; both fields are set only in the constructor and
 * exposed through getters.
 */
package org.fendalix.aderis.predtable;

import org.fendalix.aderis.datasource.DataSource;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;

public class InputBinding {

	private DataSource dataSource;
	private TriplePattern triplePattern;

	public InputBinding(DataSource dataSource, TriplePattern triplePattern) {
		this.dataSource = dataSource;
		this.triplePattern = triplePattern;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public TriplePattern getTriplePattern() {
		return triplePattern;
	}

}
