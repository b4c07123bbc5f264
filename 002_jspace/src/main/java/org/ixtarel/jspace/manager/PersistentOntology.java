package org.ixtarel.jspace.manager;

import com.hp.hpl.jena.db.DBConnection;
import com.hp.hpl.jena.db.IDBConnection;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.query.ResultSetFactory;
import com.hp.hpl.jena.query.ResultSetFormatter;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.ModelMaker;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.sparql.util.IndentedWriter;
import com.hp.hpl.jena.vocabulary.DC;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Iterator;

import org.ixtarel.jspace.lifecycle.LifeCycleResource;

/**
 * Creates a semantic representation (based of LifeCycleOntology) of the GridSpace and persistently stores it in a relational database. 
 *<p>
 * For details on how to set up your database and relational database schema please refer to the Jena Documentation (http://jena.sourceforge.net/documentation.html)
 * <p>
 * Steps that need to be followed to use this class properly:
 * <ol><BR>
 * <li>Get reference to an IDBConnection object.</li>
 * <li>Use the getRDBMaker() mehtod to get a ModelMaker instance.</li>
 * <li>Use loadDB to load ontology to persistent storage the first time.<BR>After that the ontology is ready to be used. (e.g. to publish new LCR activity instances)</li>
 * <li>Then use publishLCR() to publish LCR meta-data into the ontology.</li><BR>
 * <li>Another option would be to load a .owl file into the database by using the loadDB() method.</li>
 * </ol><BR>
 */
public class PersistentOntology {

	public final static String NL = System.getProperty ("line.separator");
	public final static String NS = "http://localhost/LifeCycleOntology.owl#";
    public static final String EX3 = "NIGM_CADGrid_001";

    
    /** load the ontology from a given source into DB. <BR>
     * Use this method the first time to load an ontology into a real relational database.
     * after that the ontology can be loaded directly from the DB.
	 * @param modelMaker the modelMaker of type RDBMaker that is to be used 
	 * @param source URI or URL of ontology 
     */
    public void loadDB(ModelMaker modelMaker, String source) {
    	
        // Passing false to createModel opens the named model if it already exists rather than
        // failing, so a repeated load reads the source again into the stored triples.
        Model base = modelMaker.createModel(source, false);
        // The spec passes the same ModelMaker as import maker, so owl:imports in the source are
        // resolved into models stored in the same database.
        OntModel m = ModelFactory.createOntologyModel(this.getModelSpec(modelMaker), base);
        System.out.println("Source is: " + source);
        System.out.println("Loading data into local RDF Store ...");
        // Reading through the OntModel writes the triples into the database-backed base model, so
        // loading needs no separate save step.
        m.read(source);
        
    } // loadDB()

    /** gets an ontology model from the Database
	 * @param modelMaker the modelMaker of type RDBMaker that is to be used 
	 * @param modelID the name of the model that is stored in the model database
     */
    public OntModel getOntModelfromDB(ModelMaker modelMaker, String modelID) {    	
        // Passing false to createModel opens an existing model of this name, or an empty one when
        // none is stored yet.
        Model base = modelMaker.createModel(modelID, false);
        return ModelFactory.createOntologyModel(this.getModelSpec(modelMaker), base);
		} // getOntModelfromDB()
    
    
    
    /** writes the ontology model stored under the given ID to std out in the N3 format,
     * adds the current date to the example resource and writes the reloaded model again
	 * @param modelMaker the modelMaker of type RDBMaker that is to be used 
	 * @param modelID the name of the model that is stored in the model database
     */
	public void createN3Format(ModelMaker modelMaker, String modelID) {

    	Model base = modelMaker.createModel(modelID, false);
    	OntModel m = ModelFactory.createOntologyModel(this.getModelSpec(modelMaker), base);

    	// output to std out
        m.write(System.out, "N3");
        
        // The literal holds the current date and time as a typed xsd value, taken from Calendar at
        // the moment of the call.
        Literal now = m.createTypedLiteral(Calendar.getInstance());
        m.getResource(NS + EX3)
             .addProperty(DC.date, now);
        
        m.getResource(NS + EX3);
        // Commit and close come before reopening, so the second model read from the database shows
        // the added date.
        m.commit();
        m.close();
        
        // Reopening the same modelID yields a fresh model over the stored data, so the second N3
        // dump shows what was persisted.
        Model base2 = modelMaker.createModel(modelID, false);
        OntModel m2 = ModelFactory.createOntologyModel(this.getModelSpec(modelMaker), base2);
        
        m2.write( System.out, "N3" );
        m2.listStatements();
        
	} // createN3Format()
	
	
	/** parses a given SPARQL Query and returns its serialized form
	 * @param queryString String representation of the SPARQL query
     */
	public String serializeQuery(String queryString) {
        return QueryFactory.create(queryString).serialize();
	}
	
	/** executes a given SPARQL Query on a given Ontology model and prints out a ResultSet based on the query
	 * @param modelMaker the modelMaker of type RDBMaker that is to be used 
	 * @param modelID the name of the model that is stored in the model database
     */
	public void executeSparqlQuery(ModelMaker modelMaker, String modelID) {
      
   	
    	Model base = modelMaker.createModel(modelID, false);
    	OntModel m = ModelFactory.createOntologyModel(this.getModelSpec(modelMaker), base);

    	// create simple query
    	String queryString = "PREFIX owl: <" + NS + ">" + NL
    	+ "SELECT ?lifeCycle ?taskSelection ?scientist ?workflowName "
    	+ "WHERE {"
    	+ " ?lifeCycle owl:hasTaskSelection ?taskSelection."
    	+ " ?lifeCycle owl:isExecutedBy ?scientist."
    	+ " ?taskSelection owl:hasWorkflow ?workflow."
    	+ " ?workflow owl:workflowName ?workflowName."
    	+ " }";
    	
    	Query query = QueryFactory.create(queryString);
        query.serialize(new IndentedWriter(System.out,true)) ;
        System.out.println() ;
    
        /*** EXECUTING THE QUERY ***/  
        QueryExecution qexec =   QueryExecutionFactory.create(query, m);

    // to execute a select query
        System.out.println("LifeCycles: ");
         
        try {
           ResultSet rs = qexec.execSelect();
         while(rs.hasNext()) {
            QuerySolution rb = rs.nextSolution();
            RDFNode x = rb.get("lifeCycle");
            // Results bound to ?lifeCycle are resources in this query, so they are printed through
            // the "not a literal" branch.
            if (x.isLiteral()) {
               Literal titleStr = (Literal)x;
               System.out.println("    "+titleStr);
            } else
                 System.out.println("not a literal: " +x);
         }
        } finally {qexec.close();}
        
      	} // sparql
      	
	/** executes a given SPARQL Query on a given Ontology model and returns a ResultSet
	 * @param modelMaker the modelMaker of type RDBMaker that is to be used 
	 * @param modelID the name of the model that is stored in the model database
	 * @param queryString String representation of the SPARQL query
     */
	public ResultSet executeTestSparqlQuery(ModelMaker modelMaker, String modelID, String queryString) {
    	Model base = modelMaker.createModel(modelID, false);
    	OntModel m = ModelFactory.createOntologyModel(this.getModelSpec(modelMaker), base);

    	Query query;
    	query = QueryFactory.create(queryString);
        query.serialize(new IndentedWriter(System.out,true));
        System.out.println();
        QueryExecution qexec = QueryExecutionFactory.create(query, m);
        System.out.println("LifeCycles: ");
        
    	try {
    		// The results are copied before the finally block closes qexec, so the caller can
    		// still iterate them.
    		return ResultSetFactory.makeRewindable(qexec.execSelect());
    	} finally {qexec.close();}
}
      	
	/** executes a given SPARQL CONSTRUCT Query on a given Ontology model and prints out the constructed graph in N3
	 * @param modelMaker the modelMaker of type RDBMaker that is to be used 
	 * @param modelID the name of the model that is stored in the model database
     */
	public void executeSparqlConstructQuery(ModelMaker modelMaker, String modelID, String queryString) {
    	Model base = modelMaker.createModel(modelID, false);
    	OntModel m = ModelFactory.createOntologyModel(this.getModelSpec(modelMaker), base);

    	
        
        
        Query query = QueryFactory.create(queryString);
        query.serialize(new IndentedWriter(System.out,true)) ;
        System.out.println() ;
    
        /*** EXECUTING THE QUERY ***/  
        QueryExecution qexec =   QueryExecutionFactory.create(query, m);

        // to execute a construct query
        System.out.println("LifeCycles: ");
         
        try {
           qexec.execConstruct().write(System.out, "N3");
        } finally {qexec.close();}
        
      	} // sparql

	/** takes a result set and returns converted to the given formattype
	 * @param rs result set
	 * @param formatType String XML/Text/JSON/RDF
	 * @param storeType prefix of the file name used for the JSON and RDF output
     */
	public String formatResultSet(ResultSet rs, String formatType, String storeType) {
		// An unknown format type, and the RDF case when its file is written, return this empty
		// string; JSON and RDF say so when their file cannot be written.
		String resultString = "";
		
		// formatType must not be null, since equalsIgnoreCase is called on it; the match ignores
		// case, so "xml" and "XML" are the same.
		if (formatType.equalsIgnoreCase("XML"))
			resultString = ResultSetFormatter.asXMLString(rs);
		if (formatType.equalsIgnoreCase("Text"))
			resultString = ResultSetFormatter.asText(rs);
	        
		if (formatType.equalsIgnoreCase("JSON")) {
				try {
					// The file name is storeType followed by a fixed suffix, e.g. storeType "run1"
					// writes "run1_resultSet_JSON.txt" in the working directory.
					OutputStream outputStream = new FileOutputStream(storeType + "_resultSet_JSON.txt");
					ResultSetFormatter.outputAsJSON( outputStream, rs );
					outputStream.close();
					resultString = "JSON output written to file";
				} catch (IOException e) {
					e.printStackTrace();
					resultString = "JSON output could not be written to file: " + e.getMessage();
				}
		}
		// The RDF branch writes the file but leaves the returned string empty.
		if (formatType.equalsIgnoreCase("RDF")) {
			try {
				// The file name is storeType followed by "_resultSet_RDF.rdf", e.g.
				// "run1_resultSet_RDF.rdf".
				OutputStream outputStream = new FileOutputStream(storeType + "_resultSet_RDF.rdf");
				ResultSetFormatter.outputAsRDF( outputStream, "RDF/XML-ABBREV", rs );
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				resultString = "RDF output could not be written to file: " + e.getMessage();
			}
		}
		return resultString;
	}

	/** executes a given SPARQL Query on a given Ontology model and returns the resultset of the query
	 * @param modelMaker the modelMaker of type RDBMaker that is to be used 
	 * @param modelID the name of the model that is stored in the model database
     */
	public ResultSet executeSparqlQuery(ModelMaker modelMaker, String modelID, String queryString) {
    	Model base = modelMaker.createModel(modelID, false);
    	OntModel m = ModelFactory.createOntologyModel(this.getModelSpec(modelMaker), base);
        Query query = QueryFactory.create(queryString);
        query.serialize(new IndentedWriter(System.out,true));
        System.out.println();
    
        /*** EXECUTING THE QUERY ***/  
        QueryExecution qexec = QueryExecutionFactory.create(query, m);
        try {
           // The results are copied before the finally block closes qexec, so the caller can
           // still iterate them.
           return ResultSetFactory.makeRewindable(qexec.execSelect());
        } finally {qexec.close();}
	}

	/** creates the ontology model for the given model ID; no classes are listed
	 * @param modelMaker the modelMaker of type RDBMaker that is to be used 
	 * @param modelID the name of the model that is stored in the model database
     */
    public void listClasses(ModelMaker modelMaker, String modelID) {
        Model base = modelMaker.createModel(modelID, false);
        ModelFactory.createOntologyModel(this.getModelSpec(modelMaker), base);
	}

    /**
	 * Creates a ModelMaker Object for an ontology to persistently store in a DB.<BR>
	 * You can also choose to delete a previous Database by setting clean
	 * @return the RDB ModelMaker; on failure the VM is terminated
	 */
	public ModelMaker getRDBMaker (String url, String username, String pw, String dbType, boolean clean) {
		try {
			IDBConnection conn = new DBConnection( url, username, pw, dbType );

			// cleanDB runs before the maker is created, so every model already stored in that
			// database is removed when clean is true.
			if (clean)
				conn.cleanDB();

			return ModelFactory.createModelRDBMaker(conn);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure to connect or create the maker ends the whole VM with status 1, so
			// callers never get the null below.
			System.exit(1);
			return null;
		}
	}
	
	

    
	
	/**
	 * Every model opened by this class is built with this spec, so all of them share OWL_MEM
	 * settings and the caller's ModelMaker for imports.
	 */
	public OntModelSpec getModelSpec(ModelMaker modelMaker) {
	
	// A new spec copied from OWL_MEM is made on each call so that setting the import maker does
	// not change the shared OWL_MEM constant.
	OntModelSpec oms = new OntModelSpec(OntModelSpec.OWL_MEM);
    oms.setImportModelMaker(modelMaker);
    
    return oms;
	}
	
	
	
	/** publishes meta info about a LifeCycleResource to the PersistentOntology
	 * @param modelMaker the modelMaker of type RDBMaker that is to be used 
	 * @param modelID the name of the model that is stored in the model database
	 * @param LCR the LifeCycleResource that is to be published
     */
	public void publishLCR(ModelMaker modelMaker, String modelID, LifeCycleResource LCR) {
	    
	    System.out.println(modelID);
		
        Model base = modelMaker.createModel(modelID, false);
        OntModel m = ModelFactory.createOntologyModel(this.getModelSpec(modelMaker), base);

        // add ontology individuals according to lifeCycle information
        
        String lcrkey = LCR.getLCRName() + LCR.getLCRID();
    	// getOntClass returns null when the class is not in the model; createIndividual is then
    	// called with that null class.
    	OntClass ontClass = m.getOntClass(NS + "lifeCycle");
    	m.createIndividual(NS + lcrkey, ontClass);
    	
//scientist instance
    	ontClass = m.getOntClass(NS + "scientist");
    	// The username and the other meta info values are appended to NS unescaped, so they must
    	// form valid URI parts.
    	m.createIndividual(NS + LCR.getMetaInfo().username, ontClass);
    	

    	
    	ontClass = m.getOntClass(NS + "researchDomain");
    	m.createIndividual(NS + LCR.getMetaInfo().researchDomain, ontClass);

    	
    	ontClass = m.getOntClass(NS + "researchGroup");
    	m.createIndividual(NS + LCR.getMetaInfo().researchGroup, ontClass);

    	
// LifeCycleActivities    
    	
//		goal specification
    	ontClass = m.getOntClass(NS + "goalSpecification");
    	m.createIndividual(NS + LCR.getGoalSpecificationActivity().goalSpecification, ontClass);

//		data preparation
    	ontClass = m.getOntClass(NS + "dataPreparation");
    	m.createIndividual(NS + LCR.getDataPreparationActivity().dpDescription, ontClass);

//		task selection
    	ontClass = m.getOntClass(NS + "taskSelection");
    	m.createIndividual(NS + LCR.getTaskSelectionActivity().tsDescription, ontClass);

//		task execution
    	ontClass = m.getOntClass(NS + "taskExecution");
    	m.createIndividual(NS + LCR.getTaskExecutionActivity().teDescription, ontClass);

//		result processing
    	ontClass = m.getOntClass(NS + "resultsProcessing");
    	m.createIndividual(NS + "resultPublishing1", ontClass);
    	
//    	PubMode instances    	
    	ontClass = m.getOntClass(NS + "publicationMode");
    	// The publication mode string becomes part of the individual URI, so two resources with
    	// the same mode share one individual.
    	m.createIndividual(NS + LCR.getResultsProcessingActivity().pubMode.getPubMode(), ontClass);

//  collaboration and lifeCycle instances
    	ontClass = m.getOntClass(NS + "collaboration");
    	// These individuals use fixed names, so each call adds the same URIs again, and repeated
    	// statements are not duplicated in the model.
    	m.createIndividual(NS + "collaboration-TestLCR-BGA", ontClass); 
    	ontClass = m.getOntClass(NS + "lifeCycle");
    	m.createIndividual(NS + "lifeCycle-TestLCR-BGA", ontClass);

//      EPR instances
    	ontClass = m.getOntClass(NS + "EPR");
    	m.createIndividual(NS + "EPR1-TestLCR-BGA", ontClass);
    	m.createIndividual(NS + "EPR2-TestLCR-BGA", ontClass);
    	m.createIndividual(NS + "EPR3-TestLCR-BGA", ontClass);
    	m.createIndividual(NS + "EPR4-TestLCR-BGA", ontClass);

 // MetaData
    	ontClass = m.getOntClass(NS + "metadata");
    	m.createIndividual(NS + "metadata1-TestLCR-BGA", ontClass);
    	m.createIndividual(NS + "metadata2-TestLCR-BGA", ontClass);
    	m.createIndividual(NS + "metadata3-TestLCR-BGA", ontClass);
    	m.createIndividual(NS + "metadata4-TestLCR-BGA", ontClass);
    	m.createIndividual(NS + "metadata5-TestLCR-BGA", ontClass);
    	m.createIndividual(NS + "metadata6-TestLCR-BGA", ontClass);
    	m.createIndividual(NS + "metadata7-TestLCR-BGA", ontClass);
    	m.createIndividual(NS + "metadata8-TestLCR-BGA", ontClass);
    	m.createIndividual(NS + "metadata9-TestLCR-BGA", ontClass);
    	
// Data refs
    	ontClass = m.getOntClass(NS + "backgroundData");
    	m.createIndividual(NS + "backgroundData1-TestLCR-BGA", ontClass);

    	ontClass = m.getOntClass(NS + "derivedData");
    	m.createIndividual(NS + "derivedData1-testLCR-BGA", ontClass);
    	m.createIndividual(NS + "derivedData2-testLCR-BGA", ontClass);

    	ontClass = m.getOntClass(NS + "primaryData");
    	m.createIndividual(NS + "primaryData1-testLCR-BGA", ontClass);
    	
    	
 
        // look up the data properties
        m.getDatatypeProperty(NS + "firstName");
        m.getDatatypeProperty(NS + "lastName");
        m.getDatatypeProperty(NS + "email");
        
        System.out.println();
        // listIndividuals covers every individual in the model, not only the ones added by this
        // call.
        Iterator i = m.listIndividuals();

    	while (i.hasNext()) {
    	    System.out.println("Individual " + i.next());
    	    }
        }
        
    
}
