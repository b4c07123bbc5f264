/*
 * Command-line check that reads a fixed XML file from the working directory and publishes its
 * lifecycle resource to the local store.
 */
package org.ixtarel.jspace.lifecycle.preserver;

import org.ixtarel.jspace.manager.PersistentOntology;

public class LCRPreserverTester {
	public static void main(String[] args)
	{
		String filename= "Test2LCR234.xml";
		LCRPreserver preserver= new LCRPreserver(filename);
		
		PersistentOntology po1=new PersistentOntology();
		preserver.publishLCRLocal(po1);

	}

}
