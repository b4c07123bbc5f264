/*
 * Filters the tuples of its input operator by the pattern's FILTER predicates. The predicate
 * evaluators are built once in the constructor. next keeps pulling from the input until a tuple
 * satisfies every evaluator or the input returns null. open, close and the tuple type are passed
 * straight through to the input.
 */
package org.fendalix.aderis.evaluator;

import java.util.List;

import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.bgp.GroupGraphPattern;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;

/**
 * SELECT predicates of BGPs applied over the respective triple patterns
 *
 */
public class SelectOperator extends Operator{
	
	GroupGraphPattern pattern;
	
	List<PredicateEvaluator> evaluators;
	
	public SelectOperator(GroupGraphPattern pattern, Operator inputOperator){
		super(inputOperator);
		this.pattern = pattern;
		// Each decomposed conjunct becomes one evaluator; an unsupported comparison operator makes
		// this constructor throw GenericEvaluationException.
		evaluators = PredicateEvaluator.generatePredicateEvaluators(pattern);
	}

	@Override
	public void open() throws GenericEvaluationException {
		inputOperator.open();
	}

	@Override
	public void close() throws GenericEvaluationException {
		inputOperator.close();
	}

	@Override
	public Tuple next() throws GenericEvaluationException {
		Tuple tuple = inputOperator.next();
		while (tuple != null){
			if (evaluate(tuple))
				return tuple;
			tuple = inputOperator.next();
		}
		// Only reached with null, once the input is exhausted.
		return tuple;
	}
	
	private boolean evaluate(Tuple tuple){
		// Special tokens such as CACHE_TOKEN carry no values to test, so they always pass through
		// to the consumer.
		if (tuple.isSpecialToken()) return true;
		// Every evaluator must hold, matching the && the filters were split from; the first
		// failure ends the check.
		for (int i=0;i<evaluators.size();i++){
			if (!evaluators.get(i).evaluate(tuple)){
				return false;
			}
		}
		return true;
	}
	
	@Override
	protected List<TriplePattern> getTupleType() {
		return inputOperator.getTupleType();
	}

	@Override
	public String toString(){
		return "SELECTION ( " + inputOperator.toString() + " )";
	}
	
	@Override
	public String getType() {
		return "Select";
	}

}
