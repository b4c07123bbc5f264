/*
 * Wraps one publication-mode string, set by the constructor and read through getPubMode.
 */
package org.ixtarel.jspace.lifecycle;

public class PublicationMode {
	public String pubMode;

	public PublicationMode(String pubMode) {
		super();
		this.pubMode = pubMode;
	}

	public String getPubMode() {
		return pubMode;
	}
	
	
}
