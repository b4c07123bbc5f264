/*
 * Lifecycle activity for results processing: a manuscript URL, an annotation and a
 * PublicationMode, all stored as given by the constructor.
 */
package org.ixtarel.jspace.lifecycle;

public class ResultsProcessing extends LifeCycleActivity {
	public String manuscriptURL;
	public String annotation;
	public PublicationMode pubMode;

	public ResultsProcessing(String manuscriptURL, String annotation,
			PublicationMode pubMode) {
		super();
		this.manuscriptURL = manuscriptURL;
		this.annotation = annotation;
		this.pubMode = pubMode;
	}
	
	
}
