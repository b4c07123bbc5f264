package org.fendalix.aderis.fedquery.bgp;

import java.util.Iterator;
import java.util.List;

/**
 * A filter node: a function call, an operator over its arguments, or a plain argument list when
 * neither is set.
 */
public class FilterExpression extends Element {
	private List<Element> arguments;
	private Function function;
	private ExpressionOperator operator;
	private boolean appliedBySourceQuery;
	
	public void setAppliedBySourceQuery(boolean applied){
		appliedBySourceQuery = applied;
	}
	
	/**
	 * Returns true only if the flag was set, or the operator is "&&" and every argument is itself
	 * a filter applied by the source.
	 */
	public boolean isAppliedBySourceQuery(){
		// If the applied flag has been set 
		// to true by the query planner
		if (appliedBySourceQuery)
			return appliedBySourceQuery;
		// otherwise the query is checked
		// to see if aderis can determine
		// if it is applied by the source
		// for example ?x a && ?y b is not due
		// to the fact that the literals aren't
		// filters
		if (operator != null && operator.getValue().equals("&&")){
			try {
			for (Element a : arguments){
				// A literal or variable argument makes the cast fail; that counts as not applied,
				// so the filter is still evaluated locally and no results are lost.
				FilterExpression exp = (FilterExpression) a;
				if (!exp.isAppliedBySourceQuery()){
					return false;
				}
			}}
			// If an argument is not a filter
			// we don't know, and if we're
			// not sure the source is applying
			// it we don't want to lose results
			catch (ClassCastException s){
				return false;
			}
			return true;
		}
		return false;
	}
	
	public void setFunction(Function function){
		this.function = function;
	}
	
	public void setOperator(ExpressionOperator operator){
		this.operator = operator;
	}
	
	/**
	 * True when no argument is a nested filter, which includes an empty argument list.
	 */
	public boolean isAtomic(){
		for(Element a : arguments){
			if (a instanceof FilterExpression)
				return false;
		}
		return true;
	}
	
	public Function getFunction(){
		return function;
	}
	
	public boolean isFunctionExpression(){
		if (function != null)
			return true;
		return false;
	}
	
	public List<Element> getArguments(){
		return arguments;
	}
	
	public ExpressionOperator getOperator(){
		return operator;
	}
	
	
	/**
	 * The value passed to super is built once from the arguments as they are now, so later changes
	 * to the list do not update it.
	 */
	public FilterExpression(List<Element> arguments){
		super(new StringBuilder().append("(").append(arguments.toString()).append(")").toString());
		this.arguments = arguments;
		this.appliedBySourceQuery = false;
	}
	
	@Override
	public String toString(){
		StringBuffer b = new StringBuffer();
		// The function form takes precedence over the operator when both are set.
		if (isFunctionExpression()){
			b.append(function.toString() + " (");
			Iterator<Element> it = arguments.iterator();
			while(it.hasNext()){
				Element elem = it.next();
				if (elem instanceof FilterExpression){
					FilterExpression e = (FilterExpression) elem;
					b.append(e.srcQueryToString());
				}
				else {
					b.append(elem.srcQueryToString());
				}
			
				if (it.hasNext()){
					b.append(", ");
				}
			}
			b.append(")");
			return b.toString();
		}
		else if (operator != null){
			
			b.append("(");
			Iterator<Element> it = arguments.iterator();
			while(it.hasNext()){
				Element e = it.next();
				b.append(e.srcQueryToString());
			
				if (it.hasNext()){
					// The operator goes only between arguments, so (a && b && c) has two operators
					// for three arguments.
					b.append(" " + operator.toString() +" ");
				}
			}
			b.append(")");
			return b.toString();
		
		}
		else {
			Iterator<Element> it = arguments.iterator();
			while(it.hasNext()){
				Element elem = it.next();
				b.append(elem.srcQueryToString());
				
				if (it.hasNext()){
					b.append(", ");
				}
			}
		return b.toString();
		}
	}

	
}
