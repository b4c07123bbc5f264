/*
 * Builds the source queries for a federated SELECT: one SrcQuery per data source holding the
 * patterns that source can answer, then repeated splitting that breaks patterns out when others in
 * the same query also appear elsewhere. Sources with no applicable pattern get no query.
 */
package org.fendalix.aderis.srcquery;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.datasource.DataSource;
import org.fendalix.aderis.datasource.DataSourceMetadata;
import org.fendalix.aderis.exception.InternalCompilerException;
import org.fendalix.aderis.fedquery.SelectQuery;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;
import org.fendalix.aderis.predtable.VerticallyPartitionedTStore;

public class SrcQueryCompiler {
	private DataSourceMetadata metadata;
	VerticallyPartitionedTStore store;

	private static Logger log = Logger.getLogger(SrcQueryCompiler.class);
	private int bindingsPerQuery;
	ConfigurationParameters parameters;

	public SrcQueryCompiler(DataSourceMetadata metadata,
			VerticallyPartitionedTStore store, ConfigurationParameters parameters) {
		super();
		this.metadata = metadata;
		this.store = store;
		this.bindingsPerQuery = parameters.getBindingsPerQuery();
		this.parameters = parameters;
	}

	/**
	 * True when some query other than ignoreSrcQuery contains any pattern of patterns other than
	 * ignorePattern.
	 */
	private boolean patternExists(TriplePattern ignorePattern,
			Collection<TriplePattern> patterns, SrcQuery ignoreSrcQuery,
			Set<SrcQuery> queries) {
		Iterator<SrcQuery> i = queries.iterator();

		while (i.hasNext()) {
			SrcQuery sq = i.next();

			if (sq.equals(ignoreSrcQuery)) {
				continue;
			} else {
				Iterator<TriplePattern> j = patterns.iterator();

				while (j.hasNext()) {
					TriplePattern pattern = j.next();
					if (pattern.equals(ignorePattern)) {
						continue;
					} else if (sq.getTriplePatterns().contains(pattern)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public Collection<SrcQuery> compileSourceQueries(SelectQuery query)
			throws InternalCompilerException {
		List<TriplePattern> triplePatterns = query.getGraphPattern()
				.getTriplePatterns();

		// add only applicable triple patterns to source queries
		HashSet<SrcQuery> sourceQueries = new HashSet<SrcQuery>();
		Iterator<DataSource> isrc = metadata.getDataSources().iterator();

		while (isrc.hasNext()) {
			SrcQuery sq = new SrcQuery(isrc.next(), metadata, store, parameters);
			sq.addApplicableTriplePatterns(triplePatterns);
			if (sq.getNumberOfTriplePatterns() > 0) {
				sourceQueries.add(sq);
			}
		}

		// Example: source A gets {t1, t2} and source B gets {t2}. For A and t1, B holds A's other
		// pattern t2, so t1 is split into a new query, leaving A {t2}, B {t2} and {t1}. Each split
		// shrinks a multi-pattern query and adds a one-pattern query, which is never split, so the
		// loop ends.
		boolean split = true;
		while (split) {
			split = false;

			Iterator<SrcQuery> it = sourceQueries.iterator();
			while (it.hasNext()) {
				SrcQuery sq = it.next();
				if (sq.getNumberOfTriplePatterns() < 2) {
					continue;
				} else {
					Iterator<TriplePattern> sqIt = sq.getTriplePatterns()
							.iterator();
					while (sqIt.hasNext()) {
						TriplePattern tp = sqIt.next();
						if (patternExists(tp, sq.getTriplePatterns(), sq,
								sourceQueries)) {
							split = true;
							log.debug("Splitting " + sq.toString() + " on "
									+ tp.toString());
							// Both loops break straight after this, as the set and sq's pattern
							// list have just changed under their iterators; the outer while then
							// restarts the scan.
							sourceQueries.add(sq.splitPattern(tp));
							break;
						}
					}
				}

				if (split) {
					break;
				}
			}
		}

		return sourceQueries;
	}
}
