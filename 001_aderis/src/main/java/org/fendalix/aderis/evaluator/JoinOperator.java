package org.fendalix.aderis.evaluator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Logger;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;
import org.fendalix.aderis.planner.EquiJoinPredicate;
import org.fendalix.aderis.planner.Join;
import org.fendalix.aderis.predtable.AllPredicateTablesImpl;
import org.fendalix.aderis.predtable.PredicateTable;

/**
 * Joins input tuples with rows looked up in a predicate table, looking up a batch of up to
 * inputSize left tuples at once, optionally on a separate producer thread.
 */
public class JoinOperator extends Operator {
	private PredicateTable rightInput;
	private List<Tuple> buffer;
	private static Logger log = Logger.getLogger(JoinOperator.class);
	
	private List<TriplePattern> tupleType;
	
	// the predicate used to do lookups on the rightInput (used to retrieve cardinality, etc.)
	EquiJoinPredicate lookupPredicate;

	/* Hold Predicates used by this join and there precomputed tuple position
	 * offsets */
	private List<EquiJoinPredicate> predicateList;
	private List<int[]> predicateIndexes;

	/* The position to insert the newly added tuple in the output tuple */
	int insertPosition;

	/* True if the left argument contains the 'B' value of the pattern */
	boolean reversed;

	/* The pattern to add to the left input in the output */
	TriplePattern newPattern;

	/* The offset in the input tuples to use to do a lookup on the predicate table */
	int inputTupleLookupIndex;
	
	/* The offset to use for the lookup kind */
	int lookupType; 
	private static final int SUBJ_LOOKUP = 1;
	private static final int OBJ_LOOKUP = 2;
	private static final int PRED_LOOKUP = 3;
	
	boolean produceDepletedState = true;
	private int inputSize = 1;

	/** Produces a join operator using a predicate table as the right hand of the join. 
	 * 
	 * @param inputOperator This operators input.
	 * @param rightInput The predicate table to use in the join
	 * @param join A join object definition.
	 * @param queryTriplePatterns The complete-order of the triple-patterns as they appear
	 * in the query to be executed
	 * @param multiThreaded If true, the join is evaluated in a separate thread
	 */
	public JoinOperator(Operator inputOperator,
			PredicateTable rightInput,
			Join join, 
			List<TriplePattern> queryTriplePatterns,
			boolean multiThreaded) {
		super(inputOperator);
		
		this.multiThreaded = multiThreaded;
		this.queue = new LinkedBlockingQueue<Tuple>();
		// The queue starts with RESTART_TOKEN, so the first multithreaded next() starts a
		// JoinThread.
		queue.add(Tuple.RESTART_TOKEN);
		
		log.debug("Creating join with " 
				+ rightInput.getName() + " pred: " + join.getPredicates());

		insertPosition = 0;
		reversed = false;

		tupleType = new ArrayList<TriplePattern>();
	
		/* work out where we should be inserting the new pattern - at the start of one,
		 * after the last one, or after the last pattern */
		List<TriplePattern> inType = inputOperator.getTupleType();
			
		int finalIndex;
		newPattern = null;
		
		// If pattern A is not yet in the input type, A is the pattern being added and reversed is
		// set.
		if ( inType.indexOf(join.getPatternA()) == -1 ) {
			reversed = true;
			
			/* the new pattern is A */
			finalIndex = queryTriplePatterns.indexOf(join.getPatternA());
			newPattern = join.getPatternA();

		} else {
			/* the new pattern is B */
			finalIndex = queryTriplePatterns.indexOf(join.getPatternB());
			newPattern = join.getPatternB();
		}

		/* now work through existing query order, and find when the same pattern appears */
		boolean inPatternAdded = false;

		/* insert new pattern into the input stream */
		for(int i=0;i<inType.size();i++) {
			TriplePattern inPattern = inType.get(i);

			/* if this inPattern is later in the query ordering than the patten we want to
			 * add - insert it before it */
			if ( queryTriplePatterns.indexOf(inPattern) >= finalIndex ) {
				insertPosition = i;
				tupleType.add(newPattern);
				inPatternAdded = true;
				break;
			} 
			tupleType.add(inPattern);
		}

		if ( ! inPatternAdded ) {
			insertPosition = inType.size();
			tupleType.add(newPattern);
		}

		log.debug("InType: " + inType.toString());
		log.debug("INSERTED " + newPattern.toString() + " AT " + insertPosition);
	
		/* copy the rest of the original tuple type entries */
		for(int i=insertPosition;i<inType.size();i++) {
			tupleType.add(inType.get(i));
		}
		
		this.rightInput = rightInput;

		Iterator<EquiJoinPredicate> it = join.getPredicates().iterator();
		predicateList = new ArrayList<EquiJoinPredicate>();
		predicateIndexes = new ArrayList<int[]>();

		while (it.hasNext()) {
			EquiJoinPredicate pred = it.next();

			/** Find the type of predicate surrounding the index column - 
			 * this is determined by comparison with the right hand side. We then
			 * fix the input tuple pattern so that we always perform a lookup on 'X'. */
			if ( lookupPredicate == null || lookupType == PRED_LOOKUP ) {
				String lookupField = null;
				TriplePattern leftPattern = null;
				String leftField = null;

				if ( newPattern.equals(pred.getPatternA()) ) {
					lookupField = pred.getFieldA();
					leftPattern = pred.getPatternB();
					leftField = pred.getFieldB();
				} else {
					lookupField = pred.getFieldB();
					leftPattern = pred.getPatternA();
					leftField = pred.getFieldA();
				}

				lookupPredicate = pred;

				if ( lookupField.equals("subject")) {
					lookupType = SUBJ_LOOKUP;
				} else if ( lookupField.equals("predicate")) {
					lookupType = PRED_LOOKUP;
				} else if ( lookupField.equals("object")) {
					lookupType = OBJ_LOOKUP;
				} else 
					throw new GenericEvaluationException("Bad lookup type");

				/* find left index position XXX must be a more elegant way! */
				int leftIndex = inType.indexOf(leftPattern) * 3;

				if ( leftField.equals("subject")) {
					/* do nothing */
				} else if ( leftField.equals("predicate")) {
					leftIndex += 1;
				} else if ( leftField.equals("object")) {
					leftIndex += 2;
				} else 
					throw new GenericEvaluationException("Bad left index pattern: " + leftField);

				inputTupleLookupIndex = leftIndex;
			}

			// Predicate offsets use the output layout because they are checked on joined tuples.
			// Any field other than predicate or object gets offset 0.
			int aIndex = tupleType.indexOf(pred.getPatternA()) * 3;

			if ( pred.getFieldA().equals("predicate")) {
				aIndex += 1;
			} else if ( pred.getFieldA().equals("object")) {
				aIndex += 2;
			} 
			
			int bIndex = tupleType.indexOf(pred.getPatternB()) * 3;
			
			if ( pred.getFieldB().equals("predicate")) {
				bIndex += 1;
			} else if ( pred.getFieldB().equals("object")) {
				bIndex += 2;
			} 
			
			predicateList.add(pred);
			predicateIndexes.add(new int[] {aIndex, bIndex});
				
			log.debug("Add pred evel " + aIndex + " " + bIndex +
					" input tuple index is " + inputTupleLookupIndex + " type is " + lookupType);
		}
		
		/* only need to mark depleted state iff the right-input is a schema predicate
		 * table. It its not (could be any predicate table), we know that the right-input
		 * will THINK its cardinality is zero - so mess up our stats. */
		if ( rightInput instanceof AllPredicateTablesImpl )
			produceDepletedState = false;
	}

	public List<TriplePattern> getTupleType() {
		return tupleType;
	}
	
	/********** MULTITHREADING OPS ***************/
	private boolean multiThreaded;
	private BlockingQueue<Tuple> queue;
	private Thread joinThread;
	private RuntimeException error;
	boolean abort;
	public void setMultiThreaded(boolean multiThreaded) {
		this.multiThreaded = multiThreaded;
	}

	public PredicateTable getRightInputTable() {
		return rightInput;
	}
	

	/**
	 * Pushes tuples until a null or depleted-state token, mapping null to NULL_TOKEN since a
	 * LinkedBlockingQueue rejects nulls. It then queues RESTART_TOKEN so the following next()
	 * starts a fresh thread. An exception ends the stream with NULL_TOKEN and is kept in error for
	 * next() to throw.
	 */
	class JoinThread extends Thread {
		JoinThread() {
			log.debug("Starting");
		}

		public void run() {
			Tuple t;

			do {
				log.debug("JT getnext");
				try {
					t = getNext();
				} catch (RuntimeException e) {
					error = e;
					t = null;
				}
				log.debug("JT gottnext");
				if ( t == null )
					t = Tuple.NULL_TOKEN;
				try {
					queue.put(t);
				} catch (Exception e) {
				}
				log.debug("On queue");
			} while ( ! t.isNullToken() && ! t.isDepletedStateToken() );
			
			try {
				queue.put(Tuple.RESTART_TOKEN);
			} catch (Exception e) {
			}
		}
	}
	
	public Tuple next() throws GenericEvaluationException {
		if ( multiThreaded == false )
			return getNext();
		
		Tuple t;
		try {
			t = queue.take();
		} catch (Exception e) {
			throw new GenericEvaluationException(e.toString());
		}

		if ( t.isRestartToken() ) {
			joinThread = new JoinThread();	
			joinThread.start();
			// Recursion takes the first tuple produced by the new thread.
			return next();
		} else if ( t.isNullToken() ) {
			if ( error != null )
				throw error;
			return null;
		} else
			return t;
	}

	/* Return a materialised tuple containing the subset of the original
	 * row - with values mapped to the correct positions in the tuple.
	 */
	private Tuple getNext() {
		log.debug("Next");
		
		// if we are dynamically adding input tuples, we should potentially abort
		// and avoid scanning the right hand table.
		if ( ! rightInput.isMaterialised() && ! abort ) {
			long thisTime = System.currentTimeMillis();
			if ( startTime + wait < thisTime ) {
				abort = true;
				optimisedInputSize = inputSize;
				inputSize = 1;
			} else {
				// lets dynamically adjust the input size
				if ( Math.random() < learningRate )		 {
					if ( deltaT > deltaTm1 ) {
						learningRate = 0.95 * learningRate;
						
						// switch directions
						direction = ! direction;	
					} 
					
					if ( direction )
						inputSize++;
					else
						inputSize--;
					
					inputSize = Math.max(1, inputSize);
					inputSize = Math.min(20, inputSize);
				}
			}
		}
		
		// Updated on every call, including calls served from the buffer.
		deltaTm1 = deltaT;
		
		// returned buffered tuples
		if ( buffer.size() > 0 )
			return buffer.remove(0);
		
		while ( buffer.size() == 0 ) {
			/* fill the work buffer, with input-tuples form the input-operator - that
			 * will cause looks to the predicate table to be performed. A
			 * DEPLETED_STATE_TOKEN is passed back up the plan immediately if no
			 * input-tuples have been collected yet, otherwise it is skipped */
			List<Tuple> leftInputs = new ArrayList<Tuple>();
			for(int i=0;i<inputSize;i++) {
				Tuple next = inputOperator.next();
				
				if ( next != null ) {
					log.debug("L-Input tuple: " + next.toString());

					// A depleted-state token reached after left tuples were collected is dropped.
					if ( next.isDepletedStateToken() ) {
						if ( leftInputs.size() == 0 ) {
							log.debug("Returning depleted");
							return next;
						}
						
					} else	
						leftInputs.add(next);
				} else {
					// return nice tuples that are ready already
					if ( leftInputs.size() == 0 )
						return null;
					else
						break;
				}
			}
			
			long t1 = System.currentTimeMillis();
			/* Form the predicate table lookup */		
			List<Iterator<String[]>> values = null;

			ArrayList<String> lookupKeys = new ArrayList<String>();			
			// One key per left tuple, so values.get(i) belongs to leftInputs.get(i).
			for(int i=0;i<leftInputs.size();i++) 
				lookupKeys.add(leftInputs.get(i).getValue(inputTupleLookupIndex));
			
			if ( lookupType == SUBJ_LOOKUP) {
				log.debug("SUBJ lookup");
				values = rightInput.subjectIndexLookup(lookupKeys);
			}
			
			else if ( lookupType == OBJ_LOOKUP) {
				log.debug("OBJ lookup");
				values = rightInput.objectIndexLookup(lookupKeys);
			}
			
			else {
				log.debug("PRED lookup");
				values = rightInput.predicateIndexLookup(lookupKeys);
			}
			
			// Integer milliseconds per batch slot; for example, 45 ms with inputSize 20 gives 2.
			deltaT = (System.currentTimeMillis() - t1) / inputSize;
			
			for(int i=0;i<values.size();i++) {
				int lookupSize = 0;

				Iterator<String[]> theseValues = values.get(i);
				Tuple leftTuple = leftInputs.get(i);
				
				// A null iterator means no rows for that key and no cardinality feedback.
				if ( theseValues != null ) {
					while (theseValues.hasNext() ) {
						String rightTuple[] = theseValues.next();
		
						Tuple tuple = new Tuple(leftTuple, rightTuple, insertPosition);
						lookupSize++;
						if ( evaluatePredicates(tuple) ) {
							buffer.add(tuple);
							log.debug("[T] predicate result on " + tuple.toString() + " " + lookupType);
						} else {
							log.debug("[F] predicate result on " + tuple.toString() + " " + lookupType);
						}
					}

					log.debug("(lookup results size " + lookupSize + ")");
					lookupPredicate.informEvaluation( lookupSize, rightInput.getCardinality());
				}
			}
			
			log.debug("Created " + buffer.size() + " joined tuples");

			// if the left input is a scan operator, pass up a depleted state token
			// after the joined tuples.
			if ( produceDepletedState &&	
					inputOperator instanceof ScanOperator ) {
				log.debug("Adding depleted state token");
				buffer.add(Tuple.DEPLETED_STATE_TOKEN);
			}
		} 		
		
		return buffer.remove(0);
	}

	public void open() throws GenericEvaluationException {
		inputOperator.open();

		startTime = System.currentTimeMillis();
		learningRate = 1;	
		abort = false;
		deltaT = 0;
		deltaTm1 = 0;
		direction = true;
		// The buffer exists only after open(), so next() must not be called before it.
		buffer = new ArrayList<Tuple>();
	}

	public void close() throws GenericEvaluationException {
		inputOperator.close();
	}

	/* Return true if all predicates are satisfied by the values in tuple */
	private boolean evaluatePredicates(Tuple tuple) {
		for(int i=0;i<predicateList.size();i++) {
			int indexes[] = predicateIndexes.get(i);
			EquiJoinPredicate pred = predicateList.get(i);

			// The first unequal predicate stops the check; later predicates get no feedback for
			// that tuple.
			if ( ! tuple.getValue(indexes[0]).equals(tuple.getValue(indexes[1]))) {
				pred.informEvaluation(0, 1);
				return false;
			} else {
				pred.informEvaluation(1, 1);
			}
		}
		return true;
	}

	public String toString() {
		String str = "Join " + rightInput.getName();
		return str + " <- " + inputOperator.toString();
	}

	public double getSelectivity() {
		Iterator<EquiJoinPredicate> it = predicateList.iterator();

		double sum = 0;
		double count = 0;
		while ( it.hasNext() ) {
			sum += it.next().getSelectivity();
			count += 1;
		}
		// With no predicates this is 0/0, which is NaN.
		return sum / count;
	}

	@Override
	public String getType() {
		return "Join";
	}

	/**
	 * With the default 0, tuning stops on the first call made at least a millisecond after open().
	 */
	private long wait = 0;
	private long startTime;
	private long deltaT;
	private long deltaTm1;
	private boolean direction;
	private double learningRate;
	private int optimisedInputSize;
	
	public int getInputSize() {
		return inputSize;
	}
	
	public int getOptimisedInputSize() {
		return optimisedInputSize;
	}
	
	public void setInputSizeDecayWait(long wait) {
		this.wait = wait;
	}
	
	public void setInputSize(int inputSize) {
		this.inputSize = inputSize;
	}
}
