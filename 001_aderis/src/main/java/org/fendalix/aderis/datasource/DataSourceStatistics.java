/*
 * Per-source statistics: an estimated size in triples and running counters of queries sent,
 * triples received and summed response time. The counters are bumped through synchronized methods,
 * so several query threads can report into one object, while the plain setters overwrite values
 * without locking.
 */
package org.fendalix.aderis.datasource;

public class DataSourceStatistics {

	/**
	 * Size assumed until setNumberOfTriples stores a measured one.
	 */
	private static final long DEFAULT_NUM_TRIPLES = 100000;

	public double getAverageQueryResponseTime() {
		// Mean of the reported response times, scaled by 1000; e.g. a total of 500 over 4 queries
		// gives 125 and then 125000. With no queries recorded the double division is 0/0, which
		// yields NaN.
		double t = (double)totalResponseTime / (double)numberOfTimesQueried;
		return t*1000d;
	}
	
	private int  numberOfTimesQueried = 0;
	
	private long totalNumberOfTriplesRetrieved = 0;
	
	private long totalResponseTime = 0;
	
	public int getNumberOfTimesQueried() {
		return numberOfTimesQueried;
	}

	public void setNumberOfTimesQueried(int numberOfTimesQueried) {
		this.numberOfTimesQueried = numberOfTimesQueried;
	}

	public long getTotalNumberOfTriplesRetrieved() {
		return totalNumberOfTriplesRetrieved;
	}

	public void setTotalNumberOfTriplesRetrieved(long totalNumberOfTriplesRetrieved) {
		this.totalNumberOfTriplesRetrieved = totalNumberOfTriplesRetrieved;
	}
	
	/**
	 * Each call adds one, so the caller must report every received triple separately.
	 */
	public synchronized void incrementReceivedTriples(){
		totalNumberOfTriplesRetrieved++;
	}
	
	public synchronized void incrementQueries(){
		numberOfTimesQueried++;
	}
	
	public synchronized void informQueryResponseTime(long responseTime){
		totalResponseTime  += responseTime;
	}

	/**
	 * The size of data source
	 */
	private long numberOfTriples = DEFAULT_NUM_TRIPLES;

	public long getNumberOfTriples() {
		return numberOfTriples;
	}
	
	public void setNumberOfTriples(long numberOfTriples) {
		this.numberOfTriples = numberOfTriples;
	}
	
	@Override
	public String toString() {
		// Compact form, e.g. a default object with no activity prints |s=100000;q=0;r=0;t=0|.
		StringBuilder sb = new StringBuilder();
		sb.append("|");
		sb.append("s=");
		sb.append(numberOfTriples);
		sb.append(";");
		sb.append("q=");
		sb.append(numberOfTimesQueried);
		sb.append(";");
		sb.append("r=");
		sb.append(totalNumberOfTriplesRetrieved);
		sb.append(";");
		sb.append("t=");
		sb.append(totalResponseTime);
		sb.append("|");
		return sb.toString();
	}
}
