/*
 * Reads and writes LifeCycleResource objects as XML with XStream and provides plain-text file
 * helpers for that XML. getLifeCycleFromXMLFile reads a whole file through getStringFromFile and
 * parses it with convertFromXML. saveMyLifeCycleResourceToXMLFile renders XML with convertToXML
 * and overwrites the file through saveStringToFile. Both converters register the same seven
 * element-name aliases, which keeps the written XML readable by the parser. Every method is static
 * and builds its own XStream, so no state is shared between calls.
 */
package org.ixtarel.jspace.lifecycle;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class MyUtilities {
	
	
	
	/**
	 * Returns null when the root element is not a LifeCycleResource. Exceptions XStream raises for
	 * malformed XML or a type that restrictTypes does not allow are not caught here, so they reach
	 * the caller.
	 */
	public static LifeCycleResource convertFromXML(String XMLString){
		LifeCycleResource lc=null;
		
		XStream xstream = new XStream(new DomDriver());
		// Aliases let the XML use short element names such as LifeCycleResource instead of fully
		// qualified class names. They must stay identical to those in convertToXML, or files
		// written there will not parse here.
		xstream.alias("LifeCycleResource", LifeCycleResource.class);
		xstream.alias("MetaInfo", MetaInfo.class);
		xstream.alias("GoalSpecification", GoalSpecification.class);
		xstream.alias("DataPreparation", DataPreparation.class);
		xstream.alias("TaskSelection", TaskSelection.class);
		xstream.alias("TaskExecution", TaskExecution.class);
		xstream.alias("ResultsProcessing", ResultsProcessing.class);
		// Permissions have to be installed before fromXML runs, because that call is where objects
		// get built from the XML.
		restrictTypes(xstream);
		Object obj= xstream.fromXML(XMLString);
		if (obj instanceof LifeCycleResource)
			lc=(LifeCycleResource) obj;	
		return lc;
	}
	
	public static String convertToXML(LifeCycleResource lc) 
	 {
	  XStream xstream = new XStream(new DomDriver());
	  xstream.alias("LifeCycleResource", LifeCycleResource.class);
	  xstream.alias("MetaInfo", MetaInfo.class);
	  xstream.alias("GoalSpecification", GoalSpecification.class);
	  xstream.alias("DataPreparation", DataPreparation.class);
	  xstream.alias("TaskSelection", TaskSelection.class);
	  xstream.alias("TaskExecution", TaskExecution.class);
	  xstream.alias("ResultsProcessing", ResultsProcessing.class);
	  return xstream.toXML(lc);
	 }
	
	 private static void restrictTypes(XStream xstream)
	 {
		 // Starts from deny-all, then the following calls open up nulls, primitives, arrays,
		 // String, Date, every Collection and Map subtype (for example ArrayList or HashMap) and
		 // the project's own packages.
		 xstream.addPermission(NoTypePermission.NONE);
		 xstream.addPermission(NullPermission.NULL);
		 xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		 xstream.addPermission(ArrayTypePermission.ARRAYS);
		 xstream.allowTypes(new Class[] { String.class, Date.class });
		 xstream.allowTypeHierarchy(Collection.class);
		 xstream.allowTypeHierarchy(Map.class);
		 // The ** wildcard also covers subpackages, so every class under org.ixtarel.jspace may
		 // be built from XML.
		 xstream.allowTypesByWildcard(new String[] { "org.ixtarel.jspace.**" });
	 }

	 public static boolean saveMyLifeCycleResourceToXMLFile( String fileName, LifeCycleResource lc)
	 {
		 // Replaces any existing file content and returns saveStringToFile's result, so false
		 // means the XML did not reach the file.
		 return saveStringToFile(fileName, convertToXML(lc));
	 }
	 
	 public static LifeCycleResource getLifeCycleFromXMLFile( String fileName)
	 {
		 // If the file cannot be read, an empty or partial string is passed on to the parser.
		 return convertFromXML(getStringFromFile(fileName));
	 }
	 
	 
	 /**
	  * Reads with the platform default charset and appends "\n" after every line, including the
	  * last, so "a\r\nb" comes back as "a\nb\n". On IOException it prints the trace and returns
	  * whatever was read so far, which is empty if the file could not be opened.
	  */
	 public static String getStringFromFile(String fileName)
	 {
		BufferedReader br=null;
		StringBuilder sb = new StringBuilder();
	
		   try {
			br = new BufferedReader(new FileReader(fileName));
		
			try{
			String s;
			
			while((s = br.readLine()) != null) {
				sb.append(s);
				sb.append("\n");
				}
			}finally {
				// The inner finally closes the reader even when readLine fails; a failure in close
				// itself lands in the outer catch.
				br.close();
			}	 
		
		} catch (IOException e) {
			e.printStackTrace();
		} 		
		return sb.toString();
	 }
	 

	 /**
	  * Overwrites the file. Returns true only if the write and the close, which flushes the data,
	  * finished; the close happens in finally, so a failed write still closes the file.
	  */
	 public static boolean saveStringToFile(String fileName, String saveString)
	 {
		 boolean saved=false;
		 BufferedWriter bw = null;
	       
	        try{
			bw = new BufferedWriter(new FileWriter(fileName));
			
			try{
			bw.write(saveString);
			}
			finally{
				bw.close();
					}
			saved=true;
			
	        }catch (IOException ex) {
				  ex.printStackTrace();
			}
	        return saved;
	 }
	 
	 /**
	  * Same contract as saveStringToFile, except that FileWriter in append mode keeps existing
	  * content and creates the file if it is missing.
	  */
	 public static boolean addStringToFile(String fileName, String saveString)
	 {
		 boolean saved=false;
		 BufferedWriter bw = null;
	       
	        try{
	        	boolean append=true;
			bw = new BufferedWriter(new FileWriter(fileName, append));
			
			try{
			bw.write(saveString);
			}
			finally{
				bw.close();
					}
			saved=true;
			
	        }catch (IOException ex) {
				  ex.printStackTrace();
			}
	        return saved;
	 }
	 
	 // Splits on one or more consecutive semicolons.
	 public static String[] splitString(String s)
	 {
		 
			
		// Runs of semicolons count as one separator, and split drops trailing empty strings:
		// "a;;b;" gives ["a","b"], while ";a" gives ["", "a"]. A null argument throws
		// NullPointerException.
		String delims = "[;]+";
		 return s.split(delims);
	 }


}
