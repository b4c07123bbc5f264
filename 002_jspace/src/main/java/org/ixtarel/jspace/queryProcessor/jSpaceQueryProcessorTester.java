/*
 * Runs one local query as a manual check. main builds a jSpaceQueryProcessor for the match-all
 * triple pattern with local MySQL settings, prints the store URL, and prints the results of
 * queryLocalRDFStore in XML format.
 */
package org.ixtarel.jspace.queryProcessor;

/**
 * This a Local Tester for the jSpaceQueryProcessor Class.
 */
public class jSpaceQueryProcessorTester {

	
	public static void main(String[] args) {
		// Parameters
		String DB_URL = "jdbc:mysql://localhost:3306/jenatest";
		String DB_USER = "root";
		// The password of the local MariaDB account that bin/mariadb.sh sets up.
		String DB_PASSWD = "jspace";
		String DB_TYPE = "MySQL";
		String DB_DRIVER = "com.mysql.jdbc.Driver";

		String query1 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?lifeCycle ?goalSpecification ?dataPreparation ?taskSelection WHERE { ?lifeCycle owl:hasGoalSpecification ?goalSpecification. ?lifeCycle owl:hasTaskSelection ?taskSelection. ?lifeCycle owl:hasDataPreparation ?dataPreparation. }";
		String query2 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?s ?p ?o WHERE { ?s ?p ?o }";
		String query3 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?s ?p WHERE { ?s ?p owl:j.doe }";
		String query4 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?lifeCycle ?goalSpecification ?p ?o WHERE { ?lifeCycle owl:hasGoalSpecification ?goalSpecification. ?lifeCycle ?p ?o. } ";
		String query5 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?member ?p ?o WHERE { owl:researchGroup_1 owl:hasMembers ?member . ?member ?p ?o }";

		// Because the type is "SPARQL", the constructor prepends the prolog and a line separator,
		// so query2 reaches the store with its PREFIX line twice.
		jSpaceQueryProcessor jSQP = new jSpaceQueryProcessor(query2, "SPARQL",
				DB_URL, DB_USER, DB_PASSWD, DB_TYPE, DB_DRIVER);
		System.out.println("Query Local RDF Store @ " + jSQP.DB_URL);
		System.out.println();
		// Loads DB_DRIVER, opens the store and queries the fixed ontology URI in
		// jSpaceQueryProcessor.ONT.
		System.out.println(jSQP.queryLocalRDFStore("XML"));

	}

}
