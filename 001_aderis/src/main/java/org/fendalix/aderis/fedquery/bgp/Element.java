package org.fendalix.aderis.fedquery.bgp;

/**
 * Base of every term of a query: the value is its text, and equality and hash follow the value.
 */
public class Element {
	private String value;

	public Element(String value){
		this.value = value;
	}

	public String getValue(){
		return value;
	}

	public String toString(){
		return value;
	}

	/**
	 * The form written into a source query; IRIRef overrides it.
	 */
	public String srcQueryToString(){
		return toString();
	}

	public boolean equals(Object object){
		// Only the text is compared, not the subclass; a null value makes equals and hashCode
		// throw.
		return (object instanceof Element) && value.equals(((Element) object).value);
	}

	public int hashCode(){
		return value.hashCode();
	}
}
