package org.ixtarel.jspace.queryProcessor;

import static org.ixtarel.jspace.Printed.printedBy;
import static org.junit.Assert.assertTrue;

import org.ixtarel.jspace.lifecycle.preserver.LCRPreserver;
import org.ixtarel.jspace.manager.PersistentOntology;
import org.junit.Before;
import org.junit.Test;

import com.hp.hpl.jena.ontology.OntDocumentManager;

/** Start 2 against the local MariaDB (bin/mariadb.sh), after the ontology is loaded into jenatest. */
public class jSpaceQueryProcessorTesterTest {

	private static final String NS = PersistentOntology.NS;

	@Before
	public void loadTheOntologyIntoJenatest() {
		// Each start runs in a JVM of its own; here the document manager would hand out the import
		// models that an earlier test cached from another database.
		OntDocumentManager.getInstance().clearCache();
		// as start 1 does before publishing: Test2LCR234.xml's config names jenatest, and the
		// ontology imports the lifecycleontology_v2.0.owl model that start 2 queries
		printedBy(() -> new LCRPreserver("Test2LCR234.xml").getModelMakerFromLocalRDFStore());
	}

	@Test
	public void printsTheStoresTriplesAsSparqlXml() {
		String out = printedBy(() -> jSpaceQueryProcessorTester.main(new String[0]));
		assertTrue(out, out.contains("<sparql xmlns=\"http://www.w3.org/2005/sparql-results#\">"));
		boolean membership = false;
		for (String result : out.split("<result>"))
			membership |= result.contains("<uri>" + NS + "researchGroup_1</uri>")
					&& result.contains("<uri>" + NS + "hasMembers</uri>")
					&& result.contains("<uri>" + NS + "j.doe</uri>");
		assertTrue(out, membership);
		assertTrue(out, out.contains("<literal>j.doe@mail.example</literal>"));
	}
}
