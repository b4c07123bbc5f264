/*
 * An Element whose value is a filter operator symbol, such as &&.
 */
package org.fendalix.aderis.fedquery.bgp;

public class ExpressionOperator extends Element {
	public ExpressionOperator(String operator){
		super(operator);
	}
}
