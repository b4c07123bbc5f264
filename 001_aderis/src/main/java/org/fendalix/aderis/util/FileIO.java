/*
 * Swing helpers that ask the user for a path to open or save, starting in the working directory
 * and showing txt files.
 */
package org.fendalix.aderis.util;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class FileIO {
	
	public static String loadFile(Component parent, String title) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.setCurrentDirectory(new File("."));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(new TXTFileFilter());
		// This blocks until the dialog closes; a cancel or an error yields the empty string rather
		// than null, so callers must test for it.
		int result = chooser.showOpenDialog(parent);
		if(result == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile().getAbsolutePath();
		} else {
			return "";
		}		
	}
	public static String saveFile(Component parent, String title) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.setCurrentDirectory(new File("."));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(new TXTFileFilter());
		// Only the chosen path is returned; no file is created or written here.
		int result = chooser.showSaveDialog(parent);
		if(result == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile().getAbsolutePath();
		} else {
			return "";
		}		
	}
}
