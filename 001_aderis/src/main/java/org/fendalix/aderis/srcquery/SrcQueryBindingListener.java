/*
 * Receives a variable's value, or notice that a source query bound none.
 */
package org.fendalix.aderis.srcquery;

import org.fendalix.aderis.fedquery.bgp.Variable;

public interface SrcQueryBindingListener {
	public void informBinding(Variable var, String value);

	public void informBindingEmpty(Variable var, SrcQuery source);
}
