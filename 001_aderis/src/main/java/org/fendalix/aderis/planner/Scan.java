package org.fendalix.aderis.planner;

import org.fendalix.aderis.fedquery.bgp.TriplePattern;
import org.fendalix.aderis.fedquery.bgp.Variable;

/** All distributed plans use unions of predicates over DHT or RDF data,
 * thus logically naming a horizontally partitioned predicate table. A scan 
 * operation is therefore concerned with resolving the actual data behind e.g. 
 * UNION(predtable_0, predtable_1, ..., predtable_n). All plans will contain an 
 * set of scan operations. Scan operations output the union of the provenance 
 * of subject, predicate and object if the corresponding variable exists; 
 * variables have the ordinal values 0-2 respectively, null otherwise. 
 * 
 */
public class Scan extends Operation {

	private String table;								/** table name */
	private TriplePattern pattern;

	/** Constructs a new instance.
	 * 
	 * @param pattern - triple pattern whose variables are output
	 * @param table - table name
	 */
	public Scan(TriplePattern pattern, String table) {
		this.table = table;
		this.pattern = pattern;
		// Slot 0 holds the subject, 1 the predicate and 2 the object variable; a constant position
		// stays null.
		outputBindings = new Variable[3];
		addPatterns(pattern);
	}// constructor

	public TriplePattern getPattern() {
		return pattern;
	}// getPattern
	
	/** write value of bindings. PreCon: pattern is not null */
	private void addPatterns(TriplePattern pattern) {
		if(pattern.subjectIsVar() == true){
			outputBindings[0] = (Variable)pattern.getSubject();
		}
		if(pattern.predicateIsVar() == true){
			outputBindings[1] = (Variable)pattern.getPredicate();
		}
		if(pattern.objectIsVar() == true){
			outputBindings[2] = (Variable)pattern.getObject();
		}
	}
	
	/**
	 * @return table - table name
	 */
	public String getTable() {
		return table;
	}// getTable
}// class Scan
