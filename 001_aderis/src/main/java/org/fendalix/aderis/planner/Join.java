/*
 * Represents a logical join between two triple patterns, each tied to a predicate table name,
 * where a null name is shown as "any". Construction fills six output slots with the variable, or
 * null, at the subject, predicate and object of the first pattern and then of the second. Each
 * integer match code adds one EquiJoinPredicate equating a field of patternA with a field of
 * patternB. CART_PROD instead marks the join as a Cartesian product. The predicate set feeds the
 * cost model's selectivity estimate.
 */
package org.fendalix.aderis.planner;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.fendalix.aderis.fedquery.bgp.TriplePattern;
import org.fendalix.aderis.fedquery.bgp.Variable;

public class Join extends Operation {

  //the join predicate is always equality at this point
  //meaning there is at least one join predicate
  //equality : table1.field = table2.field

  String tableA;
  String tableB;
  /**
   * Being a set, it stores an equal predicate added twice only once, and the first instance's
   * default selectivity is kept.
   */
  private Set<EquiJoinPredicate> predicates;

  /**
   * Each code names patternA's field first and patternB's second; SUBJ_OBJ, for example, equates
   * A's subject with B's object.
   */
  public static final int SUBJ_SUBJ = 0;
  public static final int SUBJ_OBJ = 1;
  public static final int OBJ_OBJ = 2;
  public static final int OBJ_SUBJ = 3;

  public static final int SUBJ_PRED = 4;
  public static final int OBJ_PRED = 5;
  public static final int PRED_SUBJ = 6;
  public static final int PRED_OBJ = 7;

  public static final int PRED_PRED = 8;

  public static final int CART_PROD = -1;

  /**
   * The last call to addEquiJoinPredicate decides this flag. CART_PROD after an equality sets it
   * true while the earlier predicates stay in place, and a later equality sets it false again.
   */
  private boolean cartesianProduct = false;
  private TriplePattern patternA, patternB;

  public Join (String tableA, String tableB,
      TriplePattern p1, TriplePattern p2, int matchType) {
    // The four-argument constructor must run first, because it sets the patterns and creates the
    // set that the predicate is added to.
    this(tableA,tableB,p1,p2);
    addEquiJoinPredicate(matchType);
  }

  
  public TriplePattern getPatternA() {
	return patternA;
}


public TriplePattern getPatternB() {
	return patternB;
}


public Join (String tableA, String tableB, TriplePattern p1, TriplePattern p2) {
    this.tableA = tableA;
    this.tableB = tableB;
    this.patternA = p1;
    this.patternB = p2;
    predicates = new HashSet<EquiJoinPredicate>();
    // Slots 0-2 hold p1's subject, predicate and object, and slots 3-5 hold p2's, matching
    // Operation's bindPosition indexing.
    outputBindings = new Variable[6];
    addPatterns(p1, p2);
  }

  /**
   * Any code outside 0-8 and -1, such as 9, throws a RuntimeException.
   */
  public void addEquiJoinPredicate(int joinType) {
    if(joinType == SUBJ_SUBJ) {
      setSubjectSubjectJoinPredicate();
      cartesianProduct = false;
    }
    else if(joinType == SUBJ_OBJ) {
      setSubjectObjectJoinPredicate();
      cartesianProduct = false;
    }
    else if(joinType == OBJ_OBJ) {
      setObjectObjectJoinPredicate();
      cartesianProduct = false;
    }
    else if(joinType == OBJ_SUBJ) {
      setObjectSubjectJoinPredicate();
      cartesianProduct = false;
    }
    else if(joinType == PRED_SUBJ) {
      setPredicateSubjectJoinPredicate();
      cartesianProduct = false;
    }
    else if(joinType == PRED_OBJ) {
      setPredicateObjectJoinPredicate();
      cartesianProduct = false;
    }
    else if(joinType == OBJ_PRED) {
        setObjectPredicateJoinPredicate();
        cartesianProduct = false;

    }
    else if(joinType == SUBJ_PRED )  {
      setSubjectPredicateJoinPredicate();
      cartesianProduct = false;

    }
    else if(joinType == PRED_PRED) {
      setPredicatePredicateJoinPredicate();
      cartesianProduct = false;

    }
    else if(joinType == CART_PROD) {
      cartesianProduct = true;
    }
    else
      throw new RuntimeException("Bad Join Type in JoinScan add predicate");
  }

  /**
   * Returns table name for relevant predicate
   */
  public String getTableA() {
    return tableA;
  }

  /**
   * Returns table name for relevant predicate
   */
  public String getTableB() {
    return tableB;
  }

  /**
   * The join is on the same table if the
   * names are equal.
   */
  public boolean isSelfJoin() {
    // A null name stands for any table, so such a join is never counted as a self join.
    if(tableA == null)
      return false;
    if(tableB == null)
      return false;

    return tableA.equals(tableB);
  }

  public boolean isCartesianProduct() {
    return cartesianProduct;
  }

  /**
   * Each cast relies on a position reported as a variable actually holding a Variable.
   */
  private void addPatterns(TriplePattern p1, TriplePattern p2) {
    if(p1.subjectIsVar())
      outputBindings[0] =(Variable)p1.getSubject();
    if(p1.predicateIsVar())
      outputBindings[1] =(Variable)p1.getPredicate();
    if(p1.objectIsVar())
      outputBindings[2] =(Variable)p1.getObject();
    if(p2.subjectIsVar())
      outputBindings[3] =(Variable)p2.getSubject();
    if(p2.predicateIsVar())
      outputBindings[4] =(Variable)p2.getPredicate();
    if(p2.objectIsVar())
      outputBindings[5] =(Variable)p2.getObject();
  }

  public void setSubjectObjectJoinPredicate() {
    // The first field name always belongs to patternA and the second to patternB.
    predicates.add(new EquiJoinPredicate(patternA,"subject",patternB,"object"));
  }

  public void setObjectSubjectJoinPredicate() {
    predicates.add(new EquiJoinPredicate(patternA,"object",patternB,"subject"));
  }

  public void setObjectObjectJoinPredicate() {
    predicates.add(new EquiJoinPredicate(patternA,"object",patternB,"object"));
  }

  public void setSubjectSubjectJoinPredicate() {
    predicates.add(new EquiJoinPredicate(patternA,"subject",patternB,"subject"));
  }

  public void setSubjectPredicateJoinPredicate() {
    predicates.add(new EquiJoinPredicate(patternA,"subject",patternB,"predicate"));
  }

  public void setObjectPredicateJoinPredicate() {
    predicates.add(new EquiJoinPredicate(patternA,"object",patternB,"predicate"));
  }

  public void setPredicateSubjectJoinPredicate() {
    predicates.add(new EquiJoinPredicate(patternA,"predicate",patternB,"subject"));
  }

  public void setPredicateObjectJoinPredicate() {
    predicates.add(new EquiJoinPredicate(patternA,"predicate",patternB,"object"));
  }

  public void setPredicatePredicateJoinPredicate() {
    predicates.add(new EquiJoinPredicate(patternA,"predicate",patternB,"predicate"));
  }

  /**
   * CostModel multiplies the selectivities that this iterator yields.
   */
  public Iterator<EquiJoinPredicate> predicateIterator() {
    return predicates.iterator();
  }

  /**
   * This returns the internal set itself, so any change a caller makes also changes this join.
   */
  public Set<EquiJoinPredicate> getPredicates() {
	return predicates;
  }
  
  @Override
  public String toString() {
    String tA = "any";
    String tB = "any";

    if(tableA != null)
      tA = tableA;
    if(tableB != null)
      tB = tableB;

    // "<*>" marks a Cartesian product and "<->" an equality join.
    if(cartesianProduct) {
      return tA + " <*> " + tB;
    } else
      return tA + " <-> " + tB;
    }


}
