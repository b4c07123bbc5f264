/*
 * Turns one row of source-query variable values into triples: each mapping pairs a three-slot
 * template with variable names, and each row yields one triple per mapping.
 */
package org.fendalix.aderis.srcquery;

import java.util.List;

import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.bgp.Variable;

public interface ResultTripleFactory {

	public void addMapping(List<String> sourceQueryVarNames, String[] template);

	public void addSourceQueryResult(String varName, Variable variable);

	public List<String[]> produceTriples(List<String> sourceQueryVarNames,
			List<String> values) throws GenericEvaluationException;

	public List<String> getSelectListVarNames();
}
