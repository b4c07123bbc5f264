/*
 * Holds one predicate table per predicate name and routes each incoming triple to its table.
 * Tables are created on demand, with indexes chosen by whether the predicate's subject or object
 * is a join variable in the graph pattern. addBindings decides which source queries are answered
 * per key rather than evaluated in full: queries with predicate variables go to one remote
 * all-predicates table, and the rest are bound greedily by cost. Every table created here is also
 * registered with the graph pattern. addTuple, createTable and getTables synchronize on the store.
 */
package org.fendalix.aderis.predtable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;
import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.fedquery.bgp.GroupGraphPattern;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;
import org.fendalix.aderis.srcquery.SrcQuery;

public class VerticallyPartitionedTStore {
	
	private RemoteAllPredicateTableImpl remoteAll;
	
	private static Logger log = Logger.getLogger (VerticallyPartitionedTStore.class);
	
	private GroupGraphPattern graphPattern;
	private Hashtable <String, PredicateTable> tables;
	private ConfigurationParameters configurationParameters;
	
	public VerticallyPartitionedTStore (ConfigurationParameters configurationParameters, GroupGraphPattern ggp){
		this.tables = new Hashtable <String, PredicateTable> ();
		this.configurationParameters = configurationParameters;
		this.graphPattern = ggp;
		this.remoteAll = null;
	}
	
	/**
	 * If the predicate is not yet contained in the store,
	 * its table is created first.
	 */
	public synchronized void addTuple (String subject, String predicate, String object){
		// The table does not exist yet, so it is created as a non-driver table and the call
		// repeats once, now taking the else branch.
		if (!tables.containsKey (predicate)){
			createTable (predicate, false);
			addTuple (subject, predicate, object);
		} else {
			PredicateTable pt = tables.get (predicate);
			// The predicate is dropped from the stored pair; the table supplies it from its name
			// when returning triples.
			String[] tuple = new String[]{subject, object};
			pt.add (tuple);
		}
	}
	
	public synchronized Collection <PredicateTable> getTables (){
		// Returns a snapshot set, so callers can iterate it while other threads add tables.
		Set <PredicateTable> clones = new HashSet <PredicateTable> ();
		clones.addAll (tables.values ());
		return clones;
	}
	
	public synchronized void createTable (String predicate, boolean driver){
            log.debug ("Creating table " + predicate);
		// Existing tables are kept, so a later request for a driver table for the same predicate
		// has no effect.
		if (tables.containsKey (predicate)){
			return;
		}
		if (driver){
			tables.put (predicate, new DriverPredicateTableImpl (this.configurationParameters,
								     predicate,
								     graphPattern.subjectIsJoinPredicate (predicate),
								     graphPattern.objectIsJoinPredicate (predicate)));			
		} else {
			tables.put (predicate, new PredicateTableImpl (this.configurationParameters,
								       predicate, 
								       graphPattern.subjectIsJoinPredicate (predicate),
								       graphPattern.objectIsJoinPredicate (predicate)));
		}
		
		graphPattern.addPredicateTable (predicate);
	}
	
	public String toString (){
		StringBuffer b = new StringBuffer ();
		Iterator <PredicateTable> it = this.tables.values ().iterator ();
		while (it.hasNext ()){
			b.append (it.next ().toString () + "\n");
		}
		return b.toString ();
	}
	
	
	/**
	 * Once predicate-variable queries are bound, the remote table answers for every predicate.
	 * Otherwise each local table is copied, sharing its data but with its own scan position, and
	 * the copies are combined.
	 */
	public synchronized PredicateTable getUnionAllPredicateTable (){
		if (remoteAll != null){
			return remoteAll;
		}		
		HashSet <PredicateTable> clones = new HashSet <PredicateTable> ();
		Iterator <String> it = tables.keySet ().iterator ();
		while (it.hasNext ()){
			clones.add (tables.get (it.next ()).createCopy ());
		}
		return new AllPredicateTablesImpl (clones);		
	}
	
	public void addBindings (Collection <SrcQuery> queries){
		log.debug ("Attempting to add bindings");
		Collection <SrcQuery> predVarQueries = PTUtil.srcQueriesWithPredicateVariables (queries);
		// All predicate-variable queries are bound together; if the pattern no longer validates,
		// every query is unbound and no binding is made.
		if (predVarQueries.size () > 0){
			PTUtil.setBound (predVarQueries, true);
			if (!PTUtil.validate (queries)){
				PTUtil.setBound (queries, false);
				return;
			}
			remoteAll = new RemoteAllPredicateTableImpl (configurationParameters, predVarQueries);
		} 
		
		Collection <SrcQuery> bindCandidates = new HashSet <SrcQuery> ();
		bindCandidates.addAll (queries);
		bindCandidates.removeAll (predVarQueries);
		Collection <SrcQuery> bound = new HashSet <SrcQuery> ();
		// Greedy pass: the costliest remaining query is tried first, and the loop stops at the
		// first one below the threshold. A query stays bound only if validation still passes;
		// either way it leaves the candidate set, so each query is tried once and the loop ends.
		while (bindCandidates.size () > 0){
			SrcQuery sq = PTUtil.getCostliestSrcQuery (bindCandidates);
    		if (sq.getCost () < this.configurationParameters.getBindingCostThreshold ()){
    			break;
    		} else {
    			sq.setIsBound (true);
    			bound.add (sq);
  				if (!PTUtil.validate (queries)){
    				sq.setIsBound (false);
    				bound.remove (sq);
    			} else {
    				     // print binding
				   System.out.println ("Bind: " + sq.getDataSource () + sq.getTriplePatterns ());
				}
    			bindCandidates.remove (sq);
    		}
		}
		addBoundTables (bound);
		// if there is a single triple query left which is not bound, create a driver table
		Iterator <SrcQuery> it = queries.iterator ();
		SrcQuery notBound = null;
		while (it.hasNext ()){
			SrcQuery sc = it.next ();
			if (sc.getIsBound ()){
				continue;
			} 
			if (notBound != null){
				// more than 1 unbound 
				notBound = null;
				break;
			} else {
				notBound = sc;
			}
		}
		if (notBound != null){
			// That query becomes a driver table only if it has a single triple pattern with a
			// constant predicate.
			if (notBound.getNumberOfTriplePatterns () == 1){
				TriplePattern tp = notBound.getTriplePatterns ().get (0);
				if (!tp.predicateIsVar ()){
					this.createTable (tp.getPredicate ().toString (), true);
				}
			}
		}
	}
	
	private void addBoundTables (Collection <SrcQuery> bound){
		log.debug (bound.size() + " SRC QUERY BINDINGS");
		Iterator <SrcQuery> it = bound.iterator ();
		while (it.hasNext ()){
			SrcQuery sq = it.next ();
			// The table is named after the predicate of the query's first triple pattern;
			// attaching the query makes that table non-materialised, so its lookups go to the
			// source.
			String p = sq.getTriplePatterns ().iterator ().next ().getPredicate ().toString ();
			createTable (p, false);
			log.debug ("Binding predicate table: " + p + " to source " + sq.getDataSource ());
            PredicateTableImpl pt = (PredicateTableImpl)tables.get (p);
			pt.addBinding (sq);
		}
	}
}
