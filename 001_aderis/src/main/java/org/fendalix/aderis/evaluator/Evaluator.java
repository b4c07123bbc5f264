package org.fendalix.aderis.evaluator;

import org.apache.log4j.Logger;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.planner.Plan;

/**
 * An evaluator for an execution plan. Runs one plan on its own thread, pulling tuples from the
 * plan's root operator until end of stream, a depleted-state token the monitor accepts, or an
 * evaluation error.
 */
public class Evaluator extends Thread {
    private static Logger log = Logger.getLogger(Evaluator.class);
    private Plan plan;
    private ExecutionMonitor monitor;
    private ResultProducer sink;

    public Evaluator(Plan plan, ExecutionMonitor monitor) {
        this(plan, monitor, null);
    }

    /**
     * The sink may be null, in which case result tuples are pulled and discarded.
     */
    public Evaluator(Plan plan, ExecutionMonitor monitor, ResultProducer sink) {
        this.plan = plan;
        this.monitor = monitor;
        this.sink = sink;
    }

    @Override
    public void run() {
        try {
            // open the plan and start evaluating tuples, returning them
            // to the monitor upon depleted state tokens or end of stream.
            plan.getPlan().open();
            log.debug("Plan " + plan.toString() + " started");

            boolean live = true;
            while ( live ) {
                Tuple t = plan.getPlan().next();
                if ( t == null ) {
                    // plan finished.
                    plan.getPlan().close();
                    monitor.informFinished(plan);
                    live = false;
                    continue;
                }

                // When the monitor returns false, evaluation keeps pulling tuples after the
                // depleted-state token.
                if ( t.isDepletedStateToken() ) {
                    // inform the monitor of the depleted stream - and exit.
                    if ( monitor.informDepletedState(plan) )
                        live = false;
                    continue;
                }

                // Cache and depleted-state tokens never reach the sink.
                if ( ! t.isCacheToken()) {
                    // produce the result 
                    if ( sink != null )
                        sink.result(t, plan);
                }
            }
        } catch (GenericEvaluationException e) {
            log.error("Error evaluating plan " + e);
            monitor.informError(plan);
        }
    }
}
