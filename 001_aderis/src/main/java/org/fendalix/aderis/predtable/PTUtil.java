/*
 * Static helpers for running bound source queries and inspecting sets of them. retrieveBindings
 * issues one blocking BindQuery per source query and merges the rows per input, and toIterators
 * turns those lists into iterators. The rest pick the costliest query, set or test bound flags,
 * and find queries with a variable predicate.
 */
package org.fendalix.aderis.predtable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;
import org.fendalix.aderis.srcquery.SrcQuery;

public class PTUtil {

	/**
	 * Keeps list order, so iterator i reads the rows for input i.
	 */
	protected static List<Iterator<String[]>> toIterators(
			List<List<String[]>> values) {
		List<Iterator<String[]>> iterators = new ArrayList<Iterator<String[]>>();

		for (int i = 0; i < values.size(); i++) {
			iterators.add(values.get(i).iterator());
		}

		return iterators;
	}

	/**
	 * Runs a BindQuery for each source query and collects the bindings
	 * found for each input, in input order.
	 */
	protected static List<List<String[]>> retrieveBindings(
			ConfigurationParameters parameters, List<String> inputs,
			Collection<SrcQuery> queries, int type) {
		// Slot i gathers rows for inputs.get(i) across all queries; with inputs [a, b] and two
		// queries returning 2 and 1 rows for a, slot 0 ends with 3 rows.
		List<List<String[]>> values = new ArrayList<List<String[]>>();
		for (int i = 0; i < inputs.size(); i++) {
			values.add(new ArrayList<String[]>());
		}
		Iterator<SrcQuery> qt = queries.iterator();
		while (qt.hasNext()) {
			// Queries run one after another, since execute waits until each has finished.
			BindQuery bq = BindQuery
					.execute(parameters, type, inputs, qt.next());
			for (int i = 0; i < inputs.size(); i++) {
				values.get(i).addAll(bq.getBindings(inputs.get(i)));
			}
		}
		return values;
	}

	protected static SrcQuery getCostliestSrcQuery(Collection<SrcQuery> queries) {
		Iterator<SrcQuery> it = queries.iterator();
		// Starts at the smallest positive double, so a query costing zero or less is never chosen.
		// null comes back if no cost is higher or the collection is empty.
		double high = Double.MIN_VALUE;
		SrcQuery query = null;
		while (it.hasNext()) {
			SrcQuery sq = it.next();
			double c = sq.getCost();
			if (c > high) {
				query = sq;
				high = c;
			}
		}
		return query;
	}

	/**
	 * Returns false if a bound query has more than one triple pattern.
	 * Otherwise returns true only if some constant predicate of an unbound
	 * query is not also the predicate of a bound query.
	 */
	protected static boolean validate(Collection<SrcQuery> queries) {
		Iterator<SrcQuery> it = queries.iterator();
		HashSet<String> boundOnes = new HashSet<String>();
		HashSet<String> staticOnes = new HashSet<String>();
		while (it.hasNext()) {
			SrcQuery sq = it.next();
			if (sq.getIsBound()) {
				if (sq.getTriplePatterns().size() > 1) {
					return false;
				}
				TriplePattern tp = sq.getTriplePatterns()
						.iterator().next();
				if (!tp.predicateIsVar()) {
					boundOnes.add(tp.getPredicate().toString());
				}
			} else {
				Iterator<TriplePattern> t = sq.getTriplePatterns().iterator();
				while (t.hasNext()) {
					TriplePattern tp = t.next();
					if (!tp.predicateIsVar()) {
						staticOnes.add(tp.getPredicate().toString());
					}
				}
			}
		}
		staticOnes.removeAll(boundOnes);
		if (staticOnes.size() > 0) {
			return true;
		}
		return false;
	}

	protected static void setBound(Collection<SrcQuery> queries, boolean bound) {
		Iterator<SrcQuery> it = queries.iterator();
		while (it.hasNext()) {
			SrcQuery sq = it.next();
			sq.setIsBound(bound);
		}
	}

	protected static Collection<SrcQuery> srcQueriesWithPredicateVariables(
			Collection<SrcQuery> queries) {
		Iterator<SrcQuery> q = queries.iterator();
		// A set, so each query appears once, and the break stops after the first variable
		// predicate; input order is not kept.
		HashSet<SrcQuery> pSet = new HashSet<SrcQuery>();
		while (q.hasNext()) {
			SrcQuery sq = q.next();
			Iterator<TriplePattern> t = sq.getTriplePatterns().iterator();
			while (t.hasNext()) {
				TriplePattern tp = t.next();
				if (tp.predicateIsVar()) {
					pSet.add(sq);
					break;
				}
			}
		}
		return pSet;
	}
}
