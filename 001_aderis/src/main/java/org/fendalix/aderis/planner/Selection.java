package org.fendalix.aderis.planner;

import java.util.Iterator;
import java.util.Set;

import org.fendalix.aderis.fedquery.bgp.Variable;

/** Implements logical select operation. Order of attributes/values is not
 * significant.
 * 
 */
public class Selection extends Operation {

	private Variable attributeA;
	private Variable attributeB;
	private String value;
	private Set<String> values;
	/**
	 * Decides which of attributeB, value or values is set; the other two stay null.
	 */
	private int type; // one of VAR_VAR, VAR_CONST, VAR_SET

	public Variable getAttributeA() {
		return attributeA;
	}// getAttributeA

	public Variable getAttributeB() {
		return attributeB;
	}

	public Set<String> getValues() {
		return values;
	}

	public String getValue() {
		return value;
	}// getValue

	public static final int VAR_VAR = 0; // x = y
	public static final int VAR_CONST = 1; // x = 'a'
	public static final int VAR_SET = 2; // x = {'a','b','c'}

	public Selection(Variable attributeA, Variable attributeB) {
		type = VAR_VAR;
		this.attributeA = attributeA;
		this.attributeB = attributeB;
	}// constructor

	public Selection(Variable variable, String value) {
		type = VAR_CONST;
		attributeA = variable;
		this.value = value;
	}// constructor

	public Selection(Variable variable, Set<String> values) {
		type = VAR_SET;
		attributeA = variable;
		this.values = values;
	}// constructor

	public boolean equals(Object object) {
		if (!(object instanceof Selection))
			return false;
		Selection selection = (Selection) object;
		if (type != selection.type)
			return false;
		if (!attributeA.equals(selection.attributeA))
			return false;
		// Fields are compared only when set on this side; equal type makes the other side set the
		// same fields, so the check still holds.
		if (attributeB != null) {
			if (selection.attributeB == null)
				return false;
			if (!attributeB.equals(selection.attributeB))
				return false;
		}
		if (value != null) {
			if (selection.value == null)
				return false;
			if (!value.equals(selection.value))
				return false;
		}
		if (values != null) {
			if(selection.values == null) return false;
			// Sets of the same size where one contains the other are equal sets.
			if(values.size() != selection.values.size()) return false;
			Iterator<String> it = values.iterator();
			while(it.hasNext()) {
				if(selection.values.contains(it.next()) == false)
					return false;
			}
		}
		return true;
	}// equals

	public int hashCode() {
		// Hashing on type alone keeps equal selections in one bucket, at the cost of every
		// selection of a type colliding.
		return type;
	}// hashCode

	/**
	 * String value of Selection
	 */
	public String toString() {
		if (type == VAR_VAR) {
			return attributeA.toString() + " = "
					+ attributeB.toString();
		} else if (type == VAR_CONST) {
			return attributeA.toString() + " = " + value;
		} else {
			return attributeA.toString() + " = " + values.toString();
		}
	}// toString
}// class Selection
