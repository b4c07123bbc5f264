/*
 * Shows a Swing internal frame where the user types or loads a query, chooses whether results go
 * to the display or to a CSV file, and chooses whether to show the plan. Load reads a chosen file
 * line by line into the text area and replaces its contents. Submit passes the text, the plan
 * flag, an output code and the frame's title to the parent's launchQuery, then closes the frame.
 * Cancel only closes it, and blank text is never submitted.
 */
package org.fendalix.aderis.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Scanner;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

import org.fendalix.aderis.Resources;
import org.fendalix.aderis.util.FileIO;

public class InternalQueryFrame extends JInternalFrame implements ActionListener {
	private String name; 
	JButton loadQuery;
	JButton cancelQuery;
	JButton submitQuery;
	JTextArea queryTextArea;
	private final static String LOAD_QUERY = "Load";
	private final static String CANCEL_QUERY = "Cancel";
	private final static String SUBMIT_QUERY = "Submit";
	private JRadioButton[] radioButtons;
	private JCheckBox showPlan;
	SPARQLQueryInterface parent;
	
	private static final long serialVersionUID = 1L;

	/**
	 * Internal frame that allows the user to enter or load a query, then submit it. 
	 * @param name the name on the frame
	 * @param parent the interface that launches the submitted query
	 */
	public InternalQueryFrame(String name,SPARQLQueryInterface parent) {
		// The frame's title is the given name; it is resizable, closable and maximizable, but not
		// iconifiable.
		super(name,true,true,true,false);
		
		this.setFrameIcon(Resources.aistIcon);

		// The name is kept so that Submit can pass it on to launchQuery.
		this.name = name;
		this.parent = parent;
		
		setLayout(new BorderLayout());
				
		JLabel topLabel = new JLabel("Output");

		JPanel topPanel = new JPanel();
		
		// Five columns; the label, the two radio buttons, the "Show plan" label and the checkbox
		// fill exactly one row.
		topPanel.setLayout(new GridLayout(0,5));
		
		topPanel.add(topLabel);
		
		radioButtons = new JRadioButton[2];
		
		radioButtons[0] = new JRadioButton("CSV File");
		radioButtons[1] = new JRadioButton("Display");
		
		// The group makes the two choices mutually exclusive, and selecting Display makes output
		// code 1 the default.
		ButtonGroup radioButtonGroup = new ButtonGroup();
		radioButtonGroup.add(radioButtons[0]);
		radioButtonGroup.add(radioButtons[1]);
		
		radioButtons[1].setSelected(true);
		topPanel.add(radioButtons[0]);
		topPanel.add(radioButtons[1]);
		
		topPanel.add(new JLabel("Show plan"));
		showPlan = new JCheckBox();
		showPlan.setSelected(true);
		topPanel.add(showPlan);
		
		add(topPanel,BorderLayout.NORTH);
		
		JPanel bottomPanel = new JPanel();

		bottomPanel.setLayout(new GridLayout(0,5));
				
		loadQuery = new JButton(LOAD_QUERY);
		cancelQuery = new JButton(CANCEL_QUERY);
		submitQuery = new JButton(SUBMIT_QUERY);
		
		loadQuery.addActionListener(this);
		cancelQuery.addActionListener(this);
		submitQuery.addActionListener(this);
		
		bottomPanel.add(submitQuery);
		// The empty panels act as spacers between the three buttons in the five-column row.
		bottomPanel.add(new JPanel());
		bottomPanel.add(cancelQuery);
		bottomPanel.add(new JPanel());
		bottomPanel.add(loadQuery);
		
		queryTextArea = new JTextArea();
		
		add(queryTextArea,BorderLayout.CENTER);
		
		add(bottomPanel,BorderLayout.SOUTH);
		
	}
	
	
	/**
	 * Called when a button is pressed Responds by processing the query, 
	 * loading a new query, or just going away. 
	 */

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == cancelQuery){
			setVisible(false); 
			dispose();
			return;
		}else if (e.getSource() == loadQuery){
			String filename = FileIO.loadFile(this,"Load Query File");
			// A null result ends the action and leaves the text area as it was.
			if (filename == null)
				return;
			if (filename=="")
				return;
			
			try {
				File file = new File(filename);
				Scanner scanner  = new Scanner(file);
				StringBuffer b = new StringBuffer();
				// nextLine strips the line separator, so each line gets "\n" added back; a file
				// without a final newline still ends with one.
				while(scanner.hasNextLine()){
					b.append(scanner.nextLine() + "\n");
				}
				scanner.close();
				
				queryTextArea.setText(b.toString());
			}catch (Exception ex) {
				// Reading errors, such as a missing file, show their message in a dialog, and the
				// text area keeps its old contents because setText runs only after the whole file
				// is read.
				JOptionPane.showMessageDialog(this, ex.getMessage());
			}
		}else if (e.getSource() == submitQuery){
			String query = queryTextArea.getText(); 
			if (query == null)
				return;
			// Queries made only of whitespace are ignored, and the frame stays open.
			if (query.trim().equals("")){
				return;
			}
			
			// 1 sends the results to the display, 2 to a CSV file
			int output = 1;
			// radioButtons[0] is the "CSV File" choice.
			if (radioButtons[0].isSelected()){
				output=2;
			}
			
			// The frame closes only after launchQuery returns.
			parent.launchQuery(query,showPlan.isSelected(),output,name); 
			setVisible(false); 
			dispose();
		}
		
	}



}
