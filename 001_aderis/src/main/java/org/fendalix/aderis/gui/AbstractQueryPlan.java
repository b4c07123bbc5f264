/*
 * Builds and measures a display tree of AbstractOperator nodes from an evaluator Operator chain.
 * translate follows each operator's single input recursively and, for a join, adds an IndexScan
 * leaf for its right table, so joins become the only two-child nodes; getWidth and containsJoins
 * rely on that. update rebuilds the whole tree from a new plan rather than editing the old one.
 */
package org.fendalix.aderis.gui;

import org.fendalix.aderis.evaluator.JoinOperator;
import org.fendalix.aderis.evaluator.Operator;
import org.fendalix.aderis.evaluator.ScanOperator;
import org.fendalix.aderis.util.PresentationUtil;

public class AbstractQueryPlan {
	
	private String name;
	private AbstractOperator rootNode;
	
	public AbstractQueryPlan( String name, Operator plan ) {
		this.name = name;
		this.rootNode = translate(plan);
	}
	
	public AbstractQueryPlan( String name, AbstractOperator rootNode ) {
		this.name = name;
		this.rootNode = rootNode;
	}
	
	public int getDepth() {
		if ( rootNode == null ) return 0;
		return getDepth(rootNode);
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * A leaf counts as 1 and each level adds 1 to its deepest child: a join over a scan, with its
	 * IndexScan leaf, gives 2.
	 */
	public int getDepth( AbstractOperator node ) {
		if ( node.getNumberOfChildren() == 0 ) return 1;
		int max = 0;
		for ( int i = 0; i < node.getNumberOfChildren(); i++ ) {
			int d = getDepth( node.getChild(i) );
			if ( d > max ) max = d;
		}
		return max + 1;
	}
	
	public int getWidth() {
		int joinCount = countJoins(rootNode);
		// With joins, width is two leaves plus one per join: two joins give 4, while a plain scan
		// gives 1.
		if ( joinCount == 0 ) return 1;
		return 2 + joinCount;
	}
	
	private int countJoins( AbstractOperator node ) {
		if ( node.getNumberOfChildren() == 2 ) {
			return 1 + countJoins(node.getChild(0)) + countJoins(node.getChild(1));
		} else if ( node.getNumberOfChildren() == 1 ) {
			return countJoins(node.getChild(0));
		} else {
			return 0;
		}
	}
	
	public AbstractOperator getRoot() {
		return rootNode;
	}
	
	public boolean containsJoins() {
		return containsJoins( rootNode );
	}
	
	private boolean containsJoins( AbstractOperator node ) {
		if ( node.children.size() == 2 ) {
			return true;
		} else if ( node.children.size() == 1 ) {
			return containsJoins( node.children.get(0) );
		} else {
			return false;
		}
	}
	
	public void update( Operator plan ) {
		rootNode = translate(plan);
	}
		
	private AbstractOperator translate( Operator operator ) {
		AbstractOperator aOp = new AbstractOperator(operator.getType());
		if ( operator instanceof ScanOperator ) {
			aOp.annotation = PresentationUtil.abbreviatedURI(((ScanOperator)operator).getTable().getName());
		}
		if ( operator.getInputOperator() != null ) {
			// The input is added before the IndexScan leaf, so child 0 is the left input and child
			// 1 the right table.
			aOp.addChild(translate(operator.getInputOperator()));
		}
		if ( operator instanceof JoinOperator ) {
			JoinOperator joinOp = (JoinOperator)operator;
			aOp.addChild ( new AbstractOperator("IndexScan", PresentationUtil.abbreviatedURI(joinOp.getRightInputTable().getName() ) ) );
			aOp.setStat(joinOp);
		}
		return aOp;
	}

}
