/*
 * Translates a parsed SPARQL syntax tree into a SelectQuery in one pass run by the constructor,
 * which walks the root's children and acts on each token type. PREFIX nodes fill the shared
 * Prologue, variable nodes fill the select list, and the WHERE node is split into groups of triple
 * patterns and filters. Variables are kept in a table keyed by their text, so the select list and
 * the patterns share one Variable object per name. Filter subtrees are first built into a tree of
 * Expression nodes and then turned recursively into FilterExpression objects. FROM, BASE, OPTIONAL
 * and OR raise InternalCompilerException.
 */
package org.fendalix.aderis.parser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.fendalix.aderis.exception.InternalCompilerException;
import org.fendalix.aderis.fedquery.AskQuery;
import org.fendalix.aderis.fedquery.ConstructQuery;
import org.fendalix.aderis.fedquery.DescribeQuery;
import org.fendalix.aderis.fedquery.SelectQuery;
import org.fendalix.aderis.fedquery.bgp.Element;
import org.fendalix.aderis.fedquery.bgp.ExpressionOperator;
import org.fendalix.aderis.fedquery.bgp.FilterExpression;
import org.fendalix.aderis.fedquery.bgp.Function;
import org.fendalix.aderis.fedquery.bgp.Group;
import org.fendalix.aderis.fedquery.bgp.GroupGraphPattern;
import org.fendalix.aderis.fedquery.bgp.IRIRef;
import org.fendalix.aderis.fedquery.bgp.Literal;
import org.fendalix.aderis.fedquery.bgp.Prologue;
import org.fendalix.aderis.fedquery.bgp.TriplePattern;
import org.fendalix.aderis.fedquery.bgp.Variable;

public class SELECTSparqlTranslatorImpl implements SparqlTranslator {
	
	SelectQuery query;
	/**
	 * Created when the SELECT token is seen; until then selectClauseVariable rejects variables, so
	 * a variable that arrives before SELECT fails translation.
	 */
	private ArrayList<Variable> selectList;
	private List<Group> groups;
	private Prologue prologue;
	/**
	 * Maps each variable's token text to the one Variable created for it.
	 */
	private Hashtable <String, Variable> variables;
	
	private static org.apache.log4j.Logger log = Logger.getLogger(SELECTSparqlTranslatorImpl.class);
	
	public SELECTSparqlTranslatorImpl(SparqlAST tree) 
	throws InternalCompilerException
	{	
		log.debug("Translating");
		variables = new Hashtable <String, Variable> ();
		prologue = new Prologue();
		// Children are handled in order, so SELECT must come before its variables and PREFIX
		// before the WHERE clause, which resolves prefixed names as it reads them.
		for(int i=0;i<tree.getChildCount();i++){
			SparqlAST ast = (SparqlAST) tree.getChild(i);
			if(ast.getType() == SparqlParser.SELECT)
				selectList = new ArrayList <Variable> ();
			else if(ast.getType() == SparqlParser.FROM)
				throw new InternalCompilerException("Compiler does not support FROM");
			else if(ast.getType()==SparqlParser.WHERE){
				groups = translateWhere(ast);
			} else if(ast.getType() == SparqlParser.PREFIX){
				translatePrefix(ast);
			} else if(ast.getType()==SparqlParser.BASE){
				throw new InternalCompilerException("BASE not supported");
			} else if(ast.getType()==SparqlParser.IRI_REF){
				throw new InternalCompilerException("BASE URIs not supported");
			} else if(ast.getType() ==SparqlParser.VAR1 || ast.getType() == SparqlParser.VAR2){
				selectClauseVariable(ast);
			}
			else if(ast.getText()!= null)
				throw new InternalCompilerException("Invalid token, cannot translate query: " + ast.toString());
		}
		query = new SelectQuery(selectList,new GroupGraphPattern(groups));
	}
	
	private void selectClauseVariable(SparqlAST ast)
	throws InternalCompilerException{
		// A null list means no SELECT token has been processed yet, which is how non-SELECT query
		// forms are rejected.
		if(selectList == null)
			throw new InternalCompilerException("Translation error - only SELECT queries supported");
		selectList.add(createOrRetrieveVariable(ast));	
	}
	
	/**
	 * Reads the WHERE node's flat child sequence as a token stream: braces open and close groups,
	 * terms fill a TempTriplePattern slot by slot, and ';' or '.' emits the pattern. For example
	 * ?s p1 ?o1 ; p2 ?o2 . yields two patterns sharing ?s, since ';' keeps the subject and '.'
	 * clears it.
	 */
	private List<Group> translateWhere(SparqlAST tree)
	throws InternalCompilerException {
		Group currentGroup = null;
		TempTriplePattern currentTriple = new TempTriplePattern();
		groups = new ArrayList <Group> ();
		boolean ignoreOpenBrace = false;
		for(int i=0;i<tree.getChildCount();i++){
			SparqlAST ast = (SparqlAST) tree.getChild(i);
			if(ast.getType() == SparqlParser.OPEN_CURLY_BRACE){
				if(ignoreOpenBrace)
					ignoreOpenBrace = false;
				else
					currentGroup = new Group(prologue);
			}
			else if(ast.getType() == SparqlParser.SEMICOLON || ast.getType() == SparqlParser.DOT){
				// currentGroup must already have been set by an opening brace before any separator
				// arrives.
				TriplePattern p = new TriplePattern(currentTriple.subject, currentTriple.predicate, currentTriple.object, currentGroup);
				currentGroup.addTriplePattern(p);
				currentTriple.clearExceptSubject();
				if(ast.getType() == SparqlParser.DOT)
					currentTriple.clearSubject();
			}
			else if(ast.getType() == SparqlParser.PNAME_LN){
				// Prefixed names are expanded through the prologue here, before the generic
				// element() mapping is reached.
				currentTriple.element(new IRIRef(prologue.resolve(ast.getText())));
			}
			else if(ast.getType() == SparqlParser.CLOSE_CURLY_BRACE){
				// The last triple before '}' usually has no trailing dot, so it is flushed here
				// when all three slots are set; a partial triple is left in place.
				if(currentTriple.full()){
					TriplePattern p = new TriplePattern(currentTriple.subject, currentTriple.predicate, currentTriple.object, currentGroup);
					currentGroup.addTriplePattern(p);
					currentTriple.clear();
				}
				// Groups are appended as they close, so the list follows the order of the closing
				// braces.
				groups.add(currentGroup);
				
			} else if(ast.getType() == SparqlParser.FILTER){
				currentGroup.addFilter(translateFilter(ast));
			}
			else if(ast.getType() == SparqlParser.OPTIONAL){
				throw new InternalCompilerException("OPTIONAL found but not supported");
			} else{
				Element element = element(ast);
				if(element == null)
					throw new InternalCompilerException("Unsupported element in where clause: " + ast.toString());
				currentTriple.element(element);
			}
		}
		return groups;
	}

	/**
	 * Holds up to three terms of the triple being read; slots fill in subject, predicate, object
	 * order, and a fourth term throws.
	 */
	private class TempTriplePattern {
		Element subject, predicate, object;
		TempTriplePattern(){
			subject = null;
			predicate = null;
			object = null;
		}
		
		private void element(Element element)
		throws InternalCompilerException {
			if(subject == null)
				subject = element;
			else if(predicate == null)
				predicate = element;
			else if(object == null)
				object = element;
			else
				throw new InternalCompilerException("Element not expected: " + element.toString());
		}
		
		/**
		 * Used after ';' so the next predicate and object share the same subject.
		 */
		private void clearExceptSubject(){
			predicate = null;
			object = null;
		}
		
		private void clearSubject(){
			subject = null;
		}
		
		private void clear(){
			clearExceptSubject();
			clearSubject();
		}
		
		private boolean full(){
			if(subject != null && predicate != null &&
					object != null)
				return true;
			return false;
		}
	}
	
	/**
	 * Maps a single token to an element by its token type: numeric tokens become Double- or
	 * Integer-typed literals, quoted strings and prefixed names become String literals, IRIs
	 * become IRIRefs, variables are looked up or created, built-in calls become Functions, and
	 * comparison and logical tokens become ExpressionOperators. Anything else throws.
	 */
	private Element element(SparqlAST ast)
	throws InternalCompilerException{
		if(ast.getType() == SparqlParser.DOUBLE)
			return new Literal(ast.getText(), Double.class);
		else if(ast.getType() == SparqlParser.DOUBLE_NEGATIVE)
			return new Literal(ast.getText(), Double.class);
		else if(ast.getType() == SparqlParser.DOUBLE_POSITIVE)
			return new Literal(ast.getText(), Double.class);
		else if(ast.getType() == SparqlParser.DECIMAL)
			return new Literal(ast.getText(), Double.class);
		else if(ast.getType() == SparqlParser.DECIMAL_NEGATIVE)
			return new Literal(ast.getText(), Double.class);
		else if(ast.getType() == SparqlParser.DECIMAL_POSITIVE)
			return new Literal(ast.getText(), Double.class);
		else if(ast.getType() == 88)
			return new Literal(ast.getText(), Integer.class);
		else if(ast.getType() == SparqlParser.INTEGER)
			return new Literal(ast.getText(), Integer.class);
		else if(ast.getType() == SparqlParser.INTEGER_POSITIVE)
			return new Literal(ast.getText(), Integer.class);
		else if(ast.getType() == SparqlParser.INTEGER_NEGATIVE)
			return new Literal(ast.getText(), Integer.class);
		else if(ast.getType() == SparqlParser.STRING_LITERAL1)
			return new Literal(ast.getText(), String.class);
		else if(ast.getType() == SparqlParser.STRING_LITERAL2)
			return new Literal(ast.getText(), String.class);
		else if(ast.getType() == SparqlParser.STRING_LITERAL_LONG1)
			return new Literal(ast.getText(), String.class);
		else if(ast.getType() == SparqlParser.STRING_LITERAL_LONG2)
			return new Literal(ast.getText(), String.class);
		else if(ast.getType() == SparqlParser.PNAME_LN)
			return new Literal(ast.getText(), String.class);
		else if(ast.getType() == SparqlParser.PNAME_NS)
			return new Literal(ast.getText(), String.class);
		else if(ast.getType() == SparqlParser.IRI_REF)
			return new IRIRef(ast.getText());
		else if(ast.getType() == SparqlParser.VAR1 || ast.getType() == SparqlParser.VAR2 || ast.getType() == 86)
			return createOrRetrieveVariable(ast);
		else if(isFunction(ast))
			return new Function(ast.getText());
		else if(ast.getType() == SparqlParser.BOUND)
			return new Function(ast.getText());
		else if(ast.getType() == SparqlParser.DATATYPE)
			return new Function(ast.getText());
		else if(ast.getType() == SparqlParser.EQUAL)
			return new ExpressionOperator(ast.getText());
		else if(ast.getType() == SparqlParser.LESS)
			return new ExpressionOperator(ast.getText());
		else if(ast.getType() == SparqlParser.LESS_EQUAL)
			return new ExpressionOperator(ast.getText());
		else if(ast.getType() == SparqlParser.NOT_EQUAL)
			return new ExpressionOperator(ast.getText());
		else if(ast.getType() == SparqlParser.GREATER)
			return new ExpressionOperator(ast.getText());
		else if(ast.getType() == SparqlParser.GREATER_EQUAL)
			return new ExpressionOperator(ast.getText());
		else if(ast.getType() == SparqlParser.OR)
			return new ExpressionOperator(ast.getText());
		else if(ast.getType() == SparqlParser.AND)
			return new ExpressionOperator(ast.getText());
		else
			throw new InternalCompilerException(ast.toString() + " could not be cast as an element");
	}
	
	/**
	 * Built-in calls that translateFilter treats as opening a nested expression; BOUND and
	 * DATATYPE are not in this set, though element() accepts them.
	 */
	private boolean isFunction(SparqlAST ast){
		if(ast.getType() == SparqlParser.REGEX)
			return true;
		else if(ast.getType() == SparqlParser.ISIRI)
			return true;
		else if(ast.getType() == SparqlParser.ISBLANK)
			return true;
		else if(ast.getType() == SparqlParser.ISLITERAL)
			return true;
		else if(ast.getType() == SparqlParser.ISURI)
			return true;
		else if(ast.getType() == SparqlParser.STR)
			return true;
		return false;
	}
	
	/**
	 * Node of the temporary filter tree: ast holds the function or operator token, parameters
	 * holds child Expressions or raw operand tokens, and parent lets the walk climb back out.
	 */
	private class Expression {
		SparqlAST ast = null;
		List<Object> parameters;
		Expression parent;
		
		Expression(){
			parameters = new ArrayList <Object> ();
		}
		
		@Override
		public String toString(){
			if(ast != null)
				return ast.toString() + parameters.toString() + " parent: " + Boolean.toString(parent!= null);
			return ("NULL" + parameters.toString() + " parent: " + Boolean.toString(parent != null));
		}
		
	}
	
	
	/**
	 * Builds an Expression tree from the flat filter tokens, then converts it. A function token
	 * opens a child node, and a ')' closes it; AND climbs to the parent, adding an AND node above
	 * if none exists, and starts a sibling. A comparison labels the current node, and other
	 * non-comma tokens become operands. E.g. regex(?x, "a") AND ?y = 1 gives an AND root whose
	 * children are an unlabelled wrapper around regex[?x, "a"] and a node labelled = holding ?y
	 * and 1.
	 */
	private FilterExpression translateFilter(SparqlAST tree) 
	throws InternalCompilerException {
		Expression expression = new Expression();
		// Counts open function calls, so a ')' climbs to the parent only when it closes a
		// function, not a plain grouping parenthesis.
		int functionNesting = 0;
		
		for(int i=0;i<tree.getChildCount();i++){
			SparqlAST ast = (SparqlAST) tree.getChild(i);
			if(ast.getType() == SparqlParser.OR){
				throw new InternalCompilerException("OR not supported in filter expressions");
			}
			else if(ast.getType() == SparqlParser.OPEN_BRACE){
				// do nothing
			}
			else if(ast.getType() == SparqlParser.AND){
				// First AND at this level: a new AND node is placed above the current expression,
				// which becomes its first operand.
				if(expression.parent == null){
					Expression newP = new Expression();	
					newP.parameters.add(expression);
					newP.ast = ast;
					expression.parent = newP;
				}
				expression = expression.parent;
				Expression exp = new Expression();
				if(expression != null){
					exp.parent = expression;
					expression.parameters.add(exp);
				}
				expression = exp;
			}
			else if(isFunction(ast)){
				functionNesting++;
				Expression exp = new Expression();
				if(expression != null){
					exp.parent = expression;
					expression.parameters.add(exp);
				}
				expression = exp;
				expression.ast = ast;
			}
			else if(ast.getType() == SparqlParser.CLOSE_BRACE){
				if(functionNesting > 0){
					expression = expression.parent;
					functionNesting--;
				}
			} 
			else if(isOperator(ast.getType())){
				expression.ast = ast;
			} 
			else{
				if(!ast.getText().equals(","))
					expression.parameters.add(ast);
			}
			
			
		}
		// Climb to the root so conversion starts at the outermost node, such as the AND node.
		while(expression.parent != null)
			expression = expression.parent;
		
		return generateFilter(expression);
	}
	
	/**
	 * The comparison types, the same as the comparison operator types handled in element().
	 */
	private boolean isOperator(int astType){
		if(astType == SparqlParser.EQUAL)
			return true;
		else if(astType == SparqlParser.GREATER_EQUAL)
			return true;
		else if(astType == SparqlParser.LESS)
			return true;
		else if(astType == SparqlParser.LESS_EQUAL)
			return true;
		else if(astType == SparqlParser.GREATER)
			return true;
		else if(astType == SparqlParser.NOT_EQUAL)
			return true;	
		return false;
	}
	
	/**
	 * Converts an Expression recursively: raw tokens become elements, child expressions become
	 * nested FilterExpressions, and the node's own token chooses between a function and an
	 * operator. A node without a token returns the result for the first child Expression it meets,
	 * which collapses the wrapper nodes translateFilter leaves behind.
	 */
	private FilterExpression generateFilter(Expression expression)
	throws InternalCompilerException {

	
		log.debug("Generating filter from: "+ expression.toString());
		Iterator it = expression.parameters.iterator();
		ArrayList <Element> params = new ArrayList <Element> ();
		while(it.hasNext()){
			Object obj = it.next();
			if(obj instanceof SparqlAST){
				params.add(element((SparqlAST)obj));
			}
			else if(obj instanceof Expression){
				if(expression.ast != null)
					params.add(generateFilter((Expression)obj));
				else
					return generateFilter((Expression)obj);
			}
		}
		FilterExpression fex = null;
		Element element = element(expression.ast);
		if(element instanceof Function){
			Function function = (Function)element;
			fex = new FilterExpression(params);
			fex.setFunction(function);
		} else if(element instanceof ExpressionOperator){
			fex = new FilterExpression(params);
			fex.setOperator((ExpressionOperator)element);
		} else 
			throw new InternalCompilerException(element.toString() + " cannot be process as part of the filter expression");
		return fex;
	}
	
	/**
	 * Registers the prefix from the node's first two children in the prologue shared by all
	 * groups.
	 */
	private void translatePrefix(SparqlAST ast)
	throws InternalCompilerException{
		prologue.setPrefix(ast.getChild(0).getText(), ast.getChild(1).getText());
	}
	
	/**
	 * Returns the existing Variable for a repeated name, so every occurrence refers to one object.
	 */
	private Variable createOrRetrieveVariable(SparqlAST ast){
		if(variables.containsKey(ast.getText()))
			return variables.get(ast.getText());
		Variable v = new Variable(ast.getText());
		variables.put(ast.getText(), v);
		return v;
	}
	
	@Override
	public String getQueryType() {
		return SELECT_QUERY;
	}

	@Override
	public SelectQuery getSelectQuery() {
		return query;
	}

	/**
	 * This translator produces only SELECT queries, so the other query forms are returned as null.
	 */
	@Override
	public ConstructQuery getConstructQuery() {
		return null;
	}

	@Override
	public DescribeQuery getDescribeQuery() {
		return null;
	}

	@Override
	public AskQuery getAskQuery() {
		return null;
	}

}
