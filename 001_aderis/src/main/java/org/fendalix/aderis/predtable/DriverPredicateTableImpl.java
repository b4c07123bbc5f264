/*
 * Holds the tuples of one named predicate in an insertion-ordered list and hands them out once,
 * first in first out, through hasNext and next. next removes each tuple and inserts the table's
 * name as the middle element. Adding is refused after lock, and createCopy gives a second view
 * over the same list. Index lookups and getValues throw.
 */
package org.fendalix.aderis.predtable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.srcquery.SrcQuery;

/**
 * This predicate table implementation keeps its tuples in a values list;
 * dedup is not performed, tuples are added as they arrive and are
 * consumed through next().
 */

public class DriverPredicateTableImpl extends PredicateTableBase implements
		PredicateTable, Comparable {
	private static Logger log = Logger.getLogger(PredicateTable.class);

	public String name;

	private boolean locked;

	private int id;

	/**
	 * Shared counter behind getID; each new table takes the next value, so same-named tables get
	 * distinct ids for compareTo.
	 */
	private static int idAssign = 0;

	private List<String[]> values;

	private int cardinality;

	private ConfigurationParameters parameters;

	private Collection<SrcQuery> bindings;

	static int getID() {
		return idAssign++;
	}

	public DriverPredicateTableImpl(ConfigurationParameters parameters,
			String predicateName, boolean subjectIndex, boolean objectIndex) {
		log.debug("Creating predicate table: " + predicateName + " -- "
				+ subjectIndex + " " + objectIndex);
		this.parameters = parameters;
		values = new ArrayList<String[]>();
		id = getID();
		if (!subjectIndex && !objectIndex) {
			subjectIndex = true;
			log.warn("Attempt to instantiate predicate table with no index");
		}
		name = predicateName;

		cardinality = 0;
		locked = false;
	}

	/**
	 * Used only by createCopy; the implicit super call still makes a monitor, which createCopy
	 * then replaces.
	 */
	private DriverPredicateTableImpl() {
	}

	public void addBinding(SrcQuery query) {
		throw new RuntimeException("Unsupported");
	}

	public boolean isMaterialised() {
		return true;
	}

	public String getName() {
		return name;
	}

	/**
	 * Counts only tuples still in the list, so it falls by one with each next call.
	 */
	public long getCardinality() {
		return values.size();
	}

	public void lock() {
		locked = true;
	}

	public DriverPredicateTableImpl createCopy() {
		DriverPredicateTableImpl pt = new DriverPredicateTableImpl();
		pt.name = name;
		pt.cardinality = cardinality;
		pt.locked = locked;
		pt.bindings = bindings;
		pt.parameters = parameters;
		pt.monitor = monitor;
		// The copy shares this list and the monitor, so a next call on either one removes the
		// tuple from both.
		pt.values = values;
		return pt;
	}

	public Iterator<String[]> getValues() {
		throw new RuntimeException("Unsupported");
	}

	public List<Iterator<String[]>> subjectIndexLookup(List<String> subjects) {
		throw new RuntimeException("Unsupported");
	}

	public List<Iterator<String[]>> predicateIndexLookup(List<String> predicate) {
		throw new GenericEvaluationException(
				"Basic predicate table doesn't support predicate lookup");
	}

	public List<Iterator<String[]>> objectIndexLookup(List<String> objects) {
		throw new RuntimeException("Unsupported");
	}

	public void add(String[] tuple) {
		if (locked) {
			throw new GenericEvaluationException(
					"Attempt to add to locked pred table");
		}
		values.add(tuple);
		cardinality++;
	}

	public boolean hasNext() {
		if (values.size() > 0) {
			return true;
		}
		return false;
	}

	public String[] next() {
		// Stored tuples are read as subject at 0 and object at 1; adding {"s","o"} to table "p"
		// gives {"s","p","o"}. Removing index 0 shifts the rest, and an empty list throws.
		String[] str = values.remove(0);
		return new String[] { str[0], name, str[1] };
	}

	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append(name + " - " + getCardinality() + " tuples");
		return b.toString();
	}

	public int compareTo(Object obj) {
		// This table ranks before any object of another type. Otherwise tables are ordered by
		// name, then by id, so two distinct tables with the same name are not reported equal.
		if (!(obj instanceof DriverPredicateTableImpl)) {
			return -1;
		}
		DriverPredicateTableImpl t2 = (DriverPredicateTableImpl) obj;
		if (this.equals(t2)) {
			return 0;
		}
		int i = this.name.compareTo(t2.name);
		if (i == 0) {
			if (this.id < t2.id) {
				return -1;
			}
			return 1;
		}
		return i;
	}

	public double getAverageLookupTime() {
		return monitor.getAverageLookupTime();
	}

}
