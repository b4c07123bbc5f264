/*
 * Runs each command-line start, captures what it prints and compares the lines. Before each test
 * standard output is redirected into a buffer, and after it is restored. Every test starts a query
 * through a main method or a processor with a SystemOutResultSink. lines() then waits for the end
 * marker and returns the printed lines, trimmed, filtered and sorted. The expected rows depend on
 * the data served by the two example endpoints.
 */
package org.fendalix.aderis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.fendalix.aderis.datasource.DataSource;
import org.fendalix.aderis.datasource.POnlyDataSourceMetadataImpl;
import org.fendalix.aderis.srcquery.SPARQLQuery;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The three command-line starts, run against the example endpoints (bin/endpoints.sh start).
 */
public class CommandLineStartsTest {

	static final String NAMES = "http://localhost:2011/sparql";
	static final String AGES = "http://localhost:2012/sparql";
	/**
	 * Ends in a space, so a query written straight after it starts a new token.
	 */
	static final String PREFIXES = "PREFIX foaf: <http://xmlns.com/foaf/0.1/> "
			+ "PREFIX ex: <http://example.org/people#> ";

	private PrintStream systemOut;
	/**
	 * JUnit makes a new instance for each test, so each test reads only its own output.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void captureOutput() {
		systemOut = System.out;
		// Autoflush pushes every println into the buffer at once, so the polling in lines() sees
		// it.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOutput() {
		System.setOut(systemOut);
	}

	/** The printed lines, sorted, once the query has printed its end; the import and binding notices left out. */
	private List<String> lines() throws InterruptedException {
		// Polls at most 300 times at 100 ms, about 30 seconds. If the end never appears it returns
		// the partial output, and the assertion then shows what was printed.
		for (int i = 0; i < 300 && !out.toString().contains("Query finished"); i++)
			Thread.sleep(100);
		// Sorting makes the order in which rows arrive irrelevant. "?name ?age" sorts first
		// because '?' comes before letters, and "Query finished" sorts after "Carol 45".
		return Arrays.asList(out.toString().split("\n")).stream().map(String::trim)
				.filter(line -> !line.startsWith("import ") && !line.startsWith("Bind: ")).sorted().collect(Collectors.toList());
	}

	@Test
	public void federatedQueryJoinsBothEndpoints() throws Exception {
		// The endpoints go in as one argument joined by a comma, and the query as the second.
		SPARQLQueryProcessor.main(new String[] { NAMES + "," + AGES, PREFIXES
				+ "SELECT ?name ?age WHERE { ?p foaf:name ?name . ?p ex:age ?age . "
				+ "FILTER (?age > 30) FILTER regex(?name, \"^[A-C]\") }" });
		// Bob, at 27, fails the age filter.
		assertEquals(Arrays.asList("?name ?age", "Alice 34", "Carol 45", "Query finished"), lines());
	}

	@Test
	public void federatedQueryWithBindings() throws Exception {
		ConfigurationParameters parameters = new ConfigurationParameters();
		parameters.setUseBindings(true);
		// Threshold 0 together with useBindings makes the binding path the one expected here.
		parameters.setBindingCostThreshold(0);
		SPARQLQueryProcessor processor = new SPARQLQueryProcessor(parameters,
				new HashSet<>(Arrays.asList(new DataSource(NAMES), new DataSource(AGES))));
		processor.executeAsynchronousSELECTQuery(PREFIXES
				+ "SELECT ?name ?age WHERE { ?p foaf:name ?name . ?p ex:age ?age . "
				+ "FILTER (?age > 30) FILTER regex(?name, \"^[A-C]\") }", new SystemOutResultSink());
		assertEquals(Arrays.asList("?name ?age", "Alice 34", "Carol 45", "Query finished"), lines());
		String printed = out.toString();
		// lines() drops the "Bind: " notices, so they are checked in the raw output. Either
		// endpoint may be the one bound.
		assertTrue(printed, printed.contains("Bind: " + AGES) || printed.contains("Bind: " + NAMES));
	}

	/** With one complete plan aderis applies every filter itself, beside the endpoints. */
	@Test
	public void filtersAderisEvaluatesItself() throws Exception {
		ConfigurationParameters parameters = new ConfigurationParameters();
		parameters.setProcessIncomplete(false);
		SPARQLQueryProcessor processor = new SPARQLQueryProcessor(parameters,
				new HashSet<>(Arrays.asList(new DataSource(NAMES), new DataSource(AGES))));
		processor.executeAsynchronousSELECTQuery(PREFIXES
				+ "SELECT ?name ?age WHERE { ?p foaf:name ?name . ?p ex:age ?age . "
				+ "FILTER (regex(?name, \"^[A-C]\") && str(?age) != \"27\") }", new SystemOutResultSink());
		assertEquals(Arrays.asList("?name ?age", "Alice 34", "Carol 45", "Query finished"), lines());
	}

	@Test
	public void queryNoEndpointAnswersFinishesEmpty() throws Exception {
		// Neither endpoint has the height predicate, so only the header and the end are printed.
		SPARQLQueryProcessor.main(new String[] { NAMES + "," + AGES, "SELECT ?x WHERE { ?x <http://example.org/people#height> ?h }" });
		assertEquals(Arrays.asList("?x", "Query finished"), lines());
	}

	@Test
	public void oneEndpointsRowsArePrinted() throws Exception {
		SPARQLQuery.main(new String[] { AGES, "SELECT ?p WHERE { ?p <http://example.org/people#age> 52 }", "5000" });
		// 'Q' sorts before '[', so the end marker comes first.
		assertEquals(Arrays.asList("Query finished", "[?p] -- [http://example.org/people#erin]"), lines());
	}

	@Test
	public void metadataOfEachEndpointAndOneThatDoesNotAnswer() {
		POnlyDataSourceMetadataImpl.main(new String[] { NAMES, "http://localhost:2019/sparql" });
		String printed = out.toString();
		assertTrue(printed, printed.contains(NAMES + " (p=1,n=4)"));
		assertTrue(printed, printed.contains("http://localhost:2019/sparql could not be imported"));
	}
}
