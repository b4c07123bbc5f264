/*
 * Acts as a single table for all predicates when source queries contain predicate variables. It
 * stores nothing and answers every lookup by passing the keys, the source queries and a subject,
 * object or predicate type constant to PTUtil.retrieveBindings, then wrapping the per-key lists as
 * iterators. Scanning, adding and copying throw, and it never reports itself as materialised.
 */
package org.fendalix.aderis.predtable;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.srcquery.SrcQuery;

public class RemoteAllPredicateTableImpl extends PredicateTableBase implements PredicateTable {
	
	/**
	 * Fixed estimate returned by getCardinality, since nothing is stored locally to count.
	 */
	private static final long defaultCardinality = 100000;
	private Collection <SrcQuery> queries; 
	private ConfigurationParameters parameters;
	
	public RemoteAllPredicateTableImpl (ConfigurationParameters parameters, Collection <SrcQuery> queries){
		this.parameters = parameters;
		this.queries = queries;
	}
	
	public String getName (){
		return "ALL-TABLES";
	}
	
      public long getCardinality (){
         return defaultCardinality;
      }
	
	public void lock (){
		// do nothing
	}
	
	public PredicateTable createCopy (){
		throw new RuntimeException ("Create copy unsupported");
	}
	
	public Iterator <String[]> getValues (){
		throw new RuntimeException ("Unsupported");
	}

	public boolean isMaterialised(){
		return false;
	}	

	public List<Iterator <String[]>> subjectIndexLookup (List<String> subjects){
		long t1 = System.currentTimeMillis ();
            List<List<String []>> res = PTUtil.retrieveBindings (parameters, subjects, this.queries, BindQuery.SUBJ_TYPE);
            List <Iterator <String []>> converted = PTUtil.toIterators (res);
		// The timing covers both the remote fetch and the conversion to iterators.
		monitor.informLookup (subjects.size (), System.currentTimeMillis () - t1);
		return converted;
	}
        
      	public List<Iterator <String[]>> objectIndexLookup (List<String> objects){
		long t1 = System.currentTimeMillis();
            List<List<String []>> res = PTUtil.retrieveBindings (parameters, objects, this.queries, BindQuery.OBJ_TYPE);
            List <Iterator <String []>> converted = PTUtil.toIterators (res);
		monitor.informLookup (objects.size(), System.currentTimeMillis () - t1);
		return converted;
	}
        
       	public List<Iterator <String[]>> predicateIndexLookup (List<String> predicates){
             long t1 = System.currentTimeMillis();
            List<List<String []>> res = PTUtil.retrieveBindings (parameters, predicates, this.queries, BindQuery.PRED_TYPE);
            List <Iterator <String []>> converted = PTUtil.toIterators (res);
		monitor.informLookup (predicates.size(), System.currentTimeMillis () - t1);
		return converted;

         }
        
	
	public void add (String[] tuple){
		throw new RuntimeException ("Unsupported");
	}							

	public boolean hasNext (){
		throw new RuntimeException ("Unsupported");
	}	
	
	public String[] next (){
		throw new RuntimeException ("Unsupported");
	}
    
    /**
     * Any two instances compare equal, and this table sorts after objects of other types.
     */
    public int compareTo (Object obj){
        if (!(obj instanceof RemoteAllPredicateTableImpl)){
            return 1;
        }
        return 0;
    }
    
    public double getAverageLookupTime (){
    	return this.monitor.getAverageLookupTime ();
    }
}
