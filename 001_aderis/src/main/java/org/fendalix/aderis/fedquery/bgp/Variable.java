/*
 * A named query variable that prints as ?name and equals any Variable with the same name.
 */
package org.fendalix.aderis.fedquery.bgp;

public class Variable extends Element {
	public Variable(String value) {
		super(value);
	}
	
	public String toString(){
		return new StringBuilder().append("?").append(this.getValue()).toString();
		
	}
	
	/**
	 * Any argument that is not a Variable, including null, is unequal.
	 */
	public boolean equals(Object object){
		if (!(object instanceof Variable)){
			return false;
		}
		else {
			Variable v = (Variable) object;
			return v.getValue().equals(this.getValue());
		}
	}
}
