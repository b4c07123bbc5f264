/*
 * ANTLR tree node for the SPARQL parse tree, built from a token.
 */
package org.fendalix.aderis.parser;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;

public class SparqlAST extends CommonTree {

	public SparqlAST(Token t){
		super(t);
	}
}
