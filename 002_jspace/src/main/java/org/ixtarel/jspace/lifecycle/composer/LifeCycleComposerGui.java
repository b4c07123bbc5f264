/*
 * Builds a Swing window of six tabs (Meta Info, GS, DP, TS, TE, RP) whose text fields become a
 * LifeCycleResource saved to and loaded from XML files. Most components are made lazily by getters
 * that store them in fields, so every caller gets the same instance; initGUI places them with
 * absolute bounds. buildLifeCycleResource reads every field, including the Config dialog's
 * database settings, into a new resource, which the OK button and Export dialog save, and
 * fillFromLifeCycleResource writes one back for Import. One shared file chooser dialog serves
 * three browse buttons, with browseTarget recording which path field receives the choice.
 */
package org.ixtarel.jspace.lifecycle.composer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.fendalix.aderis.util.FileIO;
import org.ixtarel.jspace.lifecycle.DataPreparation;
import org.ixtarel.jspace.lifecycle.GoalSpecification;
import org.ixtarel.jspace.lifecycle.LifeCycleResource;
import org.ixtarel.jspace.lifecycle.MetaInfo;
import org.ixtarel.jspace.lifecycle.MyUtilities;
import org.ixtarel.jspace.lifecycle.PublicationMode;
import org.ixtarel.jspace.lifecycle.ResultsProcessing;
import org.ixtarel.jspace.lifecycle.TaskExecution;
import org.ixtarel.jspace.lifecycle.TaskSelection;
import org.ixtarel.jspace.lifecycle.jSpaceConfig;

/**
 * This is the default implementation of the Life Cycle Resource Composer
 * GUI.
 */

public class LifeCycleComposerGui extends javax.swing.JFrame {

    /**
     * Main method to display this JFrame
     */
    public static void main(String[] args) {
        // Construction and display both run on the event dispatch thread, as Swing requires, so
        // every tab is built before setVisible makes the frame appear.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                LifeCycleComposerGui inst = new LifeCycleComposerGui();
                // Passing null centres the frame on the screen; this works because initGUI has
                // already packed the frame and fixed its size inside the constructor.
                inst.setLocationRelativeTo(null);
                inst.setVisible(true);
            }
        });
    }

    public LifeCycleComposerGui() {
	super();
	// set Mac OS interface
	try {
	    // The look and feel is set before initGUI so every component is created with it; where
	    // this class can't be loaded, the exception is only printed and the default look and feel
	    // stays in force.
	    UIManager.setLookAndFeel("apple.laf.AquaLookAndFeel");
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// FIDSname must be set before initGUI, because getDataPreparationFIDS_URI copies it into the
	// DP path field when that field is first created, so the field starts empty.
	FIDSname = "";
	initGUI();
    }

    @SuppressWarnings("unchecked")
    private void initGUI() {
        try {
            // Closing the window disposes the frame, the same effect as pressing the Cancel
            // button.
            setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            GroupLayout thisLayout = new GroupLayout(getContentPane());
            getContentPane().setLayout(thisLayout);
            this.setFont(new java.awt.Font("Kai",0,10));
            this.setTitle("e-Science Life Cycle Composer v1.0");
            {
                jMenuBar1 = new JMenuBar();
                setJMenuBar(jMenuBar1);
                // Only the two menus are built here; their items and actions are created lazily by
                // getJMenu1 and getJMenu2, and each dialog they open is built only on first use.
                jMenuBar1.add(getJMenu1());
                jMenuBar1.add(getJMenu2());
            }
            {
                OkButton = new JButton();
                OkButton.setText("OK");
                OkButton.setFont(new java.awt.Font("Lucida Grande",1,13));
                // setAction replaces the button's text with the action's name, so the label shown
                // comes from the action; the setText call above only matters until this line runs.
                OkButton.setAction(getAbstractAction1_OK());
            }
            {
            jTabbedPane1 = new JTabbedPane();
            // the meta info panel also fills the goal specification panel
            goalSpecification = new JPanel();
            // goalSpecification must already exist here: getJPanel1_MetaInfo adds the six GS
            // components to it, and if it were still null the NullPointerException would land in
            // this method's catch block, leaving the window half built.
            jTabbedPane1.addTab("Meta Info", null, getJPanel1_MetaInfo(), null);
            {
                jTabbedPane1.addTab("GS", null, goalSpecification, null);
                // A null layout means each child is placed only by the bounds its getter set;
                // resizing the frame does not move or stretch them.
                goalSpecification.setLayout(null);

            }
            {
                dataPreparation = new JPanel();
                // getDataPreparation only returns the field, so the panel must be assigned on the
                // line above or addTab would receive null; setting the null layout after addTab
                // still works because layout happens later.
                jTabbedPane1.addTab("DP", null, getDataPreparation(), null);
                dataPreparation.setLayout(null);
                {
                    // Each getter creates its component once with fixed bounds; the DP rows run
                    // from y=5 to y=280: dataset name, path field with browse button, description
                    // area, then keywords.
                    dataPreparation.add(getFidsNameLabel());
                    dataPreparation.add(getFIDS_name());
                    dataPreparation.add(getDataPreparationLabel1());
                    dataPreparation.add(getDataPreparationFIDS_URI());
                    dataPreparation.add(getDPjButton2());
                    dataPreparation.add(getJLabel2());
                    dataPreparation.add(getJTextArea1_FIDS());
                    dataPreparation.add(getJLabel3_DPKeywords());
                    dataPreparation.add(getJTextField1_DPKeywords());
                }
            }
            {
                taskSelection = new JPanel();
                // The TS tab reuses the DP grid exactly: name at y=5, path field at 36,59 with its
                // browse button at x=542, a 595x107 description area at y=112 and keywords at
                // y=252, so the tabs line up when switching between them.
                jTabbedPane1.addTab("TS", null, getTaskSelection(), null);
                taskSelection.setLayout(null);
                {
                    taskSelection.add(getJLabel4_bgDatasetName());
                    taskSelection.add(getJTextField1_bgDatasetName());
                    taskSelection.add(getJLabel3_TS());
                    taskSelection.add(getJTextField1_TSURI());
                    taskSelection.add(getJButton2());
                    taskSelection.add(getJLabel3_TS_description());
                    taskSelection.add(getJTextArea1_TSDescription());
                    taskSelection.add(getJLabel3_TSKeywords());
                    taskSelection.add(getJTextField1_TSKeywords());
                }
            }
            {
                taskExecution = new JPanel();
                jTabbedPane1.addTab("TE", null, getTaskExecution(), null);
                taskExecution.setLayout(null);
                {
                    taskExecution.add(getJLabel4_ddDatasetName());
                    taskExecution.add(getJTextField1_ddDatasetName());
                    taskExecution.add(getJLabel3_TEReportPath());
                    taskExecution.add(getJTextField1_TEPathToPublishedResults());
                    taskExecution.add(getJButton3());
                    taskExecution.add(getJLabel3_TEDescription());
                    taskExecution.add(getJTextArea1_TEDescription());
                    taskExecution.add(getJLabel3_TEKeywords());
                    taskExecution.add(getJTextField1_TEKeywords());
                }
            }
            {
                resultPublishing = new JPanel();
                jTabbedPane1.addTab("RP", null, getResultPublishing(), null);
                resultPublishing.setLayout(null);
                {
                    // RP departs from that grid: the mode combo box sits at x=224 on the first row
                    // and the annotation area is 142 high instead of 107, and there is no keywords
                    // row.
                    resultPublishing.add(getJLabel3_RP());
                    resultPublishing.add(getJComboBox1_pubMode());
                    resultPublishing.add(getJLabel3_RPPublication());
                    resultPublishing.add(getJTextField1_RPPublicationURL());
                    resultPublishing.add(getJLabel3_RPAnnotation());
                    resultPublishing.add(getJTextArea1_RPAnnotation());
                }
            }
            }
            CancelButton = new JButton();
            CancelButton.setText("Cancel");
            CancelButton.setFont(new java.awt.Font("Lucida Grande",1,13));
            // As with OkButton, the action supplies the button's text; firing it disposes the
            // whole frame.
            CancelButton.setAction(getCancelActionGUI());
            // Vertically: a fixed 21-pixel top gap, then the tab pane, which may shrink to 0,
            // prefers 326 and takes all extra height, then the two buttons aligned on their text
            // baseline at their preferred height.
            thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                .addContainerGap(21, 21)
                .addComponent(jTabbedPane1, 0, 326, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(thisLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(CancelButton, Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(OkButton, Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)));
            // Horizontally the tab pane prefers 688 and stretches; under it the buttons follow a
            // fixed 416-pixel gap, each 97 wide, with a trailing gap from 0 up (preferring 72)
            // that absorbs extra width: 416 + 97 + 97 + 72 = 682 pixels plus the related gap
            // between the buttons.
            thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(thisLayout.createParallelGroup()
                    .addComponent(jTabbedPane1, Alignment.LEADING, 0, 688, Short.MAX_VALUE)
                    .addGroup(Alignment.LEADING, thisLayout.createSequentialGroup()
                        .addGap(416)
                        .addComponent(CancelButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(OkButton, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 72, Short.MAX_VALUE)))
                .addContainerGap());
            // linkSize forces OK and Cancel to share one height and one width, whatever their
            // labels or fonts.
            thisLayout.linkSize(SwingConstants.VERTICAL, new Component[] {OkButton, CancelButton});
            thisLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {OkButton, CancelButton});

            // The final pack recomputes the frame size from the layout's preferred sizes, so the
            // frame opens at that size rather than exactly 700 by 432.
            pack();
            this.setSize(700, 432);
            pack();
        } catch (Exception e) {
            // Any exception while building is only printed, so the frame can still appear with
            // some tabs incomplete.
            e.printStackTrace();
        }
    }

	private JButton OkButton;

	private JButton CancelButton;

	private JTextField researchGroup;

	private AbstractAction closeActionAbout;

	private JLabel jLabel1;

	private JButton jButton1;

	private JMenuBar jMenuBar1;

	/**
	 * Created on the first About and kept; closing it disposes it, and the next About shows this
	 * same instance again.
	 */
	private javax.swing.JDialog jDialog1;

	private AbstractAction aboutAction;

	private javax.swing.JMenuItem jMenuItem1;

	private javax.swing.JMenu jMenu2;

	private javax.swing.JMenu jMenu1;

	private JTextField researchDomain;

	private JTextField username;

	private JTextField name;

	private javax.swing.JPanel resultPublishing;

	private javax.swing.JPanel taskExecution;

	private AbstractAction abstractAction1_OK;

	private AbstractAction CancelActionGUI;

	private AbstractAction OKActionImport;

	private AbstractAction OKActionExport;

	private javax.swing.JButton jButton4Export;

	private javax.swing.JButton jButton4ImportOK;

	private javax.swing.JPanel jPanel1Import;

	private javax.swing.JDialog jDialog2Import;

	private AbstractAction ImportAction1;

	private javax.swing.JMenuItem jMenuItem5;

	private javax.swing.JPanel jPanel1Export;

	private javax.swing.JDialog jDialog2Export;

	private AbstractAction ExportAction1;

	private javax.swing.JMenuItem jMenuItem4;

	private JTextField jTextField1_g_dbDriver;

	private JTextField jTextField1_g_dbType;

	private JTextField jTextField1_g_dbPasswd;

	private JTextField jTextField1_g_dbUser;

	private JTextField jTextField1_g_dbUrl;

	private javax.swing.JPanel jPanel1_globalRDFStoreSettings;

	private JTextField jTextField1_l_db_driver;

	private JTextField jTextField1_l_db_type;

	private JTextField jTextField1_l_dbpasswd;

	private JTextField jTextField1_l_dbUser;

	private javax.swing.JLabel l_dbDRIVER_Label;

	private JTextField l_dbTYPE;

	/**
	 * Holds plain Strings in a raw JComboBox, so buildLifeCycleResource casts its selected item to
	 * String.
	 */
	private JComboBox jComboBox1_pubMode;

	private AbstractAction pubModeAction;

	private JTextField jTextField1_ddDatasetName;

	private JLabel jLabel4_ddDatasetName;

	private JTextField jTextField1_bgDatasetName;

	private JLabel jLabel4_bgDatasetName;

	private javax.swing.JLabel dataPreparationLabel1;

	private javax.swing.JLabel jLabel3_GSGoal;

	private JTextArea jTextArea1_RPAnnotation;

	private JTextField jTextField1_l_dbUrl;

	private javax.swing.JLabel l_dbTYPE_Label;

	private JTextField l_dbPASSWD;

	private javax.swing.JLabel l_dbPASSWD_Label;

	private JTextField l_dbUser;

	private javax.swing.JPanel jPanel1_localPDBSettings;

	private javax.swing.JPanel jPanel1_localRDFStoreSettings;

	private javax.swing.JPanel jPanel1_GlobalSettings;

	private javax.swing.JPanel jPanel1_localSettings;

	private javax.swing.JTabbedPane jTabbedPane2;

	private javax.swing.JDialog jDialog2Config;

	private AbstractAction configAction;

	private javax.swing.JMenuItem jMenuItem3;

	/**
	 * The DP dataset name field; it is separate from the FIDSname string below, which the chooser
	 * sets and which is never copied into this field.
	 */
	private JTextField FIDS_name;

	private javax.swing.JLabel fidsNameLabel;

	private javax.swing.JLabel emailLabel;

	private javax.swing.JLabel usernameLabel;

	private javax.swing.JLabel fullNameLabel;

	private javax.swing.JLabel researchDomainLabel;

	private javax.swing.JLabel researchGroupLabel;

	private javax.swing.JLabel urlLabel;

	private javax.swing.JLabel jLabel3;

	private JTextField URL;

	private JTextField email;

	private javax.swing.JLabel jLabel3_LifeScienceCycle;

	private javax.swing.JDialog jDialog2LifeScienceCycle;

	private AbstractAction lifeScienceCycleAction;

	private javax.swing.JMenuItem jMenuItem2;

	private javax.swing.JPanel jPanel1_MetaInfo;

	private javax.swing.JLabel jLabel3_RPAnnotation;

	private JTextField jTextField1_RPPublicationURL;

	private javax.swing.JLabel jLabel3_RPPublication;

	private javax.swing.JLabel jLabel3_RP;

	private JTextField jTextField1_TEKeywords;

	private javax.swing.JLabel jLabel3_TEKeywords;

	private JTextArea jTextArea1_TEDescription;

	private javax.swing.JLabel jLabel3_TEDescription;

	private javax.swing.JButton jButton3;

	private JTextField jTextField1_TEPathToPublishedResults;

	private javax.swing.JLabel jLabel3_TEReportPath;

	private JTextField jTextField1_GSNameOfStudy;

	private javax.swing.JLabel jLabel3_GSNameofStudy;

	private JTextField jTextField1_GSKeywords;

	private javax.swing.JLabel jLabel3_GSKeywords;

	private JTextArea jTextArea1_GSGoal;

	private JTextField jTextField1_TSKeywords;

	private javax.swing.JLabel jLabel3_TSKeywords;

	private JTextArea jTextArea1_TSDescription;

	private javax.swing.JLabel jLabel3_TS_description;

	private javax.swing.JButton jButton2;

	private JTextField jTextField1_TSURI;

	private javax.swing.JLabel jLabel3_TS;

	private JTextField jTextField1_DPKeywords;

	private javax.swing.JLabel jLabel3_DPKeywords;

	private JTextArea jTextArea1_FIDS;

	private javax.swing.JLabel jLabel2;

	private AbstractAction closeBrowseAction;

  /**
   * One chooser instance serves all three browse buttons; because its dialog is only hidden, the
   * chooser keeps its current directory between uses.
   */
  private JFileChooser jFileChooser1;

  private javax.swing.JDialog jDialog2browse;
  /**
   * The path field of the browse button that last opened the chooser.
   */
  private JTextField browseTarget;

  private AbstractAction browseAction1;

  private javax.swing.JButton DPjButton2;

  private JTextField dataPreparationFIDS_URI;

  private JPanel taskSelection;

  private JPanel dataPreparation;

  private JPanel goalSpecification;

  private JTabbedPane jTabbedPane1;

  /**
   * Starts as "" from the constructor, is read once as the initial text of the DP path field, and
   * is replaced at each approved chooser choice.
   */
  public String FIDSname;

  /**
   * Holds the last approved directory from any of the three browse buttons, not only the DP one,
   * since the chooser is shared.
   */
  public File FIDS;

  /**
   * Unlike most getters here, the four tab-panel getters only return their field and never create
   * it; they return null until initGUI assigns the panel.
   */
  public JPanel getDataPreparation() {
  	return dataPreparation;
  }

  public JPanel getTaskSelection() {
  	return taskSelection;
  }

  public JPanel getTaskExecution() {
  	return taskExecution;
  }

  public JPanel getResultPublishing() {
  	return resultPublishing;
  }

  /**
   * Returns the field assigned in getJPanel1_MetaInfo, so this and the research domain and group
   * getters return null until that method has run.
   */
  public JTextField getUsername() {
  	return username;
  }

  public JTextField getResearchDomain() {
  	return researchDomain;
  }

  public JTextField getResearchGroup() {
  	return researchGroup;
  }

  private AbstractAction getAboutAction() {
  	// Built once and reused, with no accelerator; it shares the aboutAction field with
  	// getAboutActionx, and initGUI reaches this method first through the Help menu.
  	if (aboutAction == null) {
  		aboutAction = new AbstractAction("About", null) {
  			public void actionPerformed(ActionEvent evt) {
  				// pack sizes the dialog from its layout on every open, replacing the setSize done
  				// in getJDialog1; null centres it on the screen.
  				getJDialog1().pack();
  				getJDialog1().setLocationRelativeTo(null);
  				getJDialog1().setVisible(true);
  			}
  		};
  	}
  	return aboutAction;
  }

  public JMenuBar getJMenuBar1() {
  	return jMenuBar1;
  }

  private javax.swing.JMenu getJMenu1() {
  	if (jMenu1 == null) {
  		// Items are added in the order Config, Export, Import/Load, the names their actions give
  		// them once setAction runs.
  		jMenu1 = new javax.swing.JMenu();
  		jMenu1.setText("File");
  		jMenu1.add(getJMenuItem3());
			jMenu1.add(getJMenuItem4());
			jMenu1.add(getJMenuItem5());
  	}
  	return jMenu1;
  }

  public javax.swing.JMenu getJMenu2() {
  	if (jMenu2 == null) {
  		jMenu2 = new javax.swing.JMenu();
  		jMenu2.setText("Help");
  		// About comes first, then the item showing the life cycle picture.
  		jMenu2.add(getJMenuItem1());
  		jMenu2.add(getJMenuItem2());
  	}
  	return jMenu2;
  }

  private javax.swing.JMenuItem getJMenuItem1() {
  	if (jMenuItem1 == null) {
  		jMenuItem1 = new javax.swing.JMenuItem();
  		// This placeholder text is replaced by the action's name, "About", when setAction runs on
  		// the next line.
  		jMenuItem1.setText("jMenuItem1");
  		jMenuItem1.setAction(getAboutAction());
  	}
  	return jMenuItem1;
  }

  public AbstractAction getAboutActionx() {
  	// When aboutAction already exists, which is the case after construction, this returns it
  	// unchanged and the accelerator below is not added.
  	if (aboutAction == null) {
  		aboutAction = new AbstractAction("About", null) {
			public void actionPerformed(ActionEvent evt) {
  				getJDialog1().pack();
  				getJDialog1().setLocationRelativeTo(null);
  				getJDialog1().setVisible(true);
  			}
  		};
  		// The string uses KeyStroke syntax: modifiers shift, ctrl and meta, then the pressed key
  		// A.
  		aboutAction.putValue(Action.ACCELERATOR_KEY, KeyStroke
  				.getKeyStroke("shift ctrl meta pressed A"));
  	}
  	return aboutAction;
  }

  public javax.swing.JDialog getJDialog1() {
  	if (jDialog1 == null) {
  		// Owned by the frame, so it stays above the frame and is disposed with it; this
  		// constructor makes it modeless.
  		jDialog1 = new javax.swing.JDialog(this);
  		GroupLayout jDialog1Layout = new GroupLayout(jDialog1.getContentPane());
  		jDialog1.getContentPane().setLayout(jDialog1Layout);
  		jDialog1.setTitle("jSpace v1.0");

  		// This size lasts only until the About action calls pack, which takes the layout's
  		// preferred size instead.
  		jDialog1.setSize(302, 163);
  		// After a fixed 12-pixel left margin, the label prefers 278 pixels plus a 6-pixel gap, and
  		// the button is pushed right by a gap that prefers 209 and can grow.
  		jDialog1Layout.setHorizontalGroup(jDialog1Layout.createSequentialGroup()
				.addContainerGap(12, 12)
				.addGroup(jDialog1Layout.createParallelGroup()
				    .addGroup(Alignment.LEADING, jDialog1Layout.createSequentialGroup()
				        .addComponent(getJLabel1(), 0, 278, Short.MAX_VALUE)
				        .addGap(6))
				    .addGroup(Alignment.LEADING, jDialog1Layout.createSequentialGroup()
				        .addGap(0, 209, Short.MAX_VALUE)
				        .addComponent(getJButton1(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap());
  		// Vertically the label can shrink to 0 and absorbs any extra height, while the button
  		// keeps its preferred height below it.
  		jDialog1Layout.setVerticalGroup(jDialog1Layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(getJLabel1(), 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(getJButton1(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap());
  		}
  	return jDialog1;
  }

  public JButton getJButton1() {
  	if (jButton1 == null) {
  		jButton1 = new JButton();
  		jButton1.setText("OK");
  		// The action supplies the text "OK" and disposes the About dialog when pressed.
  		jButton1.setAction(getCloseActionAbout());
  	}
  	return jButton1;
  }

  public JLabel getJLabel1() {
  	if (jLabel1 == null) {
  		jLabel1 = new JLabel();
  		// Swing renders text that begins with <html> as HTML, so <br> forces a line break and the
  		// rest wraps inside the label.
  		jLabel1
					.setText("<html><body>This is the first version of <br>jSpace - A scientific dataspace-based support platform for Breath Gas Analysis Applications. Be sure to get the latest version <a href='www.lifecycle-portal.example'>online</a>.</body></html>");
  		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
  		jLabel1.setAutoscrolls(true);
  	}
  	return jLabel1;
  }

  private AbstractAction getCloseActionAbout() {
  	if (closeActionAbout == null) {
  		closeActionAbout = new AbstractAction("OK", null) {
  			public void actionPerformed(ActionEvent evt) {
  				// dispose releases the dialog's native resources; the next About call packs and
  				// shows the same cached object, which Swing rebuilds on setVisible.
  				getJDialog1().dispose();
  			}
  		};
  	}
  	return closeActionAbout;
  }

  public javax.swing.JLabel getDataPreparationLabel1() {
  	if (dataPreparationLabel1 == null) {
  		dataPreparationLabel1 = new javax.swing.JLabel();
  		dataPreparationLabel1
					.setText("Select the prepared final input dataset:");
  		// Absolute bounds (x, y, width, height) are needed because the DP panel uses a null
  		// layout.
  		dataPreparationLabel1.setBounds(30, 38, 286, 16);
  	}
  	return dataPreparationLabel1;
  }

  public JTextField getDataPreparationFIDS_URI() {
  	if (dataPreparationFIDS_URI == null) {
  		dataPreparationFIDS_URI = new JTextField();
  		// FIDSname is "" at this point, set by the constructor, so the field starts empty; later
  		// chooser choices reach this field only through browseTarget.
  		dataPreparationFIDS_URI.setText(this.FIDSname);
  		dataPreparationFIDS_URI.setBounds(36, 59, 485, 28);
  	}
  	return dataPreparationFIDS_URI;
  }

  public javax.swing.JButton getDPjButton2() {
  	if (DPjButton2 == null) {
  		DPjButton2 = new javax.swing.JButton();
  		DPjButton2.setText("browse");
  		// The browse action is shared with the TS and TE buttons, so all three open the same file
  		// chooser dialog; the action records which button opened it.
  		DPjButton2.setAction(getBrowseAction1());
  		// The button starts at x=542, 21 pixels right of the path field's end at 36 + 485 = 521.
  		DPjButton2.setBounds(542, 59, 89, 29);
  	}
  	return DPjButton2;
  }

  public AbstractAction getBrowseAction1() {
		if (browseAction1 == null) {
			browseAction1 = new AbstractAction("browse", null) {
				public void actionPerformed(ActionEvent evt) {
					// The == tests rely on each getter returning its stored instance; any source
					// other than the DP or TS button, including a direct call of the action,
					// targets the TE path field.
					if (evt.getSource() == getDPjButton2())
						browseTarget = getDataPreparationFIDS_URI();
					else if (evt.getSource() == getJButton2())
						browseTarget = getJTextField1_TSURI();
					else
						browseTarget = getJTextField1_TEPathToPublishedResults();

					// The dialog is modeless, so pressing another browse button while it is open
					// just retargets it: the latest press decides which field the next approved
					// choice fills.
					getJDialog2browse().pack();
					getJDialog2browse().setLocationRelativeTo(null);
					getJDialog2browse().setVisible(true);
				}
			};
		}
		return browseAction1;
	}

  /**
   * The dialog hosts the chooser component directly; the chooser's own buttons close it, and an
   * approved choice is written to the path field of the browse button pressed.
   */
  public javax.swing.JDialog getJDialog2browse() {
		if (jDialog2browse == null) {
			// Owned by the frame, with no title or size of its own; the browse action's pack gives
			// it the chooser's 528x388 preferred size.
			jDialog2browse = new javax.swing.JDialog(this);
			jDialog2browse.getContentPane().add(getJFileChooser1(),
					BorderLayout.CENTER);
		}
		return jDialog2browse;
	}

  public JFileChooser getJFileChooser1() {
		if (jFileChooser1 == null) {
			jFileChooser1 = new JFileChooser();
			// This preferred size is what pack gives the hosting browse dialog.
			jFileChooser1.setPreferredSize(new java.awt.Dimension(528, 388));
			jFileChooser1.setDialogTitle("Selecte prepared final input dataset");
			jFileChooser1.setMultiSelectionEnabled(true);
			// Only directories can be chosen, so every path written into the DP, TS or TE field is
			// a directory path.
			jFileChooser1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// FIDS and FIDSname are read when the chooser is created, before the user has picked
			// anything, and again at each approved choice.
			this.FIDS = jFileChooser1.getSelectedFile();
			this.FIDSname = jFileChooser1.getName(jFileChooser1.getSelectedFile());
			// The chooser's own buttons fire APPROVE_SELECTION or CANCEL_SELECTION; both hide the
			// dialog, and only approval updates FIDS, FIDSname and the target field.
			jFileChooser1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					if (JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand())) {
						FIDS = jFileChooser1.getSelectedFile();
						FIDSname = jFileChooser1.getName(FIDS);
						// browseTarget is non-null here as long as the dialog is shown only by the
						// browse action, which sets it before showing.
						browseTarget.setText(FIDS.getPath());
					}
					// Hiding instead of disposing keeps the chooser and its current directory
					// ready for the next browse.
					getJDialog2browse().setVisible(false);
				}
			});
		}
		return jFileChooser1;
	}

  public AbstractAction getCloseBrowseAction() {
		if (closeBrowseAction == null) {
			closeBrowseAction = new AbstractAction("Cancel", null) {
				public void actionPerformed(ActionEvent evt) {
				}
			};
		}
		return closeBrowseAction;
	}

  private javax.swing.JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new javax.swing.JLabel();
			jLabel2
					.setText("Provide a brief description of the final input data set:");
			jLabel2.setBounds(30, 91, 333, 16);
		}
		return jLabel2;
	}

  public JTextArea getJTextArea1_FIDS() {
		if (jTextArea1_FIDS == null) {
			jTextArea1_FIDS = new JTextArea();
			// Same 36,112 box of 595x107 as the TS and TE description areas, placed directly on
			// the panel.
			jTextArea1_FIDS.setBounds(36, 112, 595, 107);
		}
		return jTextArea1_FIDS;
	}

	private javax.swing.JLabel getJLabel3_DPKeywords() {
		if (jLabel3_DPKeywords == null) {
			jLabel3_DPKeywords = new javax.swing.JLabel();
			jLabel3_DPKeywords
					.setText("Enter at least three keywords that match the above description (separated by semicolon):");
			jLabel3_DPKeywords.setBounds(30, 231, 591, 16);
		}
		return jLabel3_DPKeywords;
	}

	private JTextField getJTextField1_DPKeywords() {
		if (jTextField1_DPKeywords == null) {
			jTextField1_DPKeywords = new JTextField();
			// Default text meant to be overwritten; if left unchanged it is what
			// buildLifeCycleResource passes to splitString.
			jTextField1_DPKeywords.setText("keyword1; keyword2; keyword3");
			jTextField1_DPKeywords.setBounds(36, 252, 595, 28);
		}
		return jTextField1_DPKeywords;
	}

  private javax.swing.JLabel getJLabel3_TS() {
    if (jLabel3_TS == null) {
      jLabel3_TS = new javax.swing.JLabel();
      jLabel3_TS
        .setText("Select the zip file containing the Matlab functions used in the experiment:");
      jLabel3_TS.setBounds(30, 38, 524, 16);
    }
    return jLabel3_TS;
  }

  public JTextField getJTextField1_TSURI() {
    if (jTextField1_TSURI == null) {
      jTextField1_TSURI = new JTextField();
      // No initial text, unlike the DP path field; it is filled by the shared chooser or by
      // typing.
      jTextField1_TSURI.setBounds(36, 59, 485, 28);
    }
    return jTextField1_TSURI;
  }

	private javax.swing.JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new javax.swing.JButton();
			jButton2.setText("browse");
			// This is the same shared browse action as the DP tab's button. Choosing a folder
			// fills jTextField1_TSURI.
			jButton2.setAction(getBrowseAction1());
			jButton2.setBounds(542, 59, 89, 29);
		}
		return jButton2;
	}

	private javax.swing.JLabel getJLabel3_TS_description() {
		if (jLabel3_TS_description == null) {
			jLabel3_TS_description = new javax.swing.JLabel();
			jLabel3_TS_description
					.setText("Provide a brief description about the MATLAB functions used:");
			jLabel3_TS_description.setBounds(30, 91, 396, 16);
		}
		return jLabel3_TS_description;
	}

	public JTextArea getJTextArea1_TSDescription() {
		if (jTextArea1_TSDescription == null) {
			jTextArea1_TSDescription = new JTextArea();
			jTextArea1_TSDescription.setBounds(36, 112, 595, 107);
		}
		return jTextArea1_TSDescription;
	}

	private javax.swing.JLabel getJLabel3_TSKeywords() {
		if (jLabel3_TSKeywords == null) {
			jLabel3_TSKeywords = new javax.swing.JLabel();
			jLabel3_TSKeywords
					.setText("Enter at least three keywords that match the above description (separated by semicolon):");
			jLabel3_TSKeywords.setBounds(30, 231, 591, 16);
		}
		return jLabel3_TSKeywords;
	}

	public JTextField getJTextField1_TSKeywords() {
		if (jTextField1_TSKeywords == null) {
			jTextField1_TSKeywords = new JTextField();
			jTextField1_TSKeywords.setText("keyword1; keyword2; keyword3");
			jTextField1_TSKeywords.setBounds(36, 252, 595, 28);
		}
		return jTextField1_TSKeywords;
	}

	private javax.swing.JLabel getJLabel3_GSGoal() {
		if (jLabel3_GSGoal == null) {
			jLabel3_GSGoal = new javax.swing.JLabel();
			jLabel3_GSGoal
					.setText("Provide a textual summary of the goals you like to achieve with this study:");
			jLabel3_GSGoal.setBounds(30, 42, 564, 16);
		}
		return jLabel3_GSGoal;
	}

	/**
	 * This text area holds the goal summary on the GS tab. The OK action reads it as the goal
	 * specification text.
	 */
	public JTextArea getJTextArea1_GSGoal() {
		if (jTextArea1_GSGoal == null) {
			jTextArea1_GSGoal = new JTextArea();
			// GS has no path row, so its area starts at y=63 and runs 158 high, ending at y=221,
			// level with the other tabs' areas ending at 219.
			jTextArea1_GSGoal.setBounds(36, 63, 595, 158);
		}
		return jTextArea1_GSGoal;
	}

	public javax.swing.JLabel getJLabel3_GSKeywords() {
		if (jLabel3_GSKeywords == null) {
			jLabel3_GSKeywords = new javax.swing.JLabel();
			jLabel3_GSKeywords
					.setText("Enter at least three keywords, that match the goals of your study (separated by semicolon):");
			jLabel3_GSKeywords.setBounds(30, 233, 577, 16);
		}
		return jLabel3_GSKeywords;
	}

	public JTextField getJTextField1_GSKeywords() {
		if (jTextField1_GSKeywords == null) {
			jTextField1_GSKeywords = new JTextField();
			jTextField1_GSKeywords.setText("keyword1; keyword2; keyword3");
			jTextField1_GSKeywords.setBounds(36, 253, 595, 27);
		}
		return jTextField1_GSKeywords;
	}

	private javax.swing.JLabel getJLabel3_GSNameofStudy() {
		if (jLabel3_GSNameofStudy == null) {
			jLabel3_GSNameofStudy = new javax.swing.JLabel();
			jLabel3_GSNameofStudy.setText("Name of the study:");
			jLabel3_GSNameofStudy.setBounds(30, 11, 139, 16);
		}
		return jLabel3_GSNameofStudy;
	}

	public JTextField getJTextField1_GSNameOfStudy() {
		if (jTextField1_GSNameOfStudy == null) {
			jTextField1_GSNameOfStudy = new JTextField();
			// Starts at x=179, right of its label, which ends at 30 + 139 = 169.
			jTextField1_GSNameOfStudy.setBounds(179, 5, 452, 28);
		}
		return jTextField1_GSNameOfStudy;
	}

	private javax.swing.JLabel getJLabel3_TEReportPath() {
		if (jLabel3_TEReportPath == null) {
			jLabel3_TEReportPath = new javax.swing.JLabel();
			jLabel3_TEReportPath
					.setText("Select the archive file containing the published MATLAB project:");
			jLabel3_TEReportPath.setBounds(30, 38, 524, 16);
		}
		return jLabel3_TEReportPath;
	}

	public JTextField getJTextField1_TEPathToPublishedResults() {
		if (jTextField1_TEPathToPublishedResults == null) {
			jTextField1_TEPathToPublishedResults = new JTextField();
			jTextField1_TEPathToPublishedResults.setBounds(36, 59, 485, 28);
		}
		return jTextField1_TEPathToPublishedResults;
	}

	private javax.swing.JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new javax.swing.JButton();
			jButton3.setText("browse");
			// This is the shared browse action again. The chooser's choice is copied into the TE
			// path field.
			jButton3.setAction(getBrowseAction1());
			jButton3.setBounds(542, 59, 89, 29);
		}
		return jButton3;
	}

	public javax.swing.JLabel getJLabel3_TEDescription() {
		if (jLabel3_TEDescription == null) {
			jLabel3_TEDescription = new javax.swing.JLabel();
			jLabel3_TEDescription
					.setText("Provide a brief description about the experiment execution:");
			jLabel3_TEDescription.setBounds(30, 91, 396, 16);
		}
		return jLabel3_TEDescription;
	}

	public JTextArea getJTextArea1_TEDescription() {
		if (jTextArea1_TEDescription == null) {
			jTextArea1_TEDescription = new JTextArea();
			jTextArea1_TEDescription.setBounds(36, 112, 595, 107);
		}
		return jTextArea1_TEDescription;
	}

	private javax.swing.JLabel getJLabel3_TEKeywords() {
		if (jLabel3_TEKeywords == null) {
			jLabel3_TEKeywords = new javax.swing.JLabel();
			jLabel3_TEKeywords
					.setText("Enter at least three keywords that match the above description (separated by semicolon):");
			jLabel3_TEKeywords.setBounds(30, 231, 591, 16);
		}
		return jLabel3_TEKeywords;
	}

	public JTextField getJTextField1_TEKeywords() {
		if (jTextField1_TEKeywords == null) {
			jTextField1_TEKeywords = new JTextField();
			jTextField1_TEKeywords.setText("keyword1; keyword2; keyword3");
			jTextField1_TEKeywords.setBounds(36, 252, 595, 28);
		}
		return jTextField1_TEKeywords;
	}

	private javax.swing.JLabel getJLabel3_RP() {
		if (jLabel3_RP == null) {
			jLabel3_RP = new javax.swing.JLabel();
			jLabel3_RP.setText("Choose a publication mode:");
			jLabel3_RP.setBounds(30, 11, 215, 16);
		}
		return jLabel3_RP;
	}

	private javax.swing.JLabel getJLabel3_RPPublication() {
		if (jLabel3_RPPublication == null) {
			jLabel3_RPPublication = new javax.swing.JLabel();
			jLabel3_RPPublication
					.setText("Enter the URL of the corresponding manuscript/publication:");
			// With a null layout the preferred size plays no part in placement; setBounds on the
			// next line fixes the shown size at 524x16.
			jLabel3_RPPublication.setPreferredSize(new java.awt.Dimension(569,
					16));
			jLabel3_RPPublication.setBounds(30, 38, 524, 16);
		}
		return jLabel3_RPPublication;
	}

	public JTextField getJTextField1_RPPublicationURL() {
		if (jTextField1_RPPublicationURL == null) {
			jTextField1_RPPublicationURL = new JTextField();
			// Wider than the path fields (595 instead of 485) because this row has no browse
			// button.
			jTextField1_RPPublicationURL.setBounds(36, 59, 595, 28);
		}
		return jTextField1_RPPublicationURL;
	}

	private javax.swing.JLabel getJLabel3_RPAnnotation() {
		if (jLabel3_RPAnnotation == null) {
			jLabel3_RPAnnotation = new javax.swing.JLabel();
			jLabel3_RPAnnotation
					.setText("Here you can optionally enter additional information or annotate the study:");
			jLabel3_RPAnnotation.setBounds(30, 91, 514, 16);
		}
		return jLabel3_RPAnnotation;
	}

	public JTextArea getJTextArea1_RPAnnotation() {
		if (jTextArea1_RPAnnotation == null) {
			jTextArea1_RPAnnotation = new JTextArea();
			// 142 high, ending at y=254, taking the space the other tabs give to their keywords
			// rows.
			jTextArea1_RPAnnotation.setBounds(36, 112, 595, 142);
		}
		return jTextArea1_RPAnnotation;
	}

	private JPanel getJPanel1_MetaInfo() {
		if (jPanel1_MetaInfo == null) {
			jPanel1_MetaInfo = new JPanel();
			// Null layout: every field and label below is positioned by its explicit bounds.
			jPanel1_MetaInfo.setLayout(null);
			// The four Meta Info text fields are created here rather than by lazy getters, so
			// getUsername, getResearchDomain and getResearchGroup depend on this method having
			// run.
			this.researchGroup = new JTextField();
			jPanel1_MetaInfo.add(researchGroup);
			{
				// This block fills the GS tab's panel, which initGUI created just before calling
				// this method; it has no effect on the Meta Info layout.
				goalSpecification.add(getJLabel3_GSNameofStudy());
				goalSpecification.add(getJTextField1_GSNameOfStudy());
				goalSpecification.add(getJLabel3_GSGoal());
				goalSpecification.add(getJTextArea1_GSGoal());
				goalSpecification.add(getJLabel3_GSKeywords());
				goalSpecification.add(getJTextField1_GSKeywords());
			}
			// Fields sit at x=279, 291 wide, on rows about 43 to 44 pixels apart: username 27,
			// full name 70, domain 114, group 157, url 201, email 245.
			researchGroup.setBounds(279, 157, 291, 27);
			this.researchDomain = new JTextField();
			jPanel1_MetaInfo.add(researchDomain);
			researchDomain.setBounds(279, 114, 291, 27);
			this.name = new JTextField();
			jPanel1_MetaInfo.add(name);
			name.setBounds(279, 70, 291, 27);
			this.username = new JTextField();
			jPanel1_MetaInfo.add(username);
			jPanel1_MetaInfo.add(getEmail());
			jPanel1_MetaInfo.add(getURL());
			this.jLabel3 = new javax.swing.JLabel();
			// Labels are 111 wide at x=152 and right-aligned, so their text ends at 263, 16 pixels
			// before the fields, each a few pixels above its field's y.
			jPanel1_MetaInfo.add(getUrlLabel());
			jPanel1_MetaInfo.add(getResearchGroupLabel());
			jPanel1_MetaInfo.add(getResearchDomainLabel());
			jPanel1_MetaInfo.add(getFullNameLabel());
			jPanel1_MetaInfo.add(getUsernameLabel());
			jPanel1_MetaInfo.add(getEmailLabel());
			jLabel3.setText("email");
			jLabel3.setBounds(65, 230, 34, 16);
			username.setBounds(279, 27, 291, 27);

		}
		return jPanel1_MetaInfo;
	}

	public javax.swing.JMenuItem getJMenuItem2() {
		if (jMenuItem2 == null) {
			jMenuItem2 = new javax.swing.JMenuItem();
			// The action's name, "lifeScienceCycle", replaces this text when setAction runs on the
			// next line.
			jMenuItem2.setText("e-Science Life Cycle");
			jMenuItem2.setAction(getLifeScienceCycleAction());
		}
		return jMenuItem2;
	}

	private AbstractAction getLifeScienceCycleAction() {
		if (lifeScienceCycleAction == null) {
			lifeScienceCycleAction = new AbstractAction("lifeScienceCycle", null) {
				public void actionPerformed(ActionEvent evt) {
					getJDialog2LifeScienceCycle().pack();
					getJDialog2LifeScienceCycle().setLocationRelativeTo(null);
					getJDialog2LifeScienceCycle().setVisible(true);
				}
			};
		}
		return lifeScienceCycleAction;
	}

	public javax.swing.JDialog getJDialog2LifeScienceCycle() {
		if (jDialog2LifeScienceCycle == null) {
			jDialog2LifeScienceCycle = new javax.swing.JDialog(this);
			jDialog2LifeScienceCycle.setTitle("The e-Science life[science]cycle");
			jDialog2LifeScienceCycle.setResizable(true);
			// BorderLayout.CENTER lets the picture label fill the resizable dialog.
			jDialog2LifeScienceCycle.getContentPane().add(getJLabel3_LifeScienceCycle(),
					BorderLayout.CENTER);
		}
		return jDialog2LifeScienceCycle;
	}

	public javax.swing.JLabel getJLabel3_LifeScienceCycle() {
		if (jLabel3_LifeScienceCycle == null) {
			jLabel3_LifeScienceCycle = new javax.swing.JLabel();
			jLabel3_LifeScienceCycle.setHorizontalAlignment(SwingConstants.CENTER);
			// pack uses this 632x486 preferred size for the dialog, whatever the image's own size.
			jLabel3_LifeScienceCycle.setPreferredSize(new java.awt.Dimension(632,
					486));
			// The leading slash resolves the image from the class path root; if it is absent,
			// getResource returns null and the ImageIcon constructor throws, so the menu item
			// raises an exception instead of opening the dialog.
			jLabel3_LifeScienceCycle
					.setIcon(new ImageIcon(getClass().getResource("/lifecycle.gif")));
		}
		return jLabel3_LifeScienceCycle;
	}

	public JTextField getEmail() {
		if (email == null) {
			email = new JTextField();
			email.setBounds(279, 245, 291, 27);
		}
		return email;
	}

	public JTextField getURL() {
		if (URL == null) {
			URL = new JTextField();
			URL.setBounds(279, 201, 291, 27);
		}
		return URL;
	}

	private javax.swing.JLabel getUrlLabel() {
		if (urlLabel == null) {
			urlLabel = new javax.swing.JLabel();
			urlLabel.setText("url");
			urlLabel.setBounds(152, 197, 111, 33);
			urlLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return urlLabel;
	}

	private javax.swing.JLabel getResearchGroupLabel() {
		if (researchGroupLabel == null) {
			researchGroupLabel = new javax.swing.JLabel();
			researchGroupLabel.setText("research group");
			researchGroupLabel.setBounds(152, 154, 111, 33);
			researchGroupLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return researchGroupLabel;
	}

	private javax.swing.JLabel getResearchDomainLabel() {
		if (researchDomainLabel == null) {
			researchDomainLabel = new javax.swing.JLabel();
			researchDomainLabel.setText("research domain");
			researchDomainLabel.setBounds(152, 111, 111, 33);
			researchDomainLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return researchDomainLabel;
	}

	private javax.swing.JLabel getFullNameLabel() {
		if (fullNameLabel == null) {
			fullNameLabel = new javax.swing.JLabel();
			fullNameLabel.setText("full name");
			fullNameLabel.setBounds(152, 67, 111, 33);
			fullNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return fullNameLabel;
	}

	private javax.swing.JLabel getUsernameLabel() {
		if (usernameLabel == null) {
			usernameLabel = new javax.swing.JLabel();
			usernameLabel.setText("username");
			usernameLabel.setBounds(152, 25, 111, 33);
			usernameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return usernameLabel;
	}

	private javax.swing.JLabel getEmailLabel() {
		if (emailLabel == null) {
			emailLabel = new javax.swing.JLabel();
			emailLabel.setText("email");
			emailLabel.setBounds(152, 242, 111, 33);
			emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return emailLabel;
	}

	private javax.swing.JLabel getFidsNameLabel() {
		if (fidsNameLabel == null) {
			fidsNameLabel = new javax.swing.JLabel();
			fidsNameLabel.setText("Dataset name:");
			fidsNameLabel.setBounds(30, 11, 90, 16);
		}
		return fidsNameLabel;
	}

  public JTextField getFIDS_name() {
    if (this.FIDS_name == null) {
      this.FIDS_name = new JTextField();
      // Same first row as the label at y=11: the field starts at x=131, 11 pixels past the label's
      // end at 30 + 90 = 120.
      this.FIDS_name.setBounds(131, 5, 500, 28);
    }
    return this.FIDS_name;
  }

  private javax.swing.JLabel getJLabel4_bgDatasetName() {
    if (this.jLabel4_bgDatasetName == null) {
      this.jLabel4_bgDatasetName = new javax.swing.JLabel();
      this.jLabel4_bgDatasetName.setText("Dataset name:");
      this.jLabel4_bgDatasetName.setBounds(30, 11, 90, 16);
    }
    return this.jLabel4_bgDatasetName;
  }

  public JTextField getJTextField1_bgDatasetName() {
    if (this.jTextField1_bgDatasetName == null) {
      this.jTextField1_bgDatasetName = new JTextField();
      this.jTextField1_bgDatasetName.setBounds(131, 5, 500, 28);
    }
    return this.jTextField1_bgDatasetName;
  }

  private javax.swing.JLabel getJLabel4_ddDatasetName() {
    if (this.jLabel4_ddDatasetName == null) {
      this.jLabel4_ddDatasetName = new javax.swing.JLabel();
      this.jLabel4_ddDatasetName.setText("Dataset name:");
      this.jLabel4_ddDatasetName.setBounds(30, 11, 90, 16);
    }
    return this.jLabel4_ddDatasetName;
  }

  public JTextField getJTextField1_ddDatasetName() {
    if (this.jTextField1_ddDatasetName == null) {
      this.jTextField1_ddDatasetName = new JTextField();
      this.jTextField1_ddDatasetName.setBounds(131, 5, 500, 28);
    }
    return this.jTextField1_ddDatasetName;
  }

	public JComboBox getJComboBox1_pubMode() {
		if (jComboBox1_pubMode == null) {
			// DefaultComboBoxModel selects the first entry, "Researcher", so that mode is used
			// unless the user picks another.
			ComboBoxModel jComboBox1_pubModeModel = new DefaultComboBoxModel(
					new String[] { "Researcher", "Investigator", "Project group",
							"Project folks", "Community" });
			jComboBox1_pubMode = new JComboBox();
			jComboBox1_pubMode.setModel(jComboBox1_pubModeModel);
			jComboBox1_pubMode.setBounds(224, 5, 135, 27);
		}
		return jComboBox1_pubMode;
	}

  public AbstractAction getAbstractAction1_OK() {
		if (abstractAction1_OK == null) {
			abstractAction1_OK = new AbstractAction("OK", null) {
			public void actionPerformed(ActionEvent evt) {
				// Prints a trace line to standard output on each OK press.
				System.out.println("here");

				LifeCycleResource lcr = buildLifeCycleResource();

        // replace any earlier file of this resource, then read it back
        String fileName = "LCR" + lcr.getLCRID() + ".xml";
        // The name is relative, so the file lands in the process's working directory.
        File testFile = new File(fileName);
        // delete returns false when there is no file yet; the result is ignored and the save goes
        // ahead.
        testFile.delete();
        MyUtilities.saveMyLifeCycleResourceToXMLFile(fileName, lcr);

        // The read-back copy is only printed; the frame stays open afterwards, and only Cancel
        // disposes it.
        LifeCycleResource lcr2 = MyUtilities.getLifeCycleFromXMLFile(fileName);
        System.out.println(lcr2.getLCRName() + " " + lcr2.getLCRID());
        System.out.println(lcr.getConfiguration().getGlobalConf().toString());
			}
		};
		}
		return abstractAction1_OK;
	}

	// Builds the resource from the fields; the OK and Export actions share it.
	private LifeCycleResource buildLifeCycleResource() {
				// name is read directly rather than through a getter; it and the other Meta Info
				// fields exist once initGUI has run.
				String fullName = name.getText();
				String userName = getUsername().getText();
				String researchDomainText = getResearchDomain().getText();
				String researchGroupText = getResearchGroup().getText();
				String researchGroupURL = getURL().getText();
				String emailText = getEmail().getText();

				String goalSpecificationText = getJTextArea1_GSGoal().getText();
				String gsKeywords = getJTextField1_GSKeywords().getText();
				String studyName = getJTextField1_GSNameOfStudy().getText();

				String primaryDatasetRef = getDataPreparationFIDS_URI().getText();
        String primaryDatasetName = getFIDS_name().getText();
				String dataPreparationText = getJTextArea1_FIDS().getText();
				String dpKeywords = getJTextField1_DPKeywords().getText();

				String backgroundDatasetRef = getJTextField1_TSURI().getText();
        String backgroundDatasetName = getJTextField1_bgDatasetName().getText();
				String taskSelectionText = getJTextArea1_TSDescription().getText();
				String tsKeywords = getJTextField1_TSKeywords().getText();

				String derivedDatasetRef = getJTextField1_TEPathToPublishedResults()
						.getText();
        String derivedDatasetName = getJTextField1_ddDatasetName().getText();
				String taskExecutionText = getJTextArea1_TEDescription().getText();
				String teKeywords = getJTextField1_TEKeywords().getText();

				String manuscriptURL = getJTextField1_RPPublicationURL().getText();
				// The cast holds because the model built in getJComboBox1_pubMode contains only
				// Strings and the combo box is not editable.
				String publicationMode = (String)getJComboBox1_pubMode()
						.getSelectedItem();

				String annotation = getJTextArea1_RPAnnotation().getText();

    		// Index order url, user, password, type, driver must match fillFromLifeCycleResource,
    		// which writes the arrays back by the same positions.
    		String[] localConf = new String[5];
				// These getters create the config fields with their default text if the Config
				// dialog was never opened, so the resource then carries those defaults.
				localConf[0] = getJTextField1_l_dbUrl().getText();
				localConf[1] = getJTextField1_l_dbUser().getText();
				localConf[2] = getJTextField1_l_dbpasswd().getText();
				localConf[3] = getJTextField1_l_db_type().getText();
				localConf[4] = getJTextField1_l_db_driver().getText();

        String[] globalConf = new String[5];
				globalConf[0]= getJTextField1_g_dbUrl().getText();
				globalConf[1]= getJTextField1_g_dbUser().getText();
				globalConf[2]= getJTextField1_g_dbPasswd().getText();
				globalConf[3]= getJTextField1_g_dbType().getText();
				globalConf[4]= getJTextField1_g_dbDriver().getText();

				// Both arrays go into the configuration; the resource created next gets the same
				// constructor arguments "LCR" and 234 on every call, whatever the form holds.
				jSpaceConfig conf = new jSpaceConfig(localConf,globalConf);

				// in the following the life cycle resource is populated manually
				LifeCycleResource lcr = new LifeCycleResource("LCR",234,conf);

				// this is the meta info part
				MetaInfo mi = new MetaInfo(userName,fullName,researchDomainText,researchGroupText,researchGroupURL,emailText);
				lcr.addMetaInfo(mi);
				// Both prints show the same username value.
				System.out.println(getUsername().getText());
				System.out.println("username:" + userName);

				// The four keyword fields (GS, DP, TS, TE) are converted the same way before being
				// stored in their activity objects.
				GoalSpecification gs = new GoalSpecification(goalSpecificationText,MyUtilities.splitString(gsKeywords),studyName);
				lcr.addGoalSpecificationActivity(gs);

				DataPreparation dp = new DataPreparation(primaryDatasetRef,primaryDatasetName,dataPreparationText,MyUtilities.splitString(dpKeywords));
				lcr.addDataPreparationActivity(dp);

				TaskSelection ts = new TaskSelection(backgroundDatasetRef,backgroundDatasetName,taskSelectionText,MyUtilities.splitString(tsKeywords));
				lcr.addTaskSelectionActivity(ts);

        TaskExecution te = new TaskExecution(derivedDatasetRef,derivedDatasetName,taskExecutionText,MyUtilities.splitString(teKeywords));
        lcr.addTaskExecutionActivity(te);

        // The selected mode string is wrapped as it is; any of the five combo entries can reach
        // here.
        PublicationMode pubMode = new PublicationMode(publicationMode);

				ResultsProcessing rp = new ResultsProcessing(manuscriptURL,annotation,pubMode);
        lcr.addResultsProcessingActivity(rp);
				return lcr;
	}

	/**
	 * The inverse of buildLifeCycleResource. Keywords are joined with ";", which splitString
	 * splits back into the same array.
	 */
	private void fillFromLifeCycleResource(LifeCycleResource lcr) {
		// Every activity and the configuration must be present: a null one, a null keyword array
		// passed to String.join, or a config array shorter than five entries throws partway,
		// leaving the form partly updated.
		MetaInfo mi = lcr.getMetaInfo();
		name.setText(mi.fullName);
		getUsername().setText(mi.username);
		getResearchDomain().setText(mi.researchDomain);
		getResearchGroup().setText(mi.researchGroup);
		getURL().setText(mi.researchGroupURL);
		getEmail().setText(mi.email);

		GoalSpecification gs = lcr.getGoalSpecificationActivity();
		getJTextArea1_GSGoal().setText(gs.goalSpecification);
		getJTextField1_GSKeywords().setText(String.join(";", gs.gsKeywords));
		getJTextField1_GSNameOfStudy().setText(gs.studyName);

		DataPreparation dp = lcr.getDataPreparationActivity();
		getDataPreparationFIDS_URI().setText(dp.primaryDatasetPath);
		getFIDS_name().setText(dp.primaryDatasetName);
		getJTextArea1_FIDS().setText(dp.dpDescription);
		getJTextField1_DPKeywords().setText(String.join(";", dp.dpKeywords));

		TaskSelection ts = lcr.getTaskSelectionActivity();
		getJTextField1_TSURI().setText(ts.backgroundDatasetPath);
		getJTextField1_bgDatasetName().setText(ts.backgroundDatasetName);
		getJTextArea1_TSDescription().setText(ts.tsDescription);
		getJTextField1_TSKeywords().setText(String.join(";", ts.tsKeywords));

		TaskExecution te = lcr.getTaskExecutionActivity();
		getJTextField1_TEPathToPublishedResults().setText(te.derivedDatasetPath);
		getJTextField1_ddDatasetName().setText(te.derivedDatasetName);
		getJTextArea1_TEDescription().setText(te.teDescription);
		getJTextField1_TEKeywords().setText(String.join(";", te.teKeywords));

		ResultsProcessing rp = lcr.getResultsProcessingActivity();
		getJTextField1_RPPublicationURL().setText(rp.manuscriptURL);
		// For a non-editable combo box, setSelectedItem selects only a value equal to one of the
		// five entries; any other stored mode leaves the current selection unchanged.
		getJComboBox1_pubMode().setSelectedItem(rp.pubMode.getPubMode());
		getJTextArea1_RPAnnotation().setText(rp.annotation);

		// Same positional order as in buildLifeCycleResource, so a resource saved by this class
		// loads each value back into the field it came from.
		String[] localConf = lcr.getConfiguration().getLocalConf();
		getJTextField1_l_dbUrl().setText(localConf[0]);
		getJTextField1_l_dbUser().setText(localConf[1]);
		getJTextField1_l_dbpasswd().setText(localConf[2]);
		getJTextField1_l_db_type().setText(localConf[3]);
		getJTextField1_l_db_driver().setText(localConf[4]);

		String[] globalConf = lcr.getConfiguration().getGlobalConf();
		getJTextField1_g_dbUrl().setText(globalConf[0]);
		getJTextField1_g_dbUser().setText(globalConf[1]);
		getJTextField1_g_dbPasswd().setText(globalConf[2]);
		getJTextField1_g_dbType().setText(globalConf[3]);
		getJTextField1_g_dbDriver().setText(globalConf[4]);
	}

	private javax.swing.JMenuItem getJMenuItem3() {
		if (jMenuItem3 == null) {
			jMenuItem3 = new javax.swing.JMenuItem();
			// setAction replaces this placeholder text with the action's name, "Config".
			jMenuItem3.setText("jMenuItem3");
			jMenuItem3.setAction(getConfigAction());
		}
		return jMenuItem3;
	}

	public AbstractAction getConfigAction() {
		if (configAction == null) {
			configAction = new AbstractAction("Config", null) {
				public void actionPerformed(ActionEvent evt) {
					// Each open repacks and recentres the same cached dialog; edits stay in its
					// text fields and are read at the next OK or Export, with no separate apply
					// step.
					getJDialog2Config().pack();
					getJDialog2Config().setLocationRelativeTo(null);
					getJDialog2Config().setVisible(true);
				}
			};
		}
		return configAction;
	}

	public javax.swing.JDialog getJDialog2Config() {
		if (jDialog2Config == null) {
			jDialog2Config = new javax.swing.JDialog(this);
			GroupLayout jDialog2ConfigLayout = new GroupLayout(jDialog2Config
					.getContentPane());
			jDialog2Config.getContentPane().setLayout(jDialog2ConfigLayout);
			jDialog2Config.setTitle("jSpace Configuration Editor");
			// The tab pane fills the dialog between fixed 15- and 20-pixel side margins,
			// preferring 501 wide, and between 29- and 36-pixel top and bottom margins, preferring
			// 279 high.
			jDialog2ConfigLayout.setHorizontalGroup(jDialog2ConfigLayout.createSequentialGroup()
				.addContainerGap(15, 15)
				.addComponent(getJTabbedPane2(), 0, 501, Short.MAX_VALUE)
				.addContainerGap(20, 20));
			jDialog2ConfigLayout.setVerticalGroup(jDialog2ConfigLayout.createSequentialGroup()
				.addContainerGap(29, 29)
				.addComponent(getJTabbedPane2(), 0, 279, Short.MAX_VALUE)
				.addContainerGap(36, 36));

		}
		return jDialog2Config;
	}

  private javax.swing.JTabbedPane getJTabbedPane2() {
		if (jTabbedPane2 == null) {
			jTabbedPane2 = new javax.swing.JTabbedPane();
			jTabbedPane2.setAutoscrolls(true);
			jTabbedPane2.addTab("Local Dataspace Settings", null,
					getJPanel1_localSettings(), null);
			jTabbedPane2.addTab("Global Dataspace Settings", null,
					getJPanel1_GlobalSettings(), null);
		}
		return jTabbedPane2;
	}

	public javax.swing.JPanel getJPanel1_localSettings() {
		if (jPanel1_localSettings == null) {
			// JPanel's default FlowLayout places the two titled subpanels; at 480 wide each, they
			// fall into separate rows whenever the tab is narrower than both together.
			jPanel1_localSettings = new javax.swing.JPanel();
			jPanel1_localSettings
					.setPreferredSize(new java.awt.Dimension(480, 261));
			jPanel1_localSettings.setAutoscrolls(true);
			jPanel1_localSettings.add(getJPanel1_localRDFStoreSettings());
			jPanel1_localSettings.add(getJPanel1_localPDBSettings());
		}
		return jPanel1_localSettings;
	}

	public javax.swing.JPanel getJPanel1_GlobalSettings() {
		if (jPanel1_GlobalSettings == null) {
			jPanel1_GlobalSettings = new javax.swing.JPanel();
			jPanel1_GlobalSettings.add(getJPanel1_globalRDFStoreSettings());
		}
		return jPanel1_GlobalSettings;
	}

	public javax.swing.JPanel getJPanel1_localRDFStoreSettings() {
		if (jPanel1_localRDFStoreSettings == null) {
			jPanel1_localRDFStoreSettings = new javax.swing.JPanel();
			jPanel1_localRDFStoreSettings
					.setPreferredSize(new java.awt.Dimension(480, 199));
			TitledBorder localRDFStoreBorder = BorderFactory
					.createTitledBorder("Local RDF Store");
			jPanel1_localRDFStoreSettings.setBorder(localRDFStoreBorder);
			// Null layout with five fields at x=162 on rows 34 pixels apart, from y=18 to y=154.
			jPanel1_localRDFStoreSettings.setLayout(null);
			jPanel1_localRDFStoreSettings.add(getJTextField1_l_dbUrl());
			jPanel1_localRDFStoreSettings.add(getJTextField1_l_dbUser());
			jPanel1_localRDFStoreSettings.add(getJTextField1_l_dbpasswd());
			jPanel1_localRDFStoreSettings.add(getJTextField1_l_db_type());
			jPanel1_localRDFStoreSettings.add(getJTextField1_l_db_driver());
		}
		return jPanel1_localRDFStoreSettings;
	}

	public javax.swing.JPanel getJPanel1_localPDBSettings() {
		if (jPanel1_localPDBSettings == null) {
			jPanel1_localPDBSettings = new javax.swing.JPanel();
			jPanel1_localPDBSettings
					.setPreferredSize(new java.awt.Dimension(480, 122));
			TitledBorder localPDBSettingsBorder = BorderFactory
					.createTitledBorder("Local Primary Database Settings");
			jPanel1_localPDBSettings.setBorder(localPDBSettingsBorder);
		}
		return jPanel1_localPDBSettings;
	}

  public JTextField getL_dbUser() {
		if (l_dbUser == null) {
			l_dbUser = new JTextField();
			l_dbUser.setBounds(176, 60, 273, 28);
		}
		return l_dbUser;
	}

	private javax.swing.JLabel getL_dbPASSWD_Label() {
		if (l_dbPASSWD_Label == null) {
			l_dbPASSWD_Label = new javax.swing.JLabel();
			l_dbPASSWD_Label.setText("DB password:");
			l_dbPASSWD_Label.setBounds(34, 99, 136, 16);
			l_dbPASSWD_Label.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return l_dbPASSWD_Label;
	}

	public JTextField getL_dbPASSWD() {
		if (l_dbPASSWD == null) {
			l_dbPASSWD = new JTextField();
			l_dbPASSWD.setBounds(176, 93, 273, 28);
		}
		return l_dbPASSWD;
	}

	private javax.swing.JLabel getL_dbTYPE_Label() {
		if (l_dbTYPE_Label == null) {
			l_dbTYPE_Label = new javax.swing.JLabel();
			l_dbTYPE_Label.setText("DB type:");
			l_dbTYPE_Label.setBounds(34, 132, 136, 16);
			l_dbTYPE_Label.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return l_dbTYPE_Label;
	}

	public JTextField getL_dbTYPE() {
		if (l_dbTYPE == null) {
			l_dbTYPE = new JTextField();
			l_dbTYPE.setBounds(176, 126, 273, 28);
		}
		return l_dbTYPE;
	}

	private javax.swing.JLabel getL_dbDRIVER_Label() {
		if (l_dbDRIVER_Label == null) {
			l_dbDRIVER_Label = new javax.swing.JLabel();
			l_dbDRIVER_Label.setText("DB Driver:");
			l_dbDRIVER_Label.setBounds(34, 165, 136, 16);
			l_dbDRIVER_Label.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return l_dbDRIVER_Label;
	}

	public JTextField getJTextField1_l_dbUrl() {
		if (jTextField1_l_dbUrl == null) {
			jTextField1_l_dbUrl = new JTextField();
			jTextField1_l_dbUrl.setText("jdbc:mysql://localhost:3306/jenatest");
			jTextField1_l_dbUrl.setBounds(162, 18, 306, 28);
		}
		return jTextField1_l_dbUrl;
	}

	public JTextField getJTextField1_l_dbUser() {
		if (jTextField1_l_dbUser == null) {
			jTextField1_l_dbUser = new JTextField();
			jTextField1_l_dbUser.setText("root");
			jTextField1_l_dbUser.setBounds(162, 52, 229, 28);
		}
		return jTextField1_l_dbUser;
	}

	public JTextField getJTextField1_l_dbpasswd() {
		if (jTextField1_l_dbpasswd == null) {
			jTextField1_l_dbpasswd = new JTextField();
			jTextField1_l_dbpasswd.setText("<password>");
			jTextField1_l_dbpasswd.setBounds(162, 86, 229, 28);
		}
		return jTextField1_l_dbpasswd;
	}

	public JTextField getJTextField1_l_db_type() {
		if (jTextField1_l_db_type == null) {
			jTextField1_l_db_type = new JTextField();
			jTextField1_l_db_type.setText("MySQL");
			jTextField1_l_db_type.setBounds(162, 120, 229, 28);
		}
		return jTextField1_l_db_type;
	}

	public JTextField getJTextField1_l_db_driver() {
		if (jTextField1_l_db_driver == null) {
			jTextField1_l_db_driver = new JTextField();
			jTextField1_l_db_driver.setText("com.mysql.jdbc.Driver");
			jTextField1_l_db_driver.setBounds(162, 154, 229, 28);
		}
		return jTextField1_l_db_driver;
	}

	private javax.swing.JPanel getJPanel1_globalRDFStoreSettings() {
		if (jPanel1_globalRDFStoreSettings == null) {
			jPanel1_globalRDFStoreSettings = new javax.swing.JPanel();
			jPanel1_globalRDFStoreSettings
					.setPreferredSize(new java.awt.Dimension(480, 199));
			TitledBorder globalRDFStoreBorder = BorderFactory
					.createTitledBorder("Global RDF Store");
			jPanel1_globalRDFStoreSettings.setBorder(globalRDFStoreBorder);
			// Same null layout and field positions as the local panel; the two never share a
			// container, so the equal bounds don't overlap on screen.
			jPanel1_globalRDFStoreSettings.setLayout(null);

			jPanel1_globalRDFStoreSettings.add(getJTextField1_g_dbUrl());
			jPanel1_globalRDFStoreSettings.add(getJTextField1_g_dbUser());
			jPanel1_globalRDFStoreSettings.add(getJTextField1_g_dbPasswd());
			jPanel1_globalRDFStoreSettings.add(getJTextField1_g_dbType());
			jPanel1_globalRDFStoreSettings.add(getJTextField1_g_dbDriver());

		}
		return jPanel1_globalRDFStoreSettings;
	}

	public JTextField getJTextField1_g_dbUrl() {
		if (jTextField1_g_dbUrl == null) {
			jTextField1_g_dbUrl = new JTextField();
			jTextField1_g_dbUrl.setText("jdbc:postgresql://localhost:5444/jenatest");
			jTextField1_g_dbUrl.setBounds(162, 18, 306, 28);
		}
		return jTextField1_g_dbUrl;
	}

	public JTextField getJTextField1_g_dbUser() {
		if (jTextField1_g_dbUser == null) {
			jTextField1_g_dbUser = new JTextField();
			jTextField1_g_dbUser.setText("enterprisedb");
			jTextField1_g_dbUser.setBounds(162, 52, 229, 28);
		}
		return jTextField1_g_dbUser;
	}

	public JTextField getJTextField1_g_dbPasswd() {
		if (jTextField1_g_dbPasswd == null) {
			jTextField1_g_dbPasswd = new JTextField();
			jTextField1_g_dbPasswd.setText("dbpw");
			jTextField1_g_dbPasswd.setBounds(162, 86, 229, 28);
		}
		return jTextField1_g_dbPasswd;
	}

	public JTextField getJTextField1_g_dbType() {
		if (jTextField1_g_dbType == null) {
			jTextField1_g_dbType = new JTextField();
			jTextField1_g_dbType.setText("enterprisedb");
			jTextField1_g_dbType.setBounds(162, 120, 229, 28);
		}
		return jTextField1_g_dbType;
	}

	public JTextField getJTextField1_g_dbDriver() {
		if (jTextField1_g_dbDriver == null) {
			jTextField1_g_dbDriver = new JTextField();
			jTextField1_g_dbDriver.setText("org.postgresql.Driver");
			jTextField1_g_dbDriver.setBounds(162, 154, 229, 28);

		}
		return jTextField1_g_dbDriver;
	}

	private javax.swing.JMenuItem getJMenuItem4() {
		if (jMenuItem4 == null) {
			jMenuItem4 = new javax.swing.JMenuItem();
			jMenuItem4.setText("jMenuItem4");
			// The action's name, "Export", replaces this placeholder text.
			jMenuItem4.setAction(getExportAction1());
		}
		return jMenuItem4;
	}

	public AbstractAction getExportAction1() {
		if (ExportAction1 == null) {
			ExportAction1 = new AbstractAction("Export", null) {
				public void actionPerformed(ActionEvent evt) {
					// The dialog holds only an OK button; the target file is asked for when that
					// button is pressed.
					getJDialog2Export().pack();
					getJDialog2Export().setLocationRelativeTo(null);
					getJDialog2Export().setVisible(true);
				}
			};
		}
		return ExportAction1;
	}

	public javax.swing.JDialog getJDialog2Export() {
		if (jDialog2Export == null) {
			jDialog2Export = new javax.swing.JDialog(this);
			jDialog2Export.getContentPane().add(getJPanel1Export(),
					BorderLayout.CENTER);
		}
		return jDialog2Export;
	}

	public javax.swing.JPanel getJPanel1Export() {
		if (jPanel1Export == null) {
			jPanel1Export = new javax.swing.JPanel();
			TitledBorder exportBorder = BorderFactory
					.createTitledBorder("Export Life Cycle Resource");
			jPanel1Export.setBorder(exportBorder);
			jPanel1Export.setPreferredSize(new java.awt.Dimension(403, 139));
			jPanel1Export.add(getJButton4Export());
		}
		return jPanel1Export;
	}

	private javax.swing.JMenuItem getJMenuItem5() {
		if (jMenuItem5 == null) {
			jMenuItem5 = new javax.swing.JMenuItem();
			jMenuItem5.setText("jMenuItem5");
			jMenuItem5.setAction(getImportAction1());
		}
		return jMenuItem5;
	}

	public AbstractAction getImportAction1() {
		if (ImportAction1 == null) {
			ImportAction1 = new AbstractAction("Import/Load", null) {
				public void actionPerformed(ActionEvent evt) {
					getJDialog2Import().pack();
					getJDialog2Import().setLocationRelativeTo(null);
					getJDialog2Import().setVisible(true);
				}
			};
		}
		return ImportAction1;
	}

	public javax.swing.JDialog getJDialog2Import() {
		if (jDialog2Import == null) {
			jDialog2Import = new javax.swing.JDialog(this);
			jDialog2Import.getContentPane().add(getJPanel1Import(),
					BorderLayout.CENTER);
		}
		return jDialog2Import;
	}

	public javax.swing.JPanel getJPanel1Import() {
		if (jPanel1Import == null) {
			jPanel1Import = new javax.swing.JPanel();
			TitledBorder importBorder = BorderFactory
					.createTitledBorder("Import Life Cycle Resource");
			jPanel1Import.setBorder(importBorder);
			jPanel1Import.setPreferredSize(new java.awt.Dimension(338, 151));
			jPanel1Import.add(getJButton4ImportOK());
		}
		return jPanel1Import;
	}

	public javax.swing.JButton getJButton4ImportOK() {
		if (jButton4ImportOK == null) {
			jButton4ImportOK = new javax.swing.JButton();
			jButton4ImportOK.setText("OK");
			jButton4ImportOK.setAction(getOKActionImport());
		}
		return jButton4ImportOK;
	}

	public javax.swing.JButton getJButton4Export() {
		if (jButton4Export == null) {
			jButton4Export = new javax.swing.JButton();
			jButton4Export.setText("OK");
			jButton4Export.setAction(getOKActionExport());
		}
		return jButton4Export;
	}

	public AbstractAction getOKActionExport() {
		if (OKActionExport == null) {
			OKActionExport = new AbstractAction("OK", null) {
				public void actionPerformed(ActionEvent evt) {
					// Asks for a file, saves the resource built from the fields there, and closes
					// the dialog. A cancelled file dialog returns "" and nothing is saved.
					String fileName = FileIO.saveFile(getJDialog2Export(), "Export Life Cycle Resource");
					// The resource is built only when a name came back, so a cancelled export
					// reads no fields.
					if (!fileName.isEmpty())
						MyUtilities.saveMyLifeCycleResourceToXMLFile(fileName, buildLifeCycleResource());
					// Disposing the cached dialog can be undone: the Export menu item packs and
					// shows the same instance again.
					getJDialog2Export().dispose();
				}
			};
		}
		return OKActionExport;
	}

	public AbstractAction getOKActionImport() {
		if (OKActionImport == null) {
			OKActionImport = new AbstractAction("OK", null) {
				public void actionPerformed(ActionEvent evt) {
					// Asks for a file, fills the fields from the resource read from it, and closes
					// the dialog. A cancelled file dialog returns "" and nothing is loaded.
					String fileName = FileIO.loadFile(getJDialog2Import(), "Import Life Cycle Resource");
					// Loading overwrites every form field, including the Config dialog's database
					// fields, with the file's values.
					if (!fileName.isEmpty())
						fillFromLifeCycleResource(MyUtilities.getLifeCycleFromXMLFile(fileName));
					getJDialog2Import().dispose();
				}
			};
		}
		return OKActionImport;
	}

	public AbstractAction getCancelActionGUI() {
		if (CancelActionGUI == null) {
			CancelActionGUI = new AbstractAction("Cancel", null) {
				public void actionPerformed(ActionEvent evt) {
					// Disposing the frame also disposes the dialogs it owns; when no other window
					// remains, the AWT event thread can end and the program exit.
					dispose();
				}
			};
		}
		return CancelActionGUI;
	}

}
