package org.fendalix.aderis.planner;

/**
 * Interface for collecting table resource usage and caching.
 * 
 */
public interface PredicateMonitor {

	/**
	 * Reports how many of the trials made were positive.
	 */
	public void informEvaluation(long positives, long trials);
}// interface PredicateMonitor
