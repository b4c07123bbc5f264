package org.fendalix.aderis.parser;

import org.fendalix.aderis.exception.InternalCompilerException;

// PLACEHOLDER until the grammar lands
public class QueryCompiler {
	public static SparqlTranslator compile(String query) throws InternalCompilerException {
		throw new InternalCompilerException("not yet");
	}
}
