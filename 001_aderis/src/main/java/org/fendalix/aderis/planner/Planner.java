package org.fendalix.aderis.planner;

import org.fendalix.aderis.evaluator.ExecutionMonitor;
import org.fendalix.aderis.predtable.PredicateTable;

/** 
 * 
 * Planner defines the basic interface for communication to and from the 
 * planner module. At the core of the implementation is PlanController,
 * which the server and source listener only see as a Planner interface. 
 * 
 * <p>
 * All calls to Planner and ExecutionMonitor are thread-safe. 
 * 
 */
public interface Planner extends ExecutionMonitor {

	/** the source listener has a new predicate table */
	public void addPredicateTable(PredicateTable table);
	/** all source listeners have completed their source queries */
	public void informSourceQueriesCompleted();

} // Planner interface
