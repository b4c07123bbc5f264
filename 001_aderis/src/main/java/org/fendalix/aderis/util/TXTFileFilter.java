package org.fendalix.aderis.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows directories and files whose extension is txt, in any case.
 */
class TXTFileFilter extends FileFilter{
	public boolean accept(File file){
		if (file.isDirectory()) return true;
		
		String extension = "";
		
		int i = file.getName().lastIndexOf('.');
    	
    	// Requiring i > 0 and a character after the dot means .txt and notes. get no extension, so
    	// both are rejected.
    	if (i > 0 && i < file.getName().length() - 1) extension = file.getName().substring(i + 1).toLowerCase();
    	
    	if (extension.equalsIgnoreCase("txt")) return true;
    	
		return false;
	}
	public String getDescription(){
		return "txt";
	}
}
