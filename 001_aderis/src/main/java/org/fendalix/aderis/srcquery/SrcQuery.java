/*
 * Groups the triple patterns sent to one data source and turns them into a SPARQL SELECT sent over
 * HTTP. The compiler fills it with addApplicableTriplePatterns and may split patterns off with
 * splitPattern or normalise. execute stores the status listener and starts a thread that builds
 * the query string and result templates, then starts a SrcQueryExecutionThread, which later calls
 * informQueryFinished. The class defines no equals or hashCode, so sets of SrcQuery compare by
 * identity.
 */
package org.fendalix.aderis.srcquery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.datasource.DataSource;
import org.fendalix.aderis.datasource.DataSourceMetadata;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.bgp.Element;
import org.fendalix.aderis.fedquery.bgp.FilterExpression;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;
import org.fendalix.aderis.fedquery.bgp.Variable;
import org.fendalix.aderis.predtable.VerticallyPartitionedTStore;

public class SrcQuery {
	private DataSource source;
	private DataSourceMetadata metadata;
	private List<TriplePattern> triplePatterns;
	private VerticallyPartitionedTStore store;
	private boolean bound;

	ConfigurationParameters parameters;

	SrcQueryStatusListener listener;

	public SrcQuery(DataSource source, DataSourceMetadata metadata,
			VerticallyPartitionedTStore store, ConfigurationParameters parameters) {
		triplePatterns = new ArrayList<TriplePattern>();
		this.source = source;
		this.store = store;
		this.metadata = metadata;
		bound = false;
		this.parameters = parameters;
	}

	public void setIsBound(boolean bound) {
		this.bound = bound;
	}

	public boolean getIsBound() {
		return bound;
	}

	/**
	 * Moves the pattern into a new query for the same source; remove drops only the first equal
	 * pattern from this query.
	 */
	public SrcQuery splitPattern(TriplePattern triplePattern) {
		SrcQuery newQuery = new SrcQuery(source, metadata, store, parameters);
		newQuery.triplePatterns.add(triplePattern);
		triplePatterns.remove(triplePattern);

		return newQuery;
	}

	public DataSource getDataSource() {
		return source;
	}

	public VerticallyPartitionedTStore getStore() {
		return store;
	}

	protected void addApplicableTriplePatterns(List<TriplePattern> triplePatterns) {
		Iterator<TriplePattern> itp = triplePatterns.iterator();
		while (itp.hasNext()) {
			TriplePattern triplePattern = itp.next();
			// A variable predicate is always kept; a constant predicate is kept only if the
			// metadata lists this source among its possible sources.
			if (triplePattern.getPredicate() instanceof Variable) {
				this.triplePatterns.add(triplePattern);
			} else {
				if (metadata.getPossiblePredicateSources(triplePattern
						.getPredicate()).contains(source)) {
					this.triplePatterns.add(triplePattern);
				}
			}
		}
	}

	/**
	 * Keeps the first pattern and those joinable with it, moves the rest into a new query and
	 * recurses on that query, so each returned query holds one connected group. This query is not
	 * itself in the result; with no patterns, or when all are joinable, the result is empty.
	 */
	protected Collection<SrcQuery> normalise() {
		HashSet<SrcQuery> newQueries = new HashSet<SrcQuery>();

		if (triplePatterns.size() == 0) {
			return newQueries;
		}

		HashSet<TriplePattern> disjoint = new HashSet<TriplePattern>();
		TriplePattern base = triplePatterns.get(0);

		for (int i = 1; i < triplePatterns.size(); i++) {
			TriplePattern test = triplePatterns.get(i);
			if (!joinable(base, test)) {
				disjoint.add(test);
			}
		}

		if (disjoint.size() > 0) {
			triplePatterns.removeAll(disjoint);
			SrcQuery newQuery = new SrcQuery(source, metadata, store, parameters);
			newQuery.triplePatterns.addAll(disjoint);
			newQueries.addAll(newQuery.normalise());
			newQueries.add(newQuery);
		}

		return newQueries;
	}

	/**
	 * True when start and finish are linked through shared variables, directly or via other
	 * patterns in this query.
	 */
	private boolean joinable(TriplePattern start, TriplePattern finish) {
		// Example: patterns A(?x,p,?y), B(?y,q,?z), C(?z,r,?w) and joinable(A, C): consumed starts
		// as {?x, ?y}; with i at A the inner loop adds B's variables through ?y, giving ?z, which
		// C shares, so it returns true.
		HashSet<Variable> consumed = new HashSet<Variable>();
		consumed.addAll(start.getVariables());

		for (int i = 0; i < triplePatterns.size(); i++) {
			TriplePattern tpi = triplePatterns.get(i);

			// Start and finish themselves do not extend the consumed set, but the finish check
			// below still runs for them, so a direct share is found.
			if (!tpi.equals(start) && !tpi.equals(finish)) {
				Collection<Variable> vi = tpi.getVariables();
				Iterator<Variable> iti = vi.iterator();

				while (iti.hasNext()) {
					if (consumed.contains(iti.next())) {
						consumed.addAll(vi);
						break;
					}
				}
			}

			// Rescans every other pattern after each outer step, so variables spread along chains
			// of patterns, not just one pattern away.
			for (int j = 0; j < triplePatterns.size(); j++) {
				if (i == j) { // skip j==i
					continue;
				} else {
					TriplePattern tpj = triplePatterns.get(j);
					if (tpj.equals(start) || tpj.equals(finish)) {
						continue;
					} else {
						Collection<Variable> vj = tpj.getVariables();
						Iterator<Variable> itj = vj.iterator();

						while (itj.hasNext()) {
							if (consumed.contains(itj.next())) {
								consumed.addAll(vj);
								break;
							}
						}
					}
				}
			}

			Collection<Variable> vfin = finish.getVariables();
			Iterator<Variable> ifin = vfin.iterator();
			while (ifin.hasNext()) {
				if (consumed.contains(ifin.next())) {
					return true;
				}
			}
		}

		return false;
	}

	public int getNumberOfTriplePatterns() {
		return triplePatterns.size();
	}

	public List<TriplePattern> getTriplePatterns() {
		return triplePatterns;
	}

	/**
	 * Returns at once; informQueryFinished forwards to the listener stored here.
	 */
	public void execute(SrcQueryStatusListener listener) {
		this.listener = listener;
		SendQueryThread thread = new SendQueryThread();
		thread.start();
	}

	class SendQueryThread extends Thread {
		public SendQueryThread() {
		}

		public void run() {
			sendQuery();
		}
	}

	private void sendQuery() {
		HashSet<Variable> selectList = new HashSet<Variable>();
		ResultTripleFactoryImpl factory = new ResultTripleFactoryImpl();

		SrcQueryPredicates preds = new SrcQueryPredicates(triplePatterns);
		FilterExpression scanFilter = null;

		if (preds.getPredicates().size() > 0) {
			scanFilter = preds.getPredicates().get(0);
			scanFilter.setAppliedBySourceQuery(true);
		}
		// GenericEvaluationException is unchecked here, so it ends the SendQueryThread instead of
		// reaching the caller of execute; the first predicate is already marked as applied by
		// then.
		if (preds.getPredicates().size() > 1) {
			throw new GenericEvaluationException(
					"Disjoint source query predicates not supported by: " + this.getClass().getName());
		}

		StringBuffer whereClause = new StringBuffer();
		Iterator<TriplePattern> patterns = triplePatterns.iterator();

		while (patterns.hasNext()) {
			TriplePattern pattern = patterns.next();

			Element sElem = pattern.getSubject();
			Element pElem = pattern.getPredicate();
			Element oElem = pattern.getObject();

			// Variable positions add their names here in subject, predicate, object order and
			// leave the template slot null; produceTriples relies on that order to fill the null
			// slots.
			List<String> outputVars = new ArrayList<String>();
			String[] template = new String[3];

			if (pattern.getSubject() instanceof Variable) {
				Variable v = (Variable) pattern.getSubject();
				// selectList is a set, so a variable shared by patterns is selected once; its
				// iteration order sets the column order, which produceTriples handles by looking
				// names up.
				selectList.add(v);
				outputVars.add(sElem.toString());
			} else {
				template[0] = sElem.getValue();
			}

			if (pattern.getPredicate() instanceof Variable) {
				Variable v = (Variable) pattern.getPredicate();
				selectList.add(v);
				outputVars.add(pElem.toString());
			} else {
				template[1] = pElem.getValue();
			}

			if (pattern.getObject() instanceof Variable) {
				Variable v = (Variable) pattern.getObject();
				selectList.add(v);
				outputVars.add(oElem.toString());
			} else {
				template[2] = oElem.getValue();
			}

			factory.addMapping(outputVars, template);

			whereClause.append(sElem.srcQueryToString() + " " + pElem.srcQueryToString() + " "
					+ oElem.srcQueryToString() + " . ");
		}

		if (scanFilter != null) {
			whereClause.append("FILTER ");
			whereClause.append(scanFilter.toString());
		}

		StringBuffer queryStr = new StringBuffer("SELECT ");
		Iterator<Variable> it = selectList.iterator();

		while (it.hasNext()) {
			Variable v = it.next();
			queryStr.append(v.toString() + " ");
			// Rows are matched by name, so Variable.toString must give the same "?"-prefixed name
			// the results handler builds from each binding.
			factory.addSourceQueryResult(v.toString(), v);
		}

		queryStr.append("WHERE { ");
		queryStr.append(whereClause.toString());
		queryStr.append(" }");

		SrcQueryExecutionThread execThread = new SrcQueryExecutionThread(metadata, this, queryStr
				.toString(), factory, parameters.getSourceQueryTimeout());
		execThread.start();
	}

	public void informQueryFinished(SrcQueryExecutionThread thread) {
		listener.informQueryFinished(this);
	}

	public Collection<Variable> getVariables() {
		Iterator<TriplePattern> it = triplePatterns.iterator();
		HashSet<Variable> vars = new HashSet<Variable>();

		while (it.hasNext()) {
			TriplePattern tp = it.next();
			if (tp.getSubject() instanceof Variable) {
				vars.add((Variable) tp.getSubject());
			}
			if (tp.getObject() instanceof Variable) {
				vars.add((Variable) tp.getObject());
			}
			if (tp.getPredicate() instanceof Variable) {
				vars.add((Variable) tp.getPredicate());
			}
		}

		return vars;
	}

	/**
	 * Heuristic: source triples divided by pattern count, then by distinct predicate count if no
	 * pattern has a variable predicate, by 1000 if any subject is constant, by 1000 more if any
	 * object is constant, and by 10 if there is a filter predicate. Example: 1,000,000 triples, 2
	 * patterns with constant predicates, 50 distinct predicates, one constant object, no filter:
	 * 500000, then 10000, then 10. Zero patterns or predicates give double division by zero, so
	 * Infinity or NaN, not an exception.
	 */
	public double getCost() {
		double nT = metadata.getDataSourceStatistics(source).getNumberOfTriples();
		double nP = triplePatterns.size();
		double dP = metadata.getDistinctPredicateCount(source);

		Iterator<TriplePattern> it = triplePatterns.iterator();
		boolean pVar = false, sConst = false, oConst = false;

		while (it.hasNext()) {
			TriplePattern tp = it.next();
			if (tp.predicateIsVar()) {
				pVar = true;
			}
			if (!tp.subjectIsVar()) {
				sConst = true;
			}
			if (!tp.objectIsVar()) {
				oConst = true;
			}
		}

		double cost = nT / nP;

		if (!pVar) {
			cost = cost / dP;
		}
		if (sConst) {
			cost = cost / 1000;
		}
		if (oConst) {
			cost = cost / 1000;
		}

		SrcQueryPredicates preds = new SrcQueryPredicates(triplePatterns);
		if (preds.getPredicates().size() > 0) {
			cost = cost / 10;
		}

		return cost;
	}

	public String toString() {
		return (source.toString() + " " + triplePatterns.toString());
	}
}
