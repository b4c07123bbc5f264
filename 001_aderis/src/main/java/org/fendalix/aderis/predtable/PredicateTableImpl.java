/*
 * Stores the subject/object pairs of one predicate in hash buckets, indexed by subject, by object
 * or both, and returns them as three-element triples with the table name in the middle. Tuples
 * enter through add until lock is called. A table with no bindings is materialised and can be
 * scanned with hasNext and next, while the lookup methods find tuples by key. The scan position,
 * counted by processed, is shared with the lookups: a tuple already returned by next lies before
 * processed in bucket order and is left out of later lookups and of getCardinality. When
 * source-query bindings are attached, lookups also fetch results through PTUtil.
 */
package org.fendalix.aderis.predtable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.srcquery.SrcQuery;

public class PredicateTableImpl extends PredicateTableBase implements PredicateTable, Comparable {
	
	private static Logger log = Logger.getLogger (PredicateTable.class);
	
	private static final boolean avoidDuplicates = false;
	
    public String name;
	private boolean locked;
    private int id;
	
	private static int idAssign = 0;
	
	/**
	 * Hands out increasing ids from a static counter; compareTo uses them to order tables that
	 * share a name.
	 */
	static int getID (){
		return idAssign++;
	}
	
	/**
	 * One list per bucket, INIT_SIZE buckets, each holding {subject, object} pairs. A pair's
	 * bucket is the absolute value of its subject hash modulo INIT_SIZE; for example, hash -7 with
	 * five buckets gives -7 % 5 = -2, so bucket 2.
	 */
	private List<List<String[]>> subjectBuckets;	
	/**
	 * The same pairs bucketed by object hash; null when the object index is off.
	 */
	private List<List<String[]>> objectBuckets;	
	/**
	 * bucketCounter and itemCounter mark the next tuple for next(); processed counts tuples
	 * already returned, and cardinality counts every add.
	 */
	private int bucketCounter;
	private int itemCounter;
	private int cardinality;
	private int processed;
	private ConfigurationParameters parameters;
	
	private boolean subjectIndex;
	private boolean objectIndex;
	/**
	 * Source queries this table is bound to; while any exist the table counts as not materialised.
	 */
	private Collection<SrcQuery> bindings;
	
	
	public PredicateTableImpl (ConfigurationParameters parameters, String predicateName, boolean
                                   subjectIndex, boolean objectIndex){
        log.debug ("Creating predicate table: " + predicateName + " -- " + subjectIndex + " " + objectIndex);
		this.parameters = parameters;
        this.id = getID();
		// A table needs at least one bucket list to scan, so the subject index is forced on when
		// neither index was requested.
		if (!subjectIndex && !objectIndex){
			subjectIndex = true;
			log.warn ("Attempt to instantiate predicate table with no index");
		}
		this.objectIndex = objectIndex;
		this.subjectIndex = subjectIndex;
        
        this.name = predicateName;
		this.bindings = new HashSet <SrcQuery> ();
		if (subjectIndex){
			this.subjectBuckets = new ArrayList <List<String[]>> ();
			for (int i = 0; i < INIT_SIZE ; i++){
				this.subjectBuckets.add (new ArrayList <String []> ());
			}
		}
		if (objectIndex){
			this.objectBuckets = new ArrayList <List<String[]>> ();
			for (int i = 0; i < INIT_SIZE ; i++){
				this.objectBuckets.add (new ArrayList <String []> ());
			}			
		}
		this.bucketCounter = 0;
		this.itemCounter = 0;
		this.cardinality = 0;
		this.processed = 0;
		this.locked = false;
	}
	
	public void addBinding (SrcQuery query){
		this.bindings.add (query);
	}
	
	private PredicateTableImpl (){
		
	}	
	
	public boolean isMaterialised(){
		if (bindings.size () == 0){
			return true;
		}
		return false;
	}	

	public String getName (){
		return name;
	}
	
	/**
	 * Reports the tuples not yet returned by next, e.g. 10 added and 4 scanned gives 6; bound
	 * tables report DEFAULT_REMOTE_CARD instead.
	 */
	public long getCardinality (){
		if (!isMaterialised()){
			return DEFAULT_REMOTE_CARD;
		}
		return cardinality - this.processed;
	}
	
	public void lock (){
		this.locked = true;
	}
	
	/**
	 * The copy shares the bucket lists and bindings with this table, so tuples added to one appear
	 * in both, but it gets its own copies of the counters and can scan on from the current
	 * position independently.
	 */
	public PredicateTableImpl createCopy (){
		PredicateTableImpl pt = new PredicateTableImpl ();
		pt.name = name;
		pt.bucketCounter = bucketCounter;
		pt.cardinality = cardinality;
		pt.subjectBuckets = this.subjectBuckets;
		pt.objectBuckets = this.objectBuckets;
		pt.processed = this.processed;
		pt.itemCounter = this.itemCounter;
		pt.subjectIndex = subjectIndex;
		pt.objectIndex = objectIndex;
		pt.locked = locked;
		pt.bindings = this.bindings;
		pt.parameters = this.parameters;
		pt.monitor = this.monitor;
		return pt;
	}
	
	/**
	 * Walks the same bucket order as next (subject buckets when present) and returns every stored
	 * tuple, however many were already scanned.
	 */
	public Iterator <String[]> getValues (){
		if (!isMaterialised()){
			throw new RuntimeException ("Attempt to scan table that isn't materialised: " + getName ());
		}
		ArrayList <String[]> vals = new ArrayList <String[]> ();
		if (subjectIndex){
			Iterator <List<String[]>> it = subjectBuckets.iterator ();
			while (it.hasNext ()){
				List <String[]> bucket = it.next ();
				for (int i =0; i < bucket.size (); i++){			
					String[] val = bucket.get (i);
					vals.add (new String[]{val [0], name, val[1]});					
				}
			}
		} else {
			Iterator <List<String[]>> it = objectBuckets.iterator ();
			while (it.hasNext ()){
				List <String[]> bucket = it.next ();
				for (int i =0; i < bucket.size (); i++){			
					String[] val = bucket.get (i);
					vals.add (new String[]{val [0], name, val[1]});					
				}				
			}
		}
		return vals.iterator ();
	}
	
	public List<Iterator <String[]>> subjectIndexLookup (List<String> subjects){
		long t1 = System.currentTimeMillis();
		
		if (!this.subjectIndex){
			throw new RuntimeException ("Not supported");
		}
		
		List <List<String[]>> values = null;

		if (isMaterialised ()){
			values = new ArrayList <List<String[]>> ();
			for (int i = 0; i < subjects.size (); i++){
				values.add (new ArrayList <String[]> ());
			}
		} else {
			// Bound table: results from the bound source queries come first, and the loop below
			// needs a list for each subject position.
			values = PTUtil.retrieveBindings (parameters, subjects, this.bindings, BindQuery.SUBJ_TYPE);
		}
		
		
		for (int x = 0; x < subjects.size (); x++){
			String subject = subjects.get (x);
			List<String[]> tuples = values.get (x);
			// bucketStart is the scan position of the first tuple in bucket n, the sum of earlier
			// bucket sizes. A tuple at position bucketStart+i below processed has already been
			// returned by next and is skipped; for example, earlier sizes 2 and 3 give bucketStart
			// 5, and with processed 6, item 0 is skipped and item 1 kept.
			int n = Math.abs (subject.hashCode () % INIT_SIZE);
			int bucketStart = 0;
			for (int i = 0; i < n; i++){
				bucketStart += subjectBuckets.get (i).size ();
			}

			for (int i=0; i < subjectBuckets.get (n).size (); i++){
				if (processed <= bucketStart+i){
					String[] tuple = subjectBuckets.get (n).get (i); 
					if (tuple [0].equals(subject)){
						tuples.add (new String[]{tuple[0], name, tuple [1]});						
					}
				}
			}
		}
		
		// Records the number of keys and the elapsed milliseconds with the monitor.
		monitor.informLookup (subjects.size (), System.currentTimeMillis ()-t1);
		return PTUtil.toIterators (values);
	}

        public List<Iterator <String[]>> predicateIndexLookup (List<String> predicate){
         	throw new GenericEvaluationException ("Basic predicate table doesn't support predicate lookup");
        }

	
        public List<Iterator <String[]>> objectIndexLookup (List<String> objects){
		long t1 = System.currentTimeMillis();
		if (!this.objectIndex){
			throw new RuntimeException ("Not supported");
		}
		
		List <List<String[]>> values = null;
		if (isMaterialised ()){
			values = new ArrayList <List<String[]>> ();
			for (int i = 0; i < objects.size (); i++){
				values.add (new ArrayList <String[]> ());
			}
		} else {
			values = PTUtil.retrieveBindings (parameters, objects, this.bindings, 0);
		}
				
		for (int x = 0; x < objects.size (); x++){
			String object = objects.get (x);
			List<String[]> tuples =values.get (x);
			int n = Math.abs (object.hashCode () % INIT_SIZE);
			int bucketStart = 0;
			for (int i = 0; i < n; i++){
				bucketStart += objectBuckets.get (i).size ();
			}
			// With both indexes, next scans the subject buckets, so positions in the object
			// buckets say nothing about what was consumed. Each match is instead confirmed through
			// subjectIndexLookup, which applies the processed filter in subject order, and is kept
			// only if a result with the same object comes back. That inner call also reports to
			// the monitor and, for bound tables, queries the bindings again.
			if (this.subjectIndex){
			    
			    // check each candidate against the subject index
				for (int i=0; i < objectBuckets.get (n).size (); i++){
					String[] tuple = objectBuckets.get (n).get (i);

					if (tuple [1].equals(object)){
					        ArrayList <String> l = new ArrayList <String> ();
					        l.add (tuple[0]);
					        Iterator <String[]> lookup = subjectIndexLookup (l).get (0);
					        boolean in = false;
					        while (lookup.hasNext ()){
					            String[] s = lookup.next ();
					            if (s [2].equals (tuple [1])){
					                in = true;
					                break;
					            }
					        }
					        if (in){
					            tuples.add (new String[]{tuple[0], name, tuple [1]});
					        }
					}
				}				
			} else {
				// Only the object index exists, so the object buckets are the scan order and the
				// processed filter applies directly.
				for (int i=0; i < objectBuckets.get (n).size (); i++){
					if (processed <= bucketStart+i){
						String[] tuple = objectBuckets.get (n).get (i); 
						if (tuple [1].equals (object)){
							tuples.add (new String[]{tuple[0], name, tuple [1]});						
						}
					}
				}
			}
		}
		
		monitor.informLookup (objects.size (), System.currentTimeMillis ()-t1);
		return PTUtil.toIterators (values);
	}
	
	
	
	/**
	 * Expects {subject, object}; the same array goes into each enabled index, while cardinality
	 * grows by one per call.
	 */
	public void add (String[] tuple){
		if (this.locked){
			throw new GenericEvaluationException ("Attempt to add to locked pred table");
		}
		cardinality++;
	
			if (subjectIndex){
				int n = Math.abs (tuple[0].hashCode () % INIT_SIZE);
				subjectBuckets.get (n).add (tuple);
			}
			if (objectIndex){
				int n = Math.abs (tuple[1].hashCode () % INIT_SIZE);
				objectBuckets.get (n).add (tuple);
			}			
	}
							
	public boolean hasNext (){
		if (!isMaterialised()){
			throw new RuntimeException ("Attempt to scan table that isn't materialised: " + getName ());
		}
		if (processed < cardinality){
			return true;
		}
		return false;
	}	
	
	public String[] next (){
		if (!isMaterialised()){
			throw new RuntimeException ("Attempt to scan table that isn't materialised: " + getName ());
		}
		List <List <String[]>> buckets = null;
		if (subjectIndex){
			buckets = subjectBuckets;
		} else {
			buckets = objectBuckets;
		}
		
		if (!hasNext ()){
			
			return null;
			
		}
		// Skips empty buckets; hasNext has confirmed a tuple remains, so this stops before running
		// past the last bucket.
		while (buckets.get (bucketCounter).size () == 0){
			bucketCounter++;
		}
		String[] tuple = buckets.get (bucketCounter).get (itemCounter++);
		// Moves to the next bucket once the current one is used up, so the next call starts at
		// item 0 there.
		if (itemCounter >= buckets.get (bucketCounter).size ()){
			itemCounter = 0;
			bucketCounter++;
		}
		this.processed++;
		return new String[]{tuple [0], name, tuple[1]};

	}

	public String toString (){
		StringBuffer b = new StringBuffer ();
		b.append (name + " - " + getCardinality () + " tuples");
		return b.toString ();
	}
    
    /**
     * Orders by name, then by id, so tables that are not equal never compare as 0; this table
     * sorts before anything that is not a PredicateTableImpl.
     */
    public int compareTo (Object obj){
        if (!(obj instanceof PredicateTableImpl)){
            return -1;
        }
        PredicateTableImpl t2 = (PredicateTableImpl)obj;
        if (this.equals(t2)){
            return 0;
        }
        int i = name.compareTo (t2.name);
        if (i == 0){
            if (id < t2.id){
                return -1;
            }
            return 1;
        }
        return i;
    }
	
	public double getAverageLookupTime (){
		return monitor.getAverageLookupTime ();
	}
}
