package org.fendalix.aderis.exception;

/**
 * GenericEvaluationException is used as a 
 * generic exception for errors that occur during Query Evaluation.
 */
public class GenericEvaluationException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	

	/**
	 * Unchecked, so evaluation code can throw it without declaring it; complete() uses it to
	 * signal that a query has no results.
	 */
	public GenericEvaluationException(String message) {
		super(message);
	}
	
	public GenericEvaluationException(String message, Throwable parent) {
		super(message, parent);
	}
}
