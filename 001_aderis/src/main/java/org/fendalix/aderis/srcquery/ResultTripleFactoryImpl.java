/*
 * Builds result triples from templates registered with addMapping, where a null slot marks a
 * variable position and the paired name list gives those variables in subject, predicate, object
 * order. produceTriples fills each null slot by finding that name in the row's variable names and
 * taking the value at the same index. addSourceQueryResult records the select-list names that
 * callers use to order each row's values.
 */
package org.fendalix.aderis.srcquery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.fendalix.aderis.exception.GenericEvaluationException;
import org.fendalix.aderis.fedquery.bgp.Variable;

public class ResultTripleFactoryImpl implements ResultTripleFactory {
    /**
     * Parallel with templates: entry i names the variables for the null slots of template i, in
     * slot order.
     */
    private List<List<String>> templateVars;
    private List<String[]> templates;
    private List<String> selectListVarNames;
    private List<Variable> selectListVars;
    private HashSet<String> producedPredicateObjects;
    
    public ResultTripleFactoryImpl() {
        templateVars = new ArrayList<List<String>>();
        templates = new ArrayList<String[]>();
        selectListVarNames = new ArrayList<String>();
        selectListVars = new ArrayList<Variable>();
        producedPredicateObjects = new HashSet<String>();
    }
    
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append(getClass().getName()+" __ ");
        b.append("select var names: "+selectListVarNames.toString()+" __ ");
        b.append("select vars: "+selectListVars.toString()+" __ ");
        b.append("produced preds: "+producedPredicateObjects.toString()+"  __ ");
        return (b.toString());
    }
    
    public void addMapping(List<String> sourceQueryVarNames, String[] template) {
        templateVars.add(sourceQueryVarNames);
        templates.add(template);
    }
    
    public List<String[]> produceTriples(List<String> sourceQueryVarNames, List<String> values) throws GenericEvaluationException {
        ArrayList<String[]> triples = new ArrayList<String[]>();
        for(int i=0; i<templates.size(); i++) {
            int listCounter = 0; // triples -> values in mappings
            List<String> inputVars = templateVars.get(i);
            String[] template = templates.get(i);
            
            String[] triple = new String[3];
            
            for(int j=0; j<3; j++) {
                triple[j] = template[j];
                if(triple[j] == null) {
                    // Example: template {c, null, null}, names [?p, ?o], row names [?o, ?p] and
                    // values [x, y] give {c, y, x}. A name missing from the row gives index -1,
                    // and values.get then throws IndexOutOfBoundsException.
                    int index = sourceQueryVarNames.indexOf(inputVars.get(listCounter++));
                    triple[j] = values.get(index);
                }
                
            }
            
            triples.add(triple);
        }
        
        return triples;
    }

    public List<String> getSelectListVarNames() {
        return selectListVarNames;
    }
    
    public void addSourceQueryResult(String varName, Variable variable) {
        selectListVarNames.add(varName);
        selectListVars.add(variable);
    }
}
