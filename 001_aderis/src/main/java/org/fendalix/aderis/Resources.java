/*
 * Holds process-wide static resources: an icon loaded from a classpath image, and a set of
 * DataSources read from a resource that lists one per line.
 */
package org.fendalix.aderis;

import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import javax.swing.ImageIcon;

import org.fendalix.aderis.datasource.DataSource;

public class Resources {

  public static Set<DataSource> dataSources;
  
  public static ImageIcon aistIcon = new ImageIcon(Resources.class.getResource("logo.gif"));
  
  static {
    dataSources = new HashSet<DataSource>();
    try {
      // If the list resource is missing, the Scanner cannot be built, the catch swallows the error
      // and the set stays empty.
      Scanner s = new Scanner(Resources.class.getResourceAsStream("defaultnodelist"));
      while (s.hasNextLine())
        dataSources.add(new DataSource(s.nextLine()));
    } 
    catch (Exception e) {
      // Ignore
    }
  }
  
}
