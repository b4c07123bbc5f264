/*
 * Result listener that prints each header and row, joined by two dashes, to standard output, and
 * prints a line on completion.
 */
package org.fendalix.aderis.srcquery;

import java.util.List;

public class SystemOutResultListener implements SrcQueryResultListener {

	public void result(List<String> header, List<String> result) {
		System.out.println(header.toString() + " -- " + result.toString());
	}

	public void finished() {
		System.out.println("Query finished");
	}

}
