/*
 * Holds, for each source, the set of predicates it uses and its triple count, both got by sending
 * SPARQL queries to the source URI, and uses the predicate sets to narrow which sources can answer
 * a triple pattern. Query answers come back through the listener callbacks result and finished,
 * which fill the shared results set and raise the finished flag. queryPredicates and
 * queryTripleCount reset those fields, send the query and poll until the flag is set, so only one
 * query may run at a time per object. Sources can come from the set given to the constructor, from
 * add(source), which queries them, or from add with known predicates and size.
 */
package org.fendalix.aderis.datasource;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.exception.SourceQueryException;
import org.fendalix.aderis.fedquery.bgp.Element;
import org.fendalix.aderis.fedquery.bgp.Variable;
import org.fendalix.aderis.srcquery.SPARQLQuery;
import org.fendalix.aderis.srcquery.SrcQueryResultListener;

public class POnlyDataSourceMetadataImpl implements DataSourceMetadata, SrcQueryResultListener{

	/**
	 * May hold sources that have no predicate entry; getPossiblePredicateSources keeps such
	 * sources as candidates for any predicate, and metadataExists reports false for them.
	 */
	Set<DataSource> sources;
	
	Hashtable<DataSource,Set<String>> predHashTable;
	
	// used only when metadata is generated...
	private HashSet<String> results;
	
	private boolean finished;
	
	private Hashtable<DataSource,DataSourceStatistics> stats;
	
	private static Logger log = Logger.getLogger(POnlyDataSourceMetadataImpl.class);

	private ConfigurationParameters parameters;
	
	public POnlyDataSourceMetadataImpl(ConfigurationParameters parameters) {
		this.parameters = parameters;
		sources = new HashSet<DataSource>();
		predHashTable = new Hashtable<DataSource,Set<String>>();
		stats = new Hashtable<DataSource, DataSourceStatistics>();
	}
	
	public POnlyDataSourceMetadataImpl(ConfigurationParameters parameters, Set<DataSource> sources) {
		this(parameters);
		// The caller's set is kept, not copied, so later adds change it too; each source in it is
		// queried at once.
		this.sources = sources;
		execQueries();
	}

	@Override
	public DataSourceMetadata createCopy(){
		// Copies only sources that have predicate metadata; the predicate sets and statistics
		// objects are shared with this object, not duplicated.
		POnlyDataSourceMetadataImpl copy = new POnlyDataSourceMetadataImpl(this.parameters);
		Set<DataSource> keys = predHashTable.keySet();
		for( DataSource source: keys ){
			if( !metadataExists(source)) continue;
			copy.sources.add(source);
			copy.predHashTable.put(source, predHashTable.get(source));
			copy.stats.put(source, stats.get(source));
		}
		return copy;
	}

	@Override
	public Set<String> getPredicates(DataSource dataSource){
		return predHashTable.get(dataSource);
	}
	
	@Override
	public String toString(){
		return predHashTable.toString() + " " + stats.toString();
	}
	
	private void execQueries(){
		for( DataSource source: sources ){ 
			System.out.println("import " + source.toString());
			HashSet<String> preds = queryPredicates(source);
			// A failed or empty predicate query skips the source entirely, leaving it in sources
			// with neither predicates nor statistics.
			if( preds == null || preds.size() == 0 ) continue;
			predHashTable.put(source, preds);
			DataSourceStatistics s = new DataSourceStatistics();
			String size = queryTripleCount(source);
			try{
				// A failed count query gives null, which Long.parseLong rejects; the exception is
				// caught and the default size stays.
				s.setNumberOfTriples(Long.parseLong(size));
			}catch(Exception e){
				e.printStackTrace();
			}
			stats.put(source, s);
		}
	}
	
	@Override
	public boolean metadataExists(DataSource source){
		if( !sources.contains(source) ) return false;
		if( predHashTable.get(source) != null ) return true;
		return false;	
	}
	
	@Override
	public void add(DataSource source, Set<String> preds, long n){
		// A source already known is ignored, so its stored predicates and size are not replaced.
		if(sources.contains(source)) return;
		sources.add(source);
		DataSourceStatistics s = new DataSourceStatistics();
		s.setNumberOfTriples(n);
		stats.put(source, s);
		predHashTable.put(source, preds);
	}
	
	@Override
	public boolean add(DataSource source){
		// The source is recorded before it is queried, so after a failed query it stays in sources
		// and a second add returns false.
		if(sources.contains(source)) return false;
		sources.add(source);
		HashSet<String> preds = queryPredicates(source);
		if( preds == null ) // could not query the source
			return false;
		
		// An empty predicate set is not stored, so the source stays a candidate for every
		// predicate.
		if( preds.size() > 0 )
			predHashTable.put(source, preds);
		DataSourceStatistics s = new DataSourceStatistics();
		String size = queryTripleCount(source);
		try{
			s.setNumberOfTriples( Long.parseLong(size));
		}catch(Exception e){
			// keep the default size
		}
		stats.put(source, s);
		return true;
	}

	/**
	 * select distinct ?p where { ?s ?p ?o }
	 */
	private HashSet<String> queryPredicates(DataSource source){
		// Reset before each query because the callbacks always write into whatever set this field
		// holds.
		results = new HashSet<String>();
		finished = false;
		log.debug("Query1: select distinct ?p where { ?s ?p ?o }" + " to "  + source.getUri());
		try{
			SPARQLQuery.sparqlQuery(source.getUri(), "select distinct ?p where { ?s ?p ?o }", this, parameters.getSourceQueryTimeout() );
		}catch(SourceQueryException e){
			log.error(e);
			return null; // could not query
		}
		block();
		return results;
	}

	/**
	 * select count(?p) where { ?s ?p ?o }
	 */
	private String queryTripleCount(DataSource source){
		results = new HashSet<String>();
		finished = false;
		log.debug("Query2: select count(?p) where { ?s ?p ?o }" + " to "  + source.getUri());
		try{
			SPARQLQuery.sparqlQuery(source.getUri(), "select count(?p) where { ?s ?p ?o }", this, parameters.getSourceQueryTimeout());
		}catch(SourceQueryException e){
			log.error(e);
			return null; // could not query
		}
		block();
		// Only the first value received is used as the count.
		if( results.size() == 0 ) return null;
		return results.iterator().next();
	}
	
	// waits until the listener is told the query has finished
	private void block(){
		// Polls every 100 ms; returns only once finished() has been called, and interrupts are
		// ignored.
		while( !finished ){
			try{
				Thread.sleep(100);
			}catch(Exception e){
				
			}
		}
	}

	@Override
	public void result(List<String> bindings, List<String> values) {
		// Keeps just the first value of each row; the set drops repeated values.
		results.add(values.get(0));
	}

	@Override
	public void finished() {
		finished = true;
	}

	@Override
	public Set<DataSource> getDataSources() {
		return sources;
	}

	@Override
	public long getDistinctObjectCount(DataSource dataSource) {
		return -1;
	}

	@Override
	public long getDistinctPredicateCount(DataSource dataSource) {
		// -1 marks a source with no stored predicate set.
		if( !predHashTable.containsKey(dataSource) )
			return -1;
		return predHashTable.get(dataSource).size();
	}

	@Override
	public long getDistinctSubjectCount(DataSource dataSource) {
		return -1;
	}

	@Override
	public Set<DataSource> getPossibleObjectSources(Element object) {
		return sources;
	}

	@Override
	public Set<DataSource> getPossiblePredicateSources(Element predicate) {
		HashSet<DataSource> possibles = new HashSet<DataSource>();
		for( DataSource source: sources ){
			// E.g. A with {p1,p2} and B with no entry: predicate p1 gives {A,B}, p3 gives {B}.
			if( predHashTable.containsKey(source) ){
				if( predHashTable.get(source).contains( predicate.getValue()) )
					possibles.add(source);	
			}else{				
				possibles.add(source);
			}
		}
		log.debug(predicate.toString() +" can be from: " + possibles.toString());
		return possibles;
	}

	@Override
	public Set<DataSource> getPossibleSources(Element subject,
			Element predicate, Element object) {
				// Only a bound predicate narrows the choice; subject and object are not used, and
				// a variable predicate returns the live sources set itself.
				if( !(predicate instanceof Variable) )
					return getPossiblePredicateSources(predicate);
				else   
					return sources;
	}

	@Override
	public Set<DataSource> getPossibleSubjectSources(Element subject) {
		return sources;
	}

	@Override
	public DataSourceStatistics getDataSourceStatistics(DataSource dataSource) {
		return stats.get(dataSource);
	}
	
	/**
	 * Testing 
	 */
	public static void main(String[] args){
		// Imports each URI given on the command line in turn and prints its predicate count, size
		// and import time in milliseconds.
		ConfigurationParameters parameters = new ConfigurationParameters();
		POnlyDataSourceMetadataImpl metadata = new POnlyDataSourceMetadataImpl(parameters);
		for(int i=0; i<args.length; i++){
			long t1 = System.currentTimeMillis();
			DataSource ds = new DataSource(args[i]);
			boolean b = metadata.add(ds);
			if(!b)
				System.out.println( ds.getUri() + " could not be imported");
			else{
				long diff = System.currentTimeMillis()-t1;
				long p = metadata.getDistinctPredicateCount(ds);
				long n = metadata.getDataSourceStatistics(ds).getNumberOfTriples();
				System.out.println( ds.getUri() + " " + "(p="+ p +",n=" + n + ")" + " added in " + diff + " ms");
			}
		}
		System.out.println("Finished importing metadata from " + args.length + " data sources");	
	}
}
