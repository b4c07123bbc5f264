package org.fendalix.aderis.evaluator;

import org.fendalix.aderis.planner.Plan;

/**
 * A class that will be called to monitor a plan execution
 */
public interface ExecutionMonitor {
    /**
     * Returning true stops the evaluator loop; false lets it keep pulling tuples from the plan.
     */
    public boolean informDepletedState(Plan plan);
   
    public void informFinished(Plan plan);
   
    public void informError(Plan plan);
}
