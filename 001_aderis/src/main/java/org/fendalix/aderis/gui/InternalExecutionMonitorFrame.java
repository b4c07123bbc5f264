/*
 * Internal frame that shows the plan of a running query: as a PlanListener it receives plans and
 * draws them through a PlanDisplayPanel inside a scroll pane. The first plan creates the
 * AbstractQueryPlan given to the display; later plans rebuild that same object in place, so the
 * display keeps its reference and a repaint shows the new tree.
 */
package org.fendalix.aderis.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.fendalix.aderis.Resources;
import org.fendalix.aderis.planner.Plan;
import org.fendalix.aderis.planner.PlanListener;

public class InternalExecutionMonitorFrame extends JInternalFrame implements ActionListener, PlanListener {

	private static final long serialVersionUID = 1L;
	PlanDisplayPanel display;
	JButton toggle;
	AbstractQueryPlan queryPlan;
	boolean highlight;

	public InternalExecutionMonitorFrame() {
		super("Query Execution Monitoring", true, true, true, false );
		setFrameIcon(Resources.aistIcon);
		setLayout( new BorderLayout() );
		setPreferredSize( new Dimension( 800, 500 ) );
		// queryPlan is still null here; the display gets a plan on the first updatePlan.
		display = new PlanDisplayPanel(queryPlan);
		
		JPanel topPanel = new JPanel();
		topPanel.setLayout( new GridLayout( 0, 5 ) );
		toggle = new JButton();
		setToggleText();
		toggle.addActionListener(this);
		JLabel spacerLabel = new JLabel(" ");
		topPanel.add( spacerLabel );
		topPanel.add( new JPanel() );
		topPanel.add( new JPanel() );
		topPanel.add( new JPanel() );
		topPanel.add( new JLabel() );
		
		JScrollPane scrollPane = new JScrollPane( display );
		scrollPane.setBorder( BorderFactory.createTitledBorder( "Q u e r y  P l a n" ) );
		
		add( topPanel, BorderLayout.NORTH );
		add( scrollPane, BorderLayout.CENTER );
		
	}
	
	public void updatePlan( Plan plan ) {
		if ( queryPlan == null ) {
			queryPlan = new AbstractQueryPlan("Plan",plan.getPlan());
			display.setQueryPlan(queryPlan);
		} else {
			queryPlan.update(plan.getPlan());
		}
		repaint();
	}
	
	private void setToggleText() {
		// The text names the other view: Detail while highlight is false, which it is from
		// construction.
		if ( highlight ) toggle.setText("Basic"); else toggle.setText("Detail");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}
