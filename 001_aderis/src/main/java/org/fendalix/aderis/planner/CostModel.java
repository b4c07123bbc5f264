/*
 * Estimates what joining two predicate tables, or an intermediate result of known size with a
 * table, will cost, so the optimiser can choose between candidate joins. Both getCost variants
 * first estimate the output cardinality: the Cartesian size scaled by the product of the join's
 * predicate selectivities. Under the simple model that estimate is the cost. Under the detailed
 * model the cost is the left row count times the right table's average lookup time, plus each
 * other available table's lookup time times the estimated output.
 */
package org.fendalix.aderis.planner;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.predtable.PredicateTable;

/**
 * Makes rough estimates using statistics collected from analysing the
 * predicate data.
 * Used by the optimiser to plan the evalution.
 */
public class CostModel {

  ConfigurationParameters parameters;

  private static Logger log = Logger.getLogger(CostModel.class);

  public CostModel(ConfigurationParameters parameters) {
    this.parameters = parameters;
    log.debug("Using detailed cost model: " + parameters.isDetailedCostModel());
  }

    public double getCost(PredicateTable a, PredicateTable b, Join j,
        Collection<PredicateTable> availableTables) {
      // Example: a has 1000 rows, b has 500, and the selectivities are 0.3 and 0.1, so 500000 *
      // 0.03 gives 15000.
      long cardEstimate = estimateJoinCardinality(a,b,j);
      if(!parameters.isDetailedCostModel())
        return cardEstimate;
      //otherwise do some extra calculations based on a pessimistic cost model
      //that assumes no indexes/clustering
      Iterator<PredicateTable> i = availableTables.iterator();
      // Continuing the example, with a lookup time of 2.0 for b this starts at 2000; one other
      // table with lookup time 0.5 adds 7500, for a total of 9500.
      double cost = a.getCardinality()*b.getAverageLookupTime();
      while(i.hasNext()) {
        PredicateTable t = i.next();
        // Both joined tables are left out, so only the remaining tables are charged per output
        // row.
        if(t.equals(a) || t.equals(b))
          continue;
        cost += t.getAverageLookupTime()*cardEstimate;
      }
      return cost;
    }

    public double getCost(long lhsSize, PredicateTable b, Join j,
        Collection<PredicateTable> availableTables) {
      long cardEstimate = estimateJoinCardinality(lhsSize,b,j);
      if(!parameters.isDetailedCostModel())
        return cardEstimate;
      //otherwise do some extra calculations based on a pessimistic cost model
      //that assumes no indexes/clustering
      Iterator<PredicateTable> i = availableTables.iterator();
      double cost = lhsSize*b.getAverageLookupTime();
      while(i.hasNext()) {
        PredicateTable t = i.next();
        // Only b is excluded, because the left side is an intermediate result rather than a member
        // of the table collection.
        if(t.equals(b))
          continue;
        cost += t.getAverageLookupTime()*cardEstimate;
      }
      return cost;
    }

    private static long estimateJoinCardinality(long lhsSize, PredicateTable b,
        Join j) {
      long cartesianCardinality = lhsSize*b.getCardinality();
      double selectionFactor = computeSelectivityOfPredicates(
          j.predicateIterator());
      // The cast truncates, so an estimate below one row becomes 0.
      return (long)(cartesianCardinality*selectionFactor);
    }

  private static long estimateJoinCardinality(PredicateTable a,
      PredicateTable b, Join j) {
    return estimateJoinCardinality(a.getCardinality(),b,j);
  }

    private static double computeSelectivityOfPredicates(Iterator<EquiJoinPredicate>
        i) {
      // With no predicates the factor stays 1.0, so the estimate is the full Cartesian size.
      double p = 1.0;
      while(i.hasNext()) {
        p *= i.next().getSelectivity();
      }
      return p;
    }
}
