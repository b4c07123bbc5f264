package org.fendalix.aderis.fedquery.bgp;

import java.util.ArrayList;
import java.util.List;

public class Group {
	private ArrayList<TriplePattern> triplePatterns;
	private FilterExpression filter;

	/**
	 * The prologue is not kept.
	 */
	public Group(Prologue prologue) {
		triplePatterns = new ArrayList<TriplePattern>();
	}

	public FilterExpression getFilterExpression() {
		return filter;
	}

	/**
	 * @param pattern
	 *            A triple pattern to be added to the group
	 */
	public void addTriplePattern(TriplePattern pattern) {
		triplePatterns.add(pattern);
	}

	/**
	 * Adds a filter expression to the group. If the group already has a
	 * filter, the existing and the new filter are combined with &&.
	 * 
	 * @param filter
	 *            Filter to be added
	 */

	public void addFilter(FilterExpression filter) {
		// A chain of addFilter calls builds a left-nested tree: f1, f2, f3 become ((f1 && f2) &&
		// f3).
		if (this.filter == null) {
			this.filter = filter;
		} else {
			ArrayList<Element> arguments = new ArrayList<Element>();
			arguments.add(this.filter);
			arguments.add(filter);
			FilterExpression exp = new FilterExpression(arguments);
			exp.setOperator(new ExpressionOperator("&&"));
			this.filter = exp;
		}
	}

	public List<TriplePattern> getTriplePatterns() {
		return triplePatterns;
	}

	public String toString(){
		return new StringBuilder().append(triplePatterns).append(" ")
				.append("filter: ").append(filter).toString();
	}

}
