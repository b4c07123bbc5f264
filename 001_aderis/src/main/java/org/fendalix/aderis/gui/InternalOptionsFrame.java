/*
 * Shows a Swing internal frame for editing five query planning settings that live in a shared
 * ConfigurationParameters object: two checkboxes and three numeric text fields. The constructor
 * builds the form and then calls reset, so the form opens showing the stored values. Apply parses
 * the three text fields and, only if all of them parse, writes every value back into that same
 * object and closes the frame. Cancel closes it without writing anything. Parse errors appear in a
 * red label at the top, and the frame stays open.
 */
package org.fendalix.aderis.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.fendalix.aderis.ConfigurationParameters;
import org.fendalix.aderis.Resources;

public class InternalOptionsFrame extends JInternalFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	ConfigurationParameters parameters;
	private JCheckBox useBindings;
	private JCheckBox processIncomplete;
	private JTextField reorderWaitField;
	private JTextField bindingsPerQuery;
	private JTextField sourceQueryTimeout;
	private JLabel messageLabel;
	private JButton apply;
	private JButton cancel;
	
	/**
	 * Internal frame that allows the user to set query planning options
	 * @param parameters where the new parameter values should be stored
	 */
	public InternalOptionsFrame(ConfigurationParameters parameters) {
		// The flags make the frame resizable, closable and maximizable, but not iconifiable.
		super("Preferences",true,true,true,false);
		
		this.setFrameIcon(Resources.aistIcon);
		setPreferredSize(new Dimension(300,200));
		
		this.parameters = parameters; 
		
		JPanel mainPanel = new JPanel();
		
		// A single space rather than empty text gives the label one line of height from the start,
		// so the layout does not jump when an error message appears.
		messageLabel = new JLabel(" ");	
		messageLabel.setForeground(Color.red);
		this.add(messageLabel,BorderLayout.NORTH);

		mainPanel.setBorder(BorderFactory.createEtchedBorder());
		// Five rows of two cells, filled row by row in the order of the add calls, so each label
		// must be added directly before its control.
		mainPanel.setLayout(new GridLayout(5,2));
		
		useBindings = new JCheckBox();
		processIncomplete = new JCheckBox();
		reorderWaitField = new JTextField();
		bindingsPerQuery = new JTextField();		
		sourceQueryTimeout = new JTextField();
		
		mainPanel.add(new JLabel("Use bindings"));
		mainPanel.add(useBindings);
		mainPanel.add(new JLabel("Process incomplete"));
		mainPanel.add(processIncomplete);
		mainPanel.add(new JLabel("Re-order probability"));
		mainPanel.add(reorderWaitField);
		mainPanel.add(new JLabel("Bindings per query"));
		mainPanel.add(bindingsPerQuery);
		mainPanel.add(new JLabel("Source query timeout"));
		mainPanel.add(sourceQueryTimeout);
		
		add(mainPanel,BorderLayout.CENTER);
		
		JPanel basePanel = new JPanel();
		// Zero rows means any number of rows in three columns; the empty panel added between the
		// buttons fills the middle cell and keeps Apply and Cancel apart.
		basePanel.setLayout(new GridLayout(0,3));
		
		apply = new JButton("Apply");
		basePanel.add(apply);
		basePanel.add(new JPanel());
		cancel = new JButton("Cancel");
		basePanel.add(cancel);
		add(basePanel,BorderLayout.SOUTH);

		apply.addActionListener(this);
		cancel.addActionListener(this);
		
		// This must come after every control is created, because reset writes into all of them.
		reset();
		
	}
	
	/**
	 * Called to set the fields to the parameter values previously stored
	 */
	
	private void reset(){
		// Copies the stored values into the controls, so a stored reorder wait of 5000 shows as
		// the text "5000".
		this.useBindings.setSelected(parameters.getUseBindings());
		this.processIncomplete.setSelected(parameters.getProcessIncomplete());
		this.reorderWaitField.setText(Long.toString(parameters.getReorderWait()));
		this.bindingsPerQuery.setText(Integer.toString(parameters.getBindingsPerQuery()));
		this.sourceQueryTimeout.setText(Long.toString(parameters.getSourceQueryTimeout()));
	}
	
	/**
	 * Called when a button is pressed Responds by either setting the 
	 * parameters, or discarding the changes, then getting rid of the dialog. 
	 */

	public void actionPerformed(ActionEvent ev) {
		// Every field is parsed before any value is stored, so a bad entry leaves all the settings
		// unchanged while the frame stays open.
		if (ev.getSource() == apply){
			// Clears any earlier message before validating; a field that fails below sets the
			// message again.
			messageLabel.setText(" ");
			int bindings, timeout;
			long reorderWait;
			try{
				// Blank text, decimals such as "2.5" and values outside int range such as
				// "3000000000" all throw and end up in the catch block.
				bindings = Integer.parseInt(this.bindingsPerQuery.getText());
			}catch(Exception e){
				this.messageLabel.setText("Bindings per query must be an integer");
				return;
			}
			try{
				reorderWait = Long.parseLong(this.reorderWaitField.getText());
			}catch(Exception e){
				this.messageLabel.setText("Reorder-wait must be a number of milliseconds");
				return;
			}
			try{
				timeout = Integer.parseInt(this.sourceQueryTimeout.getText());
			}catch(Exception e){
				this.messageLabel.setText("Source query timeout must be an integer");
				return;
			}			
			// The setters change the object passed to the constructor, so whoever holds that
			// object sees the new values.
			this.parameters.setUseBindings(this.useBindings.isSelected());
			this.parameters.setProcessIncomplete(this.processIncomplete.isSelected());
			this.parameters.setBindingsPerQuery(bindings);
			this.parameters.setReorderWait(reorderWait);
			this.parameters.setSourceQueryTimeout(timeout);
			setVisible(false);
			dispose();
		}else if (ev.getSource() == cancel){
			setVisible(false);
			dispose();
		}
	}

}
