package org.fendalix.aderis.evaluator;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieved input and output tuples, or special tokens when flagged
 *
 */
public class Tuple {
	
	/**
	 * Shared token instances with no values; calling getValues or size on them throws.
	 */
	public static Tuple CACHE_TOKEN = new Tuple(0);
	public static Tuple DEPLETED_STATE_TOKEN = new Tuple(1);
	public static Tuple NULL_TOKEN = new Tuple(2);
	public static Tuple RESTART_TOKEN = new Tuple(3);
	
	//-------------------------------------------------------------
	// The values of the tuple
	private List<String> values;
	/**
	 * -1 marks a data tuple; 0 to 3 mark the tokens above.
	 */
	private int flag;
	
	public String[] getValues(){
		return values.toArray(new String[values.size()]);
	}
	
	public boolean isDepletedStateToken(){
		if (flag == 1)
			return true;
		else
			return false;
	}

	public int size() {
		return values.size();
	}
	
	public boolean isSpecialToken(){
		if (flag != -1)
			return true;
		else
			return false;
	}

	public boolean isCacheToken() {
		if (flag == 0)
			return true;
		else
			return false;
	}
	
	public boolean isNullToken(){
		if (flag == 2)
			return true;
		else
			return false;
	}
	
	public boolean isRestartToken(){
		if (flag == 3)
			return true;
		else
			return false;
	}

	public Tuple(int flag) {
		this.flag = flag;
	}

	/**
	 * Constructs a new Tuple from input values
	 */
	public Tuple(String[] values){
		flag = -1;
		this.values = new ArrayList<String>();
		for (int i=0;i<values.length;i++)
			this.values.add(values[i]);
	}

	/**
	 * Creates a new tuple from tuples coming from a nested loop join
	 * @param leftTuple the tuple coming from the outer loop source
	 * @param rightInput the fields coming from the inner loop source
	 * @param position the position of the new triple pattern
	 */
	public Tuple(Tuple leftTuple, String[] rightInput, int position){
		// apply mapping to tuple
		int actualPosition = position * 3;
		values = new ArrayList<String>();
		for (int i=0;i<actualPosition;i++){
			values.add(leftTuple.getValue(i));
		}
		for (int i=0;i<rightInput.length;i++){
			values.add(rightInput[i]);
		}
		for (int i=actualPosition;i<leftTuple.size();i++){
			values.add(leftTuple.getValue(i));
		}
		flag = -1;
	}
	
	public String getValue(int index){
		return values.get(index);
	}
	
	@Override
	public String toString(){
		if (values == null)
			return "Tuple:" + flag;
		return values.toString();
	}
}
