/*
 * Times one session against the local RDF store. main loads the JDBC driver and optionally reloads
 * the store from the ontology source. It then opens the store and times three steps in order:
 * running a SPARQL query, formatting its results as text, and publishing a life-cycle resource
 * read from an XML file. Each step prints its elapsed milliseconds. The static fields hold the
 * connection settings and source URI that every PersistentOntology call receives.
 */
package org.ixtarel.jspace.performance;

import com.hp.hpl.jena.ontology.OntDocumentManager;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.ModelMaker;

import org.ixtarel.jspace.lifecycle.LifeCycleResource;
import org.ixtarel.jspace.lifecycle.MyUtilities;
import org.ixtarel.jspace.manager.PersistentOntology;

public class JSpaceLocalRDFPerformance {

	public static final String ONT1 = "http://www.ixtarel.org/e-sciencelifecycle/lco-1LCR.owl";
	public static final String DB_URL = "jdbc:mysql://localhost:3306/lifecycle";
	public static final String DB_USER = "root";
	public static final String DB_PASSWD = "jspace";
	public static final String DB = "MySQL";
	public static final String DB_DRIVER = "com.mysql.jdbc.Driver";

	private static String s_dbURL = DB_URL;
	private static String s_dbUser = DB_USER;
	private static String s_dbPw = DB_PASSWD;
	private static String s_dbType = DB;
	private static String s_dbDriver = DB_DRIVER;
	/**
	 * This is the only assignment, so the reload branch in main runs only if this initializer is
	 * changed to true.
	 */
	private static boolean s_reload = false;
	private static String s_source = ONT1;

	public static void main(String[] args) {
		s_source = ONT1;
		PersistentOntology po = new PersistentOntology();

		// Get Driver for MySQL data base
		try {
			// A missing driver is only reported, and main carries on to the store calls.
			Class.forName(s_dbDriver);
		} catch (Exception e) {
			System.err.println("Failed to load the driver for the database: "
					+ e.getMessage());
			System.err.println("Have you got the CLASSPATH set correctly?");
		}

		if (s_reload) {
			ModelMaker maker = po.getRDBMaker(s_dbURL, s_dbUser, s_dbPw,
					s_dbType, true);
			// load db
			System.out.println("Cleaning local RDF Store ..." );
		
			long start0 = System.currentTimeMillis();
			po.loadDB(maker, s_source);
			System.out.println("Load time: "
					+ (System.currentTimeMillis() - start0) + " msec.");
		}

		// The maker is opened with false, unlike in the reload branch, and the query and publish
		// steps both reuse it.
		ModelMaker maker = po.getRDBMaker(s_dbURL, s_dbUser, s_dbPw, s_dbType,
				false);
		String query1 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?lifeCycle ?goalSpecification ?dataPreparation ?taskSelection WHERE { ?lifeCycle owl:hasGoalSpecification ?goalSpecification. ?lifeCycle owl:hasTaskSelection ?taskSelection. ?lifeCycle owl:hasDataPreparation ?dataPreparation. }";
		String query2 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?s ?p ?o WHERE { ?s ?p ?o }";
		String query3 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?s ?p WHERE { ?s ?p owl:j.doe }";
		String query4 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?lifeCycle ?goalSpecification ?p ?o WHERE { ?lifeCycle owl:hasGoalSpecification ?goalSpecification. ?lifeCycle ?p ?o. } ";
		String query5 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?member ?p ?o WHERE { owl:researchGroup_1 owl:hasMembers ?member . ?member ?p ?o }";
		
		
		long start2 = System.currentTimeMillis();
		// This time covers only executeTestSparqlQuery, because formatting is timed separately
		// below.
		ResultSet rs =po.executeTestSparqlQuery(maker, s_source, query1);
		System.out.println("Responce time (Query Execution): "
				+ (System.currentTimeMillis() - start2) + " msec.");

		long start3 = System.currentTimeMillis();
		// The result string is built and printed inside the timed span.
		System.out.println(po.formatResultSet(rs,"Text","local"));
		System.out.println("Responce time (Result Format Text): "
				+ (System.currentTimeMillis() - start3) + " msec.");
		
		// This span covers reading TestLCR-BGA.xml, the println and publishLCR, all against the
		// same source URI queried above.
		long start4 = System.currentTimeMillis();
		LifeCycleResource lcr = MyUtilities
				.getLifeCycleFromXMLFile("TestLCR-BGA.xml");
		System.out.println(lcr.getLCRName() + " " + lcr.getLCRID());
		 po.publishLCR(maker, s_source, lcr);
		 System.out.println("Responce time (created LCR): "
					+ (System.currentTimeMillis() - start4) + " msec.");
	}

	/**
	 * Registers an alternative location with Jena's shared OntDocumentManager, so that reads of
	 * the ontology URI come from data/lco-5000LCRs.owl, then returns that URI.
	 */
	private static String getDefaultSource() {
		// Map the ontology URI to a local file
		OntDocumentManager.getInstance().addAltEntry(
				"http://www.ixtarel.org/e-sciencelifecycle/lco-1LCR.owl",
				"file:data/lco-5000LCRs.owl");

		return "http://www.ixtarel.org/e-sciencelifecycle/lco-1LCR.owl";
	}

}
