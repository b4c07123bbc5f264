/*
 * Holds one triple pattern's subject, predicate and object Elements, plus the Group it came from,
 * and answers which positions it shares with another pattern. Each of the nine X_Y_JoinExists
 * checks compares this pattern's position X with the other pattern's position Y. A check succeeds
 * only when both are Variables with equal names. sharesVariable and pred_predJoinExistsOnly
 * combine these checks, and GroupGraphPattern uses them to choose equi-join predicates. Setters
 * can replace any of the three parts after construction.
 */
package org.fendalix.aderis.fedquery.bgp;

import java.util.Collection;
import java.util.HashSet;

/**
 * The class TriplePattern represents a SPARQL triple pattern subject
 * predicate(property) object
 */
public class TriplePattern{

	private Element subject;
	private Element predicate;
	private Element object;
	private Group group;
	
	/**
	 * The group is only stored for getGroup; this constructor does not add the pattern to it.
	 */
	public TriplePattern(Element subject, Element predicate, Element object, Group group) {
		this.object = object;
		this.predicate = predicate;
		this.subject = subject;
		this.group = group;
	}
	
	public Group getGroup(){
		return group;
	}
	
	/**
	 * True when any of the nine position pairs matches. For example, (?a,p,?b) and (?b,q,c) match
	 * through obj_subj; equal constants never count.
	 */
	public boolean sharesVariable(TriplePattern pattern){
		if (obj_obj_JoinExists(pattern)){
			return true;
		}
		if (obj_pred_JoinExists(pattern)){
			return true;
		}
		if (obj_subj_JoinExists(pattern)){
			return true;
		}
		if (pred_obj_JoinExists(pattern)){
			return true;
		}
		if (pred_pred_JoinExists(pattern)){
			return true;
		}
		if (pred_subj_JoinExists(pattern)){
			return true;
		}
		if (subj_obj_JoinExists(pattern)){
			return true;
		}
		if (subj_pred_JoinExists(pattern)){
			return true;
		}
		if (subj_subj_JoinExists(pattern)){
			return true;
		}
		return false;
	}
	
	/**
	 * True only when the predicates are the same variable and no other pair shares a variable.
	 * (?s,?p,a) against (?t,?p,b) is true, but (?s,?p,a) against (?s,?p,b) is false because the
	 * subjects also match.
	 */
	public boolean pred_predJoinExistsOnly(TriplePattern pattern){
		if (!pred_pred_JoinExists(pattern)){
			return false;
		}
		if (obj_obj_JoinExists(pattern)){
			return false;
		}
		if (obj_pred_JoinExists(pattern)){
			return false;
		}
		if (obj_subj_JoinExists(pattern)){
			return false;
		}
		if (pred_obj_JoinExists(pattern)){
			return false;
		}
		if (pred_subj_JoinExists(pattern)){
			return false;
		}
		if (subj_obj_JoinExists(pattern)){
			return false;
		}
		if (subj_pred_JoinExists(pattern)){
			return false;
		}
		if (subj_subj_JoinExists(pattern)){
			return false;
		}
		return true;
		
	}
	
	/**
	 * Compares this pattern's subject with the other pattern's object. The instanceof checks mean
	 * equal constants never form a join, and equality is by variable name through Variable.equals.
	 */
	public boolean subj_obj_JoinExists(TriplePattern pattern){
		if (!(subject instanceof Variable)){
			return false;
		}
		if (!(pattern.object instanceof Variable)){
			return false;
		}
		if (subject.equals(pattern.object)){
			return true;
		}
		return false;
	}
	
	public boolean subj_subj_JoinExists(TriplePattern pattern){
		if (!(subject instanceof Variable)){
			return false;
		}
		if (!(pattern.subject instanceof Variable)){
			return false;
		}
		if (subject.equals(pattern.subject)){
			return true;
		}
		return false;
	}
	
	public boolean obj_obj_JoinExists(TriplePattern pattern){
		if (!(object instanceof Variable)){
			return false;
		}
		if (!(pattern.object instanceof Variable)){
			return false;
		}
		if (object.equals(pattern.object)){
			return true;
		}
		return false;
	}
	
	public boolean obj_subj_JoinExists(TriplePattern pattern){
		if (!(object instanceof Variable)){
			return false;
		}
		if (!(pattern.subject instanceof Variable)){
			return false;
		}
		if (object.equals(pattern.subject)){
			return true;
		}
		return false;
	}
	
	public boolean subj_pred_JoinExists(TriplePattern pattern){
		if (!(subject instanceof Variable)){
			return false;
		}
		if (!(pattern.predicate instanceof Variable)){
			return false;
		}
		if (subject.equals(pattern.predicate)){
			return true;
		}
		return false;
	}
	
	public boolean obj_pred_JoinExists(TriplePattern pattern){
		if (!(object instanceof Variable)){
			return false;
		}
		if (!(pattern.predicate instanceof Variable)){
			return false;
		}
		if (object.equals(pattern.predicate)){
			return true;
		}
		return false;
	}
	
	public boolean pred_subj_JoinExists(TriplePattern pattern){
		if (!(predicate instanceof Variable)){
			return false;
		}
		if (!(pattern.subject instanceof Variable)){
			return false;
		}
		if (predicate.equals(pattern.subject)){
			return true;
		}
		return false;
	}
	
	public boolean pred_obj_JoinExists(TriplePattern pattern){
		if (!(predicate instanceof Variable)){
			return false;
		}
		if (!(pattern.object instanceof Variable)){
			return false;
		}
		if (predicate.equals(pattern.object)){
			return true;
		}
		return false;
	}
	
	public boolean pred_pred_JoinExists(TriplePattern pattern){
		if (!(predicate instanceof Variable)){
			return false;
		}
		if (!(pattern.predicate instanceof Variable)){
			return false;
		}
		if (predicate.equals(pattern.predicate)){
			return true;
		}
		return false;
	}
	
	public boolean subjectIsVar(){
		return subject instanceof Variable;
	}
	
	public boolean objectIsVar(){
		return object instanceof Variable;
	}
	
	public boolean predicateIsVar(){
		return predicate instanceof Variable;
	}
	
	/**
	 * Compares each position with its own equals, so a Variable argument matches any position
	 * holding a variable of the same name.
	 */
	public boolean contains(Element element){
		if (subject.equals(element)){
			return true;
		}
		if (object.equals(element)){
			return true;
		}
		if (predicate.equals(element)){
			return true;
		}
		return false;
	}
	
	/**
	 * Counts variable positions, from 0 to 3; a repeated variable such as (?x,p,?x) counts twice.
	 */
	public int numberOfVariables(){
		int n = 0;
		if (subject instanceof Variable){
			n++;
		}
		if (object instanceof Variable){
			n++;
		}
		if (predicate instanceof Variable){
			n++;
		}
		return n;
	}
	
	public Collection<Variable> getVariables(){
		HashSet<Variable> vars = new HashSet<Variable>();
		if (subject instanceof Variable){
			vars.add((Variable)subject);
		}
		if (object instanceof Variable){
			vars.add((Variable)object);
		}
		if (predicate instanceof Variable){
			vars.add((Variable)predicate);
		}
		return vars;
	}
	/**
	 * @return the object
	 */
	public Element getObject() {
		return object;
	}

	/**
	 * @return the predicate
	 */
	public Element getPredicate() {
		return predicate;
	}

	/**
	 * @return the subject
	 */
	public Element getSubject() {
		return subject;
	}

	/**
	 * Indexes 0, 1 and 2 match the offsets in GroupGraphPattern.getTuplePositions; position 5 is
	 * object index 2 of pattern 1. Any other index returns null.
	 */
	public Element getElement(int index) {
		if (index == 0) {
			return subject;
		} else if (index == 1) {
			return predicate;
		} else if (index == 2) {
			return object;
		}
		return null;
	}

	/**
	 * Changing a predicate changes which table GroupGraphPattern.complete requires, because it
	 * rereads predicates on each call.
	 */
	public void setObject(Element object) {
		this.object = object;
	}

	public void setPredicate(Element predicate) {
		this.predicate = predicate;
	}

	public void setSubject(Element subject) {
		this.subject = subject;
	}

	/**
	 * Joins the parts' toString with commas, so variables print with a leading ?.
	 */
	public String toString() {
		return subject + "," + predicate + "," + object;
	}

}
