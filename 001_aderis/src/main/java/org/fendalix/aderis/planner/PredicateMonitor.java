package org.fendalix.aderis.planner;

/**
 * Interface for collecting table resource usage and caching.
 * 
 */
public interface PredicateMonitor {

	/**
	 * Reports the number of accesses made and of predicates saved by caching.
	 */
	public void informEvaluation(long accessesMade, long predicatesSaved);
}// interface PredicateMonitor
