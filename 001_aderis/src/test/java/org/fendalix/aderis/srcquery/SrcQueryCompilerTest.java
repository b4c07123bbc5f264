/*
 * Tests how SrcQueryCompiler splits one two-pattern query into per-source queries. Each test
 * registers sources and their triple counts through source. Then compile parses QUERY, builds a
 * fresh store over its graph pattern and asks the compiler for the source queries. lines turns the
 * result into sorted strings, so the assertions do not depend on collection order. The binding
 * tests hand the compiled queries back to the store and inspect the tables it then holds.
 */
package org.fendalix.aderis.srcquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.datasource.DataSource;
import org.fendalix.aderis.datasource.POnlyDataSourceMetadataImpl;
import org.fendalix.aderis.fedquery.SelectQuery;
import org.fendalix.aderis.parser.QueryCompiler;
import org.fendalix.aderis.predtable.DriverPredicateTableImpl;
import org.fendalix.aderis.predtable.PredicateTable;
import org.fendalix.aderis.predtable.VerticallyPartitionedTStore;
import org.junit.Test;

/**
 * Source metadata is given by hand, so no source is queried.
 */
public class SrcQueryCompilerTest {

	/**
	 * The two predicates of QUERY; a test gives a source one of them, both, or the two to
	 * different sources.
	 */
	private static final String NAME = "http://xmlns.com/foaf/0.1/name";
	private static final String AGE = "http://example.org/people#age";
	private static final String QUERY = "PREFIX foaf: <http://xmlns.com/foaf/0.1/> "
			+ "PREFIX ex: <http://example.org/people#> "
			+ "SELECT ?name ?age WHERE { ?p foaf:name ?name . ?p ex:age ?age }";

	/**
	 * The same instance goes to the metadata, the store and the compiler, so the setters the
	 * binding tests call before compile are in place when all three are built and used.
	 */
	private ConfigurationParameters parameters = new ConfigurationParameters();
	private POnlyDataSourceMetadataImpl metadata = new POnlyDataSourceMetadataImpl(parameters);
	/**
	 * Assigned by compile, so it stays null until a test has compiled; the binding tests read it
	 * afterwards.
	 */
	private VerticallyPartitionedTStore store;

	private void source(String uri, long triples, String... predicates) {
		// The predicate names pass through a HashSet, so a predicate given twice is registered
		// once.
		metadata.add(new DataSource(uri), new HashSet<String>(Arrays.asList(predicates)), triples);
	}

	private Collection<SrcQuery> compile() throws Exception {
		SelectQuery query = QueryCompiler.compile(QUERY).getSelectQuery();
		// A new store is built on every compile call, over the graph pattern of the query just
		// parsed.
		store = new VerticallyPartitionedTStore(parameters, query.getGraphPattern());
		return new SrcQueryCompiler(metadata, store, parameters).compileSourceQueries(query);
	}

	/** One "source [patterns]" line per source query, sorted. */
	private static List<String> lines(Collection<SrcQuery> queries) {
		// For example, a source holding only the age pattern gives its URI, a space, then the
		// pattern list as "[?p,<predicate>,?age]".
		return queries.stream().map(sq -> sq.getDataSource().getUri() + " " + sq.getTriplePatterns())
				.sorted().collect(Collectors.toList());
	}

	@Test
	public void eachSourceGetsOnlyThePatternsItCanAnswer() throws Exception {
		// Each source holds one predicate, so each pattern goes to its own source and two
		// single-pattern queries result.
		source("http://names", 100, NAME);
		source("http://ages", 100, AGE);
		assertEquals(Arrays.asList("http://ages [?p," + AGE + ",?age]", "http://names [?p," + NAME + ",?name]"),
				lines(compile()));
	}

	@Test
	public void patternsOnlyOneSourceHoldsStayInOneQuery() throws Exception {
		// With one source holding both predicates, both patterns stay together in a single query.
		source("http://both", 100, NAME, AGE);
		assertEquals(Arrays.asList("http://both [?p," + NAME + ",?name, ?p," + AGE + ",?age]"), lines(compile()));
	}

	@Test
	public void aPatternAnotherSourceAlsoAnswersIsSplitOff() throws Exception {
		// The name pattern can be answered by two sources, so the expected result has three
		// queries: the both-source's query is split into a name query and an age query, and the
		// names source gets the name pattern alone.
		source("http://both", 100, NAME, AGE);
		source("http://names", 100, NAME);
		assertEquals(Arrays.asList("http://both [?p," + AGE + ",?age]", "http://both [?p," + NAME + ",?name]",
				"http://names [?p," + NAME + ",?name]"), lines(compile()));
	}

	@Test
	public void withBindingsTheCostliestQueryIsBoundAndTheOtherDrives() throws Exception {
		// The names source holds 1000 triples and the ages source 10; with threshold 0 the
		// assertions expect the costlier names query to be bound and the ages query to drive.
		source("http://names", 1000, NAME);
		source("http://ages", 10, AGE);
		parameters.setUseBindings(true);
		parameters.setBindingCostThreshold(0);
		Collection<SrcQuery> queries = compile();
		// Bindings are added only after compile, using the same queries it returned.
		store.addBindings(queries);
		for (SrcQuery sq : queries)
			assertEquals(sq.toString(), sq.getDataSource().getUri().equals("http://names"), sq.getIsBound());
		for (PredicateTable table : store.getTables()) {
			if (table.getName().equals(NAME))
				assertFalse("a bound table is read from its source", table.isMaterialised());
			else
				assertTrue(table instanceof DriverPredicateTableImpl);
		}
		// Binding does not add tables: there is still one table for each of the two predicates.
		assertEquals(2, store.getTables().size());
	}

	@Test
	public void nothingIsBoundBelowTheCostThreshold() throws Exception {
		source("http://names", 1000, NAME);
		source("http://ages", 10, AGE);
		// No setUseBindings call is made here, and 5000 is above both triple counts (1000 and 10);
		// the loop expects that no query ends up bound.
		parameters.setBindingCostThreshold(5000);
		Collection<SrcQuery> queries = compile();
		store.addBindings(queries);
		for (SrcQuery sq : queries)
			assertFalse(sq.toString(), sq.getIsBound());
	}
}
