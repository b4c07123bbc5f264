/*
 * Exposes a predicate table as a leaf operator with no input. Each next wraps the table's
 * following row in a Tuple and returns null once the table reports no more rows.
 */
package org.fendalix.aderis.evaluator;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;
import org.fendalix.aderis.predtable.PredicateTable;

/**
 * Iterator over a predicate table
 *
 */
public class ScanOperator extends Operator{

	private PredicateTable table;
	private TriplePattern pattern;
	private static Logger log = Logger.getLogger(ScanOperator.class);
	
	public ScanOperator(PredicateTable table, TriplePattern pattern){
		super(null);
		this.pattern = pattern;
		this.table = table;
	}
	@Override
	public void open() throws GenericEvaluationException {
		// Opening only logs, and close releases nothing; the table's own read position is neither
		// reset nor moved by either call.
		log.debug("Initialising scan of " + table.getName());
	}

	@Override
	public void close() throws GenericEvaluationException {
	}

	@Override
	protected List<TriplePattern> getTupleType() {
		// A new single-element list holding this scan's triple pattern is built on every call.
		ArrayList<TriplePattern> list = new ArrayList<TriplePattern>();
		list.add(pattern);
		return list;
	}

	public PredicateTable getTable() {
		return table;
	}

	@Override
	public Tuple next() throws GenericEvaluationException {
		if (!table.hasNext())
			return null;
		return new Tuple(table.next());
	}
	
	@Override
	public String toString(){
		return "Scan " + table.getName();
	}

	@Override
	public String getType() {
		return "Scan";
	}

}
