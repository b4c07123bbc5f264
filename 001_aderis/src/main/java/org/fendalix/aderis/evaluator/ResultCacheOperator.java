/*
 * Wraps an input operator and stores its tuples so they can be replayed. While produce is false,
 * each pulled tuple is stored and CACHE_TOKEN is returned in its place. After setProduce(true),
 * next returns the stored tuples in arrival order starting at counter. After that it continues
 * with the input, or returns null once removeInput has detached it.
 */
package org.fendalix.aderis.evaluator;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;

/**
 * This operator caches the tuples coming from its input operator.
 * When produce is set to true, the cache produces its tuples and, once
 *  they are exhausted, passes on the tuples from the input operator.
 *
 */
public class ResultCacheOperator extends Operator {
	private List<Tuple> tuples;
	private boolean produce = false;
	private int counter;
	private static Logger log = Logger.getLogger(ResultCacheOperator.class);
	private List<TriplePattern> tupleType;

	
	@Override
	protected List<TriplePattern> getTupleType() {
		return tupleType;
	}

	public ResultCacheOperator(Operator inputOperator){
		super(inputOperator);
		// The type is copied from the input at construction, so it stays available after
		// removeInput.
		tupleType = inputOperator.getTupleType();
		produce = false;
	}
	
	public void removeInput(){
		this.inputOperator = null;
	}
	
	public void setProduce(boolean produce){
		this.produce = produce;
	}
	
	@Override
	public void open() throws GenericEvaluationException {
		// The list is created only on the first open, so reopening keeps both the cache and the
		// replay position.
		if (tuples == null){
			tuples = new ArrayList<Tuple>();
			counter = 0;
		}
		if (inputOperator != null){
			inputOperator.open();
		}
	}

	@Override
	public Tuple next() throws GenericEvaluationException {
		if (produce){
			if (tuples.size() == counter){
				//-------------------------------------------------------------
				// No more cached tuples to produce
				// Switching to input mode.
				if (inputOperator != null){
					Tuple t = inputOperator.next();
					log.debug(t);
					return t;
				}else{
					return null;
				}
			}else{
				Tuple t = tuples.get(counter++);
				log.debug("Producing " + t);
				return t;
			}
		}else{
			//-------------------------------------------------------------
			// Building cache mode.
			Tuple tuple = inputOperator.next();
			if (tuple != null){
				// A depleted-state token is passed upward without being stored, so it is never
				// replayed.
				if (tuple.isDepletedStateToken()) return tuple;
				tuples.add(tuple);
				log.debug("Caching " + tuple.toString());
				return Tuple.CACHE_TOKEN;
			}else{
				return null;
			}
		}
	}
	
	public long getSize() {
		if (tuples == null) return 0;
		// Counts cached tuples not yet replayed: with 5 stored and 2 produced it returns 3.
		return tuples.size() - counter;
	}
	
	@Override
	public void close() throws GenericEvaluationException {
		if (inputOperator != null){
			inputOperator.close();
		}
		// The cache is dropped only once every stored tuple has been replayed; a partly read cache
		// survives close and resumes from counter after the next open.
		if (tuples != null && counter == tuples.size()){
			tuples.clear();
			tuples = null;
		}
	}

	@Override
	public String toString(){
		if (getInputOperator() != null)
			return "CACHE <- " + getInputOperator().toString();
		else
			return "CACHE (!!)";
	}
	
	@Override
	public String getType() {
		return "Cache";
	}
}
