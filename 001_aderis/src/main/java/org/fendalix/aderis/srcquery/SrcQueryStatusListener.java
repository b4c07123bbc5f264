/*
 * Lets an observer learn when a given SrcQuery has finished.
 */
package org.fendalix.aderis.srcquery;

public interface SrcQueryStatusListener {
	
	public void informQueryFinished(SrcQuery query);

}
