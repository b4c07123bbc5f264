/*
 * Accumulates lookup time per input item under a lock. The average is milliseconds per input, so
 * 30 ms over 6 inputs gives 5, and it is 0.01 before any lookup.
 */
package org.fendalix.aderis.predtable;

public class LookupMonitor {
  private static final double DEFAULT = 0.01;
  private long numLookups;
  private long totalTime;

  public LookupMonitor() {
    numLookups = 0;
    totalTime = 0;
  }

  public synchronized void informLookup(long inputTuples, long time) {
    totalTime += time;
    numLookups += inputTuples;
  }

  public synchronized double getAverageLookupTime() {
    if (numLookups == 0) {
      return DEFAULT;
    }
    return (double) totalTime / (double) numLookups;
  }
  
}
