package org.fendalix.aderis.planner;

import java.util.Collection;

import org.fendalix.aderis.exception.GenericEvaluationException;

/**
 * The field is bound in the query if it is
 * either a constant (ground value)
 * or if another method provides a value for
 * it when a binding is passed to the
 * generateWorkload() method.
 *
 */
public interface LogicalOperationGenerator {

  /**
   * Add the predicate table to the working set for optimisation
   */
  void addPredicateTable(String predTableName);

  /**
   * Executes an optimisation using available graph patterns
   */
  Collection<Operation> generateWorkload();

  /**
   * States if the pattern generator has enumerated all the plans.
   */
  boolean complete()  throws GenericEvaluationException;

  /**
   * This clears generation state so the workload can be enumerated again.
   */
  void reset();
}
