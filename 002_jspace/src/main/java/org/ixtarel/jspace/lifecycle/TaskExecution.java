/*
 * Lifecycle activity for task execution: a derived dataset given by path and name, a description
 * and keywords. The constructor stores the caller's keyword array itself, not a copy.
 */
package org.ixtarel.jspace.lifecycle;

public class TaskExecution extends LifeCycleActivity {
	public String derivedDatasetPath;
	public String derivedDatasetName;
	public String teDescription;
	public String[] teKeywords;

	public TaskExecution(String derivedDatasetPath,
			String derivedDatasetName, String teDescription,
			String[] teKeywords) {
		super();
		this.derivedDatasetPath = derivedDatasetPath;
		this.derivedDatasetName = derivedDatasetName;
		this.teDescription = teDescription;
		this.teKeywords = teKeywords;
	}
	
	
	
	
}
