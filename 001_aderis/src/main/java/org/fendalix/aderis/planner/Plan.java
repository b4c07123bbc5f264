package org.fendalix.aderis.planner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.evaluator.Evaluator;
import org.fendalix.aderis.evaluator.ExecutionMonitor;
import org.fendalix.aderis.evaluator.JoinOperator;
import org.fendalix.aderis.evaluator.Operator;
import org.fendalix.aderis.evaluator.ResultCacheOperator;
import org.fendalix.aderis.evaluator.ResultProducer;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.SelectQuery;
import org.fendalix.aderis.predtable.PredicateTable;
import org.fendalix.aderis.predtable.VerticallyPartitionedTStore;

/** 
 * This class should only ever be used by the planning elements of Aderis
 * It represents an actual plan for the query evaluator. It contains a 
 * evaluator.Operator whose output can be arranged to be connected into the 
 * input of a BufferTable (for a new driving plan) or an Operator (hence
 * ResultCacheOperator) from another Plan. 
 */
public class Plan {
	private ConfigurationParameters parameters;				/** user configuration */
	private Operator plan;									/** root of the plan tree */
	private ResultProducer output;							/** operator that produces the final result. Only present in a complete plan */
	private SelectQuery query;								/** whole query */
	private List<PredicateTable> tables;					/** all the table present in this plan */
	private Set<Operation> operations;						/** all the logical operations in this plan */
	private boolean complete;								/** all logical operations present in plan ? */
	private Optimiser optimiser;							/** optimser to invoke on re-optimisations */
	private static Logger log = Logger.getLogger(Plan.class);// log4j
	private ResultCacheOperator drivingCache;				/** operator that was used to drive current plan */
	private VerticallyPartitionedTStore store;				/** store that triples live in */
	private long lastReorderTime = System.currentTimeMillis();	/** last time plans were re-ordered */
	private int bindings;									/** how many items in variable binding set */
	private long reOrderWait;								/** decay wait passed to joins along with the binding set size */
			
	/** Main constructor. 
	 * 
	 * @param sink - Object to output to, null for residual plan
	 * @param query - the original query (from server, unmodified)
	 * @param store - org.fendalix.aderis tripe store to run queries on
	 */
	public Plan(ConfigurationParameters parameters, ResultProducer sink, SelectQuery query,
			VerticallyPartitionedTStore store) {
		this.store = store;
		this.parameters = parameters;
		output = sink;
		this.query = query;
		tables = new ArrayList<PredicateTable>();
		operations = new HashSet<Operation>();
		CostModel costModel = new CostModel(parameters);
		optimiser = new Optimiser(this, query.getGraphPattern()
				.getTriplePatterns(), costModel, parameters.isMultiThreaded());
		bindings = parameters.getBindingsPerQuery();
		reOrderWait = parameters.getReorderWait();
	}// constructor

	/** complete plan contains all operations in query */
	public boolean isComplete() {
		return complete;
	}// isComplete

	/** according to the user's tastes */
	public void setBindingsPerQuery(int bindings, long reOrderWait) {
		this.bindings = bindings;
		this.reOrderWait = reOrderWait;
	}// setBindingsPerQuery
	
	/** update bindings in the joins in the plan */
	private void setBindingInfo() {
		Operator op = plan;
		while(op != null){
			if(op instanceof JoinOperator){
				JoinOperator join = (JoinOperator)op;
				// Only joins fed by a non-materialised right table get the binding set size and
				// decay wait; joins over materialised tables are left alone.
				if(join.getRightInputTable().isMaterialised() == false){
					join.setInputSize(bindings);	
					join.setInputSizeDecayWait(reOrderWait);
				}
			}
			// The plan is walked as a chain through each operator's input, so only the left spine
			// of the tree is visited.
			op = op.getInputOperator();
		}
	}// setBindingInfo
	
	/** average the size of the binding set of all applicable joins */
	private int getBindingInfo() {
		Operator op = plan;
		int n = 0;
		int total = 0;
		while(op != null){
			if(op instanceof JoinOperator){
				JoinOperator join = (JoinOperator)op;
				if(join.getRightInputTable().isMaterialised() == false){
					total += join.getOptimisedInputSize();
					n++;
				}
			}
			op = op.getInputOperator();
		}
		try {
			 // n counts only joins whose right input is not materialised; with none, total/n
			 // divides by zero and the catch returns 1 instead, so bindings never becomes 0.
			 // Example: sizes 40 and 61 give 101/2 = 50.
			 return total/n;
		}
		catch(ArithmeticException e){
			return 1;
		}
	}// getBindingInfo

	public SelectQuery getQuery() {
		return query;
	}// getQuery

	/** returns copies of all the tables currently baked in to this plan */
	public Set<PredicateTable> cloneTables() {
		HashSet<PredicateTable> clones = new HashSet<PredicateTable>();
		Iterator<PredicateTable> it = tables.iterator();
		while (it.hasNext()) {
			clones.add(it.next().createCopy());
		}
		return clones;
	}// cloneTables

	
	/** update this plan with the new incoming logical operations, tables. Re-optimise if necessary. 
	 * note that cloned tables should be passed in - i.e. this method will not clone them
	 * */
	public void consumeOperations(Set<Operation> newOperations,
			Set<PredicateTable> newTables, boolean complete) {
		log.debug("Consuming " + newOperations + " __ " + newTables + " __ "
				+ complete);
		//line up self joins with their tables
		Iterator<Operation> ito = newOperations.iterator();
		while (ito.hasNext()) {
			Operation op = ito.next();
			if (op instanceof Join) {
				Join join = (Join) op;
				if (join.isSelfJoin()) {
					Iterator<PredicateTable> itp = newTables.iterator();
					List<PredicateTable> matches = new ArrayList<PredicateTable>();
					while (itp.hasNext()) {
						PredicateTable t = itp.next();
						if (t.getName().equals(join.getTableA()))
							matches.add(t);
					}
					if (matches.size() == 1) {
						PredicateTable table = matches.get(0).createCopy();
						newTables.add(table);
					}
				}
			}
		}
		// An empty operation set means nothing is left to join: the existing plan is turned into
		// the complete one by projecting the select list and letting its cache produce. This is
		// done only once; later empty calls just keep complete set.
		if (newOperations.size() == 0) {
			// no new operations: the plan becomes complete and outputs from its cache
			if(this.complete == false){
				if(plan instanceof ResultCacheOperator){
					setSelectList();
					((ResultCacheOperator) plan).setProduce(true);									
				}
				else
					throw new GenericEvaluationException("Attempt to output from cache that doesn't exist");
			}
			this.complete = true;
			return;
		}
		this.complete = complete;
		tables.addAll(newTables);
		operations.addAll(newOperations);
		if (plan == null) {
			plan = optimiser.optimise(newTables, newOperations);
		} else {
			// Every earlier incomplete plan was wrapped in a ResultCacheOperator, so any other
			// root here means the plan was built out of order.
			if (!(plan instanceof ResultCacheOperator))
				throw new GenericEvaluationException(
						"Invaid state: non-null plan with no input cache");
			drivingCache = (ResultCacheOperator) plan;
			// The old cache is cut from its input tree and flushed, so it becomes the driving
			// source of the newly optimised tree.
			drivingCache.removeInput();
			drivingCache.setProduce(true);//flush to buffer
			plan = optimiser.optimise(newTables, newOperations, drivingCache);
		}
		if (plan != null) {
			if (!complete) {
				log.debug("Incomplete plan");
				// An incomplete plan is wrapped in a cache so the next consumeOperations call can
				// use its results as the driver.
				plan = new ResultCacheOperator(plan);
			} else {
				log.debug("Complete plan");
				setSelectList();
			}
		}
	}// consumeOperations

	/** set this plan up to output results **/
	private void setSelectList() {
		//final plan: associate select list with output operator
		if (output.isProjected()) return; // all plans of the query share one producer: project once
		for (int i = 0; i < query.getSelectList().size(); i++) {
			int[] indexes = new int[1];
			// Each selected variable is projected from its first tuple position only; a variable
			// with no position would fail on get(0).
			indexes[0] = query.getGraphPattern().getTuplePositions(
					query.getSelectList().get(i)).get(0);
			output.projectField(indexes);
		}		
	}// setSelectList
	
	/** Get the plan ready for execution and run it
	 *  
	 * monitor managed by Planner
	 * */
	public void execute(ExecutionMonitor monitor) {
		log.debug("Starting: " + this.toString());
		if (plan == null) {
			log.debug("Plan is null, nothing to execute");
			return;
		}
		setBindingInfo();//how many items in variable binding set?
		Evaluator e;
		// Only a complete plan is handed the output producer; incomplete plans run with no sink
		// and feed their caches.
		if (complete)
			e = new Evaluator(this, monitor, output);
		else
			e = new Evaluator(this, monitor);
		// priority for complete query plans
		if (output != null)
			e.setPriority(Thread.MAX_PRIORITY);
		else
			e.setPriority(Thread.MIN_PRIORITY);
		log.debug("Exec started");
		e.start();// completes when input buffer closes and is exhausted and all
		// input queues are empty
	}// execute

	public Operator getPlan() {
		return plan;
	}// getPlan
	
	public PredicateTable getUnionAllPredicateTable() {
		return store.getUnionAllPredicateTable();
	}// getUnionAllPredicateTable

	/** When evaluator ends up in a depleted state, it will request re-opt
	 * and return. Have to update first to ensure consistent plan tree 
	 * NB can have mixed plan: JoinOperator -> input -> ResultCacheOperator -> input -> JoinOperator -> ...
	 * 
	 * @param monitor - monitor passed on to the re-executed plan
	 * @return boolean - has plan changed? */
	public boolean informDepletedState(ExecutionMonitor monitor) {
		// Reordering is rate limited: within the reorder wait of the last reorder the call returns
		// false and the plan keeps its shape.
		if(System.currentTimeMillis() < (lastReorderTime + parameters.getReorderWait())){
			return false;
		}		
		log.debug("Re-order [no-change]");
		/* alter bindings to the average binding set size */
		bindings = getBindingInfo();	
		// An output cache at the root is kept and reattached to the reoptimised tree so downstream
		// consumers keep the same operator.
		if(plan instanceof ResultCacheOperator == true){
			ResultCacheOperator outputCache = (ResultCacheOperator)plan;
			outputCache.removeInput();
			plan = optimiser.optimise(drivingCache);
			outputCache.setInputOperator(plan);
			plan = outputCache;
		}
		else 
			plan = optimiser.optimise(drivingCache);
		execute(monitor);
		// The timestamp is taken after execute has started, so the wait counts from the relaunch.
		lastReorderTime = System.currentTimeMillis();
		return true;
	}// informDepletedState

	public String toString() {
		if(plan == null) return "NULL";
		return plan.toString();
	}// toString
	
}// class Plan
