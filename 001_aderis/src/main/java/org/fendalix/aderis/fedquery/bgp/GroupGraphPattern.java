/*
 * Turns the triple patterns of a query's groups into planner operations: one scan for a lone
 * pattern, or one join for each pair of patterns that share a variable, tagged with every matching
 * position pair. Predicate tables registered through addPredicateTable are checked by complete,
 * which also sets tablesComplete. Until then, patterns whose predicate is a variable are left out
 * of joins and a lone pattern is not scanned. processedTripleJoins lasts across generateWorkload
 * calls, so a pair with two constant predicates is joined only once; reset clears it along with
 * the tables and the flag.
 */
package org.fendalix.aderis.fedquery.bgp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.planner.Join;
import org.fendalix.aderis.planner.LogicalOperationGenerator;
import org.fendalix.aderis.planner.Operation;
import org.fendalix.aderis.planner.Scan;

public class GroupGraphPattern implements LogicalOperationGenerator {
	private static Logger log = Logger.getLogger(GroupGraphPattern.class);
	private List<Group> groups;
	private HashSet<String> predicateTables;
	private boolean tablesComplete;
	/**
	 * Index pairs (i, j) already turned into joins; arrays do not compare by content, so
	 * generateWorkload scans this set and compares the elements itself.
	 */
	HashSet<int[]> processedTripleJoins;

	public List<Group> getGroups() {
		return groups;
	}

	public GroupGraphPattern(List<Group> groups) {
		this.groups = groups;
		reset();
	}

	/**
	 * Positions index the flattened triples of getTriplePatterns, three per pattern: the subject
	 * is at i*3, the predicate at i*3+1 and the object at i*3+2. For example, ?x as the object of
	 * the second pattern gives 1*3+2 = 5, and a variable that appears in several places yields
	 * several positions.
	 */
	public List<Integer> getTuplePositions(Variable variable) {
		List<TriplePattern> patterns = getTriplePatterns();
		List<Integer> positions = new ArrayList<Integer>();
		for (int i = 0; i < patterns.size(); i++) {
			TriplePattern tp = patterns.get(i);
			if (tp.getSubject().equals(variable)) {
				positions.add(i * 3);
			}
			if (tp.getPredicate().equals(variable)) {
				positions.add(i * 3 + 1);
			}
			if (tp.getObject().equals(variable)) {
				positions.add(i * 3 + 2);
			}
		}
		return positions;
	}

	/**
	 * Builds a new list on each call by concatenating the groups in order; this order fixes the
	 * pattern indices used by tuple positions and join pairs.
	 */
	public List<TriplePattern> getTriplePatterns() {
		Iterator<Group> g = groups.iterator();
		List<TriplePattern> patterns = new ArrayList<TriplePattern>();
		while (g.hasNext()) {
			Group group = g.next();
			patterns.addAll(group.getTriplePatterns());
		}

		return patterns;
	}

	@Override
	public String toString() {
		return groups.toString();
	}

	/**
	 * The first pattern with a variable predicate returns true whatever the argument is. Otherwise
	 * the result is true only if a pattern with this predicate (case-insensitive text match) has a
	 * variable subject that also occurs in another pattern.
	 */
	public boolean subjectIsJoinPredicate(String predicate) {
		for (TriplePattern p : getTriplePatterns()) {
			if (p.predicateIsVar()) {
				return true;
			}
			if (p.getPredicate().toString().equalsIgnoreCase(predicate)
					&& p.subjectIsVar()) {
				if (linkedVariable((Variable) p.getSubject(), p))
					return true;
			}
		}
		return false;
	}

	/**
	 * Same logic as subjectIsJoinPredicate, applied to the object position instead of the subject.
	 */
	public boolean objectIsJoinPredicate(String predicate) {
		for (TriplePattern p : getTriplePatterns()) {
			if (p.predicateIsVar()) {
				return true;
			}
			if (p.getPredicate().toString().equalsIgnoreCase(predicate)
					&& p.objectIsVar()) {
				if (linkedVariable((Variable) p.getObject(), p))
					return true;
			}
		}
		return false;
	}

	public void addPredicateTable(String tableName) {
		this.predicateTables.add(tableName);
	}

	/**
	 * The constructor calls this. It clears joined pairs, registered tables and the completion
	 * flag, so a later generateWorkload emits earlier joins again.
	 */
	public void reset() {
		processedTripleJoins = new HashSet<int[]>();
		predicateTables = new HashSet<String>();
		tablesComplete = false;
	}

	/**
	 * Returns only the operations made by this call; joins of two constant predicates made by
	 * earlier calls are not returned again.
	 */
	public Collection<Operation> generateWorkload() {
		log.debug("Generating workload");
		HashSet<Operation> newOperations = new HashSet<Operation>();
		List<TriplePattern> patterns = getTriplePatterns();
		// The single & evaluates both sides. A lone pattern is scanned only after complete; before
		// that, the pair loop below emits nothing for it.
		if (patterns.size() == 1 & tablesComplete) {
			// A single pattern needs no join, so scan it
			Scan scan = new Scan(patterns.get(0), null);
			newOperations.add(scan);
			return newOperations;
		} else {
			for (int i = 0; i < patterns.size(); i++) {
				TriplePattern tpI = patterns.get(i);
				if (tpI.predicateIsVar() && !tablesComplete) {
					continue;
				}
				// Starting at i and skipping i == j visits each unordered pair once with i < j;
				// three patterns give (0,1), (0,2) and (1,2).
				for (int j = i; j < patterns.size(); j++) {
					if (i == j)
						continue;
					TriplePattern tpJ = patterns.get(j);
					if (tpJ.predicateIsVar() && !tablesComplete)
						continue;

					if (tpI.sharesVariable(tpJ)) {

						// A variable predicate leaves its table null, and that null is passed to
						// the Join for that side.
						String lTable = null;
						String rTable = null;

						if (!tpI.predicateIsVar()) {
							lTable = tpI.getPredicate().toString();
						}
						if (!tpJ.predicateIsVar()) {
							rTable = tpJ.getPredicate().toString();
						}

						boolean done = false;
						// Only pairs with two constant predicates are recorded, so a pair
						// involving a variable predicate is joined again on every call.
						if (lTable != null && rTable != null) {
							for (int[] processed : processedTripleJoins) {
								if (processed[0] == i && processed[1] == j) {
									done = true;
								}
							}
							if (!done)
								processedTripleJoins.add(new int[] { i, j });
						}
						// Every matching position pair is added, so (?s,p,?o) and (?s,q,?o) get
						// both SUBJ_SUBJ and OBJ_OBJ.
						if (!done) {
							Join join = new Join(lTable, rTable, tpI, tpJ);
							// Sub-Sub Join
							if (tpI.subj_subj_JoinExists(tpJ)) {
								join.addEquiJoinPredicate(Join.SUBJ_SUBJ);
							}
							// Sub-Pred
							if (tpI.subj_pred_JoinExists(tpJ)) {
								join.addEquiJoinPredicate(Join.SUBJ_PRED);
							}
							// Sub-Obj
							if (tpI.subj_obj_JoinExists(tpJ)) {
								join.addEquiJoinPredicate(Join.SUBJ_OBJ);
							}
							// Pred-Sub
							if (tpI.pred_subj_JoinExists(tpJ)) {
								join.addEquiJoinPredicate(Join.PRED_SUBJ);
							}
							// Pred-Pred
							if (tpI.pred_pred_JoinExists(tpJ)) {
								join.addEquiJoinPredicate(Join.PRED_PRED);
							}
							// Pred-Obj
							if (tpI.pred_obj_JoinExists(tpJ)) {
								join.addEquiJoinPredicate(Join.PRED_OBJ);
							}
							// Obj-Subj
							if (tpI.obj_subj_JoinExists(tpJ)) {
								join.addEquiJoinPredicate(Join.OBJ_SUBJ);
							}
							// Obj-Pred
							if (tpI.obj_pred_JoinExists(tpJ)) {
								join.addEquiJoinPredicate(Join.OBJ_PRED);
							}
							// Obj-Obj
							if (tpI.obj_obj_JoinExists(tpJ)) {
								join.addEquiJoinPredicate(Join.OBJ_OBJ);
							}
							newOperations.add(join);
						}
					}
				}

			}
		}
		log.debug("Generated operations: " + newOperations);
		return newOperations;
	}

	/**
	 * tablesComplete becomes true before the checks and stays true even if this throws. It throws
	 * when no table was registered, or when a constant predicate's text has no registered table;
	 * variable predicates are not checked.
	 */
	public boolean complete() throws GenericEvaluationException {
		tablesComplete = true;
		if (predicateTables.size() == 0) {
			log.debug("No predicate tables have been added, will return no results");
			throw new GenericEvaluationException("No results");
		}
		for (TriplePattern p : getTriplePatterns()) {
			if (!p.predicateIsVar()) {
				if (!predicateTables.contains(p.getPredicate().toString())) {
					log.debug("The predicate table "
							+ p.getPredicate().toString()
							+ " has not been found but is required to evaluate the query."
							+ " no results will be returned.");
					throw new GenericEvaluationException("No results");
				}
			}
		}
		return true;
	}

	/**
	 * "Other" is decided by Object.equals, that is by reference, because TriplePattern does not
	 * override equals.
	 */
	private boolean linkedVariable(Variable variable, TriplePattern pattern) {
		for (TriplePattern p : getTriplePatterns()) {
			if (!p.equals(pattern)) {
				if (p.contains(variable)) {
					return true;
				}
			}
		}
		return false;

	}

}
