/*
 * Runs one source query on its own thread and acts as the listener for its results. run sends the
 * query through SPARQLQuery, whose parser calls result for each row on this thread and finished at
 * the end. result turns each row into triples and adds them to the source query's store, while
 * finished tells the SrcQuery and records the response time.
 */
package org.fendalix.aderis.srcquery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.fendalix.aderis.datasource.DataSourceMetadata;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.exception.SourceQueryException;

public class SrcQueryExecutionThread extends Thread implements
		SrcQueryResultListener {
	private static Logger log = Logger
			.getLogger(SrcQueryExecutionThread.class);
	private static String UNBOUND_VALUE = "";

	private DataSourceMetadata metadata;
	private SrcQuery srcQuery;
	private String queryString;
	ResultTripleFactory factory;

	private long querySendTime;
	private int timeout;

	public SrcQueryExecutionThread(DataSourceMetadata metadata,
			SrcQuery srcQuery, String queryString, ResultTripleFactory factory,
			int timeout) {
		log.debug("Creating: " + queryString + " " + srcQuery + " " + factory);
		this.metadata = metadata;
		this.timeout = timeout;
		this.srcQuery = srcQuery;
		this.queryString = queryString;
		this.factory = factory;
	}

	public void result(List<String> bindings, List<String> values) {
		List<String> varNames = factory.getSelectListVarNames();
		ArrayList<String> varValues = new ArrayList<String>();

		// Builds values in the factory's select-list order, which produceTriples expects; a name
		// with no binding gets UNBOUND_VALUE, and if a name repeats, the last binding wins.
		for (int i = 0; i < varNames.size(); i++) {
			String value = UNBOUND_VALUE;

			for (int j = 0; j < bindings.size(); j++) {
				if (bindings.get(j).equals(varNames.get(i))) {
					value = values.get(j);
				}
			}
			varValues.add(value);
		}

		try {
			List<String[]> triples = factory.produceTriples(varNames,
					varValues);
			Iterator<String[]> it = triples.iterator();

			while (it.hasNext()) {
				String[] triple = it.next();
				srcQuery.getStore().addTuple(triple[0], triple[1], triple[2]);
				metadata.getDataSourceStatistics(srcQuery.getDataSource())
						.incrementReceivedTriples();
			}
		} catch (GenericEvaluationException e) {
			log.error(e.toString());
			e.printStackTrace();
		}
	}

	public void finished() {
		srcQuery.informQueryFinished(this);
		metadata.getDataSourceStatistics(srcQuery.getDataSource())
				.informQueryResponseTime(
						System.currentTimeMillis() - querySendTime);
	}

	public void run() {
		try {
			String uri = srcQuery.getDataSource().getUri();
			log.debug("Querying " + uri + " with " + queryString);
			// set before the call, as finished() runs while the response is parsed
			querySendTime = System.currentTimeMillis();
			SPARQLQuery.sparqlQuery(uri, queryString, this, timeout);

			// Counted only when the call returns without a SourceQueryException; on failure
			// finished is called here, so the SrcQuery still learns that the query ended.
			metadata.getDataSourceStatistics(srcQuery.getDataSource())
					.incrementQueries();
		} catch (SourceQueryException e) {
			log.error(e);
			e.printStackTrace();
			finished();
		}

	}
}
