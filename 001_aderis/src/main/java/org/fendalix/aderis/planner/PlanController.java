package org.fendalix.aderis.planner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.ResultSink;
import org.fendalix.aderis.evaluator.ResultProducer;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.SelectQuery;
import org.fendalix.aderis.predtable.PredicateTable;
import org.fendalix.aderis.predtable.VerticallyPartitionedTStore;

/** The controller for the org.fendalix.aderis query planner. Here the Optimiser
 * is used by creating multiple plans for sub-bgps.
 *
 * <p> Optimisation policy is to evolve the plan with incomplete plans
 * as they become available and, when the parent query completes, chose a plan from the 
 * list of incomplete plans as the driving source. This will almost always have
 * several matching operations (joins) performed on it.
 */
public class PlanController implements Planner {

	private SelectQuery query;				/** user's query */
	private ResultProducer producer;		/** output system **/
	private ResultSink sink;				/** output sink for error reporting and results **/
	private ConfigurationParameters parameters;	/** parameters given to server upon instantiation **/
	private boolean doUpdate;				/** is an update pending? */
	private List<String> processedPredicateTables; /** list of table names for processed source queries */
	private Set<Operation> processedOperations;
	private Hashtable<String, PredicateTable> waitingPredicateTables; /** same for waiting (table names)*/
	private Set<Operation> waitingOperations;
	private boolean abort;					/** a single plan has failed, terminate execution and exit. Can be caused by plan.informError */
	
	private static Logger log = Logger.getLogger(PlanController.class); /** write status messages to file */

	boolean tablesComplete;							/** all predicatetables received? */
	private LogicalOperationGenerator logicalGenerator;	    /** generates logical operations */
	VerticallyPartitionedTStore store;				/** union, all table etc */
	PlanListener planListener; /* optional listener */
	/**
	 * Index 0 always holds the newest driving plan; the rest are residual plans extended in place.
	 */
	private List<Plan> plans;	/** all residual plans currently active **/
	private Set<Plan> executingPlans;		/** set of plans contained in plans that are currently running **/
	private boolean materialisedTablePresent; /** only update plans if materialised tables present */
	int bindingsPerQuery;
	long reOrderWait;
	int depletedStateCount; /* count of how many times plans have entered a depleted state */

	/** 
	 * @param sink - output sink for results and error reporting
	 */
	public PlanController(SelectQuery query, ResultSink sink, PlanListener planListener,
			ConfigurationParameters parameters, VerticallyPartitionedTStore store) {
		this.planListener = planListener;
		this.store = store;
		materialisedTablePresent = false;
		this.query = query;
		this.sink = sink;
		this.producer = new ResultProducer(sink);
		this.parameters = parameters;
		bindingsPerQuery = parameters.getBindingsPerQuery();
		reOrderWait = parameters.getReorderWait();
		logicalGenerator = query.getGraphPattern();	
		depletedStateCount = 0;
		waitingPredicateTables = new Hashtable<String, PredicateTable>();
		processedOperations = new HashSet<Operation>();
		waitingOperations = new HashSet<Operation>();		
		processedPredicateTables = new ArrayList<String>();
		plans = new ArrayList<Plan>();
		executingPlans = new HashSet<Plan>();
		doUpdate = false;
		abort = false;
		tablesComplete = false;
	}// constructor

	/**
	 * Re-optimisation control system. Adds an incomplete plan for the given
	 * List of Table objects For the first plan, the list contains more than one
	 * Table, but only one LogicalOperation. Consecutive plans contain a single
	 * Table and one or more LogicalOperations.
	 * 
	 * If new operations can be performed with the available tables, create a
	 * new driving Plan object for them and put it first in plans. For each
	 * other plan in plans, consumeOperations, consuming the new list of tables
	 * and operations. Then execute all plans.
	 */
	private void updatePlans() {
		// Nothing is planned until at least one materialised table has arrived, even when other
		// tables are waiting.
		if(materialisedTablePresent == false) return;
		/** 
		 * get all new operations from the logical operation generator
		 */
		waitingOperations.addAll(logicalGenerator.generateWorkload());

		log.debug("Updating plans; " + waitingPredicateTables.size() + " and " 
				+ waitingOperations.size() + " waiting ops; " + processedOperations.size() + " processedOperations");
		
		Set<Operation> newOps = new HashSet<Operation>();	// unique, complete set of new operations
		Set<String> tables = new HashSet<String>();			// table names
		boolean newDriver = false;							// if true, create new plan in plans, destined for position 0
		
		if(tablesComplete == false){
			log.debug("Tables incomplete");
			/** some tables and operatons might be present quickly, but in join pairs
			 * wait until they or both present before returning
			 */
			boolean additionPossible = true;
			// Joins can become usable only after another join in the same pass adds their table,
			// so the scan repeats until a pass adds no operation.
			while(additionPossible == true){
				additionPossible = false;
				Iterator<Operation> it = waitingOperations.iterator();
				int opsBefore = newOps.size();
				while(it.hasNext() == true){
					Operation operation = it.next();
					if(operation instanceof Join == true){
						Join join = (Join)operation;
						// Before any operation has been processed, a join is taken only when both
						// its tables are waiting, so the first plan starts from a pair.
						if(processedOperations.size() == 0){
							if(waitingPredicateTables.keySet().contains(join.getTableA()) == true && waitingPredicateTables.keySet().contains(join.getTableB()) == true){
								newOps.add(join);
								newDriver = true;
								tables.add(join.getTableA());
								tables.add(join.getTableB());
							}
						}
						else { // not the first join: at least one table must already be present
							// State 2 (waiting, not yet claimed this round) overrides state 1, so
							// a table both processed and waiting again is taken as new. A join
							// with both sides only waiting is left for a later pass.
							int aState = 0;	//1 = plan, 2 = waiting, 0 = no matching table exists
							int bState = 0;
							/* processed tables imply incomplete plans. This has
							 * to be done in two ways: waiting in this operation 
							 * and waiting in previous operation. */
							if(tables.contains(join.tableA))
								aState = 1;
							else if(processedPredicateTables.contains(join.tableA) == true)
								aState = 1;
							if(waitingPredicateTables.keySet().contains(join.tableA) == true && tables.contains(join.tableA) == false)
								aState = 2;
							if(tables.contains(join.tableB))
								bState = 1;
							else if(processedPredicateTables.contains(join.tableB) == true)
								bState = 1;
							if(waitingPredicateTables.keySet().contains(join.tableB) == true && tables.contains(join.tableB) == false)
								bState = 2;
							
							if(aState == 1 && bState == 1){
								newOps.add(join);
								newDriver = true;
							}
							else if(aState == 2 && bState == 1) {
								newOps.add(join);
								newDriver = true;
								tables.add(join.tableA);
							}
							else if(aState == 1 && bState == 2) {
								newOps.add(join);
								newDriver = true;
								tables.add(join.tableB);
							}
						}
					}// join
					else if(operation instanceof Scan){
						Scan scan = (Scan)operation;
						newOps.add(scan);
						tables.add(scan.getTable());
						// Scans create a driver only for the very first plan; later scans just
						// extend existing plans.
						if(processedOperations.size() == 0)
							newDriver = true;
					}
				} // while waitingOperations
				//keep trying to add tables to the join while success
				if(opsBefore < newOps.size())
					additionPossible = true;
			}//while additionPossible
		}// if tablesComplete
		else {
			log.debug("Tables complete");
			//all ops received: if some waiting, it needs adding
			if(processedPredicateTables.size() + waitingPredicateTables.size() == 0){
				//we have been called by informSourceQueriesCompleted() and
				//there are no available source tables
				informFinished();// unlock cursor!
				return;
			}
			newOps.addAll(waitingOperations);
			//ad a copy of each available table, coming soon to a plan near you
			tables.addAll(waitingPredicateTables.keySet());
			//a new driving plan is needed only if tables are waiting
			if(waitingPredicateTables.size() > 0) newDriver = true;
		}
		
		log.debug(tables.size() + " new tables: " + tables.toString());
		log.debug(newOps.size() + " new operations");

		int residualPlanIndex = 0;
		if(newDriver == true){
			Plan newPlan = new Plan(parameters, producer, query, store);
			//get refs to all new tables
			Set<PredicateTable> newPTs = cloneTables(tables);
			//add copies of all the tables in the first plan
			if(plans.size() > 0){
				Plan plan = plans.get(0);					
				newPTs.addAll(plan.cloneTables());
			}	
			/* the new plan must contain all operations */
			Set<Operation> allOps = new HashSet<Operation>();
			allOps.addAll(processedOperations);
			allOps.addAll(newOps);
			newPlan.consumeOperations(allOps, newPTs, tablesComplete); 
			//the new driving plan goes first
			plans.add(0, newPlan);
			log.debug("New driving plan created: " + newPlan);
			residualPlanIndex++;
		}
		//all other plans residually augmented
		for(int i = residualPlanIndex; i < plans.size(); i++){
			// Each residual plan gets its own copies, since plans must not share table objects.
			plans.get(i).consumeOperations(newOps, cloneTables(tables), tablesComplete);
		}
		// Bookkeeping must follow plan creation: cloneTables reads waitingPredicateTables, so
		// tables are removed from it only after all copies are made.
		processedPredicateTables.addAll(tables);
		processedOperations.addAll(newOps);
		waitingOperations.removeAll(newOps);
		Iterator<String> tabs = tables.iterator();
		while(tabs.hasNext() == true){
			waitingPredicateTables.remove(tabs.next());
		}
		log.debug("Current plans: " + plans.toString());
		executeAll();
		doUpdate = false;
		if(planListener != null && plans.size() > 0){
			planListener.updatePlan(plans.get(0));
		}
	}// updatePlans

	/** clones tables in waitingPredicateTables, rather than those in plans? */
	private Set<PredicateTable> cloneTables(Set<String> tables) {
		HashSet<PredicateTable> newTabs = new HashSet<PredicateTable>();
		Iterator<String> it = tables.iterator();
		while(it.hasNext() == true){
			// Every name must still be in waitingPredicateTables; a name absent there gives null
			// and fails on createCopy.
			PredicateTable o = waitingPredicateTables.get(it.next());
			PredicateTable t = o.createCopy();
			newTabs.add(t);
		}
		return newTabs;
	}// cloneTables

	/** A new table has arrived. Add it to the waiting tables and set
	 * doUpdate if incomplete processing is enabled. Update
	 * boolean flag materialisedTablePresent
	 */
	public synchronized void addPredicateTable(PredicateTable table) {		
		table.lock();// keep it safe
		log.debug("New predicate table: " + table.toString());

		if (table.isMaterialised()) {
			materialisedTablePresent = true;
		}
		logicalGenerator.addPredicateTable(table.getName());
		waitingPredicateTables.put(table.getName(), table);
		if(parameters.getProcessIncomplete() == true){
			doUpdate = true;
			// start the ball rolling: nothing running yet			
			if (executingPlans.size() == 0) {  //addPredicate: update of incomplete plan
				log.debug("No executing plans, attempting to update");
				updatePlans();
			}
		}
	}// addPredicateTable

	/** Implements the Planner interface. Called when server has all tables */
	public synchronized void informSourceQueriesCompleted() {
		tablesComplete = true;
		try {
			logicalGenerator.complete();
		} catch (GenericEvaluationException e) {
			// logical operations cannot be completed: finish and abort
			informFinished();
			// abort makes later depleted plans stop and blocks executeAll from starting new ones.
			abort = true;
			return;
		}
		doUpdate = true;
		// start the ball rolling: nothing running yet			
		if (executingPlans.size() == 0) {
			log.debug("No executing plans, attempting to update");
			updatePlans();
		}
		else
			log.debug("Queries finished but there are executing plans. Waiting for depleted state");
	}// informSourceQueriesCompleted

	/** Informs the planner that the specified plan has emitted
	 * the requested results and is waiting for more tuples. If an update is 
	 * required, execution ends at this point.
	 * 
	 * <p> If all tables are complete, updatePlans() is called, which will execute
	 * a complete plan.
	 * 
	 *  
	 * @param plan - calling plan, must be removed from executingPlans */
	public synchronized boolean informDepletedState(Plan plan) {
		depletedStateCount++;
		if(abort == true) {
			log.debug("Aborting");
			return true;
		}

		// With an update pending, each depleted plan is told to stop; the update runs once the
		// last executing plan has stopped.
		if (doUpdate == true) {
			//fake it to end this plan Execution. Tells evaluator caller to stop, thus ending the Plan.execute() threads
			executingPlans.remove(plan);
			//if plans are all empty
			if(executingPlans.size() == 0) {
				updatePlans();
			}
			return true;
		}
		// No update pending: the plan may reorder itself, rate limited by its reorder wait.
		return plan.informDepletedState(this);
	}// informDepletedState

	
	/** plan is complete and outputting to cache. In order to process a complete
	 *  plan, must have all the tables 
	 *  
	 * see ProcessIncomplete */
	public synchronized void informFinished(Plan plan) {
		log.debug("Plan finished: " + plan.toString());
		executingPlans.remove(plan);
	
		if (executingPlans.size() == 0 && doUpdate == true) {
			updatePlans();
		}
		//the complete plan has finished
		else if(executingPlans.size() == 0 && doUpdate == false && tablesComplete == true){	
			informFinished();// unlock cursor!
		}
	}// informFinished

	private void informFinished() {
		sink.finished();
	}// informFinished
	
	/** Aderis plan has failed. */
	public synchronized void informError(Plan plan) {
		sink.error("Error executing query, see log for details");
		abort = true;
	}// informError
	
	private void executeAll(){
		if(abort == true) return;
		log.debug("Execute all..");
		Iterator<Plan> it = plans.iterator();
		while (it.hasNext()) {
			Plan p = it.next();
			if(parameters.getUseBindings() == true)
				p.setBindingsPerQuery(bindingsPerQuery, reOrderWait);
			p.execute(this);
			// Plans are added after execute; a plan whose tree is null returns at once but is
			// still counted as executing.
			executingPlans.add(p);
		}
	}// executeAll

}// class PlanController
