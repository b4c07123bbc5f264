/*
 * Describes one equality between a named field of one triple pattern and a named field of another,
 * and keeps running counts of how many evaluated pairs satisfied it. informEvaluation adds to
 * those counts under the object lock. getSelectivity returns the observed ratio once any trial has
 * been reported, and otherwise a per-instance default near 0.30. Setting the static TURN_OFF flag
 * makes every instance return its default whatever its counts.
 */
package org.fendalix.aderis.planner;

import org.fendalix.aderis.fedquery.bgp.TriplePattern;

/**
 * Represents a join predicate of the form PatternA.left = PatternB.right
 * A join predicate may be made up of any number of these predicates
 */
public class EquiJoinPredicate implements PredicateMonitor {

  private String fieldA;
  private String fieldB;
  private TriplePattern patternA;
  private TriplePattern patternB;
  public long trials, positives;
  public final static double DEFAULT_SELECTIVITY = 0.30d;
  private double defaultSelectivity;

  /**
   * This static switch applies to all instances at once.
   */
  public static boolean TURN_OFF = false;

  public EquiJoinPredicate (
      TriplePattern patternA, String fieldA,
      TriplePattern patternB, String fieldB) {
    this.patternA = patternA;
    this.patternB = patternB;
    this.fieldA = fieldA;
    this.fieldB = fieldB;
    trials=0;
    positives=0;
    //disturb the selectivity by a small random margin
    //so that for equal results exact ordering is
    //randomised
    double skew = 0.95 + Math.random()*0.1;
    // The skew lies in [0.95, 1.05), so the default falls between 0.285 and 0.315.
    defaultSelectivity = DEFAULT_SELECTIVITY*skew;
  }

  @Override
  public String toString() {
    return patternA.toString() + " " + fieldA + " = "
      + patternB.toString() + " " + fieldB;
  }

  public TriplePattern getPatternA() {
    return patternA;
  }

  public TriplePattern getPatternB() {
    return patternB;
  }

  public String getFieldA() {
    return fieldA;
  }

  public String getFieldB() {
    return fieldB;
  }

  @Override
  public synchronized void informEvaluation(long positives, long trials) {
    this.trials+=trials;
    this.positives+=positives;
  }

  public double getSelectivity() {
    if(TURN_OFF)
      return defaultSelectivity;
    // The trials check avoids dividing by zero; for example, 12 positives out of 40 trials gives
    // 0.3.
    if(trials>0) {
      return (double)positives/(double)trials;
    } else
      return defaultSelectivity;
  }


  @Override
  public boolean equals(Object o) {
    if(o instanceof EquiJoinPredicate) {
      EquiJoinPredicate other = (EquiJoinPredicate)o;
      // Two predicates are equal only if both patterns and both field names match, and the order
      // of the sides counts.
      if(other.patternA.equals(this.patternA) &&
         other.patternB.equals(this.patternB) &&
         other.fieldA.equals(this.fieldA) &&
         other.fieldB.equals(this.fieldB))
        return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Equal predicates share patternA, so this hash agrees with equals; predicates that differ
    // only in their fields land in the same bucket.
    return patternA.hashCode();
  }

}
