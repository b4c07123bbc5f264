package org.fendalix.aderis.parser;

import java.util.LinkedHashSet;
import java.util.Set;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import org.fendalix.aderis.exception.InternalCompilerException;

/**
 * Parses a query with the Sparql grammar and hands the tree to the SELECT translator.
 */
public class QueryCompiler {

	/**
	 * Builds SparqlAST nodes, copies included, since the translator casts every node to it.
	 */
	private static class SparqlASTAdaptor extends CommonTreeAdaptor {
		@Override
		public Object create(Token token){
			return new SparqlAST(token);
		}

		@Override
		public Object dupNode(Object node){
			// Copies only the node's token, not its children.
			return node == null ? null : create(((SparqlAST) node).getToken());
		}

		/**
		 * The generated rules cast error nodes too; the query fails on the recorded error anyway.
		 */
		@Override
		public Object errorNode(TokenStream input, Token start, Token stop, RecognitionException e){
			return create(start);
		}
	}

	/**
	 * Any lexer or parser error makes the whole query fail, with ANTLR's messages (line:column)
	 * in the exception, rather than a tree that ANTLR has patched up.
	 */
	public static SparqlTranslator compile(String query) throws InternalCompilerException {
		// Keeps messages in the order reported and drops an identical repeat.
		final Set<String> errors = new LinkedHashSet<String>();
		// Keywords are case-insensitive, so the lexer sees lower case; token text comes from the
		// query as written.
		CharStream input = new ANTLRStringStream(query){
			@Override
			public int LA(int i){
				int c = super.LA(i);
				return c == CharStream.EOF ? c : Character.toLowerCase(c);
			}
		};
		SparqlLexer lexer = new SparqlLexer(input){
			@Override
			public void emitErrorMessage(String message){
				errors.add(message);
			}
		};
		SparqlParser parser = new SparqlParser(new CommonTokenStream(lexer)){
			@Override
			public void emitErrorMessage(String message){
				errors.add(message);
			}
		};
		parser.setTreeAdaptor(new SparqlASTAdaptor());
		SparqlAST tree;
		try {
			// The generated rules usually report an error and recover instead of throwing, so the
			// collected messages are checked below as well.
			tree = parser.query().getTree();
		} catch (RecognitionException e) {
			throw new InternalCompilerException("Syntax error in query: " + e.getMessage(), e);
		}
		// With two messages A and B the text is "Syntax error in query: A; B".
		if (!errors.isEmpty())
			throw new InternalCompilerException("Syntax error in query: " + String.join("; ", errors));
		// ANTLR returns a lone top-level node without its nil root; the translator reads the
		// children of the root.
		if (!tree.isNil()){
			// A node without a token is nil, so this root stands in for the one ANTLR left out.
			SparqlAST root = new SparqlAST(null);
			root.addChild(tree);
			tree = root;
		}
		try {
			return new SELECTSparqlTranslatorImpl(tree);
		} catch (RuntimeException e) {
			// Translator errors such as an unsupported OPTIONAL arrive as runtime exceptions;
			// their text is kept in the message.
			throw new InternalCompilerException("Query could not be translated: " + e, e);
		}
	}
}
