/*
 * Turns the FILTER expressions of a group graph pattern into tests over tuples.
 * generatePredicateEvaluators collects each group's filter, and decompose splits && conjunctions
 * into leaves. The private constructor compiles each leaf once into an operator code and two
 * argument slots, each pointing at a literal, a FunctionEvaluator or a tuple position. For each
 * tuple, evaluate resolves both slots and compares them as numbers when both parse as doubles, and
 * otherwise as case-insensitive strings.
 */
package org.fendalix.aderis.evaluator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.bgp.Element;
import org.fendalix.aderis.fedquery.bgp.FilterExpression;
import org.fendalix.aderis.fedquery.bgp.Group;
import org.fendalix.aderis.fedquery.bgp.GroupGraphPattern;
import org.fendalix.aderis.fedquery.bgp.Literal;
import org.fendalix.aderis.fedquery.bgp.Variable;

public class PredicateEvaluator {
	private static Logger log = Logger.getLogger(PredicateEvaluator.class);
	
	/**
	 * Holds one of the operator codes below; FXTRUE marks a bare function call whose result must
	 * read true, and that case never uses the argument slots.
	 */
	int type;
	static final int EQ = 1;
	static final int NEQ = 2;
	static final int FXTRUE = 7;
	static final int LT = 3;
	static final int GT = 4;
	static final int LTEQ = 5;
	static final int GTEQ = 6;
	
	/**
	 * For FXTRUE this holds exactly one evaluator built over all of the expression's arguments;
	 * otherwise it holds one entry per function-valued comparison side, addressed through
	 * argIndexes.
	 */
	List<FunctionEvaluator> functions;
	
	List<String> literals;
	
	/**
	 * Parallel arrays with one entry per comparison side: argTypes names the source (LITERAL,
	 * FUNCTION or VARIABLE) and argIndexes is the index into literals, functions or the tuple. A
	 * side that matches none of the three keeps type 0.
	 */
	int[] argIndexes;
	int[] argTypes;
	static final int LITERAL = 1;
	static final int FUNCTION = 2;
	static final int VARIABLE = 3;

	private PredicateEvaluator(FilterExpression expression, GroupGraphPattern pattern){
		Element[] args = new Element[2];
		argIndexes = new int[args.length];
		argTypes = new int[args.length];
		
		literals = new ArrayList<String>();
		functions = new ArrayList<FunctionEvaluator>();
		
		if (expression.getOperator() == null && expression.getFunction() != null){
			// this is a boolean function test, not a comparison
			this.type = FXTRUE;
			functions.add(new FunctionEvaluator(expression.getFunction(), 
					expression.getArguments(), pattern));
			return;
		}
		args[0] = expression.getArguments().get(0);
		Element op = expression.getOperator();
		args[1] = expression.getArguments().get(1);
		
		//-------------------------------------------------------------
		// get type of operator
		if (op.toString().equalsIgnoreCase("=")){
			this.type = EQ;
		} else if (op.toString().equalsIgnoreCase("!=")){
			this.type = NEQ;
		} else if (op.toString().equalsIgnoreCase("<")){
			this.type = LT;
		} else if (op.toString().equalsIgnoreCase(">")){
			this.type = GT;
		} else if (op.toString().equalsIgnoreCase("<=")){
			this.type = LTEQ;
		} else if (op.toString().equalsIgnoreCase(">=")){
			this.type = GTEQ;
		} else {
			throw new GenericEvaluationException("Unsupported operator: " + op.toString());
		}

		//-------------------------------------------------------------
		// get type and index of arguments
		for (int i=0;i<args.length;i++){
			if (args[i] instanceof Literal){
				argTypes[i] = LITERAL;
				String lit = args[i].toString();
				// Quotes are blanked and the result trimmed, so a literal written with surrounding
				// quotes such as "abc" is stored as abc, while a quote inside the text, as in a"b,
				// becomes a space.
				lit = lit.replace('"',' ');
				literals.add(lit.trim());
				argIndexes[i] = literals.size()-1;
			} else if (args[i] instanceof FilterExpression){
				argTypes[i] = FUNCTION;
				FilterExpression exp = (FilterExpression)args[i];
				functions.add(new FunctionEvaluator(exp.getFunction(), 
						exp.getArguments(), pattern));
				argIndexes[i] = functions.size()-1;
			} else if (args[i] instanceof Variable){
				argTypes[i] = VARIABLE;
				// Only the first tuple position recorded for the variable is used to read its
				// value.
				argIndexes[i] = pattern.getTuplePositions((Variable)args[i]).get(0);
			}
		}
	}
	
	/**
	 * Evaluates the argument and returns its string value
	 */
	private String arg(int index, Tuple tuple){
		if (argTypes[index] == LITERAL){
			return literals.get(argIndexes[index]);
		} else if (argTypes[index] == FUNCTION){
			return functions.get(argIndexes[index]).evaluate(tuple);
		} else if (argTypes[index] == VARIABLE){
			return tuple.getValue(argIndexes[index]);
		} else {
			// Reached for a side of type 0; the string false is then compared like any other
			// value.
			log.error("Arg Type " + index + " not supported");
			return "false";
		}
	}

	public boolean evaluate(Tuple tuple){
		if (type == FXTRUE){
			String result = functions.get(0).evaluate(tuple);
			return result.equalsIgnoreCase("true");
		}
		String arg1 = arg(0, tuple);
		String arg2 = arg(1, tuple);
		
		// The numeric comparison is used only if both sides parse, so 10 = 010 is true and 9.5 <
		// 10 holds numerically, whereas 9.5 compared with abc falls through to the string rules
		// below.
		try{
			double d1 = Double.parseDouble(arg1);
			double d2 = Double.parseDouble(arg2);
			return evaluateNumericPredicate(d1,d2,type);
		}catch (NumberFormatException e){
			// not a numeric predicate
		}
		
		// Without numbers only equality and inequality are defined, and both ignore case, so abc =
		// ABC is true; an ordering operator on non-numeric values is logged and yields false.
		if (type == EQ){
			return arg1.equalsIgnoreCase(arg2);
		} else if (type == NEQ){
			return !arg1.equalsIgnoreCase(arg2);
		} else {
			// not supported
			log.error("Unexpected predicate type: "
					+ type + " on " + tuple.toString()
					+ " using " + arg1 + " and " + arg2);
			return false;
		}
	}
	
	/**
	 * Plain double comparison, so if either side is NaN every test returns false except NEQ, which
	 * returns true.
	 */
	private boolean evaluateNumericPredicate(double v1, double v2, int type){
		if (type == EQ){
			if (v1 == v2) return true;
			return false;
		}
		if (type == NEQ){
			if (v1 != v2) return true;
			return false;
		}
		if (type == LT){
			if (v1 < v2) return true;
			return false;
		}
		if (type == GT){
			if (v1 > v2) return true;
			return false;
		}
		if (type == LTEQ){
			if (v1 <= v2) return true;
			return false;
		}
		if (type == GTEQ){
			if (v1 >= v2) return true;
			return false;
		}
		log.error("Unexpected predicate type: "
				+ type + " using " + v1 + " and " + v2);
		return false;
	}
	
	protected static List<PredicateEvaluator> generatePredicateEvaluators(GroupGraphPattern pattern){
		Iterator<Group> it = pattern.getGroups().iterator();
		List<PredicateEvaluator> evals = new ArrayList<PredicateEvaluator>();
		// Sets merge filters that compare equal, so a filter shared by several groups yields one
		// evaluator; the sets have no fixed iteration order, so the order of the returned list is
		// not fixed either.
		HashSet<FilterExpression> expressions = new HashSet<FilterExpression>();
		while (it.hasNext()){
			Group group = it.next();
			if (group.getFilterExpression() != null){
				expressions.add(group.getFilterExpression());
			}
		}
		HashSet<FilterExpression> decomposedFilters = new HashSet<FilterExpression>();
		Iterator<FilterExpression> et = expressions.iterator();
		while (et.hasNext()){
			decomposedFilters.addAll(decompose(et.next()));
		}
		Iterator<FilterExpression> dt = decomposedFilters.iterator();
		while (dt.hasNext()){
			FilterExpression exp = dt.next();
			evals.add(new PredicateEvaluator(exp, pattern));
		}
		return evals;
	}
	
	/**
	 * Splits a compound filter expression into its leaf expressions to
	 * simplify the individual filter evaluation.
	 */
	public static Set<FilterExpression> decompose(FilterExpression expression){

		// Only && expressions are descended into; a comparison or a function expression stays
		// whole even if its arguments are expressions.
		HashSet<FilterExpression> filters = new HashSet<FilterExpression>();
		
		boolean hasChildren  = false;
		// When there is no function, getOperator is dereferenced, so a function-free expression
		// must carry an operator.
		if (expression.getFunction() == null && expression.getOperator().getValue().equals("&&")){
			for (int i=0;i<expression.getArguments().size();i++){
				Element e = expression.getArguments().get(i);
				if (e instanceof FilterExpression){
					FilterExpression child = (FilterExpression)e;
					hasChildren = true;
					filters.addAll(decompose(child));
				}
			}
		}
		// The expression itself is kept only when none of its arguments was a FilterExpression, so
		// a plain comparison, a function test or an && over plain elements comes back as a
		// single-element set.
		if (!hasChildren)
			filters.add(expression);
		
		return filters;
	}
}
