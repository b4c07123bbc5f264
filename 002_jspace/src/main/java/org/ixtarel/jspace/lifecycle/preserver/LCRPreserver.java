/*
 * Publishes a LifeCycleResource into a local or global RDF store. A constructor copies entries 0
 * to 4 of the resource's local and global configuration arrays into the l_ and g_ fields. Each
 * getModelMaker call then loads the JDBC driver, optionally reloads the ontology, and returns a
 * ModelMaker for that store. The publish methods pass that maker, the ONT name and the resource to
 * PersistentOntology.publishLCR.
 */
package org.ixtarel.jspace.lifecycle.preserver;

import com.hp.hpl.jena.rdf.model.ModelMaker;

import org.ixtarel.jspace.lifecycle.LifeCycleResource;
import org.ixtarel.jspace.lifecycle.MyUtilities;
import org.ixtarel.jspace.manager.PersistentOntology;

public class LCRPreserver {

	private LifeCycleResource lcr;

	/**
	 * Ontology URI used as the model name, both in loadDB and in publishLCR.
	 */
	static public final String ONT = 
		"http://www.ixtarel.org/e-sciencelifecycle/lifecycleontology_v3.0.owl";
	
	    public String l_dbURL = "";
	    public String l_dbUSER = "";
	    public String l_dbPASSWD = "";
	    public String l_dbType = "";
	    public String l_dbDRIVER = "";

	     public String g_dbURL = "";
	     public String g_dbUSER = "";
	     public String g_dbPASSWD = "";
	     public String g_dbType = "";
	     public String g_dbDRIVER = "";

	     /**
	      * Static, so the flag is shared by every instance; while it is true, each maker request
	      * reloads the ontology first.
	      */
	     private static boolean DB_reload = true;

	    
	    
	
	



 /**
  * The file must parse to a LifeCycleResource with both configuration arrays holding at least five
  * entries; otherwise lcr is null or an index is missing and construction throws.
  */
 public LCRPreserver(String fileName)
 { 
	 
	this.lcr= MyUtilities.getLifeCycleFromXMLFile(fileName);
	l_dbURL= lcr.getConfiguration().getLocalConf()[0];
	l_dbUSER= lcr.getConfiguration().getLocalConf()[1];
	l_dbPASSWD= lcr.getConfiguration().getLocalConf()[2];
	l_dbType= lcr.getConfiguration().getLocalConf()[3];
	l_dbDRIVER= lcr.getConfiguration().getLocalConf()[4];
	g_dbURL= lcr.getConfiguration().getGlobalConf()[0];
	g_dbUSER= lcr.getConfiguration().getGlobalConf()[1];
	g_dbPASSWD= lcr.getConfiguration().getGlobalConf()[2];
	g_dbType= lcr.getConfiguration().getGlobalConf()[3];
	g_dbDRIVER= lcr.getConfiguration().getGlobalConf()[4];
 }
	
 /**
  * Keeps a reference to the caller's resource and reads the same five-entry layout from it as the
  * file-based constructor.
  */
 public LCRPreserver(LifeCycleResource lcr)	{	
		this.lcr=lcr;
		l_dbURL= lcr.getConfiguration().getLocalConf()[0];
		l_dbUSER= lcr.getConfiguration().getLocalConf()[1];
		l_dbPASSWD= lcr.getConfiguration().getLocalConf()[2];
		l_dbType= lcr.getConfiguration().getLocalConf()[3];
		l_dbDRIVER= lcr.getConfiguration().getLocalConf()[4];
		g_dbURL= lcr.getConfiguration().getGlobalConf()[0];
		g_dbUSER= lcr.getConfiguration().getGlobalConf()[1];
		g_dbPASSWD= lcr.getConfiguration().getGlobalConf()[2];
		g_dbType= lcr.getConfiguration().getGlobalConf()[3];
		g_dbDRIVER= lcr.getConfiguration().getGlobalConf()[4];

		 
		 }
	

public LifeCycleResource getLifeCycleResource(){
	return lcr;
}
 
public String getModelID()
{
	return ONT;
}	
public ModelMaker getModelMakerFromLocalRDFStore()
{
	PersistentOntology po=new PersistentOntology();
	try {
        // Loading the driver class lets JDBC find it for the URL. A failure is only printed, and
        // the method continues.
        Class.forName(l_dbDRIVER);
    } catch (Exception e) {
    	System.err.println("Failed to load the driver for the database: " + e.getMessage());
        System.err.println("Have you got the CLASSPATH set correctly?");
    }
	
	// When reloading, a maker is created with true as its last argument and ONT is loaded through
	// it; a separate maker built with false is what gets returned.
	if (DB_reload){
		ModelMaker maker = po.getRDBMaker(l_dbURL, l_dbUSER, l_dbPASSWD, l_dbType, true);
    
    
    	po.loadDB(maker, ONT); 
    	
	} 
		return po.getRDBMaker(l_dbURL, l_dbUSER, l_dbPASSWD, l_dbType, false);
}

/**
 * Uses the global (g_) settings.
 */
public ModelMaker getModelMakerFromGlobalRDFStore()
{
	PersistentOntology po=new PersistentOntology();
	try {
        Class.forName(g_dbDRIVER);
    } catch (Exception e) {
    	System.err.println("Failed to load the driver for the database: " + e.getMessage());
        System.err.println("Have you got the CLASSPATH set correctly?");
    }
	
	// Same reload sequence as the local method, using the g_ settings.
	if (DB_reload){
		ModelMaker maker = po.getRDBMaker(g_dbURL, g_dbUSER, g_dbPASSWD, g_dbType, true);
    
    
    	po.loadDB(maker, ONT); 
    	
	} 
		return po.getRDBMaker(g_dbURL, g_dbUSER, g_dbPASSWD, g_dbType, false);
}


/**
 * Builds a new maker on every call, so with DB_reload set each publish reloads the ontology before
 * the resource is written.
 */
public void publishLCRLocal(PersistentOntology po_l)
{
	po_l.publishLCR(getModelMakerFromLocalRDFStore(),ONT, lcr);
	
}
public void publishLCRGlobal(PersistentOntology po_g)
{
	po_g.publishLCR(getModelMakerFromGlobalRDFStore(),ONT, lcr);
	
}



}
