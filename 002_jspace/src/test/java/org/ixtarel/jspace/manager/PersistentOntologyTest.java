/*
 * Tests PersistentOntology on small in-memory Jena models. formatResultSet returns XML and Text
 * output as strings. For JSON and RDF it writes a file named after the STORE prefix and returns a
 * message or an empty string. Output printed by executeSparqlConstructQuery is parsed back into a
 * model. A result set can be read only once, so every call gets a fresh one from resultSet.
 */
package org.ixtarel.jspace.manager;

import static org.ixtarel.jspace.Printed.printedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.ixtarel.jspace.lifecycle.MyUtilities;
import org.junit.Test;

import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.ModelMaker;

public class PersistentOntologyTest {

	/**
	 * Taken from the class under test, so the URIs built here match the ones it uses.
	 */
	private static final String NS = PersistentOntology.NS;
	// The JSON and RDF formats write their files under this prefix, so they land in target/.
	private static final String STORE = "target/formatResultSet";

	/** A fresh result set with one row: j.doe and his first name. */
	private static ResultSet resultSet() {
		// The model holds one triple, so the query yields exactly one row with s bound to a
		// resource and o to a literal.
		Model m = ModelFactory.createDefaultModel();
		m.add(m.createResource(NS + "j.doe"), m.createProperty(NS + "firstName"), "John");
		return QueryExecutionFactory.create("SELECT ?s ?o WHERE { ?s <" + NS + "firstName> ?o }", m)
				.execSelect();
	}

	@Test
	public void xmlIsASparqlResultsDocumentWithTheRow() {
		String xml = new PersistentOntology().formatResultSet(resultSet(), "xml", STORE);
		// The output is passed as the assertion message, so a failure shows it whole.
		assertTrue(xml, xml.contains("<sparql xmlns=\"http://www.w3.org/2005/sparql-results#\">"));
		assertTrue(xml, xml.contains("<variable name=\"s\"/>"));
		assertTrue(xml, xml.contains("<uri>" + NS + "j.doe</uri>"));
		assertTrue(xml, xml.contains("<literal>John</literal>"));
	}

	@Test
	public void textIsATableWithTheRow() {
		String text = new PersistentOntology().formatResultSet(resultSet(), "Text", STORE);
		// (?s) lets the dots cross line breaks; the header row must show s and o padded to the
		// column width.
		assertTrue(text, text.matches("(?s).*\\| s +\\| o +\\|.*"));
		assertTrue(text, text.contains("| <" + NS + "j.doe> | \"John\" |"));
	}

	@Test
	public void jsonIsWrittenToTheStoreFile() {
		// Deleted first, so the assertions cannot read a file left by an earlier run.
		new File(STORE + "_resultSet_JSON.txt").delete();
		String answer = new PersistentOntology().formatResultSet(resultSet(), "JSON", STORE);
		assertEquals("JSON output written to file", answer);
		String json = MyUtilities.getStringFromFile(STORE + "_resultSet_JSON.txt");
		// The expected text fixes the writer's exact spacing, not only the values.
		assertTrue(json, json.contains("\"vars\": [ \"s\" , \"o\" ]"));
		assertTrue(json, json.contains("\"s\": { \"type\": \"uri\" , \"value\": \"" + NS + "j.doe\" }"));
		assertTrue(json, json.contains("\"o\": { \"type\": \"literal\" , \"value\": \"John\" }"));
	}

	@Test
	public void outputFilesThatCannotBeWrittenAreReported() {
		// The folder does not exist, so neither file can be created, and each answer must start
		// with its format's failure message.
		String missing = "target/no-such-folder/formatResultSet";
		assertTrue(new PersistentOntology().formatResultSet(resultSet(), "JSON", missing)
				.startsWith("JSON output could not be written to file: "));
		assertTrue(new PersistentOntology().formatResultSet(resultSet(), "RDF", missing)
				.startsWith("RDF output could not be written to file: "));
	}

	@Test
	public void constructQueryPrintsTheGraphItBuilds() {
		// The construct query is run against the model that the maker holds under the name "lco".
		ModelMaker maker = ModelFactory.createMemModelMaker();
		Model m = maker.createModel("lco");
		m.add(m.createResource(NS + "j.doe"), m.createProperty(NS + "firstName"), "John");
		String out = printedBy(() -> new PersistentOntology().executeSparqlConstructQuery(maker, "lco",
				"CONSTRUCT { ?s <" + NS + "name> ?o } WHERE { ?s <" + NS + "firstName> ?o }"));
		Model built = ModelFactory.createDefaultModel().read(
				new java.io.StringReader(out.substring(out.indexOf("LifeCycles: ") + 12)), null, "N3");
		// The constructed triple carries the subject and literal over to the new property.
		assertTrue(out, built.contains(built.createResource(NS + "j.doe"), built.createProperty(NS + "name"), "John"));
	}

	@Test
	public void rdfIsWrittenToTheStoreFileAndNothingReturned() {
		new File(STORE + "_resultSet_RDF.rdf").delete();
		// For RDF the answer is empty; the result is only in the file.
		assertEquals("", new PersistentOntology().formatResultSet(resultSet(), "RDF", STORE));
		Model rdf = ModelFactory.createDefaultModel().read("file:" + STORE + "_resultSet_RDF.rdf");
		// The result-set vocabulary: both values of the row and one of the variable names must
		// appear in the written graph.
		String rs = "http://www.w3.org/2001/sw/DataAccess/tests/result-set#";
		assertTrue(rdf.contains(null, rdf.createProperty(rs + "value"), "John"));
		assertTrue(rdf.contains(null, rdf.createProperty(rs + "value"), rdf.createResource(NS + "j.doe")));
		assertTrue(rdf.contains(null, rdf.createProperty(rs + "resultVariable"), "o"));
	}
}
