/*
 * Metadata that keeps only a set of sources and optional triple counts, with no per-source
 * content: every lookup of possible sources returns the whole set, distinct counts are -1 and
 * predicate lists are unsupported.
 */
package org.fendalix.aderis.datasource;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.fendalix.aderis.fedquery.bgp.Element;

public class SimpleDataSourceMetadataImpl implements DataSourceMetadata{

	Set<DataSource> sources;
	
	private Hashtable<DataSource,DataSourceStatistics> stats;
	
	/**
	 * The given set is kept, not copied, so adds here change the caller's set.
	 */
	public SimpleDataSourceMetadataImpl(Set<DataSource> s) {
		sources = s;
		stats = new Hashtable<DataSource, DataSourceStatistics>();
	}  
	
	@Override
	public void add(DataSource source, Set<String> predicates, long n) {
		// The predicate set is ignored; only the size is stored, and a known source is left
		// unchanged.
		if(sources.contains(source)) return;
		sources.add(source);	
		DataSourceStatistics s = new DataSourceStatistics();
		s.setNumberOfTriples(n);
		stats.put(source, s);
	}

	@Override
	public boolean metadataExists(DataSource source) {
		return sources.contains(source);
	}

	@Override
	public DataSourceMetadata createCopy() {
		Set<DataSource> s = new HashSet<DataSource>();
		// The copy gets its own source set, so adds to it do not touch this one, but statistics
		// objects are shared.
		s.addAll(sources);
		SimpleDataSourceMetadataImpl copy = new SimpleDataSourceMetadataImpl(s);
		Set<DataSource> keys = stats.keySet();
		for( DataSource source: keys ){
			copy.stats.put(source, stats.get(source));
		}
		return copy;
	}

	@Override
	public boolean add(DataSource source) {
		// No statistics are created here, so getDataSourceStatistics returns null for a source
		// added this way.
		sources.add(source);
		return true;
	}

	@Override
	public Set<DataSource> getDataSources() {
		return sources;
	}

	@Override
	public Set<DataSource> getPossibleObjectSources(Element object) {
		return sources;
	}

	@Override
	public Set<DataSource> getPossiblePredicateSources(Element predicate) {
		return sources;
	}
	public Set<DataSource> getPossiblePredicateSources(String predicate) {
		return sources;
	}

	@Override
	public Set<DataSource> getPossibleSources(Element subject, Element predicate,
			Element object) {
		return sources;
	}

	@Override
	public Set<DataSource> getPossibleSubjectSources(Element subject) {
		return sources;
	}

	@Override
	public long getDistinctPredicateCount(DataSource dataSource) {
		return -1;
	}

	@Override
	public long getDistinctSubjectCount(DataSource dataSource) {
		return -1;
	}

	@Override
	public long getDistinctObjectCount(DataSource dataSource) {
		return -1;
	}

	@Override
	public Set<String> getPredicates(DataSource dataSource) {
		// Callers must not ask this implementation for predicates; any call throws.
		throw new RuntimeException("Unsupported");
	}

	@Override
	public DataSourceStatistics getDataSourceStatistics(DataSource dataSource) {
		return stats.get(dataSource);
	}

}
