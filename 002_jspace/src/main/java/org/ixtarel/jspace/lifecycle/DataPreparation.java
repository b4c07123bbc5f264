package org.ixtarel.jspace.lifecycle;

/* 
 * This class keeps the necessary information about data preperation process
 * for life cycle management. 
 */


public class DataPreparation extends LifeCycleActivity{
	/**
	 * The constructor stores the keyword array by reference and checks no argument, so null values
	 * are kept as given.
	 */
	public String primaryDatasetPath;
    public String primaryDatasetName;
	public String dpDescription;
	public String[] dpKeywords;
	
	/**
	 * Fills all four fields directly; the keyword array is shared with the caller, not copied.
	 */
	public DataPreparation(String primaryDatasetPath, String primaryDatasetName, String dpDescription, String[] dpKeywords){
		this.primaryDatasetPath = primaryDatasetPath;
        this.primaryDatasetName = primaryDatasetName;
		this.dpDescription = dpDescription;
		this.dpKeywords = dpKeywords;
	}
	
}
