package org.ixtarel.jspace.queryProcessor;

import static org.ixtarel.jspace.Printed.printedBy;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.fendalix.aderis.datasource.DataSource;
import org.ixtarel.jspace.lifecycle.preserver.LCRPreserver;
import org.ixtarel.jspace.manager.PersistentOntology;
import org.junit.Before;
import org.junit.Test;

import com.hp.hpl.jena.ontology.OntDocumentManager;

/** jSpaceQueryProcessorTester against the local MariaDB (bin/mariadb.sh), after the ontology is loaded into jenatest. */
public class jSpaceQueryProcessorTesterTest {

	private static final String NS = PersistentOntology.NS;

	@Before
	public void loadTheOntologyIntoJenatest() {
		// Each main runs in a JVM of its own; here the document manager would hand out the import
		// models that an earlier test cached from another database.
		OntDocumentManager.getInstance().clearCache();
		// as LCRPreserverTester does before publishing: Test2LCR234.xml's config names jenatest, and
		// the ontology imports the lifecycleontology_v2.0.owl model that jSpaceQueryProcessorTester
		// queries
		printedBy(() -> new LCRPreserver("Test2LCR234.xml").getModelMakerFromLocalRDFStore());
	}

	@Test
	public void printsTheStoresTriplesAsSparqlXml() {
		// printedBy returns what main printed to standard output.
		String out = printedBy(() -> jSpaceQueryProcessorTester.main(new String[0]));
		assertTrue(out, out.contains("<sparql xmlns=\"http://www.w3.org/2005/sparql-results#\">"));
		boolean membership = false;
		// Each piece is one result, so all three URIs must sit in the same binding, not spread
		// over several.
		for (String result : out.split("<result>"))
			membership |= result.contains("<uri>" + NS + "researchGroup_1</uri>")
					&& result.contains("<uri>" + NS + "hasMembers</uri>")
					&& result.contains("<uri>" + NS + "j.doe</uri>");
		assertTrue(out, membership);
		assertTrue(out, out.contains("<literal>j.doe@mail.example</literal>"));
	}

	@Test
	public void aGlobalQueryThatCannotRunAnswersItsError() {
		// The query lacks its closing brace, so the answer carries the parse error instead of
		// rows.
		jSpaceQueryProcessor processor = new jSpaceQueryProcessor("SELECT ?s WHERE { ?s ?p", "SPARQL", "", "", "", "", "");
		// An array, because the lambda may only assign into an effectively final variable.
		String[] answer = new String[1];
		printedBy(() -> answer[0] = processor.queryGlobalRDFStore("sinktest", true,
				new HashSet<DataSource>(Arrays.asList(new DataSource("http://localhost:2021/sparql")))));
		assertTrue(answer[0], answer[0].startsWith("error: ") && answer[0].contains("Syntax error"));
	}
}
