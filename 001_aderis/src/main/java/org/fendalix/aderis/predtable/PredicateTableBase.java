/*
 * Gives each table instance a fresh lookup monitor, plus shared static sizing constants.
 */
package org.fendalix.aderis.predtable;

public class PredicateTableBase {

	static int INIT_SIZE = 10000;
	static int DEFAULT_REMOTE_CARD = 10000000;

	protected LookupMonitor monitor;

	public PredicateTableBase() {
		monitor = new LookupMonitor();
	}
}
