/*
 * Builds a SPARQL query processor over three local endpoints, reports how long that setup took,
 * then submits one prepared SELECT query asynchronously to a result sink and reports how long
 * submission took. Both timings are wall-clock differences of System.currentTimeMillis().
 */
package org.ixtarel.jspace.queryProcessor;

import java.util.HashSet;
import java.util.Set;

import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.SPARQLQueryProcessor;
import org.fendalix.aderis.datasource.DataSource;

public class searchStudy {
    
   public static void main(String args[])
    {
        // This timestamp starts the load interval, which covers building the data sources and the
        // query processor.
        long start = System.currentTimeMillis();
        
        ConfigurationParameters configParam = new ConfigurationParameters();
        
        DataSource ds1 = new DataSource("http://localhost:2021/sparql");
        DataSource ds2 = new DataSource("http://localhost:2022/sparql");
        DataSource ds3 = new DataSource("http://localhost:2023/sparql");
        
        // A HashSet keeps no insertion order, so the processor receives the three endpoints in no
        // fixed order.
        Set<DataSource> dataSources = new HashSet<DataSource>();
     dataSources.add(ds1);
         dataSources.add(ds2);
              dataSources.add(ds3);
        
       SPARQLQueryProcessor  sp = new SPARQLQueryProcessor(configParam, dataSources );
         
        long endLoading = System.currentTimeMillis();
        
        long load = endLoading - start;
        System.out.println("Load time (Query Execution): " +load + " msec.");
        
        // Only q4 is submitted below; to run q0 to q3 instead, pass one of them at the submission
        // call.
        String q0 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?lifeCycle ?goalSpecification ?dataPreparation ?taskSelection WHERE { ?lifeCycle owl:hasGoalSpecification ?goalSpecification. ?lifeCycle owl:hasTaskSelection ?taskSelection. ?lifeCycle owl:hasDataPreparation ?dataPreparation. }";
        
        String q1 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?s ?p ?o WHERE { ?s ?p ?o }";
        
        String q2 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?s ?p WHERE { ?s ?p owl:j.doe }";
        
        String q3 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?lifeCycle ?goalSpecification ?p ?o WHERE { ?lifeCycle owl:hasGoalSpecification ?goalSpecification. ?lifeCycle ?p ?o. } ";
        
        // Finds each member of researchGroup_1, then every predicate and object stated about that
        // member.
        String q4 = "PREFIX owl: <http://localhost/LifeCycleOntology.owl#> SELECT ?member ?p ?o WHERE { owl:researchGroup_1 owl:hasMembers ?member . ?member ?p ?o }";
        
        long startQuery = System.currentTimeMillis();
        
        try {
            // the sink prints the time from here to the end of the query when it has finished
            BufferedWriterResultSink sink = new BufferedWriterResultSink("txt", startQuery);
            sp.executeAsynchronousSELECTQuery(q4, sink);
        } catch (Exception ex) {
            System.out.println("error: " + ex);
        }
         
         // The call is asynchronous, so this interval ends once the query is submitted; the sink
         // prints the full execution time.
         long endQuery = System.currentTimeMillis();
        
        // For example, startQuery 1000 and endQuery 1012 report 12 msec.
        long submissionTime = endQuery - startQuery;
        System.out.println("Submission time (Query Execution): " +submissionTime + " msec.");
       }
            
}
