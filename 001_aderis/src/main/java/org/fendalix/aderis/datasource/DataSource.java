/*
 * Wraps a source URI string and uses it for display, equality and hashing, so two instances with
 * the same URI count as the same source.
 */
package org.fendalix.aderis.datasource;

public class DataSource {

	private String dsUri;

	public DataSource(String uri) {
		this.dsUri = uri;
	}

	public String getUri() {
		return dsUri;
	}

	public void setUri(String uri) {
		this.dsUri = uri;
	}

	public String toString(){
		return dsUri;
	}
	
	/**
	 * A non-DataSource argument is rejected by catching the failed cast, so equality rests only on
	 * the URI strings matching.
	 */
	public boolean equals(Object o){
		try{
			return dsUri.equals(((DataSource)o).dsUri);
		}catch(ClassCastException c){
			return false;
		}
	}
	
	public int hashCode(){
		return dsUri.hashCode();
	}
}
