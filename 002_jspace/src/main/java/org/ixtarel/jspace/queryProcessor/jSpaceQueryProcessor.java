package org.ixtarel.jspace.queryProcessor;

import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.ModelMaker;

import java.util.Set;

import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.SPARQLQueryProcessor;
import org.fendalix.aderis.datasource.DataSource;
import org.ixtarel.jspace.manager.PersistentOntology;

/**
 * This class supports the local RDF store.
 */

public class jSpaceQueryProcessor {

	public static final String ONT = "http://www.ixtarel.org/e-sciencelifecycle/lifecycleontology_v2.0.owl";
	public String DB_URL = "";
	public String DB_USER = "";
	public String DB_PASSWD = "";
	public String DB_TYPE = "";
	public String DB_DRIVER = "";

	/**
	 * Every SPARQL query given to the constructor is prefixed with this line, so callers may use
	 * owl: without declaring it.
	 */
	public static final String prolog = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#>";

	public static final String NL = System.getProperty("line.separator");
	public String queryString;
	public String queryType;

	PersistentOntology po = new PersistentOntology();

	public jSpaceQueryProcessor() {

	}

	public jSpaceQueryProcessor(String queryString, String queryType,
			String db_url, String db_user, String db_passwd, String db_type,
			String db_driver) {

		this.queryString = queryString;
		this.queryType = queryType;
		DB_URL = db_url;
		DB_USER = db_user;
		DB_PASSWD = db_passwd;
		DB_TYPE = db_type;
		DB_DRIVER = db_driver;

		// Only SPARQL queries get the prolog; other types are kept verbatim. A null queryType
		// throws here.
		if (queryType.equalsIgnoreCase("SPARQL")) {
			this.queryString = buildSparqlQuery(queryString);
		}

	}

	public String buildSparqlQuery(String query) {
		// For example "SELECT ?s WHERE {?s ?p ?o}" becomes the prolog, the platform line
		// separator, then that text.
		return prolog + NL + query;
	}

	public String returnSparqlQuery(String query) {
		return po.serializeQuery(query);
	}

	/**
	 * This methods queries the local RDF store for the jSpace service
	 * 
	 */
	public String queryLocalRDFStore(String formatType) {

		// A fresh instance shadows the field, so each call works with its own PersistentOntology.
		PersistentOntology po = new PersistentOntology();
		// Get Driver for MySQL data base
		try {
			// A failed driver load is only logged; getRDBMaker then runs and reports its own
			// failure.
			Class.forName(DB_DRIVER);
		} catch (Exception e) {
			System.err.println("Failed to load the driver for the database: "
					+ e.getMessage());
			System.err.println("Have you got the CLASSPATH set correctly?");
		}

		// open the model from RDB
		ModelMaker maker = po.getRDBMaker(DB_URL, DB_USER, DB_PASSWD, DB_TYPE,
				false);

		// execute query
		ResultSet rs = po.executeSparqlQuery(maker, ONT, queryString);
		// Format query results
		return po.formatResultSet(rs, formatType, "local");
	}

	/**
	 * This methods queries the global RDF store for the jSpace service
	 * 
	 */
	public String queryGlobalRDFStore(String formatType,
			boolean multipleRDFStores, Set<DataSource> sources) {

		// Returned empty unless the query fails: the results go to the file written by
		// BufferedWriterResultSink, not to the caller.
		String queryResultSet = "";
		// When false, nothing is queried and the empty string is returned.
		if (multipleRDFStores) {
			// Load Configuration parameters
			ConfigurationParameters config = new ConfigurationParameters();

			// Create a SPARQL query processor with minimum configuration
			// parameters
			SPARQLQueryProcessor sqp = new SPARQLQueryProcessor(config, sources);
			try {
				// Execute an asynchronous SELECT query; results are written
				// to a file by the result sink
				sqp.executeAsynchronousSELECTQuery(queryString,
						new BufferedWriterResultSink(formatType));
			} catch (Exception e) {
				// A failure is printed and returned to the caller.
				System.out.println("error: " + e);
				queryResultSet = "error: " + e;
			}

		}
		return queryResultSet;
	}

}
