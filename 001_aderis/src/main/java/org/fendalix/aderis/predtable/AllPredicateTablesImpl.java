/*
 * Presents a set of predicate tables as one read-only table. Tuples, cardinality and lookups are
 * gathered from every member table, while lock, createCopy and add throw. The full tuple list is
 * captured once at construction and then consumed through next and hasNext. getValues and the
 * subject and object lookups build fresh lists on each call, and the lookups report their input
 * counts and times to the inherited monitor.
 */
package org.fendalix.aderis.predtable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This pseudo-pred table is used to represent a predicate being bound.
 * The constructor takes a set of pred-tables, and the getValues method
 * collects the tuples of all of them. Lookups are answered across all
 * the tables.
 */
public class AllPredicateTablesImpl extends PredicateTableBase implements
		PredicateTable {

	private Set<PredicateTable> tables;

	/**
	 * Filled once by the constructor from getValues, so tuples that reach member tables later are
	 * not seen by next and hasNext.
	 */
	private Iterator<String[]> contents;

	public AllPredicateTablesImpl(Set<PredicateTable> tables) {
		this.tables = tables;
		contents = getValues();
	}

	public String getName() {
		return "ALL-TABLES";
	}

	/**
	 * Sums member cardinalities with no dedup; members holding 3 and 5 tuples give 8.
	 */
	public long getCardinality() {
		Iterator<PredicateTable> it = tables.iterator();
		long card = 0;
		while (it.hasNext()) {
			card += it.next().getCardinality();
		}
		return card;
	}

	public void lock() {
		throw new RuntimeException("Lock not supported");
	}

	public PredicateTable createCopy() {
		throw new RuntimeException("Not supported");
	}

	/**
	 * Copies every tuple of every member into a new list, in the set's iteration order, so each
	 * call costs a full scan.
	 */
	public Iterator<String[]> getValues() {
		Iterator<PredicateTable> it = tables.iterator();
		ArrayList<String[]> vals = new ArrayList<String[]>();
		while (it.hasNext()) {
			Iterator<String[]> r = it.next().getValues();
			while (r.hasNext()) {
				vals.add(r.next());
			}
		}
		return vals.iterator();
	}

	public boolean isMaterialised() {
		return true;
	}

	public List<Iterator<String[]>> subjectIndexLookup(List<String> subjects) {
		long t1 = System.currentTimeMillis();
		Iterator<String> x = subjects.iterator();
		ArrayList<Iterator<String[]>> iterators = new ArrayList<Iterator<String[]>>();
		while (x.hasNext()) {
			String subject = x.next();
			Iterator<PredicateTable> it = tables.iterator();
			ArrayList<String[]> vals = new ArrayList<String[]>();
			while (it.hasNext()) {
				// Each member is asked with a one-element list, and only its first iterator is
				// used. A null result means that member is skipped; all other rows are merged into
				// one list for this subject.
				ArrayList<String> sl = new ArrayList<String>();
				sl.add(subject);
				Iterator<String[]> r = it.next()
						.subjectIndexLookup(sl).get(0);
				if (r == null) {
					continue;
				}
				while (r.hasNext()) {
					vals.add(r.next());
				}
			}
			// One merged iterator is added per input subject, so the result lines up index for
			// index with the subjects list.
			iterators.add(vals.iterator());
		}
		monitor.informLookup(subjects.size(), System.currentTimeMillis() - t1);
		return iterators;
	}

	public List<Iterator<String[]>> predicateIndexLookup(List<String> predicates) {
		long t1 = System.currentTimeMillis();
		Iterator<String> x = predicates.iterator();
		ArrayList<Iterator<String[]>> iterators = new ArrayList<Iterator<String[]>>();
		while (x.hasNext()) {
			String predicate = x.next();
			Iterator<PredicateTable> it = tables.iterator();

			while (it.hasNext()) {
				PredicateTable t = it.next();
				// Tables are matched by name, so a predicate adds one iterator per matching table,
				// possibly none, and the result need not line up with the input list.
				if (t.getName().equals(predicate)) {
					iterators.add(t.getValues());
				}
			}

		}
		monitor.informLookup(predicates.size(), System.currentTimeMillis() - t1);
		return iterators;
	}

	public List<Iterator<String[]>> objectIndexLookup(List<String> objects) {
		long t1 = System.currentTimeMillis();
		Iterator<String> x = objects.iterator();
		ArrayList<Iterator<String[]>> iterators = new ArrayList<Iterator<String[]>>();
		while (x.hasNext()) {
			String object = x.next();
			Iterator<PredicateTable> it = tables.iterator();
			ArrayList<String[]> vals = new ArrayList<String[]>();
			while (it.hasNext()) {
				ArrayList<String> sl = new ArrayList<String>();
				sl.add(object);
				// Same merge as the subject lookup, but through each member's object index.
				Iterator<String[]> r = it.next()
						.objectIndexLookup(sl).get(0);
				if (r == null) {
					continue;
				}
				while (r.hasNext()) {
					vals.add(r.next());
				}
			}
			iterators.add(vals.iterator());
		}
		monitor.informLookup(objects.size(), System.currentTimeMillis() - t1);
		return iterators;
	}

	public void add(String[] tuple) {
		throw new RuntimeException("Not supported");
	}

	public String[] next() {
		return contents.next();
	}

	public boolean hasNext() {
		return contents.hasNext();
	}

	public int compareTo(Object obj) {
		// Any two instances of this class compare as 0, and any other object gives 1.
		if (!(obj instanceof AllPredicateTablesImpl)) {
			return 1;
		}
		return 0;
	}

	public double getAverageLookupTime() {
		return monitor.getAverageLookupTime();
	}
}
