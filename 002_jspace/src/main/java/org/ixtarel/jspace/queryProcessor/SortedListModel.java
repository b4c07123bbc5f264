/*
 * Swing list model backed by a sorted set. add and removeElement find an entry's index by counting
 * the smaller entries, and fire an event for that single row. getElementAt copies the set to an
 * array on each call.
 */
package org.ixtarel.jspace.queryProcessor;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.AbstractListModel;

/**
 * Model of the two filter lists of jSpaceQueryProcessorGUI. The entries are strings, kept once
 * each and in their natural order.
 */
public class SortedListModel extends AbstractListModel {
	/**
	 * Raw TreeSet with natural ordering, so all entries must be comparable with each other.
	 */
	private SortedSet model = new TreeSet();

	public int getSize() {
		return model.size();
	}

	public Object getElementAt(int index) {
		return model.toArray()[index];
	}

	public void add(Object element) {
		if (model.add(element)) {
			// The index is the count of smaller entries; adding "b" to {"a","c"} gives headSet
			// size 1.
			int index = model.headSet(element).size();
			fireIntervalAdded(this, index, index);
		}
	}

	public void addAll(Object elements[]) {
		for (int i = 0; i < elements.length; i++) {
			add(elements[i]);
		}
	}

	public void clear() {
		int size = model.size();
		if (size > 0) {
			model.clear();
			fireIntervalRemoved(this, 0, size - 1);
		}
	}

	public Iterator iterator() {
		return model.iterator();
	}

	public boolean removeElement(Object element) {
		if (!model.contains(element)) {
			return false;
		}
		int index = model.headSet(element).size();
		model.remove(element);
		fireIntervalRemoved(this, index, index);
		return true;
	}
}
