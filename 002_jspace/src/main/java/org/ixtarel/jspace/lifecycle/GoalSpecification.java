package org.ixtarel.jspace.lifecycle;

/* 
 * This class keeps the necessary information about goal specification 
 * process for life cycle management. 
 */


public class GoalSpecification extends LifeCycleActivity{
	public String goalSpecification;
	public String[] gsKeywords;
	public String studyName;

	/**
	 * Stores the given keyword array itself, so later changes by the caller show here; nulls are
	 * accepted unchanged.
	 */
	public GoalSpecification(String goalSpecification, String[] gsKeywords, String studyName){
		this.goalSpecification = goalSpecification;
		this.gsKeywords = gsKeywords;
		this.studyName = studyName;
	}

}
