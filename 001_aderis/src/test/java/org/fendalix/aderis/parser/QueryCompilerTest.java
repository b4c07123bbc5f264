/*
 * Compiles queries with QueryCompiler.compile and checks the SelectQuery the translator builds.
 * compile returns that query, and filterOf takes the filter of its first group. assertRejected
 * expects an InternalCompilerException whose message contains a given text. The tests cover prefix
 * and variable handling, the ; and , shorthands, and filters with their operators, functions and
 * literal types. They also cover translator refusals and syntax errors.
 */
package org.fendalix.aderis.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.fendalix.aderis.exception.InternalCompilerException;
import org.fendalix.aderis.fedquery.SelectQuery;
import org.fendalix.aderis.fedquery.bgp.Element;
import org.fendalix.aderis.fedquery.bgp.FilterExpression;
import org.fendalix.aderis.fedquery.bgp.IRIRef;
import org.fendalix.aderis.fedquery.bgp.Literal;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;
import org.fendalix.aderis.fedquery.bgp.Variable;
import org.junit.Test;

public class QueryCompilerTest {

	private static final String PREFIXES = "PREFIX foaf: <http://xmlns.com/foaf/0.1/> "
			+ "PREFIX ex: <http://example.org/people#> ";

	private static SelectQuery compile(String query) throws InternalCompilerException {
		return QueryCompiler.compile(query).getSelectQuery();
	}

	/**
	 * Suits the queries here, which have one group.
	 */
	private static FilterExpression filterOf(String query) throws InternalCompilerException {
		return compile(query).getGraphPattern().getGroups().get(0).getFilterExpression();
	}

	private static void assertRejected(String query, String message) {
		try {
			compile(query);
			// fail throws an AssertionError, not InternalCompilerException, so an accepted query
			// is not caught and fails the test.
			fail("accepted: " + query);
		} catch (InternalCompilerException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void prefixedNamesAreResolvedAndVariablesLoseTheirMark() throws Exception {
		SelectQuery query = compile(PREFIXES
				+ "SELECT ?name $p WHERE { ?p foaf:name ?name . ?p ex:knows <http://example.org/people#bob> }");
		assertEquals(Arrays.asList(new Variable("name"), new Variable("p")), query.getSelectList());
		List<TriplePattern> patterns = query.getGraphPattern().getTriplePatterns();
		assertEquals(2, patterns.size());
		assertEquals(new IRIRef("http://xmlns.com/foaf/0.1/name"), patterns.get(0).getPredicate());
		assertEquals(new IRIRef("http://example.org/people#knows"), patterns.get(1).getPredicate());
		// A full IRI is written back into a source query inside angle brackets.
		assertEquals("<http://example.org/people#bob>", patterns.get(1).getObject().srcQueryToString());
	}

	@Test
	public void semicolonAndCommaKeepTheSubjectAndDotStartsANewOne() throws Exception {
		// "; ex:q" keeps ?s as subject, and ", ?c" keeps both ?s and ex:q, so one statement yields
		// three patterns. The '.' then starts ?t. Each pattern prints as subject,predicate,object.
		List<TriplePattern> patterns = compile(PREFIXES
				+ "SELECT ?s WHERE { ?s ex:p ?a ; ex:q ?b , ?c . ?t ex:r ?d }")
				.getGraphPattern().getTriplePatterns();
		assertEquals(4, patterns.size());
		String[] expected = { "?s,http://example.org/people#p,?a", "?s,http://example.org/people#q,?b",
				"?s,http://example.org/people#q,?c", "?t,http://example.org/people#r,?d" };
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], patterns.get(i).toString());
	}

	@Test
	public void comparisonFilterKeepsOperatorAndOperands() throws Exception {
		// Keywords in lower case, and no WHERE keyword
		FilterExpression filter = filterOf(PREFIXES
				+ "select ?p { ?p ex:age ?age . filter (?age > 30) }");
		assertEquals(">", filter.getOperator().getValue());
		List<Element> args = filter.getArguments();
		assertEquals(new Variable("age"), args.get(0));
		assertEquals("30", args.get(1).getValue());
		// An unquoted whole number becomes an Integer literal.
		assertEquals(Integer.class, ((Literal) args.get(1)).getType());
	}

	@Test
	public void filtersAreJoinedWithAnd() throws Exception {
		FilterExpression filter = filterOf(PREFIXES
				+ "SELECT ?p WHERE { ?p ex:age ?age FILTER (?age >= 30 && ?age < 50.5) }");
		assertEquals("&&", filter.getOperator().getValue());
		FilterExpression second = (FilterExpression) filter.getArguments().get(1);
		assertEquals("<", second.getOperator().getValue());
		// 50.5, having a decimal point, is typed Double.
		assertEquals(Double.class, ((Literal) second.getArguments().get(1)).getType());
	}

	@Test
	public void regexFilterIsAFunctionOverItsArguments() throws Exception {
		FilterExpression filter = filterOf(PREFIXES
				+ "SELECT ?name WHERE { ?p foaf:name ?name FILTER REGEX(str(?name), \"^a\", \"i\") }");
		// The function name keeps the case written in the query.
		assertEquals("REGEX", filter.getFunction().getValue());
		List<Element> args = filter.getArguments();
		assertEquals(3, args.size());
		FilterExpression str = (FilterExpression) args.get(0);
		assertEquals("str", str.getFunction().getValue());
		assertEquals(Arrays.asList(new Variable("name")), str.getArguments());
		// String literals keep their quotes in the value.
		assertEquals("\"^a\"", args.get(1).getValue());
		assertEquals("\"i\"", args.get(2).getValue());
	}

	@Test
	public void unsupportedFormsGiveTheTranslatorsMessages() {
		// The assertion only checks that the message contains this text, whatever wraps it.
		assertRejected(PREFIXES + "SELECT ?p WHERE { ?p ex:age ?a OPTIONAL { ?p foaf:name ?n } }",
				"OPTIONAL found but not supported");
		assertRejected(PREFIXES + "SELECT ?p FROM <http://example.org/g> WHERE { ?p ex:age ?a }",
				"Compiler does not support FROM");
		assertRejected(PREFIXES + "SELECT ?p WHERE { ?p ex:age ?a FILTER (?a < 20 || ?a > 40) }",
				"OR not supported");
	}

	@Test
	public void syntaxErrorsAreReported() {
		// An unclosed brace, a trailing word and a missing operand are each reported as errors by
		// the lexer or parser. compile turns those errors into a "Syntax error in query"
		// exception.
		assertRejected("SELECT ?p WHERE { ?p <http://example.org/p> ?a", "Syntax error");
		assertRejected("SELECT ?p WHERE { ?p <http://example.org/p> ?a } GARBAGE", "Syntax error");
		assertRejected("SELECT ?p WHERE { ?p <http://example.org/p> ?a FILTER (?a > ) }", "Syntax error");
	}
}
