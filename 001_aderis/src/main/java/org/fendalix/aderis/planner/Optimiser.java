/*
 * Builds a physical operator tree from logical Scan and Join operations by greedy cost-based
 * ordering. planGen splits the operations into equality joins, Cartesian products (which raise an
 * error) and at most one Scan. addJoins then repeatedly commits the cheapest join. The first join
 * must scan a materialised table; each later one attaches a single new right-hand table to the
 * plan, reached through a table already used. Used tables and joins are recorded in the current
 * sets, which the next explicit optimise call moves into the cached sets. optimise(existingPlan)
 * instead replans from the current sets.
 */
package org.fendalix.aderis.planner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.fendalix.aderis.evaluator.JoinOperator;
import org.fendalix.aderis.evaluator.Operator;
import org.fendalix.aderis.evaluator.ResultCacheOperator;
import org.fendalix.aderis.evaluator.ScanOperator;
import org.fendalix.aderis.evaluator.SelectOperator;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;
import org.fendalix.aderis.predtable.PredicateTable;

/**
 * Standard optimiser, implements equijoin
 * cost based plan generation.
 * It attempts to order predicates based on available
 * statistics and probable cost.
 * Tables used by previous plans are kept so that later
 * joins can build on them.
 */
public class Optimiser {

  private static Logger log = Logger.getLogger(Optimiser.class);

  /**
   * The plan context provides the predicate tables
   * and the query being planned.
   */
  private Plan planContext;

  /**
   * The current logical operations (join predicates)
   * are stored for the optimiser.
   * These can be reused for subsequent plans.
   */
  private Set<Operation> currentOperations;

  /**
   * Logical operations from earlier optimisation runs.
   */
  private Set<Operation> cachedOperations;

  /**
   * The current physical operations (tables)
   * are maintained for subsequent reuse.
   */
  private List<PredicateTable> currentTables;

  /**
   * Cached table fragments
   */
  private List<PredicateTable> cachedTables;

  private CostModel costModel;

  /**
   * These are handed unchanged to every JoinOperator this optimiser creates.
   */
  private List<TriplePattern> triplePatterns;

  private boolean multiThreaded;

  /**
   * Create the optimiser with the Plan context (catalogue)
   */
  public Optimiser(Plan context, List<TriplePattern> triplePatterns, CostModel costModel, boolean multiThreaded) {
    this.triplePatterns = triplePatterns;
    log.debug("Optimiser: multithreaded=" + multiThreaded);
    this.costModel = costModel;
    this.multiThreaded = multiThreaded;
    this.planContext = context;
    this.currentOperations = new HashSet<Operation>();
    this.cachedOperations = new HashSet<Operation>();
    this.currentTables = new ArrayList<PredicateTable>();
    this.cachedTables = new ArrayList<PredicateTable>();
  }

  /**
   * Creates a plan given the tables and operations to
   * apply
   */
  public Operator optimise(Set<PredicateTable> tables, Set<Operation> operations) {
    // With no existing plan, addJoins starts by scanning a materialised table.
    return optimise(tables, operations, null);
  }

  /**
   * Creates a plan given the tables and operations to
   * apply
   */
  public Operator optimise(Set<PredicateTable> tables, Set<Operation> operations,
      ResultCacheOperator existingPlan) {
    // Add current operations and tables to the cached ones
    cachedOperations.addAll(currentOperations);
    // Clearing after the move leaves the current sets describing only this run.
    currentOperations.clear();
    cachedTables.addAll(currentTables);
    currentTables.clear();
    return planGen(tables, operations, existingPlan);
  }

  /**
   * Creates a plan given the operator to improve
   */
  public Operator optimise(ResultCacheOperator existingPlan) {
    // Copies are taken because planning removes entries from the table set it is given and refills
    // currentTables.
    HashSet<Operation> operations = new HashSet<Operation>();
    operations.addAll(currentOperations);
    HashSet<PredicateTable> tables = new HashSet<PredicateTable>();
    tables.addAll(currentTables);
    currentOperations.clear();
    currentTables.clear();
    return planGen(tables, operations, existingPlan);
  }


  private Operator planGen(Set<PredicateTable> tables, Set<Operation> operations,
      ResultCacheOperator cachePlan) {
    Operator plan = cachePlan;
    // First add joins
    Set<Join> joins = new HashSet<Join>();
    Scan scan = null;
    Set<Join> cartProds = new HashSet<Join>();
    Iterator<Operation> ops = operations.iterator();
    while(ops.hasNext()) {
      Operation op = ops.next();
      if(op instanceof Join) {
        Join join = (Join)op;
        if(join.isCartesianProduct())
          cartProds.add(join);
        else
          joins.add(join);

      } else if (op instanceof Scan) {
        // A second Scan throws a GenericEvaluationException.
        if(scan == null)
          scan = (Scan)op;
        else
          throw new GenericEvaluationException("Multiple scans without joins!");
      }
    }
    // Joins are planned before Cartesian products are checked, so that error surfaces only after
    // join planning has run.
    if(joins.size()>0)
      plan = addJoins(plan, joins, tables);

    if(cartProds.size()>0)
      throw new GenericEvaluationException("Cartesian Product operators not supported by optimiser");

    // A Scan sets the plan to a scan of the union-all table over its pattern, replacing what the
    // joins produced.
    if(scan!=null) {
      plan = new ScanOperator(planContext.getUnionAllPredicateTable(),scan.getPattern());
    }
    // The query's graph pattern is applied as a selection only once the plan context reports
    // completion.
    if(planContext.isComplete())
      plan = new SelectOperator(planContext.getQuery().getGraphPattern(),plan);

    return plan;
  }

  private Operator addJoins(Operator plan, Set<Join> joins,
      Set<PredicateTable> tables) {
    // No plan exists yet, so the first join is chosen from pairs of available tables.
    if(plan==null) {
      Iterator<Join> i = joins.iterator();
      PredicateTable bestTableA = null;
      PredicateTable bestTableB = null;
      Join bestJoin = null;
      double bestCost = Double.MAX_VALUE;
      boolean reverse = false;
      while(i.hasNext()) {
        PredicateTable tableA = null;
        PredicateTable tableB = null;
        Join join = i.next();
        // A null table name resolves to the union-all table.
        if(join.getTableA()==null) {
          tableA = planContext.getUnionAllPredicateTable();
        }
        if(join.getTableB()==null) {
          tableB = planContext.getUnionAllPredicateTable();
        }
        Iterator<PredicateTable> t = tables.iterator();
        while(t.hasNext()) {
          PredicateTable table = t.next();
          // After a table fills side A, the continue skips side B for it, so a self join needs a
          // second table object with the same name.
          if(tableA == null) {
            if(table.getName().equals(join.tableA)) {
              tableA = table;
              continue;
            }
          }
          if(tableB == null) {
            if(table.getName().equals(join.tableB)) {
              tableB = table;
            }
          }
        }
        // Only one side needs to be materialised, and that side becomes the scanned left input.
        if(tableA != null && tableB != null) {
          // must join materialised table, (one must be materialised)
          if(!tableA.isMaterialised() && !tableB.isMaterialised())
            continue;
          // Both orientations are tried. The strict comparison keeps the earlier candidate on a
          // tie, and the random skew in default selectivities varies which one that is.
          if(tableA.isMaterialised()) {
            double cost = costModel.getCost(tableA,tableB,join,tables);
            if(cost<bestCost) {
              bestCost = cost;
              bestTableA = tableA;
              bestTableB = tableB;
              bestJoin = join;
              reverse = false;
            }
          }
          if(tableB.isMaterialised()) {
            double cost = costModel.getCost(tableB,tableA,join,tables);
            if(cost<bestCost) {
              bestCost = cost;
              bestTableA = tableB;
              bestTableB = tableA;
              bestJoin = join;
              reverse = true;
            }
          }
        }
      }
      if(bestJoin == null)
        return plan;
      TriplePattern newPattern = null;
      // When the tables are swapped, the scan must use patternB so that the pattern matches
      // bestTableA.
      if (reverse) {
        newPattern = bestJoin.getPatternB();
      } else {
          newPattern = bestJoin.getPatternA();
      }
      ScanOperator scanOperator =
        new ScanOperator(bestTableA,newPattern);
      plan = new JoinOperator(scanOperator, bestTableB, bestJoin, triplePatterns, multiThreaded);
      // Used tables leave the available set so they are not picked again, and they are recorded
      // for later lookups.
      currentTables.add(bestTableA);
      currentTables.add(bestTableB);
      joins.remove(bestJoin);
      tables.remove(bestTableA);
      tables.remove(bestTableB);
      currentOperations.add(bestJoin);
    } else {
      Iterator<Join> i = joins.iterator();
      PredicateTable bestRTable = null;
      Join bestJoin = null;
      double bestCost = Double.MAX_VALUE;
      while(i.hasNext()) {
        Join join = i.next();
        // Searching for rhs join operations
        boolean reverseAdd = false;
        PredicateTable a = null;
        // The left side is searched among tables used earlier, not among the available tables.
        if(join.getTableA()==null) {
            a = planContext.getUnionAllPredicateTable();
        } else {
            // Test for cached predicate tables...
            a = getCurrentOrCachedTable(join.getTableA());
        }
        // If side A is not in use, side B is tried and the join is flipped, so the new table is
        // then matched by tableA's name.
        if(a==null) {
            if(join.getTableB()==null) {
                a = planContext.getUnionAllPredicateTable();
            } else {
                a = getCurrentOrCachedTable(join.getTableB());
            }
            reverseAdd = true;
        }
        // Neither side is in use yet, so this join waits for a later round.
        if(a==null) continue;
        PredicateTable b = null;
        Iterator<PredicateTable> tabs = tables.iterator();
        // If several tables share the name, the last one wins.
        while(tabs.hasNext()) {
          PredicateTable t = tabs.next();
          if(reverseAdd) {
              if(t.getName().equals(join.tableA)) {
                  b = t;
              }
          } else {
              if(t.getName().equals(join.tableB)) {
                  b = t;
              }
          }
        }
        if(b != null) {
          // The left size comes from table a's cardinality, not from the size of the plan built so
          // far.
          double cost = costModel.getCost(a,b,join,tables);
          if(cost<bestCost) {
            bestJoin = join;
            bestCost = cost;
            bestRTable = b;
          }
        }
      }
      // When no remaining join connects to the plan, the remaining joins are left out and the plan
      // is returned as it stands.
      if(bestJoin == null)
        return plan;
      currentTables.add(bestRTable);
      plan = new JoinOperator(plan, bestRTable, bestJoin, triplePatterns, multiThreaded);
      joins.remove(bestJoin);
      tables.remove(bestRTable);
      currentOperations.add(bestJoin);
    }
    // Each level of recursion commits one join, so the depth is at most the number of joins.
    if(joins.size()>0)
      return addJoins(plan, joins, tables);
    return plan;
  }

    private PredicateTable getCurrentOrCachedTable(String table) {
        // Tables cached from earlier runs are checked before those of the current run.
        PredicateTable t = getFirstTable(cachedTables, table);
        if(t != null) return t;
        return getFirstTable(currentTables, table);

    }

    private PredicateTable getFirstTable(List collection, String table) {
        // The list is sorted in place by PredicateTable's natural ordering, so among tables with
        // the same name the first in that order is returned.
        Collections.sort(collection);
        Iterator<PredicateTable> it = collection.iterator();
        while(it.hasNext()) {
            PredicateTable t = it.next();
            if(t.getName().equals(table)) {
                return t;
            }
        }
        return null;
    }


}
