/*
 * Lifecycle activity for task selection: a background dataset given by path and name, a
 * description and keywords. Its XML element name is TaskSelection, via the alias in MyUtilities.
 */
package org.ixtarel.jspace.lifecycle;

public class TaskSelection extends LifeCycleActivity {
	public String backgroundDatasetPath;
	public String backgroundDatasetName;
	public String tsDescription;
	public String[] tsKeywords;

	public TaskSelection(String backgroundDatasetPath,
			String backgroundDatasetName, String tsDescription,
			String[] tsKeywords) {
		super();
		this.backgroundDatasetPath = backgroundDatasetPath;
		this.backgroundDatasetName = backgroundDatasetName;
		this.tsDescription = tsDescription;
		this.tsKeywords = tsKeywords;
	}
	
	
	
}
