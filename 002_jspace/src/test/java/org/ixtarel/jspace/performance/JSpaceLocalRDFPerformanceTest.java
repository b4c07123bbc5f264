package org.ixtarel.jspace.performance;

import static org.ixtarel.jspace.performance.JSpaceLocalRDFPerformance.*;
import static org.ixtarel.jspace.Printed.printedBy;
import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import org.ixtarel.jspace.manager.PersistentOntology;
import org.junit.Before;
import org.junit.Test;

import com.hp.hpl.jena.ontology.OntDocumentManager;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.vocabulary.RDF;

/** JSpaceLocalRDFPerformance against the local MariaDB (bin/mariadb.sh), after the ontology is loaded into lifecycle. */
public class JSpaceLocalRDFPerformanceTest {

	private static final String NS = PersistentOntology.NS;

	@Before
	public void loadTheOntologyIntoLifecycle() {
		// Each start runs in a JVM of its own; here the document manager would hand out the import
		// models that an earlier test cached from another database.
		OntDocumentManager.getInstance().clearCache();
		// what the main does itself when its reload switch is on
		PersistentOntology po = new PersistentOntology();
		// Output discarded; only the loaded model matters.
		printedBy(() -> po.loadDB(po.getRDBMaker(DB_URL, DB_USER, DB_PASSWD, DB, true), ONT1));
	}

	@Test
	public void printsTheRowsAndPublishesTheResource() {
		String out = printedBy(() -> JSpaceLocalRDFPerformance.main(new String[0]));
		// The namespace is quoted so it matches literally.
		String ns = Pattern.quote(NS);
		// " +" allows the padding the text table puts before each bar.
		assertTrue(out, Pattern.compile("\\| <" + ns + "lifeCycle-TestLCR-BGA> +\\| <" + ns
				+ "goalSpecification-TestLCR-BGA> +\\| <" + ns + "dataPreparation-TestLCR-BGA> +\\| <" + ns
				+ "taskSelection-TestLCR-BGA> +\\|").matcher(out).find());
		// Exact texts main prints; the spelling has to match.
		assertTrue(out, out.contains("Responce time (Query Execution): "));
		assertTrue(out, out.contains("Responce time (Result Format Text): "));
		assertTrue(out, out.contains("Responce time (created LCR): "));
		assertTrue(out, out.contains("Individual " + NS + "TestLCR-BGA1"));

		// Strict open fails if the model is not there instead of creating an empty one.
		Model stored = new PersistentOntology().getRDBMaker(DB_URL, DB_USER, DB_PASSWD, DB, false)
				.openModel(ONT1, true);
		assertTrue(stored.contains(stored.createResource(NS + "TestLCR-BGA1"), RDF.type,
				stored.createResource(NS + "lifeCycle")));
	}
}
