package org.fendalix.aderis.planner;

/** Interface to an object (e.g. a GUI) that handles specialised plan
 * information
 * 
 */
public interface PlanListener {

	/** interpret a new plan 
	 * @param plan - new plan to execute
	 */
	public void updatePlan(Plan plan);

} // interface PlanListener
