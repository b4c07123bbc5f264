/*
 * Runs LCRPreserverTester.main with its output captured and collects every line starting with
 * "Individual ". It then opens the model named by Test2LCR234.xml's local configuration and
 * requires each printed individual to have a type there. The second test points the global store
 * at a local database and publishes into it. Both need that database to be running.
 */
package org.ixtarel.jspace.preserver;

import static org.ixtarel.jspace.Printed.printedBy;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.ixtarel.jspace.lifecycle.preserver.LCRPreserver;
import org.ixtarel.jspace.lifecycle.preserver.LCRPreserverTester;
import org.ixtarel.jspace.manager.PersistentOntology;
import org.junit.Before;
import org.junit.Test;

import com.hp.hpl.jena.ontology.OntDocumentManager;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.vocabulary.RDF;

/** LCRPreserverTester against the local MariaDB (bin/mariadb.sh): Test2LCR234.xml's config names jenatest. */
public class LCRPreserverTesterTest {

	private static final String NS = PersistentOntology.NS;

	@Before
	public void forgetModelsOfOtherStores() {
		// Each start runs in a JVM of its own; here the document manager would hand out the import
		// models that an earlier test cached from another database.
		OntDocumentManager.getInstance().clearCache();
	}

	@Test
	public void theIndividualsItPrintsAreInTheStore() {
		String out = printedBy(() -> LCRPreserverTester.main(new String[0]));
		List<String> printed = new ArrayList<String>();
		// \R matches any line break, so the split works whatever line separator the output uses.
		for (String line : out.split("\\R"))
			if (line.startsWith("Individual "))
				printed.add(line.substring("Individual ".length()));
		// the resource's own individuals besides those of the ontology
		assertTrue(out, printed.contains(NS + "testLCR234"));
		assertTrue(out, printed.contains(NS + "a.smith"));
		assertTrue(out, printed.contains(NS + "taskExecution-testLCR234"));

		// A new preserver reads the same XML file to get the connection settings and model id that
		// main used.
		LCRPreserver preserver = new LCRPreserver("Test2LCR234.xml");
		Model stored = new PersistentOntology().getRDBMaker(preserver.l_dbURL, preserver.l_dbUSER,
				preserver.l_dbPASSWD, preserver.l_dbType, false).openModel(preserver.getModelID(), true);
		// Each printed individual must have some rdf:type in the store, so printed and stored
		// cannot drift apart.
		for (String uri : printed)
			assertTrue(uri, stored.contains(stored.createResource(uri), RDF.type));
		assertTrue(stored.contains(stored.createResource(NS + "resultPublishing1"), RDF.type,
				stored.createResource(NS + "resultsProcessing")));
	}

	@Test
	public void publishLCRGlobalWritesIntoTheGlobalStore() {
		LCRPreserver preserver = new LCRPreserver("Test2LCR234.xml");
		// Overrides the global URL read from the file before publishing, so the check below opens
		// the same database.
		preserver.g_dbURL = "jdbc:mysql://localhost:3306/lifecycle";
		printedBy(() -> preserver.publishLCRGlobal(new PersistentOntology()));
		Model stored = new PersistentOntology().getRDBMaker(preserver.g_dbURL, preserver.g_dbUSER,
				preserver.g_dbPASSWD, preserver.g_dbType, false).openModel(preserver.getModelID(), true);
		// The resource's own lifecycle individual must be in the global store under the lifeCycle
		// type.
		assertTrue(stored.contains(stored.createResource(NS + "testLCR234"), RDF.type, stored.createResource(NS + "lifeCycle")));
	}
}
