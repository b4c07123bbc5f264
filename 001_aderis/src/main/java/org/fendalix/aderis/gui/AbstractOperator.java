/*
 * Node of a display tree for a query plan, holding an operator name, an optional annotation and
 * child nodes kept in the order they are added. Fields are package-visible, so AbstractQueryPlan
 * sets annotation and reads children directly.
 */
package org.fendalix.aderis.gui;

import java.util.ArrayList;
import java.util.List;

import org.fendalix.aderis.evaluator.JoinOperator;

public class AbstractOperator {
	
	String name;
	String annotation;
	List<AbstractOperator> children;
	/**
	 * Null unless setStat is called; AbstractQueryPlan calls it only for join nodes.
	 */
	JoinOperator stat;
	long cardinality;
	
	public AbstractOperator( String name ) {
		this.name = name;
		children = new ArrayList<AbstractOperator>();
	}
	
	public void setCardinality( long cardinality ) {
		this.cardinality = cardinality;
	}
	
	public String getName() {
		return name;
	}
	
	public void setStat( JoinOperator stat ) {
		this.stat = stat;
	}
	
	public JoinOperator getStat() {
		return stat;
	}
	
	public String getAnnotation() {
		return annotation;
	}
	
	public AbstractOperator( String name, String annotation ) {
		this(name);
		this.annotation = annotation;
	}
	
	public void addChild( AbstractOperator child ) {
		children.add(child);
	}
	
	public int getNumberOfChildren() {
		return children.size();
	}
	
	public AbstractOperator getChild( int index ) {
		return children.get(index);
	}

}
