package org.fendalix.aderis.evaluator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.fendalix.aderis.fedquery.bgp.Element;
import org.fendalix.aderis.fedquery.bgp.FilterExpression;
import org.fendalix.aderis.fedquery.bgp.Function;
import org.fendalix.aderis.fedquery.bgp.GroupGraphPattern;
import org.fendalix.aderis.fedquery.bgp.Literal;
import org.fendalix.aderis.fedquery.bgp.Variable;

/**
 * An evaluator for a single BGP function. Initialised with a
 * Function and arguments, these can be one of: Literals,
 * Variables or nested FilterExpressions.
 */
public class FunctionEvaluator {
	/**
	 * argTypes[i] says how argIndexes[i] is read: as an index into literals, into children, or as
	 * a tuple value position.
	 */
	int argIndexes[];
	int argTypes[];
	
	private static Logger log = Logger.getLogger(FunctionEvaluator.class);
	List<FunctionEvaluator> children;
	List<String> literals = new ArrayList<String>();
	
	// for the arguments
	static final int LITERAL = 1;
	static final int FUNCTION = 2;
	static final int VARIABLE = 3;

	// the type of function for this evaluator
	static final int REGEX = 1;
	static final int STR = 2;
	static final int ERROR = 3;
	
	// XXX TO ADD.
	static final int BOUND = 4;
	static final int IS_IRI = 5;
	static final int IS_BLANK = 6;
	static final int LANG = 7;

	int type;
	
	public FunctionEvaluator(Function function, List<Element> arguments,
			GroupGraphPattern pattern) {
		children = new ArrayList<FunctionEvaluator>();
		
		// what type of function is it?
		if ( function.getValue().equalsIgnoreCase("regex") )
			type = REGEX;
		
		else if ( function.getValue().equalsIgnoreCase("str") )
			type = STR;
		
		else if ( function.getValue().equalsIgnoreCase("bound") )
			type = BOUND;
		
		else if ( function.getValue().equalsIgnoreCase("isiri") )
			type = IS_IRI;
		
		else if ( function.getValue().equalsIgnoreCase("isblank") )
			type = IS_BLANK;
		
		else if ( function.getValue().equalsIgnoreCase("lang") )
			type = LANG;
		
		else {
			log.error("Can't support function: " + function.getValue());
			type = ERROR;
		}
		
		// now add the children
		argTypes = new int[arguments.size()];
		argIndexes = new int[arguments.size()];
		
		for(int i=0;i<arguments.size();i++) {
			Element e = arguments.get(i);
			if ( e instanceof Literal ) {
				argTypes[i] = LITERAL;
				String lit = e.toString();
				// The literal's quotes, double or single as written, become spaces and are trimmed,
				// so "abc" and 'abc' yield abc; the same quotes inside the literal also become spaces.
				lit = lit.replace(lit.charAt(0) == '\'' ? '\'' : '"', ' ');
				literals.add(lit.trim());
				argIndexes[i] = literals.size() - 1;
			} else if ( e instanceof FilterExpression ) {
				argTypes[i] = FUNCTION;
				FilterExpression exp = (FilterExpression)e;
				
				// add it as a child
				children.add(new FunctionEvaluator(exp.getFunction(), exp.getArguments(), pattern));
				argIndexes[i] = children.size() - 1;
				
			} else if ( e instanceof Variable ) {
				argTypes[i] = VARIABLE;
				Variable v = (Variable)e;
				// Only the first tuple position of the variable is used.
				argIndexes[i] = pattern.getTuplePositions(v).get(0);
			}
		}
	}
	
	/* Return the string value of the argument at index, for the given tuple */
	private String arg(int index, Tuple tuple) {
		if ( argTypes[index] == LITERAL )
			return literals.get(argIndexes[index]);
			
		else if ( argTypes[index] == FUNCTION ) {
			return children.get(argIndexes[index]).evaluate(tuple);
		}
		
		else if ( argTypes[index] == VARIABLE ) {
			return tuple.getValue(argIndexes[index]);
	
		} else {
			log.error("Arg Type " + index + " not supported");
			return "false";
		}
	}
	
	/* Return a string with the result of this Function.
	 * If the result is a boolean, then "true" and "false" are returned */
	protected String evaluate(Tuple tuple) {
		// Token tuples evaluate to "false" without reading any argument.
		if ( tuple.isDepletedStateToken() )
			return "false";
		if ( tuple.isCacheToken() )
			return "false";
		
		if ( type == REGEX )
			return regex(tuple);
		
		else if ( type == STR )
			return arg(0, tuple);
		// Every type other than REGEX and STR yields "false".
		return "false";
		 
	}

	/* Return "true" or "false" */
	public String regex(Tuple tuple) {
		String srcString = arg(0, tuple);
		String searchString = arg(1, tuple);
		
		// The third argument is optional; any exception while reading it leaves matching
		// case-insensitive. Only "s", in any case, makes it case-sensitive.
		boolean sensitive = false;
		try {
			String flags = arg(2, tuple);
			if ( flags.equalsIgnoreCase("s") )
				sensitive = true;
		} catch (Exception e) {
			// ignore, no third argument
		}
		
		// The search string is a regular expression, found anywhere in the source string.
		if ( sensitive ) {
			if ( Pattern.compile(searchString).matcher(srcString).find() )
				return "true";
			else
				return "false";
		} else {
			if ( Pattern.compile(searchString, Pattern.CASE_INSENSITIVE).matcher(srcString).find() )
				return "true";
			else
				return "false";
		}
	}
}
