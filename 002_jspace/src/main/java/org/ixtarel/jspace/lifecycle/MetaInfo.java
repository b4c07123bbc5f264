/*
 * Holds the account, contact and research-group details that LifeCycleResource keeps in activity
 * slot 0, as public string fields.
 */
package org.ixtarel.jspace.lifecycle;

/* 
 * This class keeps the necessary meta information for life cycle management. 
 */
public class MetaInfo extends LifeCycleActivity{
	public String username;
	public String fullName;
	public String researchDomain;
	public String researchGroup;
	public String researchGroupURL;
	public String email;
	
	/**
	 * Stores the arguments unchecked in parameter order, so null values pass through.
	 */
	public MetaInfo(String username, String fullName, String researchDomain, String researchGroup, String researchGroupURL, String email){
		this.username = username;
		this.fullName = fullName;
		this.researchDomain = researchDomain;
		this.researchGroup = researchGroup;
		this.researchGroupURL = researchGroupURL;
		this.email = email;
	}
}
