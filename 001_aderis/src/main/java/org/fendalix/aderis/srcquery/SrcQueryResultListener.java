/*
 * Receives result rows paired with their header, then an end-of-query notice.
 */
package org.fendalix.aderis.srcquery;

import java.util.List;

public interface SrcQueryResultListener {
	public void result(List<String> header, List<String> result);
	public void finished();
}
