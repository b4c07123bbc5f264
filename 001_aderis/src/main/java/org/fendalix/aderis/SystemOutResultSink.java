package org.fendalix.aderis;

import org.fendalix.aderis.planner.Plan;

/**
 * Prints the header, each result row, an error and the end of the query on standard output.
 */
public class SystemOutResultSink implements ResultSink {

	public void header(String[] fields) {
		System.out.println(String.join(" ", fields));
	}

	public void result(String[] row) {
		System.out.println(String.join(" ", row));
	}

	public void error(String message) {
		System.out.println("Error: " + message);
	}

	public void finished() {
		// The command-line tests poll standard output for this exact line to know the query has
		// ended.
		System.out.println("Query finished");
	}

	public void updatePlan(Plan plan) {
	}
}
