/*
 * Provides a Swing window for running SPARQL queries against a local RDF store, a set of global
 * SPARQL endpoints, or both, and for viewing the results. The KEYWORD tab turns a keyword into a
 * SPARQL query, copies that query into the SPARQL tab and runs it. The SPARQL tab runs whatever
 * text the user typed or loaded from a predefined query button. Both tabs read the connection
 * settings from the Config dialog's text fields at the moment a query runs. Both tabs record the
 * latest results file in queryResultFile, which the BROWSE tab's buttons later read. Widgets are
 * built lazily by getters that create each one on first call and cache it in a field.
 */
package org.ixtarel.jspace.queryProcessor;

import com.cloudgarden.layout.AnchorLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import org.fendalix.aderis.datasource.DataSource;
import org.ixtarel.jspace.lifecycle.MyUtilities;

/**
 * Each widget is created and configured only inside its own getter, which also decides its bounds,
 * default text and attached action. A widget therefore has to be changed there, not where it is
 * used. Most action bodies read sibling fields directly rather than through getters, so they rely
 * on initGUI having already built those widgets.
 */
public class jSpaceQueryProcessorGUI extends javax.swing.JFrame {
	private JTabbedPane jTabbedPane1;
	private JTextArea jTextArea2;
	private JPanel jPanel12;
	private JCheckBox jCheckBox6;
	private JCheckBox jCheckBox5;
	private JPanel jPanel11;
	private JComboBox jComboBox3;
	private JPanel jPanel10;
	private JPanel jPanel9;
	private JButton jButton6;
	private JButton jButton5;
	private JPanel jPanel8;
	private AbstractAction ResetAction2;
	private JTextField jTextField2_g_ds3;
	private JLabel jLabel1_g_DS2;
	private JTextField jTextField2_g_ds2;
	private JLabel jLabel1_g_DS1;
	private JTextField jTextField2_g_ds1;
	private JLabel jLabel1_l_DB_DRIVER;
	private JLabel jLabel1_l_DB_PASSWD;
	private JLabel jLabel1_l_DB_TYPE;
	private JLabel jLabel1_l_DB_USER;
	private JLabel jLabel1_l_DB_URL;
	private JPanel jPanel13;
	private JPanel jPanel14;
	private AbstractAction ConfigAction;
	private AbstractAction closeConfigAction;
	private JButton jButton17;
	private JPanel jPanel1_globalRDFStoreSettings;
	private JPanel jPanel1_GlobalSettings;
	private JTextField jTextField1_l_db_driver;
	private JTextField jTextField1_l_db_type;
	private JTextField jTextField1_l_dbpasswd;
	private JTextField jTextField1_l_dbUser;
	private JTextField jTextField1_l_dbUrl;
	private JPanel jPanel1_localRDFStoreSettings;
	private JPanel jPanel1_localSettings;
	private JTabbedPane jTabbedPane2;
	private JDialog jDialog1;
	private JMenuItem FileMenuItem1;
	private AbstractAction SysEditorAction2;
	private JButton jButton16;
	private JMenuItem SettingsMenuItem2;
	private JMenuItem HelpMenuItem1;
	private JMenu jMenu2;
	private AbstractAction ShowResultsAction2;
	private JButton jButton15;
	private AbstractAction Q8Action1;
	private JButton jButton14;
	private AbstractAction Q7Action1;
	private JButton jButton13;
	private AbstractAction Q6Action1;
	private JButton jButton12;
	private AbstractAction Q5Action1;
	private JButton jButton11;
	private AbstractAction abstractAction1;
	private AbstractAction Q4Action1;
	private AbstractAction Q3Action1;
	private AbstractAction Q2Action1;
	private AbstractAction Q1Action1;
	private JButton jButton8;
	private JButton jButton7;
	private JButton jButton2;
	private JButton jButton1;
	private JLabel jLabel1_g_DS3;
	private ButtonGroup buttonGroup1;
	private AbstractAction SearchAction1;
	private JButton jButton4;
	private JButton jButton3;
	private JCheckBox jCheckBox4;
	private AbstractAction FilterOFFAction;
	private AbstractAction FilterONAction;
	private JButton jButton10;
	private JButton jButton9;
	private JList jList2;
	private JList jList1;
	private JPanel jPanel7;
	private JPanel jPanel6;
	private JPanel jPanel5;
	private JPanel jPanel4;
	private JScrollPane jScrollPane1;
	private JTextArea jTextArea1;
	private JPanel jPanel1;
	private JCheckBox jCheckBox3;
	private JComboBox jComboBox2;
	private JTextField jTextField1;

	private AbstractAction ResetAction1;
	private AbstractAction submitAction1;
	private JMenu jMenu1;
	private JMenuBar jMenuBar1;
	private JPanel jPanel3;
	private JPanel jPanel2;

	/**
	 * sourceListModel is assigned in getJList1 and destListModel in getJList2, both reached from
	 * initGUI through getJPanel7. Until then these fields are null, so the public list helpers
	 * below need a fully constructed frame.
	 */
	private SortedListModel sourceListModel;
	private SortedListModel destListModel;

	/**
	 * Name of the most recent results file. It is set by SUBMIT and by SEARCH, and read by Show
	 * Results and Open in System Editor. It stays null until one of those actions sets it.
	 */
	public String queryResultFile;

	/**
	 * The frame is built and shown on the event dispatch thread through invokeLater, as Swing
	 * expects. setLocationRelativeTo(null) centres the frame on the screen.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jSpaceQueryProcessorGUI inst = new jSpaceQueryProcessorGUI();
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
				inst.setPreferredSize(new Dimension(639,395));
			}
		});
	}

	/**
	 * When the constructor returns, all three tabs and their widgets exist. The Config dialog and
	 * its settings fields are still created lazily, by their getters.
	 */
	public jSpaceQueryProcessorGUI() {
		super();
		initGUI();
	}

	/**
	 * Builds the menu bar and the three tabs in a fixed order. Getters called here create their
	 * widgets as a side effect, so later action code can use fields such as jTextArea1 and
	 * jTextArea2 directly.
	 */
	private void initGUI() {
		try {
			{
				// Closing the window disposes only this frame; the JVM then exits only if no other
				// displayable windows or non-daemon threads remain.
				this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				this.setTitle("jSpace Search&Query Panel");
				this.setPreferredSize(new Dimension(635, 393));
				{
					jMenuBar1 = new JMenuBar();
					// getJMenuBar1 only returns the field, so jMenuBar1 has to be assigned on the
					// line above before it can be installed.
					this.setJMenuBar(getJMenuBar1());
					{
						jMenu1 = new JMenu();
						jMenuBar1.add(jMenu1);
					}	
					// The About menu is added after File, so it appears to the right of File in
					// the bar.
					jMenuBar1.add(getJMenu2());
					jMenu1.setText("File");
					jMenu1.add(getFileMenuItem1());
				}
				{
					jTabbedPane1 = new JTabbedPane();
					this.getContentPane().add(getJTabbedPane1(), BorderLayout.CENTER);
					jTabbedPane1.setPreferredSize(new java.awt.Dimension(470, 351));
					{
						jPanel2 = new JPanel();
						// Tabs get indices in insertion order: KEYWORD is 0, SPARQL is 1 and
						// BROWSE is 2. Calling getJPanel8 here builds the whole SPARQL tab,
						// including the jTextArea2 that SEARCH writes into.
						jTabbedPane1.addTab("KEYWORD", null, getJPanel2(), null);
						jTabbedPane1.addTab("SPARQL", null, getJPanel8(), null);
						jPanel2.setPreferredSize(new java.awt.Dimension(614, 303));
						// With a null layout, each child of jPanel2 is placed only by the
						// setBounds values set in its getter.
						jPanel2.setLayout(null);
						jPanel2.add(getJButton3());
						jPanel2.add(getJButton4());
						jPanel2.add(getJPanel4());
						jPanel2.add(getJPanel5());
						jPanel2.add(getJPanel6());
						jPanel2.add(getJPanel7());
					}
					{
						jPanel3 = new JPanel();
						jTabbedPane1.addTab("BROWSE", null, jPanel3, null);												
						jPanel3.setPreferredSize(new java.awt.Dimension(614, 264));
						// This call builds the results area, jTextArea1, which SUBMIT, SEARCH and
						// Show Results all write to.
						jPanel3.add(getJPanel1());
					}
				}
				pack();
				this.setSize(635, 393);
				pack();
			}
		} catch (Exception e) {
			  e.printStackTrace();
		}
	}
	/**
	 * @return the jTabbedPane1
	 */
	public JTabbedPane getJTabbedPane1() {
		return jTabbedPane1;
	}
	/**
	 * @return the jPanel2
	 */
	public JPanel getJPanel2() {
		return jPanel2;
	}
	
	/**
	 * @return the jMenuBar1
	 */
	public JMenuBar getJMenuBar1() {
		return jMenuBar1;
	}
	
	/* Source */
	public void clearSourceListModel() {
		sourceListModel.clear();
	}
	
	/* Destination */
	public void clearDestinationListModel() {
		destListModel.clear();
	}
	
	/* Source */
	public void addSourceElements(ListModel newValue) {
		fillListModel(sourceListModel, newValue);
	}

	/* Source */
	public void setSourceElements(ListModel newValue) {
		clearSourceListModel();
		addSourceElements(newValue);
	}
	
	/* Destination */
	public void addDestinationElements(ListModel newValue) {
		fillListModel(destListModel, newValue);		
	}

	/**
	 * Copies elements by index from 0 to size - 1 into the target model. An empty ListModel adds
	 * nothing, and newValues is only read, never stored.
	 */
	private void fillListModel(SortedListModel model, ListModel newValues) {
		int size = newValues.getSize();
		for (int i = 0; i < size; i++) {
			model.add(newValues.getElementAt(i));		
		}
	}
	

	/* Source */
	public void addSourceElements(final Object newValue[]) {
		fillListModel(sourceListModel,newValue);
	}
	
	/* Source */
	public void setSourceElements(Object newValue[]) {
		clearSourceListModel();
		addSourceElements(newValue);
	}

	/* Destination */
	public void addDestinationElements(final Object newValue[]) {
		fillListModel(destListModel,newValue);		
	}
	
	/**
	 * Passes the whole array to addAll in one call. The filter buttons pass arrays of selected
	 * values through this path.
	 */
	private void fillListModel(SortedListModel model, Object newValues[]) {
		model.addAll(newValues);
	}
	
	/* Iterates over the elements of the left hand list, in the same order as the model.
	*/
	public Iterator sourceIterator() {
		return sourceListModel.iterator();
	}

	/* Iterates over the elements of the right hand list, in the same order as the model.
	*/
	public Iterator destinationIterator() {
		return destListModel.iterator();
	}

	/* The renderer used to display the source list elements, one per row.
	*/
	public void setSourceCellRenderer(ListCellRenderer newValue) {
		jList1.setCellRenderer(newValue);
	}	

	/**
	 * Each setter here applies its value to both lists, but each getter reads jList1 only. A value
	 * set on jList2 alone is therefore never reported by these getters.
	 */
	public ListCellRenderer getSourceCellRenderer() {
		return jList1.getCellRenderer();
	}


	public void setDestinationCellRenderer(ListCellRenderer newValue) {
		jList2.setCellRenderer(newValue);
	}	

	public ListCellRenderer getDestinationCellRenderer() {
		return jList2.getCellRenderer();
	}


	public void setVisibleRowCount(int newValue) {
		jList1.setVisibleRowCount(newValue);
		jList2.setVisibleRowCount(newValue);
	}	

	public int getVisibleRowCount() {
		return jList1.getVisibleRowCount();
	}


	public void setSelectionBackground(Color newValue) {
		jList1.setSelectionBackground(newValue);
		jList2.setSelectionBackground(newValue);
	}	

	public Color getSelectionBackground() {
		return jList1.getSelectionBackground();
	}


	public void setSelectionForeground(Color newValue) {
		jList1.setSelectionForeground(newValue);
		jList2.setSelectionForeground(newValue);
	}

	public Color getSelectionForeground() {
		return jList1.getSelectionForeground();
	}

	/**
	 * Removes each selected value from the model by value, walking the array from its end. The
	 * selection is cleared afterwards so its indices cannot point at rows that moved up. Callers
	 * copy the selection before calling this.
	 */
	private void clearSourceSelected() {
		Object selected[] = jList1.getSelectedValues();
		for (int i = selected.length - 1; i >= 0; --i) {
			sourceListModel.removeElement(selected[i]);
		} 
		jList1.getSelectionModel().clearSelection();
	}
	
	private void clearDestinationSelected() {
		Object selected[] = jList2.getSelectedValues();
		for (int i = selected.length - 1; i >= 0; --i) {
			destListModel.removeElement(selected[i]);
		} 
		jList2.getSelectionModel().clearSelection();
	}
	
	/**
	 * SUBMIT runs the text of the SPARQL tab as-is. The chosen format decides the file name,
	 * whether the result comes from the return value or from a file, and what ends up in
	 * queryResultFile.
	 */
	private AbstractAction getSubmitAction1() {
		if(submitAction1 == null) {
			submitAction1 = new AbstractAction("SUBMIT", null) {
				public void actionPerformed(ActionEvent evt) {
					String sparqlQueryText = jTextArea2.getText();
					String fmt = (String) jComboBox3.getSelectedItem();
					// fmt is one of the four combo entries Text, XML, JSON or RDF. Each branch
					// below compares against these names case-insensitively, so exactly one local
					// branch and one global branch match.
					System.out.println("Output Format: "+fmt);
					// With neither store ticked, SUBMIT only logs a message; the results area and
					// queryResultFile keep their previous values.
					if(!jCheckBox5.isSelected() && !jCheckBox6.isSelected()) {
						System.out.println("No RDF store selected!");
					} else {

						// The local store settings come from the config dialog's text fields. Their
						// getters create them with their defaults if the dialog was never opened.
						jSpaceQueryProcessor pjspace_query = new jSpaceQueryProcessor(sparqlQueryText, "SPARQL", getJTextField1_l_dbUrl().getText(), getJTextField1_l_dbUser().getText(), getJTextField1_l_dbpasswd().getText(), getJTextField1_l_db_type().getText(),  getJTextField1_l_db_driver().getText());

						if(jCheckBox5.isSelected()) {
							System.out.println("Local RDF Store is queried");
							String resultSet = "";
							// For XML and Text, the returned string is shown and also passed to
							// saveStringToFile under a fixed name. For example, XML is stored as
							// local_resultSet_XML.xml, which differs from SEARCH's
							// local_resultSet.xml, so the two tabs keep separate XML and Text
							// files.
							if(fmt.equalsIgnoreCase("XML")) {
								resultSet = pjspace_query.queryLocalRDFStore(fmt);
								System.out.println("resultset: "+resultSet);
								MyUtilities.saveStringToFile("local_resultSet_XML.xml", resultSet);
								jTextArea1.setText(resultSet);
								queryResultFile = "local_resultSet_XML.xml";								
							}	
							if(fmt.equalsIgnoreCase("Text")) {
								resultSet = pjspace_query.queryLocalRDFStore(fmt);
								System.out.println("resultset: "+resultSet);															
								MyUtilities.saveStringToFile("local_resultSet_TXT.txt", resultSet);								
								jTextArea1.setText(resultSet);
								queryResultFile = "local_resultSet_TXT.txt";	
							}
							// For JSON and RDF, the return value is not used. The text area is
							// filled by reading the file named in queryResultFile, so what appears
							// depends on that file being present in the working directory when it
							// is read.
							if(fmt.equalsIgnoreCase("JSON")) {
								resultSet = pjspace_query.queryLocalRDFStore(fmt);
								queryResultFile = "local_resultSet_JSON.txt";	
								jTextArea1.setText(MyUtilities.getStringFromFile(queryResultFile));
							}
							if(fmt.equalsIgnoreCase("RDF")) {
								resultSet = pjspace_query.queryLocalRDFStore(fmt);
								queryResultFile = "local_resultSet_RDF.rdf";	
								jTextArea1.setText(MyUtilities.getStringFromFile(queryResultFile));
							}

							
						}
						
						// The global branch runs after the local one. If both boxes are ticked
						// with format XML, the results area shows the local XML, but
						// queryResultFile ends as global_resultSet_XML.xml, which is the file Show
						// Results then reads.
						if(jCheckBox6.isSelected()) {
							System.out.println("Global RDF Store is queried");
		
							// One DataSource is built from each of the three endpoint fields in
							// the Config dialog, each read at this moment. If the dialog was never
							// opened, the getters create the fields with their default text.
							DataSource ds_s0 = new DataSource(getJTextField2_g_ds1().getText());
							DataSource ds_s1 = new DataSource(getJTextField2_g_ds2().getText());
							DataSource ds_s2 = new DataSource(getJTextField2_g_ds3().getText());
							// A HashSet keeps no order. Whether two identical endpoint texts count
							// as one source depends on how DataSource defines equals and hashCode.
							Set sources = new HashSet();
							sources.add(ds_s0);
							sources.add(ds_s1);
							sources.add(ds_s2);
							if(fmt.equalsIgnoreCase("XML")) {
								// The return value of queryGlobalRDFStore is not used, and the
								// results area is not updated in this branch. queryResultFile is
								// set to a fixed name per format, and the user then presses Show
								// Results to load that file.
								pjspace_query.queryGlobalRDFStore("XML.xml", true, sources);	
								queryResultFile="global_resultSet_XML.xml";
							}
							if(fmt.equalsIgnoreCase("Text")) {
								pjspace_query.queryGlobalRDFStore("TXT.txt", true, sources);	
								queryResultFile="global_resultSet_TXT.txt";
							}
							if(fmt.equalsIgnoreCase("JSON")) {
								pjspace_query.queryGlobalRDFStore("JSON.txt", true, sources);
								queryResultFile="global_resultSet_JSON.txt";
							}
							if(fmt.equalsIgnoreCase("RDF")) {
								pjspace_query.queryGlobalRDFStore("RDF.rdf", true, sources);
								queryResultFile="global_resultSet_RDF.rdf";
							}
						}						
						
					}					
				}
			};
		}
		return submitAction1;
	}
	
	/**
	 * Resets only the SPARQL tab's controls. Index 0 of the format combo is Text. The results area
	 * and queryResultFile are left unchanged.
	 */
	private AbstractAction getResetAction1() {
		if(ResetAction1 == null) {
			ResetAction1 = new AbstractAction("RESET", null) {
				public void actionPerformed(ActionEvent evt) {
					// clear the sparql query panel
					jTextArea2.setText("");
					jCheckBox5.setSelected(false);					
					jCheckBox6.setSelected(false);
					jComboBox3.setSelectedIndex(0);
					
				}
			};
		}
		return ResetAction1;
	}
	
	/**
	 * This is the only widget getter that is public. jPanel6 keeps its default FlowLayout, so this
	 * field's preferred width of 450 sets its size, and the setBounds call is overridden when the
	 * panel is laid out.
	 */
	public JTextField getJTextField1() {
		if(jTextField1 == null) {
			jTextField1 = new JTextField();
			jTextField1.setBounds(123, 55, 355, 28);
			jTextField1.setPreferredSize(new java.awt.Dimension(450, 28));
		}
		return jTextField1;
	}
	
	/**
	 * The entry order Text, XML, JSON, RDF makes index 0 Text, which is what the KEYWORD RESET
	 * restores. SEARCH compares the selected item against these exact names.
	 */
	private JComboBox getJComboBox2() {
		if(jComboBox2 == null) {
			DefaultComboBoxModel jComboBox2Model = 
				new DefaultComboBoxModel(
						new String[] { "Text", "XML", "JSON", "RDF" });
			jComboBox2 = new JComboBox();
			jComboBox2.setModel(jComboBox2Model);
			jComboBox2.setBounds(147, 260, 118, 27);
		}
		return jComboBox2;
	}
	
	/**
	 * jCheckBox3 and jCheckBox4 are the KEYWORD tab's store choices. They are separate from
	 * jCheckBox5 and jCheckBox6 in the SPARQL tab, so the two tabs keep their own selections.
	 */
	private JCheckBox getJCheckBox3() {
		if(jCheckBox3 == null) {
			jCheckBox3 = new JCheckBox();
			jCheckBox3.setText("Local RDF Store");
			jCheckBox3.setBounds(147, 181, 137, 24);
			jCheckBox3.setPreferredSize(new java.awt.Dimension(138, 23));
		}
		return jCheckBox3;
	}
	
	private JCheckBox getJCheckBox4() {
		if(jCheckBox4 == null) {
			jCheckBox4 = new JCheckBox();
			jCheckBox4.setText("Global RDF Store");
			jCheckBox4.setBounds(147, 207, 137, 24);
			jCheckBox4.setPreferredSize(new java.awt.Dimension(138, 23));
		}
		return jCheckBox4;
	}
	
	/**
	 * setAction copies the action's name onto the button, so the visible label comes from the
	 * action, which is also SEARCH here.
	 */
	private JButton getJButton3() {
		if(jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setText("SEARCH");
			jButton3.setBounds(442, 274, 90, 29);
			jButton3.setAction(getSearchAction1());
		}
		return jButton3;
	}
	
	private JButton getJButton4() {
		if(jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setText("RESET");
			jButton4.setBounds(528, 274, 86, 29);
			jButton4.setAction(getResetAction2());
		}
		return jButton4;
	}
	
	/**
	 * SEARCH builds a fixed SELECT query around the keyword and shows that query in the SPARQL
	 * tab. It then runs the query against the stores ticked in the KEYWORD tab, using the same
	 * file and format handling as SUBMIT. The filter lists in the Search Filter panel are not read
	 * by this action.
	 */
	private AbstractAction getSearchAction1() {
		if(SearchAction1 == null) {
			SearchAction1 = new AbstractAction("SEARCH", null) {
				public void actionPerformed(ActionEvent evt) {
					String keyword = jTextField1.getText();
					String fmt = (String) jComboBox2.getSelectedItem();
					System.out.println("Format type"+fmt);
					System.out.println("Keywod: "+keyword);
					
					// the keyword is placed inside a single-quoted SPARQL string literal
					String escapedKeyword = keyword.replace("\\", "\\\\").replace("'", "\\'");
					// With the keyword data, the query ends in FILTER regex(?keywords, 'data',
					// 'i'), where 'i' makes the match case-insensitive. The keyword is used as the
					// regex pattern, so characters such as . or * keep their regex meaning.
					String kwqSparql = "SELECT ?lifeCycle"+" "+"?goalSpecification"+" "+" ?keywords"+" "+"WHERE {"+"?lifeCycle owl:hasGoalSpecification ?goalSpecification."+
					"?goalSpecification owl:hasDescriptionData ?descriptionData."+
					"?descriptionData owl:keywords ?keywords."+
					"FILTER regex(?keywords, '"+escapedKeyword+"', 'i')"+"}";
					
					// An empty keyword only logs a message; execution continues to the store check
					// below.
					if(keyword.equalsIgnoreCase("")) {
						System.out.println("No keyword entered!");
					} 					

					if(!jCheckBox3.isSelected() && !jCheckBox4.isSelected()) {
						System.out.println("No RDF store selected!");
					} else {		

						// The processor gets the same five local settings, in the same constructor
						// order, as in SUBMIT.
						jSpaceQueryProcessor pjspace_query = new jSpaceQueryProcessor(kwqSparql, "SPARQL", getJTextField1_l_dbUrl().getText(), getJTextField1_l_dbUser().getText(), getJTextField1_l_dbpasswd().getText(), getJTextField1_l_db_type().getText(),  getJTextField1_l_db_driver().getText());						
						
						// Keyword Search is converted to a corresponding sparql query
						String fullQuery = pjspace_query.buildSparqlQuery(kwqSparql);
						
						String serializedQuery = pjspace_query.returnSparqlQuery(fullQuery);
						
						// put it back to the Query Panel
						jTextArea2.setText(serializedQuery);		
					
						// check the selected store/s
						if(jCheckBox3.isSelected()) {
							System.out.println("Local RDF Store is queried");
							
							String resultSet = "";
							// Local XML and Text results from SEARCH go to local_resultSet.xml and
							// local_resultSet.txt. The text is shown before it is saved; the order
							// differs from SUBMIT, but both steps happen.
							if(fmt.equalsIgnoreCase("XML")) {
								resultSet = pjspace_query.queryLocalRDFStore(fmt);
								System.out.println("resultset: "+resultSet);
								jTextArea1.setText(resultSet);
								MyUtilities.saveStringToFile("local_resultSet.xml", resultSet);
								queryResultFile = "local_resultSet.xml";
							}
							
							if(fmt.equalsIgnoreCase("Text")) {
								resultSet = pjspace_query.queryLocalRDFStore(fmt);
								System.out.println("resultset: "+resultSet);
								jTextArea1.setText(resultSet);								
								MyUtilities.saveStringToFile("local_resultSet.txt", resultSet);
								queryResultFile = "local_resultSet.txt";
							}
							
							// The JSON and RDF file names are the same ones SUBMIT reads, so
							// either tab can show a file written by a query from the other.
							if(fmt.equalsIgnoreCase("JSON")) {
								resultSet = pjspace_query.queryLocalRDFStore(fmt);
								queryResultFile = "local_resultSet_JSON.txt";
								jTextArea1.setText(MyUtilities.getStringFromFile(queryResultFile));
							}
							if(fmt.equalsIgnoreCase("RDF")) {
								resultSet = pjspace_query.queryLocalRDFStore(fmt);
								queryResultFile = "local_resultSet_RDF.rdf";
								jTextArea1.setText(MyUtilities.getStringFromFile(queryResultFile));
							}
						}
						if(jCheckBox4.isSelected()) {
							System.out.println("Global RDF Store is queried");

							// The endpoint set is built exactly as in SUBMIT, from the three
							// Config dialog fields.
							DataSource ds_s0 = new DataSource(getJTextField2_g_ds1().getText());
							DataSource ds_s1 = new DataSource(getJTextField2_g_ds2().getText());								
							DataSource ds_s2 = new DataSource(getJTextField2_g_ds3().getText());
							Set sources = new HashSet();
							sources.add(ds_s0);
							sources.add(ds_s1);
							sources.add(ds_s2);
							
							if(fmt.equalsIgnoreCase("XML")) {
								pjspace_query.queryGlobalRDFStore("XML.xml", true, sources);
								queryResultFile="global_resultSet_XML.xml";
							}
							if(fmt.equalsIgnoreCase("Text")) {
								pjspace_query.queryGlobalRDFStore("TXT.txt", true, sources);
								queryResultFile="global_resultSet_TXT.txt";
							}
							if(fmt.equalsIgnoreCase("JSON")) {
								pjspace_query.queryGlobalRDFStore("JSON.txt", true, sources);
								queryResultFile="global_resultSet_JSON.txt";
							}
							if(fmt.equalsIgnoreCase("RDF")) {
								pjspace_query.queryGlobalRDFStore("RDF.rdf", true, sources);
								queryResultFile="global_resultSet_RDF.rdf";
							}
						}
					}
				}
			};
		}
		return SearchAction1;
	}
	
	
	/**
	 * Resets the KEYWORD tab and moves only the selected destination entries back to the source
	 * list. If the destination holds Task Selection and Data Preparation but only Task Selection
	 * is selected, only Task Selection returns.
	 */
	private AbstractAction getResetAction2() {
		if(ResetAction2 == null) {
			ResetAction2 = new AbstractAction("RESET", null) {
				public void actionPerformed(ActionEvent evt) {
					// clear the search panel
					jTextField1.setText("");
					jCheckBox3.setSelected(false);
					jCheckBox4.setSelected(false);
					jComboBox2.setSelectedIndex(0);
					
					// search filter
					Object selected[] = jList2.getSelectedValues();
					addSourceElements(selected);		

					clearDestinationSelected();
				}
			};
		}
		return ResetAction2;
	}
	
	/**
	 * The SPARQL tab uses a null layout: the query panel sits at the left, 436 wide, with a
	 * 160-wide column at x 449. That column holds, from the top, RDF Store from y 2 to 92 (2 +
	 * 90), Output Format from 94 to 162 (94 + 68) and Predefined Queries from 165 to 269 (165 +
	 * 104). The buttons sit below, at y 275.
	 */
	private JPanel getJPanel8() {
		if(jPanel8 == null) {
			jPanel8 = new JPanel();
			jPanel8.setLayout(null);
			jPanel8.add(getJButton5());
			jPanel8.add(getJButton6());
			jPanel8.add(getJPanel9());
			jPanel8.add(getJPanel10());
			jPanel8.add(getJPanel11());
			jPanel8.add(getJPanel12());			
		}
		return jPanel8;
	}
	
	/**
	 * The RESET label shown comes from ResetAction1's name, which setAction applies.
	 */
	private JButton getJButton5() {
		if(jButton5 == null) {
			jButton5 = new JButton();
			jButton5.setText("RESET");
			jButton5.setAction(getResetAction1());
			jButton5.setBounds(529, 275, 86, 29);
		}
		return jButton5;
	}
	
	private JButton getJButton6() {
		if(jButton6 == null) {
			jButton6 = new JButton();
			jButton6.setText("SUBMIT");
			jButton6.setAction(getSubmitAction1());
			jButton6.setBounds(443, 275, 90, 29);
		}
		return jButton6;
	}
	
	/**
	 * The buttons are added in label order Q1 to Q8 even though the field numbers do not follow
	 * that order: jButton1 is Q1, jButton8 is Q2, jButton2 is Q3, jButton7 is Q4 and jButton11 to
	 * jButton14 are Q5 to Q8. The panel's FlowLayout arranges them by their preferred sizes.
	 */
	private JPanel getJPanel9() {
		if(jPanel9 == null) {
			jPanel9 = new JPanel();
			jPanel9.setBorder(BorderFactory.createTitledBorder("Predefined Queries"));
			jPanel9.setBounds(449, 165, 160, 104);
			jPanel9.add(getJButton1());
			jPanel9.add(getJButton8());
			jPanel9.add(getJButton2());
			jPanel9.add(getJButton7());
			jPanel9.add(getJButton11());
			jPanel9.add(getJButton12());
			jPanel9.add(getJButton13());
			jPanel9.add(getJButton14());
		}
		return jPanel9;
	}
	
	private JPanel getJPanel10() {
		if(jPanel10 == null) {
			jPanel10 = new JPanel();
			jPanel10.setBorder(BorderFactory.createTitledBorder("Output Format"));
			jPanel10.setBounds(449, 94, 160, 68);
			jPanel10.add(getJComboBox3());			
		}
		return jPanel10;
	}
	
	/**
	 * This has its own model with the same four entries, so the SPARQL tab's format choice is
	 * independent of the KEYWORD tab's.
	 */
	private JComboBox getJComboBox3() {
		if(jComboBox3 == null) {
			DefaultComboBoxModel jComboBox3Model = 
				new DefaultComboBoxModel(
						new String[] { "Text", "XML", "JSON", "RDF" });
			jComboBox3 = new JComboBox();
			jComboBox3.setModel(jComboBox3Model);
			jComboBox3.setBounds(459, 236, 118, 27);
		}
		return jComboBox3;
	}
	
	private JPanel getJPanel11() {
		if(jPanel11 == null) {
			jPanel11 = new JPanel();			
			jPanel11.setBorder(BorderFactory.createTitledBorder("RDF Store"));			
			jPanel11.setBounds(449, 2, 160, 90);
			jPanel11.add(getJCheckBox5());
			jPanel11.add(getJCheckBox6());
		}
		return jPanel11;
	}
	
	/**
	 * jCheckBox5 selects the local store and jCheckBox6 the global one, as SUBMIT and ResetAction1
	 * read them.
	 */
	private JCheckBox getJCheckBox5() {
		if(jCheckBox5 == null) {
			jCheckBox5 = new JCheckBox();
			jCheckBox5.setText("Local RDF Store");
			jCheckBox5.setPreferredSize(new java.awt.Dimension(140, 23));
			jCheckBox5.setBounds(454, 133, 137, 24);			
		}
		return jCheckBox5;
	}
	
	private JCheckBox getJCheckBox6() {
		if(jCheckBox6 == null) {
			jCheckBox6 = new JCheckBox();
			jCheckBox6.setText("Global RDF Store");
			jCheckBox6.setPreferredSize(new java.awt.Dimension(140, 23));
			jCheckBox6.setBounds(454, 107, 137, 24);			
		}
		return jCheckBox6;
	}
	
	private JPanel getJPanel12() {
		if(jPanel12 == null) {
			jPanel12 = new JPanel();
			jPanel12.setBorder(BorderFactory.createTitledBorder("SPARQL Query Panel"));
			jPanel12.setBounds(1, 2, 436, 267);
			jPanel12.add(getJTextArea2());
		}
		return jPanel12;
	}
	
	/**
	 * jPanel12 keeps its default FlowLayout, so the 406 x 226 preferred size, not the setBounds
	 * call, sets the editing area's size.
	 */
	private JTextArea getJTextArea2() {
		if(jTextArea2 == null) {
			jTextArea2 = new JTextArea();
			jTextArea2.setBackground(new Color(184,184,184));
			jTextArea2.setPreferredSize(new java.awt.Dimension(406, 226));
			jTextArea2.setBounds(12, 45, 422, 251);			
		}
		return jTextArea2;
	}
	
	private ButtonGroup getButtonGroup1() {
		if(buttonGroup1 == null) {
			buttonGroup1 = new ButtonGroup();
		}
		return buttonGroup1;
	}
	
	/**
	 * After setAction, the visible text is the action's name, Q1, and clicks run Q1Action1.
	 */
	private JButton getJButton1() {
		if(jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setText("Q1");
			jButton1.setPreferredSize(new java.awt.Dimension(28, 29));	
			jButton1.setSize(27, 27);			
			jButton1.setAction(getQ1Action1());
			
		}
		return jButton1;
	}
	
	private JButton getJButton2() {
		if(jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setText("Q3");
			jButton2.setPreferredSize(new java.awt.Dimension(28, 29));
			jButton2.setSize(27, 27);
			jButton2.setAction(getQ3Action1());
		}
		return jButton2;
	}
	
	private JButton getJButton7() {
		if(jButton7 == null) {
			jButton7 = new JButton();
			jButton7.setText("Q4");
			jButton7.setPreferredSize(new java.awt.Dimension(28, 29));
			jButton7.setSize(27, 27);
			jButton7.setAction(getQ4Action1());
		}
		return jButton7;
	}
	
	private JButton getJButton8() {
		if(jButton8 == null) {
			jButton8 = new JButton();
			jButton8.setText("Q2");
			jButton8.setPreferredSize(new java.awt.Dimension(27, 27));
			jButton8.setSize(27, 27);
			jButton8.setAction(getQ2Action1());
		}
		return jButton8;
	}
	
	/**
	 * Q1 only puts a fixed query into the SPARQL tab; nothing runs until SUBMIT. The processor is
	 * made with the no-argument constructor, so no store settings are passed to it for this step.
	 */
	private AbstractAction getQ1Action1() {
		if(Q1Action1 == null) {
			Q1Action1 = new AbstractAction("Q1", null) {
				public void actionPerformed(ActionEvent evt) {
					String preDefinedQuery1 = "SELECT ?lifeCycle"+" "+"?goalSpecification"+' '+"?dataPreparation"+' '+"?taskSelection"+' '+"WHERE { "+"?lifeCycle owl:hasGoalSpecification ?goalSpecification."+"?lifeCycle owl:hasTaskSelection ?taskSelection."+"?lifeCycle owl:hasDataPreparation ?dataPreparation."+"}";
					jSpaceQueryProcessor pjspace_query = new jSpaceQueryProcessor();
					 
					String fullQuery = pjspace_query.buildSparqlQuery(preDefinedQuery1);
					
		    		String serializedQuery = pjspace_query.returnSparqlQuery(fullQuery);
					
					// put it back to the Query Panel!
					jTextArea2.setText(serializedQuery);	
				}
			};
		}
		return Q1Action1;
	}
	
	/**
	 * This follows the same flow as Q1, with a query that selects every subject, predicate and
	 * object.
	 */
	private AbstractAction getQ2Action1() {
		if(Q2Action1 == null) {
			Q2Action1 = new AbstractAction("Q2", null) {
				public void actionPerformed(ActionEvent evt) {
					String preDefinedQuery2 = "SELECT ?s ?p ?o WHERE { ?s ?p ?o }";
					jSpaceQueryProcessor pjspace_query = new jSpaceQueryProcessor();
					 
					String fullQuery = pjspace_query.buildSparqlQuery(preDefinedQuery2);
					
		    		String serializedQuery = pjspace_query.returnSparqlQuery(fullQuery);
					
					// put it back to the Query Panel!
					jTextArea2.setText(serializedQuery);	
				}
			};
		}
		return Q2Action1;
	}
	
	/**
	 * This follows the same flow as Q1, selecting subject and predicate for one fixed object.
	 */
	private AbstractAction getQ3Action1() {
		if(Q3Action1 == null) {
			Q3Action1 = new AbstractAction("Q3", null) {
				public void actionPerformed(ActionEvent evt) {
					String preDefinedQuery3 = "SELECT ?s ?p WHERE { ?s ?p owl:j.doe }";
					
					jSpaceQueryProcessor pjspace_query = new jSpaceQueryProcessor();
					
					String fullQuery = pjspace_query.buildSparqlQuery(preDefinedQuery3);
					
		    		String serializedQuery = pjspace_query.returnSparqlQuery(fullQuery);
					
					// put it back to the Query Panel!
					jTextArea2.setText(serializedQuery);	
				}
			};
		}
		return Q3Action1;
	}	
	
	/**
	 * This follows the same flow as Q1, listing the goal specification and every property of each
	 * life cycle.
	 */
	private AbstractAction getQ4Action1() {
		if(Q4Action1 == null) {
			Q4Action1 = new AbstractAction("Q4", null) {
				public void actionPerformed(ActionEvent evt) {
					String preDefinedQuery4 = "SELECT ?lifeCycle"+' '+"?goalSpecification ?p ?o WHERE { "+"?lifeCycle owl:hasGoalSpecification ?goalSpecification."+" ?lifeCycle ?p ?o.}";
					
					jSpaceQueryProcessor pjspace_query = new jSpaceQueryProcessor();
					
					String fullQuery = pjspace_query.buildSparqlQuery(preDefinedQuery4);
					
		    		String serializedQuery = pjspace_query.returnSparqlQuery(fullQuery);
					
					// put it back to the Query Panel!
					jTextArea2.setText(serializedQuery);	
				}
			};
		}
		return Q4Action1;
	}

	
	/**
	 * The BROWSE tab's Results panel uses FlowLayout, placing the 586 x 222 scroll pane first and
	 * the Show Results and Open in System Editor buttons after it.
	 */
	private JPanel getJPanel1() {
		if(jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setPreferredSize(new java.awt.Dimension(605, 297));
			jPanel1.setBorder(BorderFactory.createTitledBorder("Results"));
			jPanel1.add(getJScrollPane1());
			jPanel1.add(getJButton15());
			jPanel1.add(getJButton16());			
		}
		return jPanel1;
	}
	
	/**
	 * Line wrapping folds long result lines at the area's width, so the scroll pane mostly needs
	 * only vertical scrolling.
	 */
	private JTextArea getJTextArea1() {
		if(jTextArea1 == null) {
			jTextArea1 = new JTextArea();
			jTextArea1.setForeground(new Color(0,0,0));			
			jTextArea1.setLineWrap(true);			
		}
		return jTextArea1;
	}
	
	private JScrollPane getJScrollPane1() {
		if(jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setPreferredSize(new java.awt.Dimension(586, 222));
			jScrollPane1.setViewportView(getJTextArea1());
		}
		return jScrollPane1;
	}
	
	
	private JPanel getJPanel4() {
		if(jPanel4 == null) {
			jPanel4 = new JPanel();			
			jPanel4.setBounds(449, 86, 160, 90);
			jPanel4.setBorder(BorderFactory.createTitledBorder("RDF Store"));
			jPanel4.add(getJCheckBox3());
			jPanel4.add(getJCheckBox4());
		}
		return jPanel4;
	}
	private JPanel getJPanel5() {
		if(jPanel5 == null) {
			jPanel5 = new JPanel();			
			jPanel5.setBounds(449, 182, 160, 86);
			jPanel5.setBorder(BorderFactory.createTitledBorder("Format"));
			jPanel5.add(getJComboBox2());
		}
		return jPanel5;
	}
	private JPanel getJPanel6() {
		if(jPanel6 == null) {
			jPanel6 = new JPanel();			
			jPanel6.setBounds(6, 5, 602, 77);
			jPanel6.setBorder(BorderFactory.createTitledBorder("Keyword Search"));
			jPanel6.add(getJTextField1());
		}
		return jPanel6;
	}
	private JPanel getJPanel7() {
		if(jPanel7 == null) {
			jPanel7 = new JPanel();			
			jPanel7.setBounds(6, 86, 437, 182);	
			jPanel7.setBorder(BorderFactory.createTitledBorder("Search Filter"));
			
			jPanel7.add(getJList1());
			jPanel7.add(getJButton10());
			jPanel7.add(getJButton9());
			jPanel7.add(getJList2());
		}
		return jPanel7;
	}
	
	/**
	 * The model has to exist before the JList is built on it and before the six starting entries
	 * are added. addSourceElements writes through sourceListModel, which is assigned on the next
	 * line.
	 */
	private JList getJList1() {
		if(jList1 == null) {
			
			sourceListModel = new SortedListModel();
			jList1 = new JList(sourceListModel);
			jList1.setPreferredSize(new java.awt.Dimension(117, 138));
			jList1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

			String items[] = {"Life Cycle Resource", "Goal Specification", 			"Data Preparation", "Task Selection", "Task Execution", 			"Result Processing"};

			addSourceElements(items);
		}
		return jList1;
	}
	
	/**
	 * The destination list starts empty and is filled only by the > button.
	 */
	private JList getJList2() {
		if(jList2 == null) {
			destListModel = new SortedListModel();
			jList2 = new JList();
			jList2.setModel(destListModel);
			jList2.setPreferredSize(new java.awt.Dimension(117, 138));
			jList2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		}
		return jList2;
	}
	
	private JButton getJButton9() {
		if(jButton9 == null) {
			jButton9 = new JButton();
			jButton9.setText(">");
			jButton9.setAction(getFilterONAction());
		}
		return jButton9;
	}
	
	private JButton getJButton10() {
		if(jButton10 == null) {
			jButton10 = new JButton();
			jButton10.setText("<");
			jButton10.setAction(getFilterOFFAction());
		}
		return jButton10;
	}
	
	/**
	 * The selected values are copied before clearSourceSelected runs, because that call reads the
	 * same selection and then clears it. For example, selecting Goal Specification and Task
	 * Selection moves both to the destination and leaves four entries in the source.
	 */
	private AbstractAction getFilterONAction() {
		if(FilterONAction == null) {
			FilterONAction = new AbstractAction(">", null) {
				public void actionPerformed(ActionEvent evt) {
					
					// Move the Source to the Destination!
					Object selected[] = jList1.getSelectedValues();
					addDestinationElements(selected);				
					
					// clear the Source List Panel!
					clearSourceSelected();
				}
			};
		}
		return FilterONAction;
	}
	
	/**
	 * This mirrors the > action in the other direction; the copy again has to happen before the
	 * selection is cleared.
	 */
	private AbstractAction getFilterOFFAction() {
		if(FilterOFFAction == null) {
			FilterOFFAction = new AbstractAction("<", null) {
				public void actionPerformed(ActionEvent evt) {
					
					// Return the Destination to the Source!
					Object selected[] = jList2.getSelectedValues();
					addSourceElements(selected);				
					
					// clear the Destination List Panel!
					clearDestinationSelected();
				}
			};
		}
		return FilterOFFAction;
	}
	private AbstractAction getAbstractAction1() {
		if(abstractAction1 == null) {
			abstractAction1 = new AbstractAction("abstractAction1", null) {
				public void actionPerformed(ActionEvent evt) {
				}
			};
		}
		return abstractAction1;
	}
	
	private JButton getJButton11() {
		if(jButton11 == null) {
			jButton11 = new JButton();
			jButton11.setText("Q5");
			jButton11.setAction(getQ5Action1());
			jButton11.setPreferredSize(new java.awt.Dimension(28, 29));
		}
		return jButton11;
	}	
	
	/**
	 * This follows the same flow as Q1, listing every property of each member of one fixed group
	 * resource.
	 */
	private AbstractAction getQ5Action1() {
		if(Q5Action1 == null) {
			Q5Action1 = new AbstractAction("Q5", null) {
				public void actionPerformed(ActionEvent evt) {
					String preDefinedQuery5 = "SELECT ?member ?p ?o WHERE { owl:researchGroup_1 owl:hasMembers ?member."+" ?member ?p ?o }";
					
					jSpaceQueryProcessor pjspace_query = new jSpaceQueryProcessor();
					
					String fullQuery = pjspace_query.buildSparqlQuery(preDefinedQuery5);
					
		    		String serializedQuery = pjspace_query.returnSparqlQuery(fullQuery);
					
					// put it back to the Query Panel!
					jTextArea2.setText(serializedQuery);	
				}
			};
		}
		return Q5Action1;
	}
	
	private JButton getJButton12() {
		if(jButton12 == null) {
			jButton12 = new JButton();
			jButton12.setText("Q6");
			jButton12.setSize(28, 29);
			jButton12.setPreferredSize(new java.awt.Dimension(28, 29));
			jButton12.setAction(getQ6Action1());
		}
		return jButton12;
	}
	
	private AbstractAction getQ6Action1() {
		if(Q6Action1 == null) {
			Q6Action1 = new AbstractAction("Q6", null) {
				public void actionPerformed(ActionEvent evt) {
				}
			};
		}
		return Q6Action1;
	}
	
	private JButton getJButton13() {
		if(jButton13 == null) {
			jButton13 = new JButton();
			jButton13.setText("Q7");
			jButton13.setPreferredSize(new java.awt.Dimension(28, 29));
			jButton13.setAction(getQ7Action1());
		}
		return jButton13;
	}
	
	private AbstractAction getQ7Action1() {
		if(Q7Action1 == null) {
			Q7Action1 = new AbstractAction("Q7", null) {
				public void actionPerformed(ActionEvent evt) {
				}
			};
		}
		return Q7Action1;
	}
	
	private JButton getJButton14() {
		if(jButton14 == null) {
			jButton14 = new JButton();
			jButton14.setText("Q8");
			jButton14.setPreferredSize(new java.awt.Dimension(28, 29));
			jButton14.setAction(getQ8Action1());
		}
		return jButton14;
	}
	
	private AbstractAction getQ8Action1() {
		if(Q8Action1 == null) {
			Q8Action1 = new AbstractAction("Q8", null) {
				public void actionPerformed(ActionEvent evt) {
				}
			};
		}
		return Q8Action1;
	}
	
	private JButton getJButton15() {
		if(jButton15 == null) {
			jButton15 = new JButton();
			jButton15.setText("Show Results");
			jButton15.setAction(getShowResultsAction2());
		}
		return jButton15;
	}
	
	/**
	 * A relative file name is resolved against the JVM's working directory. After a global XML
	 * query, for example, this reads global_resultSet_XML.xml from that directory. A null or
	 * missing file shows a message instead.
	 */
	private AbstractAction getShowResultsAction2() {
		if(ShowResultsAction2 == null) {
			ShowResultsAction2 = new AbstractAction("Show Results", null) {
				public void actionPerformed(ActionEvent evt) {
					System.out.println("queryResultFile: "+queryResultFile);
					if(queryResultFile != null && new File(queryResultFile).exists()) {
						jTextArea1.setText(MyUtilities.getStringFromFile(queryResultFile));
					} else {
						jTextArea1.setText("There is no results file!");
					}					
				}
			};
		}
		return ShowResultsAction2;
	}
	/**
	 * The About menu holds the Help and Global RDF Settings items; the Config dialog is opened
	 * from the File menu.
	 */
	private JMenu getJMenu2() {
		if(jMenu2 == null) {
			jMenu2 = new JMenu();
			jMenu2.setText("About");			
			jMenu2.add(getHelpMenuItem1());
			jMenu2.add(getSettingsMenuItem2());
		}
		return jMenu2;
	}
	
	private JMenuItem getHelpMenuItem1() {
		if(HelpMenuItem1 == null) {
			HelpMenuItem1 = new JMenuItem();
			HelpMenuItem1.setText("Help");
		}
		return HelpMenuItem1;
	}
	
	private JMenuItem getSettingsMenuItem2() {
		if(SettingsMenuItem2 == null) {
			SettingsMenuItem2 = new JMenuItem();
			SettingsMenuItem2.setText("Global RDF Settings");
		}
		return SettingsMenuItem2;
	}
	
	private JButton getJButton16() {
		if(jButton16 == null) {
			jButton16 = new JButton();
			jButton16.setText("Open in System Editor");
			jButton16.setAction(getSysEditorAction2());
		}
		return jButton16;
	}
	
	/**
	 * Desktop.edit asks the platform to open the file in its associated editor. Any exception,
	 * such as an IOException when no editor is associated, is printed and shown in a message
	 * dialog owned by this frame.
	 */
	private AbstractAction getSysEditorAction2() {
		if(SysEditorAction2 == null) {
			SysEditorAction2 = new AbstractAction("Open in System Editor", null) {
				public void actionPerformed(ActionEvent evt) {
					try {
						// Shows a message instead of opening the editor when there is no results
						// file yet or it does not exist.
						File queryResultFileObj = queryResultFile == null ? null : new File(queryResultFile);
						if (queryResultFileObj == null || !queryResultFileObj.exists()) {
							jTextArea1.setText("There is no results file!\n Try to su");
							return;
						}
						Desktop desktop = null;
						// Before more Desktop API is used, first check 
						// whether the API is supported by this particular 
						// virtual machine (VM) on this particular host.
						if (Desktop.isDesktopSupported()) {
							desktop = Desktop.getDesktop();
						}
						
						desktop.edit(queryResultFileObj);

					
					} catch(Exception e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(jSpaceQueryProcessorGUI.this,
								"The results file cannot be opened in the system editor: " + e.getMessage());
					}
				}
			};
		}
		return SysEditorAction2;
	}
	
	/**
	 * setAction replaces the item's text with the action's name, which is also Config, and makes
	 * the item open the settings dialog.
	 */
	private JMenuItem getFileMenuItem1() {
		if(FileMenuItem1 == null) {
			FileMenuItem1 = new JMenuItem();
			FileMenuItem1.setText("Config");
			FileMenuItem1.setAction(getConfigAction());
		}
		return FileMenuItem1;
	}
	
	/**
	 * The dialog is created once, with this frame as its owner. The settings tabs go in the NORTH
	 * area and the CLOSE button panel in CENTER.
	 */
	private JDialog getJDialog1() {
		if(jDialog1 == null) {
			jDialog1 = new JDialog(this);
			jDialog1.setFocusTraversalPolicyProvider(true);
			jDialog1.getContentPane().add(getJTabbedPane2(), BorderLayout.NORTH);
			jDialog1.getContentPane().add(getJPanel13(), BorderLayout.CENTER);
		}
		return jDialog1;
	}
	
	/**
	 * The local settings tab is index 0 and the global one index 1, so the dialog opens on the
	 * local settings.
	 */
	private JTabbedPane getJTabbedPane2() {
		if(jTabbedPane2 == null) {
			jTabbedPane2 = new JTabbedPane();
			jTabbedPane2.setAutoscrolls(true);
			jTabbedPane2.addTab("Local Dataspace Settings", null, getJPanel1_localSettings(), null);
			jTabbedPane2.addTab("Global Dataspace Settings", null, getJPanel1_GlobalSettings(), null);
		}
		return jTabbedPane2;
	}
	
	private JPanel getJPanel1_localSettings() {
		if(jPanel1_localSettings == null) {
			jPanel1_localSettings = new JPanel();			
			jPanel1_localSettings.setPreferredSize(new java.awt.Dimension(490, 185));
			jPanel1_localSettings.setAutoscrolls(true);
			jPanel1_localSettings.add(getJPanel1_localRDFStoreSettings());
			jPanel1_localSettings.add(getJPanel14());
		}
		return jPanel1_localSettings;
	}
	/**
	 * With a null layout, each label is set 6 pixels below its field's top, which centres a
	 * 16-high label on a 28-high field ((28 - 16) / 2 = 6); for example, DB URL is at y 37 against
	 * its field at 31. From the top, the rows are URL, TYPE, USER, PASSWD and DRIVER.
	 */
	private JPanel getJPanel1_localRDFStoreSettings() {
		if(jPanel1_localRDFStoreSettings == null) {
			jPanel1_localRDFStoreSettings = new JPanel();
			jPanel1_localRDFStoreSettings.setLayout(null);
			jPanel1_localRDFStoreSettings.setPreferredSize(new java.awt.Dimension(480, 194));
			jPanel1_localRDFStoreSettings.setBorder(BorderFactory.createTitledBorder("Local RDF Store"));
			jPanel1_localRDFStoreSettings.add(getJTextField1_l_dbUrl());
			jPanel1_localRDFStoreSettings.add(getJTextField1_l_dbUser());
			jPanel1_localRDFStoreSettings.add(getJTextField1_l_dbpasswd());
			jPanel1_localRDFStoreSettings.add(getJTextField1_l_db_type());
			jPanel1_localRDFStoreSettings.add(getJTextField1_l_db_driver());
			jPanel1_localRDFStoreSettings.add(getJLabel1_l_DB_URL());
			jPanel1_localRDFStoreSettings.add(getJLabel1_l_DB_USER());
			jPanel1_localRDFStoreSettings.add(getJLabel1_l_DB_TYPE());
			jPanel1_localRDFStoreSettings.add(getJLabel1_l_DB_PASSWD());
			jPanel1_localRDFStoreSettings.add(getJLabel1_l_DB_DRIVER());			
		}
		return jPanel1_localRDFStoreSettings;
	}
	
	/**
	 * The default text is read by SUBMIT and SEARCH at query time, so an edit here applies to the
	 * next query without any apply step.
	 */
	private JTextField getJTextField1_l_dbUrl() {
		if(jTextField1_l_dbUrl == null) {
			jTextField1_l_dbUrl = new JTextField();
			jTextField1_l_dbUrl.setText("jdbc:mysql://localhost:3306/jenatest");
			jTextField1_l_dbUrl.setBounds(150, 31, 309, 28);
		}
		return jTextField1_l_dbUrl;
	}
	
	private JTextField getJTextField1_l_dbUser() {
		if(jTextField1_l_dbUser == null) {
			jTextField1_l_dbUser = new JTextField();
			// This field holds no child components, so the AnchorLayout set on it has nothing to
			// arrange.
			AnchorLayout jTextField1_l_dbUserLayout = new AnchorLayout();
			jTextField1_l_dbUser.setLayout(jTextField1_l_dbUserLayout);
			jTextField1_l_dbUser.setText("root");
			jTextField1_l_dbUser.setBounds(150, 90, 198, 28);
		}
		return jTextField1_l_dbUser;
	}
	/**
	 * This is a plain JTextField, so its content is shown as typed and read with getText like the
	 * other settings.
	 */
	private JTextField getJTextField1_l_dbpasswd() {
		if(jTextField1_l_dbpasswd == null) {
			jTextField1_l_dbpasswd = new JTextField();
			jTextField1_l_dbpasswd.setText("YOUR_DB_PASSWORD");
			jTextField1_l_dbpasswd.setBounds(149, 124, 198, 28);
		}
		return jTextField1_l_dbpasswd;
	}
	private JTextField getJTextField1_l_db_type() {
		if(jTextField1_l_db_type == null) {
			jTextField1_l_db_type = new JTextField();
			jTextField1_l_db_type.setText("MySQL");
			jTextField1_l_db_type.setBounds(150, 62, 198, 28);
		}
		return jTextField1_l_db_type;
	}
	private JTextField getJTextField1_l_db_driver() {
		if(jTextField1_l_db_driver == null) {
			jTextField1_l_db_driver = new JTextField();
			jTextField1_l_db_driver.setText("com.mysql.jdbc.Driver");
			jTextField1_l_db_driver.setBounds(150, 154, 198, 28);
		}
		return jTextField1_l_db_driver;
	}
	
	/**
	 * The global settings panel keeps its default FlowLayout. A label and its field take 144 + 293
	 * = 437 pixels of preferred width, within the inner panel's 480.
	 */
	private JPanel getJPanel1_GlobalSettings() {
		if(jPanel1_GlobalSettings == null) {
			jPanel1_GlobalSettings = new JPanel();
			jPanel1_GlobalSettings.add(getJPanel1_globalRDFStoreSettings());
		}
		return jPanel1_GlobalSettings;
	}
	
	private JPanel getJPanel1_globalRDFStoreSettings() {
		if(jPanel1_globalRDFStoreSettings == null) {
			jPanel1_globalRDFStoreSettings = new JPanel();			
			jPanel1_globalRDFStoreSettings.setPreferredSize(new java.awt.Dimension(480, 199));
			jPanel1_globalRDFStoreSettings.setBorder(BorderFactory.createTitledBorder("Global RDF Store"));
			jPanel1_globalRDFStoreSettings.add(getJLabel1_g_DS1());
			jPanel1_globalRDFStoreSettings.add(getJTextField2_g_ds1());
			jPanel1_globalRDFStoreSettings.add(getJLabel1_g_DS2());
			jPanel1_globalRDFStoreSettings.add(getJTextField2_g_ds2());
			jPanel1_globalRDFStoreSettings.add(getJLabel1_g_DS3());
			jPanel1_globalRDFStoreSettings.add(getJTextField2_g_ds3());			
		}
		return jPanel1_globalRDFStoreSettings;
	}
	
	private JButton getJButton17() {
		if(jButton17 == null) {
			jButton17 = new JButton();
			jButton17.setText("CLOSE");
			jButton17.setAction(getCloseConfigAction());
		}
		return jButton17;
	}
	
	/**
	 * dispose releases the dialog's native resources but keeps the object and its fields.
	 * Reopening it through Config packs it again and shows the same fields with their edited text.
	 */
	private AbstractAction getCloseConfigAction() {
		if(closeConfigAction == null) {
			closeConfigAction = new AbstractAction("CLOSE", null) {
				public void actionPerformed(ActionEvent evt) {
					// discard the dialog!
					getJDialog1().dispose();
				}
			};
		}
		return closeConfigAction;
	}
	
	/**
	 * The dialog is re-packed and centred on the screen each time it opens. A JDialog built with
	 * only an owner is modeless, so the main frame stays usable while the dialog is open.
	 */
	private AbstractAction getConfigAction() {
		if(ConfigAction == null) {
			ConfigAction = new AbstractAction("Config", null) {
				public void actionPerformed(ActionEvent evt) {
					getJDialog1().pack();
					getJDialog1().setLocationRelativeTo(null);
					getJDialog1().setVisible(true);
				}
			};
		}
		return ConfigAction;
	}
	
	/**
	 * This is an empty 68 x 64 panel placed after the local store panel inside the local settings
	 * tab.
	 */
	private JPanel getJPanel14() {
		if(jPanel14 == null) {
			jPanel14 = new JPanel();			
			jPanel14.setPreferredSize(new java.awt.Dimension(68, 64));
		}
		return jPanel14;
	}
	
	/**
	 * This holds only the CLOSE button, in the dialog's CENTER area below the settings tabs.
	 */
	private JPanel getJPanel13() {
		if(jPanel13 == null) {
			jPanel13 = new JPanel();
			jPanel13.setPreferredSize(new java.awt.Dimension(511, 48));
			jPanel13.add(getJButton17());
		}
		return jPanel13;
	}
	
	private JLabel getJLabel1_l_DB_URL() {
		if(jLabel1_l_DB_URL == null) {
			jLabel1_l_DB_URL = new JLabel();
			jLabel1_l_DB_URL.setText("DB URL:");
			jLabel1_l_DB_URL.setBounds(65, 37, 59, 16);
		}
		return jLabel1_l_DB_URL;
	}
	
	private JLabel getJLabel1_l_DB_USER() {
		if(jLabel1_l_DB_USER == null) {
			jLabel1_l_DB_USER = new JLabel();
			jLabel1_l_DB_USER.setText("DB User:");
			jLabel1_l_DB_USER.setBounds(65, 96, 65, 16);
		}
		return jLabel1_l_DB_USER;
	}
	
	private JLabel getJLabel1_l_DB_TYPE() {
		if(jLabel1_l_DB_TYPE == null) {
			jLabel1_l_DB_TYPE = new JLabel();
			jLabel1_l_DB_TYPE.setText("DB TYPE:");
			jLabel1_l_DB_TYPE.setBounds(65, 68, 77, 16);
		}
		return jLabel1_l_DB_TYPE;
	}
	
	private JLabel getJLabel1_l_DB_PASSWD() {
		if(jLabel1_l_DB_PASSWD == null) {
			jLabel1_l_DB_PASSWD = new JLabel();
			jLabel1_l_DB_PASSWD.setText("DB PASSWD:");
			jLabel1_l_DB_PASSWD.setBounds(65, 130, 77, 16);
		}
		return jLabel1_l_DB_PASSWD;
	}
	
	private JLabel getJLabel1_l_DB_DRIVER() {
		if(jLabel1_l_DB_DRIVER == null) {
			jLabel1_l_DB_DRIVER = new JLabel();
			jLabel1_l_DB_DRIVER.setText("DB DRIVER:");
			jLabel1_l_DB_DRIVER.setBounds(65, 160, 77, 16);
		}
		return jLabel1_l_DB_DRIVER;
	}	
	
	/**
	 * The three endpoint fields become ds_s0, ds_s1 and ds_s2 in that order in both SUBMIT and
	 * SEARCH. Their text is read fresh for each global query.
	 */
	private JTextField getJTextField2_g_ds1() {
		if(jTextField2_g_ds1 == null) {
			jTextField2_g_ds1 = new JTextField();
			jTextField2_g_ds1.setPreferredSize(new java.awt.Dimension(293, 28));
			jTextField2_g_ds1.setText("http://sparql-host.example:2010/sparql");
		}
		return jTextField2_g_ds1;
	}
	
	/**
	 * This label text appears as written next to the first endpoint field.
	 */
	private JLabel getJLabel1_g_DS1() {
		if(jLabel1_g_DS1 == null) {
			jLabel1_g_DS1 = new JLabel();
			jLabel1_g_DS1.setText("SPARQL ENPOINT 1");
			jLabel1_g_DS1.setPreferredSize(new java.awt.Dimension(144, 16));
		}
		return jLabel1_g_DS1;
	}
	
	private JTextField getJTextField2_g_ds2() {
		if(jTextField2_g_ds2 == null) {
			jTextField2_g_ds2 = new JTextField();
			jTextField2_g_ds2.setPreferredSize(new java.awt.Dimension(293, 28));
			jTextField2_g_ds2.setText("http://sparql-host.example:2020/sparql");
		}
		return jTextField2_g_ds2;
	}
	
	private JLabel getJLabel1_g_DS2() {
		if(jLabel1_g_DS2 == null) {
			jLabel1_g_DS2 = new JLabel();
			jLabel1_g_DS2.setText("SPARQL ENPOINT 2");
			jLabel1_g_DS2.setPreferredSize(new java.awt.Dimension(144, 16));
		}
		return jLabel1_g_DS2;
	}
	/**
	 * The third endpoint field follows the same pattern as the first two and feeds ds_s2.
	 */
	private JTextField getJTextField2_g_ds3() {
		if(jTextField2_g_ds3 == null) {
			jTextField2_g_ds3 = new JTextField();
			jTextField2_g_ds3.setPreferredSize(new java.awt.Dimension(293, 28));
			jTextField2_g_ds3.setText("http://sparql-host.example:2030/sparql");
		}
		return jTextField2_g_ds3;
	}
	
	/**
	 * This label heads the third endpoint field and is added just before it in the global settings
	 * panel.
	 */
	private JLabel getJLabel1_g_DS3() {
		if(jLabel1_g_DS3 == null) {
			jLabel1_g_DS3 = new JLabel();
			jLabel1_g_DS3.setText("SPARQL ENPOINT 3");
			jLabel1_g_DS3.setPreferredSize(new java.awt.Dimension(144, 16));
		}
		return jLabel1_g_DS3;
	}
}
