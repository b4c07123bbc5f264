/*
 * Receives a query's header, result rows, errors and end signal, and can also serve as a
 * PlanListener.
 */
package org.fendalix.aderis;

import org.fendalix.aderis.planner.PlanListener;

public interface ResultSink extends PlanListener {
  public void header(String[] fields);
  public void result(String[] row);
  public void error(String message);
  public void finished();
}
