/*
 * Runs one SPARQL SELECT query over a set of data sources. execute compiles the query text, sends
 * the column header to the sink and builds a store partitioned by predicate. It then compiles and
 * starts the unbound source queries and creates a PlanController over that store. Each source
 * query reports back through informQueryFinished. A predicate table that no running query can
 * still feed is handed to the planner once, and when no started query is left the planner is told
 * that source querying is over. Both methods lock the same instance, so a callback from another
 * thread cannot see store or planner before execute returns.
 */
package org.fendalix.aderis;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;
import org.fendalix.aderis.datasource.DataSource;
import org.fendalix.aderis.datasource.DataSourceMetadata;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.exception.InternalCompilerException;
import org.fendalix.aderis.fedquery.bgp.IRIRef;
import org.fendalix.aderis.parser.QueryCompiler;
import org.fendalix.aderis.parser.SparqlTranslator;
import org.fendalix.aderis.planner.PlanController;
import org.fendalix.aderis.planner.PlanListener;
import org.fendalix.aderis.predtable.PredicateTable;
import org.fendalix.aderis.predtable.VerticallyPartitionedTStore;
import org.fendalix.aderis.srcquery.SrcQuery;
import org.fendalix.aderis.srcquery.SrcQueryCompiler;
import org.fendalix.aderis.srcquery.SrcQueryStatusListener;

public class Coordinator implements SrcQueryStatusListener {

  private DataSourceMetadata dataSourceMetadata;
  private SparqlTranslator translator;
  /**
   * Counts source queries started and not yet finished; it reaches zero only after the last
   * started query calls back.
   */
  private short waitingFor;
  /**
   * Tables already handed to the planner, so a later callback cannot pass the same table twice.
   */
  private Set<PredicateTable> finishedTables;
  private PlanController planner;
  /**
   * Source queries still running; a table counts as complete only when none of these targets a
   * source that may hold its predicate.
   */
  private Set<SrcQuery> executingQueries;
  VerticallyPartitionedTStore store;
  private ConfigurationParameters parameters;
  private String query;

  private static Logger log = Logger.getLogger(Coordinator.class);
  
  protected Coordinator(String query, 
                        DataSourceMetadata dataSourceMetadata, 
                        ConfigurationParameters parameters) {
    this.parameters = parameters;
    this.dataSourceMetadata = dataSourceMetadata;
    executingQueries = new HashSet<SrcQuery>();
    finishedTables = new HashSet<PredicateTable>();
    this.query = query;
  }
  
  protected synchronized void execute(ResultSink resultSink, PlanListener planListener) 
      throws InternalCompilerException, GenericEvaluationException {
    log.debug("Processing query: " + query);
    translator = QueryCompiler.compile(query);
    log.debug("Translated query: " + translator.getSelectQuery().toString());
    // Header names follow select-list order, so each result row sent to the sink is expected in
    // that same column order.
    String[] headerFields = new String[translator.getSelectQuery().getSelectList().size()];
    for (int i = 0; i < headerFields.length; i++) 
      headerFields[i] = translator.getSelectQuery().getSelectList().get(i).toString();
    resultSink.header(headerFields);
    store = new VerticallyPartitionedTStore(parameters, 
        translator.getSelectQuery().getGraphPattern());
    SrcQueryCompiler queryGen = new SrcQueryCompiler(dataSourceMetadata, store, parameters);
    Collection<SrcQuery> queries = queryGen.compileSourceQueries(translator.getSelectQuery());
    // With use-bindings set, the store gets the whole compiled list, bound queries included.
    if (parameters.getUseBindings())
      store.addBindings(queries);
    log.debug("Source queries: " + queries.toString());
    Iterator<SrcQuery> sqry = queries.iterator();
    waitingFor = 0;
    while (sqry.hasNext()) {
      SrcQuery sq = sqry.next();
      // A bound query is neither run here nor counted in waitingFor, so completion never waits on
      // it.
      if (sq.getIsBound()) {
        continue;
      }
      // The query is recorded as running before it starts, and the lock held by execute keeps a
      // callback on another thread from running before waitingFor has been incremented.
      executingQueries.add(sq);
      sq.execute(this);
      waitingFor++;
      log.debug("Starting execution of source query to: " + sq.getDataSource().getUri());
    }
    // The sink is passed twice because ResultSink also extends PlanListener.
    planner = new PlanController(translator.getSelectQuery(), 
                  resultSink, resultSink, 
                  parameters,
                  store);
    // With no source query started no query will report finishing, so the planner is told now.
    if (waitingFor == 0)
      planner.informSourceQueriesCompleted();
  }
  
  /**
   * This is synchronized so the counter, executingQueries and finishedTables change under one lock
   * for each finishing query; it waits for execute to have started every query and made the planner.
   */
  @Override
  public synchronized void informQueryFinished(SrcQuery query) {
    log.debug("Query to " + query.getDataSource().getUri() + " finished");
    waitingFor --;
    // The finished query is removed before the scan, so its own sources no longer keep any table
    // alive.
    executingQueries.remove(query);
    Iterator<PredicateTable> tables = store.getTables().iterator();
    while (tables.hasNext()) {
      PredicateTable t = tables.next();
      Iterator<SrcQuery> queries = executingQueries.iterator();
      boolean tableAlive = false;
      // The table's name is used as a predicate IRI to look up every source that may serve that
      // predicate.
      IRIRef predicate = new IRIRef(t.getName());
      Set<DataSource> sources = dataSourceMetadata.getPossiblePredicateSources(predicate);
      while(queries.hasNext()) {
        // Example: a table whose predicate may come from sources A and B, with queries to both
        // running; when A finishes, B's query keeps it alive, and when B finishes the table is
        // handed over.
        if (sources.contains(queries.next().getDataSource())) {
          tableAlive = true;
          break;
        }
      }
      if ((!tableAlive) && (! finishedTables.contains(t))) {
        log.debug("Table " + t.getName() + " is complete, notifying planner");
        finishedTables.add(t);
        planner.addPredicateTable(t);
      }
    }
    // This check comes after the table scan, so the planner receives every last table before being
    // told that the source queries are done.
    if (waitingFor == 0) {
      log.debug("Queries finished");
      planner.informSourceQueriesCompleted();
    }
  }
  
}
