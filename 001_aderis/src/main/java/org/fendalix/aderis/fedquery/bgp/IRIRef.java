/*
 * A Literal typed as URI, printed bare by toString and in angle brackets for source queries.
 */
package org.fendalix.aderis.fedquery.bgp;

import java.net.URI;

public class IRIRef extends Literal {
	public IRIRef(String value){
		super(value, URI.class);
	}
	
	public String toString(){
		return super.getValue();	
	}
	
	public String srcQueryToString(){
		return new StringBuilder().append("<").append(super.getValue()).append(">").toString();
	}
}
