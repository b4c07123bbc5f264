/*
 * Holds a SELECT query as its list of projected variables and the group graph pattern they are
 * matched against.
 */
package org.fendalix.aderis.fedquery;

import java.util.List;

import org.fendalix.aderis.fedquery.bgp.GroupGraphPattern;
import org.fendalix.aderis.fedquery.bgp.Variable;

public class SelectQuery {
	private GroupGraphPattern graphPattern;
	private List<Variable> selectList;
	
	public SelectQuery(List<Variable> selectList, GroupGraphPattern graphPattern){
		this.selectList = selectList;
		this.graphPattern = graphPattern;
	}
	
	public GroupGraphPattern getGraphPattern(){
		return graphPattern;
	}
	
	public List<Variable> getSelectList(){
		return selectList;
	}
	@Override
	public String toString(){
		// A null select list or graph pattern makes this throw NullPointerException.
		return new StringBuilder().append("select ").append(selectList.toString()).append(" where ").append(graphPattern.toString()).toString();
	}
}
