/*
 * An Element value paired with the Class that types the literal.
 */
package org.fendalix.aderis.fedquery.bgp;

public class Literal extends Element {
	private Class type;
	
	public Literal(String value, Class type){
		super(value);
		this.type = type;
	}
	
	public Class getType(){
		return type;
	}
}
