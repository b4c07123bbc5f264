package org.fendalix.aderis.evaluator;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.fendalix.aderis.ResultSink;
import org.fendalix.aderis.planner.Plan;

/**
 * Used to project results and stream them out - similar to a listener
 *
 */
public class ResultProducer {
	
	/**
	 * May be null, in which case projected tuples are built and logged but not delivered.
	 */
	ResultSink listener;
	//-------------------------------------------------------------
	// the fields that we need to project out
	// element 0 represents the input index
	private List<int[]> outputFields = new ArrayList<int[]>();
	private static Logger log = Logger.getLogger(ResultProducer.class);
	
	public ResultProducer(ResultSink listener){
		this.listener = listener;
	}
	
	/**
	 * Synchronized so concurrent result calls do not interleave sink deliveries.
	 */
	public synchronized void result(Tuple tuple, Plan plan){
		log.debug("Input tuple: " + tuple.toString());
		String[] values = new String[outputFields.size()];
		for (int i=0;i<outputFields.size();i++){
			values[i] = tuple.getValue(outputFields.get(i)[0]);
		}
		
		Tuple outtuple = new Tuple(values);
		log.debug("Output tuple: " + outtuple.toString());
		if (listener != null){
			listener.result(outtuple.getValues());
		}
	}
	
	public void projectField(int[] indexes){
		outputFields.add(indexes);
	}

	public boolean isProjected(){
		return outputFields.size() > 0;
	}
}
