package org.fendalix.aderis.evaluator;

import java.util.List;

import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;

/**
 * Abstract implementation of an operator for execution.
 */
public abstract class Operator {
	/**
	 * Stays null for operators built with the no-argument constructor.
	 */
	Operator inputOperator;

	/** Return the types of the tuples that are output by this
	 * operator instance. */
	protected abstract List<TriplePattern> getTupleType();

	/** The basic operator constructor */
	protected Operator() {
	}

	/** The basic operator constructor */
	protected Operator(Operator inputOperator) {
		this.inputOperator = inputOperator;
	}

	/** Set the input operator for the current Operator */
	public void setInputOperator(Operator operator) {
		this.inputOperator = operator;
	}

	/** Return the input operator */
	public Operator getInputOperator() {
		return inputOperator;
	}

	/** Open() the operator for reading tuples from. */
	public abstract void open() throws GenericEvaluationException;

	/** Close this operator implementation */
	public abstract void close() throws GenericEvaluationException;

	/** Return the next value in this operator, or null if there are none left */
	public abstract Tuple next()
			throws GenericEvaluationException;

	/** A string description of the operator and its input operators */
	public abstract String toString();

	/** Return a string representation of the operator type. i.e. "Join" */
	public abstract String getType(); 
}
