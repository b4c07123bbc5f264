package org.fendalix.aderis.exception;

/**
 * InternalCompilerException is used as a generic API wrapper of exceptions in
 * the compiler.
 */
public class InternalCompilerException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Checked, so callers must handle it; Prologue.resolve throws it when a prefix is unknown.
	 */
	public InternalCompilerException(String message, Throwable parent){
		super(message, parent);
	}
	
	public InternalCompilerException(String message){
		super(message);
	}
}
