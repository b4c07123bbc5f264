package org.fendalix.aderis.datasource;

import java.util.Set;

import org.fendalix.aderis.fedquery.bgp.Element;

public interface DataSourceMetadata {

	/**
	 * Should create all the necessary data source metadata, e.g. by sending a set of queries to
	 * source if the metadata does not exist. Returns true if operation is finished with success.
	 */
	public boolean add(DataSource source);
	
	/**
	 * Registers a source with a known predicate set and triple count n, without querying it.
	 */
	public void add(DataSource source, Set<String> predicates, long n);
	
	/**
	 * Returns a set of data sources that a triple pattern belongs to.
	 */
	public Set<DataSource> getPossibleSources(Element subject, Element predicate, Element object);
	
	/**
	 * Returned sets only narrow the candidates; a source listed here may still hold no matching
	 * triple.
	 */
	public Set<DataSource> getPossibleSubjectSources(Element subject);
 
	public Set<DataSource> getPossibleObjectSources(Element object);

	public Set<DataSource> getPossiblePredicateSources(Element predicate);
	
	public Set<DataSource> getDataSources();
	
	/**
	 * Creates a shallow copy (no changes in ds are allowed) of this object
	 * and returns it
	 */
	public DataSourceMetadata createCopy();
	
	public boolean metadataExists(DataSource source);
	
	/**
	 * The implementations in this package return -1 when the count is not known.
	 */
	public long getDistinctPredicateCount(DataSource dataSource);
	
	public long getDistinctSubjectCount(DataSource dataSource);
	
	public long getDistinctObjectCount(DataSource dataSource);
	
	public Set<String> getPredicates(DataSource dataSource);
	
	public DataSourceStatistics getDataSourceStatistics(DataSource dataSource);
	
}
