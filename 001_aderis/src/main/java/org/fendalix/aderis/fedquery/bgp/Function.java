/*
 * An Element whose value is the name of a filter function.
 */
package org.fendalix.aderis.fedquery.bgp;

public class Function extends Element {
	public Function(String name){
		super(name);
	}
}
