/*
 * Keeps a set of data sources with their metadata and runs SELECT queries against them. Each query
 * gets a new Coordinator working on the metadata returned by createCopy rather than the shared
 * instance. The call returns once execute has started the source queries, and results reach the
 * sink through the coordinator and its planner. main builds sources from a comma-separated first
 * argument and runs the second argument as the query.
 */
package org.fendalix.aderis;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.fendalix.aderis.datasource.DataSource;
import org.fendalix.aderis.datasource.DataSourceMetadata;
import org.fendalix.aderis.datasource.POnlyDataSourceMetadataImpl;
import org.fendalix.aderis.exception.InternalCompilerException;

public class SPARQLQueryProcessor {

    private DataSourceMetadata metadata;
    private Set<DataSource> dataSources;
    private ConfigurationParameters parameters;

    public SPARQLQueryProcessor(ConfigurationParameters parameters) {
        this.parameters = parameters;
        dataSources = new HashSet<DataSource>();
        // With this constructor the processor starts with no data sources; addDataSource fills
        // both the set and the metadata.
        metadata = new POnlyDataSourceMetadataImpl(parameters);
    }

    public SPARQLQueryProcessor(ConfigurationParameters parameters,
                                Set<DataSource> sources,
                                DataSourceMetadata metadata) {
        // The delegated constructor first creates an empty set and default metadata, which the
        // next two lines replace.
        this(parameters);
        // The caller's set itself is kept, so addDataSource also adds to the set the caller passed
        // in.
        dataSources = sources;
        this.metadata = metadata;
    }

    public SPARQLQueryProcessor(ConfigurationParameters parameters,
                                Set<DataSource> sources) {
        this(parameters);
        dataSources = sources;
        metadata = new POnlyDataSourceMetadataImpl(parameters, sources);
    }

    public DataSourceMetadata getDataSourceMetadata() {
        return metadata;
    }

    public void addDataSource(DataSource source) {
        dataSources.add(source);
        metadata.add(source);
    }

    public void executeAsynchronousSELECTQuery(ConfigurationParameters
						       parameters,
					       String query, 
					       ResultSink resultSink) 
	throws InternalCompilerException {
	// This replaces the processor's parameters for this call and for every later call as well.
	this.parameters = parameters;
	executeAsynchronousSELECTQuery(query, resultSink);
    }

    public void executeAsynchronousSELECTQuery(String query, 
					       ResultSink resultSink) 
	throws InternalCompilerException {
	DataSourceMetadata queryMeta = metadata.createCopy();
	Coordinator coord = new Coordinator(query, queryMeta, parameters);
        // The sink serves as both result sink and plan listener, and InternalCompilerException
        // from compiling the query passes up to the caller.
        coord.execute(resultSink, resultSink);
    }
	

    public static void main(String[] args) throws InternalCompilerException {

	HashSet<DataSource> sources = new HashSet<DataSource>();
	// With returnDelims false, empty pieces between commas are skipped, so "a,,b" yields two
	// sources.
	StringTokenizer urlTokens = new StringTokenizer(args[0],",",false);
	while (urlTokens.hasMoreTokens()) {
	    sources.add(new DataSource(urlTokens.nextToken()));
	}
        // An empty first argument, or one made only of commas, yields no sources and stops here
        // before any query is compiled.
        if (sources.size() == 0) {
            System.out.println("No data sources");
            return;
        }

	// create processor
	    SPARQLQueryProcessor processor = 
                new SPARQLQueryProcessor(new ConfigurationParameters(), sources);

	// execute query
	processor.executeAsynchronousSELECTQuery(args[1], new SystemOutResultSink());
    }
}
