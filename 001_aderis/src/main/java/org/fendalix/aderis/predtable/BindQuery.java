package org.fendalix.aderis.predtable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.log4j.Logger;
import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.exception.SourceQueryException;
import org.fendalix.aderis.fedquery.bgp.Element;
import org.fendalix.aderis.fedquery.bgp.FilterExpression;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;
import org.fendalix.aderis.fedquery.bgp.Variable;
import org.fendalix.aderis.srcquery.SPARQLQuery;
import org.fendalix.aderis.srcquery.SrcQuery;
import org.fendalix.aderis.srcquery.SrcQueryPredicates;
import org.fendalix.aderis.srcquery.SrcQueryResultListener;

/**
 * Sends a source query with one element of its triple pattern bound to a
 * list of input values, and collects the resulting triples per input.
 */

public class BindQuery implements SrcQueryResultListener {
	public static final int SUBJ_TYPE = 0;
	public static final int PRED_TYPE = 1;
	public static final int OBJ_TYPE = 2;
	private List<String> inputs;
	private int type;
	private SrcQuery srcQuery;
	private static Logger log = Logger.getLogger(BindQuery.class);
	Element sElem;
	Element pElem;
	Element oElem;
	ConfigurationParameters parameters;
	private boolean complete;
	private Hashtable<String, List<String[]>> results;
	int count;

	/**
	 * Each input is seeded with an empty list, so getBindings returns an empty list rather than
	 * null for an input that matched nothing. Duplicate inputs share one entry.
	 */
	private BindQuery(ConfigurationParameters parameters, int type,
			List<String> inputs, SrcQuery srcQuery) {
		this.type = type;
		this.parameters = parameters;
		this.inputs = inputs;
		this.srcQuery = srcQuery;
		sElem = null;
		pElem = null;
		oElem = null;
		complete = false;
		results = new Hashtable<String, List<String[]>>();
		for (int i = 0; i < inputs.size(); i++) {
			results.put(inputs.get(i), new ArrayList<String[]>());
		}
	}

	/**
	 * this method will fire off the query, wait for the result, and
	 * return the BindQuery.
	 */
	public static BindQuery execute(ConfigurationParameters parameters,
			int type, List<String> inputs, SrcQuery srcQuery) {
		BindQuery q = new BindQuery(parameters, type, inputs, srcQuery);
		q.execute();
		return q;
	}

	/**
	 * Builds and sends the query, then waits until it has finished.
	 */
	private void execute() {
		// Determine if there are any filter expressions that
		// can be applied at the source level
		SrcQueryPredicates preds = new SrcQueryPredicates(srcQuery
				.getTriplePatterns());
		FilterExpression scanFilter = null;
		// Only the first source-level filter is pushed into the query, and it is marked as applied
		// here.
		if (preds.getPredicates().size() > 0) {
			scanFilter = preds.getPredicates().get(0);
			scanFilter.setAppliedBySourceQuery(true);
		}

		StringBuffer whereClause = new StringBuffer();

		// Find the triple pattern instance
		TriplePattern tp = srcQuery.getTriplePatterns().get(0);
		sElem = tp.getSubject();
		pElem = tp.getPredicate();
		oElem = tp.getObject();

		whereClause.append(sElem.srcQueryToString() + " "
				+ pElem.srcQueryToString() + " " + oElem.srcQueryToString()
				+ " . ");

		whereClause.append("FILTER (");

		// This parenthesis groups the whole disjunction so the && added below applies to all of
		// it.
		if (scanFilter != null) {
			whereClause.append("(");
		}

		String boundVar = null;
		// Any type other than SUBJ_TYPE or PRED_TYPE binds the object.
		if (type == SUBJ_TYPE) {
			boundVar = sElem.srcQueryToString();
		} else if (type == PRED_TYPE) {
			boundVar = pElem.srcQueryToString();
		} else {
			boundVar = oElem.srcQueryToString();
		}

		// For example, bound variable ?s with inputs a and b and filter F gives "FILTER ((?s=<a>
		// || ?s=<b> ) && F)".
		for (int i = 0; i < inputs.size(); i++) {
			whereClause.append(boundVar + "=<" + iriContent(inputs.get(i))
					+ "> ");
			if (i < inputs.size() - 1) {
				whereClause.append(" || ");
			}
		}
		whereClause.append(")");

		if (scanFilter != null) {
			whereClause.append(" && " + scanFilter.toString() + ")");
		}

		// Only variable elements are selected, in s, p, o order. result() consumes values in that
		// same order.
		StringBuffer queryStr = new StringBuffer("SELECT ");
		if (sElem instanceof Variable) {
			queryStr.append(sElem.srcQueryToString() + " ");
		}
		if (pElem instanceof Variable) {
			queryStr.append(pElem.srcQueryToString() + " ");
		}
		if (oElem instanceof Variable) {
			queryStr.append(oElem.srcQueryToString() + " ");
		}

		queryStr.append("WHERE { ");
		queryStr.append(whereClause.toString());
		queryStr.append(" }");
		String queryString = queryStr.toString();
		count = 0;
		try {
			String uri = srcQuery.getDataSource().getUri();
			log.debug("Bind-Querying " + uri + " with " + queryString);
			SPARQLQuery.sparqlQuery(uri, queryString, this,
					parameters.getSourceQueryTimeout());
		} catch (SourceQueryException e) {
			log.error(e);
			e.printStackTrace();
			finished();
			return;
		}
		// Blocks, polling every 100 ms, until finished() is called. Interruptions are ignored.
		while (!complete) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * This method looks at bindings and values returned from the source query
	 * to obtain a triple <s,p,o>, and stores it under its bound input.
	 */
	public void result(List<String> bindings, List<String> values) {
		// Constants are filled from the pattern, and the SUBJ/PRED/OBJ_TYPE values double as
		// indexes into spo. A triple whose bound value is not one of the inputs is dropped.
		try {
			int i = 0;
			String[] spo = new String[3];
			if (sElem instanceof Variable) {
				spo[0] = values.get(i++);
			} else {
				spo[0] = sElem.toString();
			}
			if (pElem instanceof Variable) {
				spo[1] = values.get(i++);
			} else {
				spo[1] = pElem.toString();
			}
			if (oElem instanceof Variable) {
				spo[2] = values.get(i++);
			} else {
				spo[2] = oElem.toString();
			}
			List<String[]> bound = results.get(spo[type]);
			if (bound != null) {
				bound.add(spo);
			}
			count++;
		} catch (IndexOutOfBoundsException e) {
			// Sometimes get broken query results.
			log.warn("Problem with bind result: " + bindings.toString() + " "
					+ values.toString());
		}
	}

	/**
	 * marks the query as complete
	 */
	public void finished() {
		log.debug("Bind Results = " + count);
		complete = true;
	}

	public List<String[]> getBindings(String input) {
		return results.get(input);
	}

	/**
	 * Percent-encodes the characters that may not appear between the angle
	 * brackets of a SPARQL IRI reference.
	 */
	private static String iriContent(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c <= 0x20 || "<>\"{}|^`\\".indexOf(c) >= 0) {
				b.append(String.format("%%%02X", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}
}
