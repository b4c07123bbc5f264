/*
 * Collects the filter expressions that can be evaluated over a given set of triple patterns. The
 * constructor takes each pattern's group filter once and passes it to expression. That method
 * recurses through the filter's arguments and checks that every leaf is a literal or appears in
 * some pattern. An expression whose leaves are all covered is kept whole; otherwise its covered
 * child expressions are added instead. Results build up in predicates, which the recursion also
 * appends to.
 */
package org.fendalix.aderis.srcquery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.bgp.Element;
import org.fendalix.aderis.fedquery.bgp.FilterExpression;
import org.fendalix.aderis.fedquery.bgp.Literal;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;

public class SrcQueryPredicates {
	private List<FilterExpression> predicates = new ArrayList<FilterExpression>();
	private List<TriplePattern> patterns;
	private static Logger log = Logger.getLogger(SrcQueryPredicates.class);

	public SrcQueryPredicates(List<TriplePattern> patterns) throws GenericEvaluationException {
		// This must be assigned before the loop, because expression reads patterns through
		// argument.
		this.patterns = patterns;
		
		// Several patterns can share one group, so this set stops a shared filter from being
		// examined twice.
		HashSet<FilterExpression> processedExpressions = new HashSet<FilterExpression>();
		
		for (int i = 0; i < patterns.size(); i++) {
			FilterExpression thisExp = patterns.get(i).getGroup().getFilterExpression();
			if (thisExp != null && !processedExpressions.contains(thisExp)) {
				processedExpressions.add(thisExp);
				
				FilterExpression e = expression(thisExp);
				if (e != null) {
					log.debug("Adding predicate: " + e.toString());
					predicates.add(e);
				}
			}
		}
	}
	
	public List<FilterExpression> getPredicates() {
		return predicates;
	}
	
	/**
	 * True for a literal or for an element contained in at least one pattern; with an empty
	 * pattern list, only literals pass.
	 */
	private boolean argument(Element argument) {
		if (argument instanceof Literal)
			return true;
		
		for (int i = 0; i < patterns.size(); i++) {
			if (patterns.get(i).contains(argument))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Returns the expression itself when fully covered, or null after moving its covered children
	 * into predicates. For example, with children x and y where y uses a variable found in no
	 * pattern, the result is null and x alone is added.
	 */
	private FilterExpression expression(FilterExpression expression) {
		boolean complete = true;
		
		ArrayList<FilterExpression> childExpressions = new ArrayList<FilterExpression>();
		
		Iterator<Element> it = expression.getArguments().iterator();
		while (it.hasNext()) {
			Element element = it.next();
			
			if (element instanceof FilterExpression) {
				FilterExpression child = expression((FilterExpression)element);
				if (child != null)
					childExpressions.add(child);
				else
					complete = false;
			} else {
				// Once one leaf fails, the && skips further argument calls, but the loop goes on
				// so nested child expressions are still recursed into.
				complete = complete && argument(element);
			}
		}
		
		if (complete)
			return expression;
		else {
			// TODO mark the complete child expressions as processed to avoid duplicates
			// e.g. two complete subexpressions: 1) brother != sister and 2) brother !=brother
			log.debug("Adding predicates: " + childExpressions.toString());
			predicates.addAll(childExpressions);
			
			return null;
		}
	}

}
