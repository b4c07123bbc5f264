/*
 * Checked exception with a message and an optional cause, which callers must catch or declare.
 */
package org.fendalix.aderis.exception;

public class SourceQueryException extends Exception {
	private static final long serialVersionUID = 1L;

	public SourceQueryException(String message) {
		super(message);
	}

	public SourceQueryException(String message, Throwable parent) {
		super(message, parent);
	}

}
