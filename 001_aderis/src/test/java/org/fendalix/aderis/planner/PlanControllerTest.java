package org.fendalix.aderis.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.ResultSink;
import org.fendalix.aderis.fedquery.SelectQuery;
import org.fendalix.aderis.parser.QueryCompiler;
import org.fendalix.aderis.predtable.PredicateTable;
import org.fendalix.aderis.predtable.VerticallyPartitionedTStore;
import org.junit.Test;

/**
 * Predicate tables are filled by hand, so no source is queried.
 */
public class PlanControllerTest {

	/**
	 * Kept apart from the literals so subject values and expected rows are built from the same
	 * namespace.
	 */
	private static final String EX = "http://example.org/people#";

	/**
	 * The third table arrives while the plan over the first two runs, so the query is finished by a
	 * new driving plan and the residual plan together; each row holds one value per selected variable.
	 */
	@Test
	public void rowsOfSeveralCompletePlansHoldTheSelectListOnce() throws Exception {
		SelectQuery query = QueryCompiler.compile("PREFIX ex: <" + EX + "> SELECT ?p ?n ?a ?c "
				+ "WHERE { ?p ex:name ?n . ?p ex:age ?a . ?p ex:city ?c }").getSelectQuery();
		ConfigurationParameters parameters = new ConfigurationParameters();
		VerticallyPartitionedTStore store = new VerticallyPartitionedTStore(parameters, query.getGraphPattern());
		for (String p : new String[] { "alice", "bob" }) {
			store.addTuple(EX + p, EX + "name", p + "-name");
			store.addTuple(EX + p, EX + "age", p + "-age");
			store.addTuple(EX + p, EX + "city", p + "-city");
		}
		// The sink may be called from plan threads while this thread waits on the latch, so the
		// list is synchronized.
		List<String> rows = Collections.synchronizedList(new ArrayList<String>());
		CountDownLatch finished = new CountDownLatch(1);
		ResultSink sink = new ResultSink() {
			public void header(String[] fields) {}
			// One row joined with spaces, in select order: the ?p value, then name, age and city.
			public void result(String[] row) { rows.add(String.join(" ", row)); }
			public void error(String message) { rows.add("Error: " + message); }
			public void finished() { finished.countDown(); }
			public void updatePlan(Plan plan) {}
		};
		PlanController controller = new PlanController(query, sink, null, parameters, store);
		synchronized (controller) { // the plan over name and age cannot finish before city is in
			for (String p : new String[] { "name", "age", "city" })
				for (PredicateTable table : store.getTables())
					if (table.getName().equals(EX + p))
						controller.addPredicateTable(table);
			// Called while still holding the monitor, so completion is announced only after all
			// three tables are in.
			controller.informSourceQueriesCompleted();
		}
		// The test fails after 30 seconds instead of hanging if finished is never called.
		assertTrue(finished.await(30, TimeUnit.SECONDS));
		// The TreeSet sorts the rows and collapses duplicates, so the order in which the plans
		// emit rows does not matter.
		assertEquals(Arrays.asList(EX + "alice alice-name alice-age alice-city", EX + "bob bob-name bob-age bob-city"),
				new ArrayList<String>(new TreeSet<String>(rows)));
	}
}
