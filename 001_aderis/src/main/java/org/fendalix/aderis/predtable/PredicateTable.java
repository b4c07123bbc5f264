/*
 * Contract for a predicate's tuple store: naming and size, locking and copying, adding tuples,
 * full scans, lookups by subject, predicate or object, one-pass consumption through hasNext and
 * next, and average lookup cost.
 */
package org.fendalix.aderis.predtable;

import java.util.Iterator;
import java.util.List;

public interface PredicateTable extends Comparable {
	public String getName();

	public long getCardinality();

	public boolean isMaterialised();

	public void lock();

	public PredicateTable createCopy();

	public Iterator<String[]> getValues();

	public List<Iterator<String[]>> subjectIndexLookup(List<String> subjects);

	public List<Iterator<String[]>> objectIndexLookup(List<String> objects);

	public List<Iterator<String[]>> predicateIndexLookup(List<String> predicate);

	public void add(String[] tuple);

	public boolean hasNext();

	public String[] next();

	public double getAverageLookupTime();
}
