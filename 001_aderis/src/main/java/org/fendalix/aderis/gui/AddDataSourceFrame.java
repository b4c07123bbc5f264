/*
 * Dialog for describing a SPARQL endpoint before it is added: the user enters a cardinality and
 * one predicate per line. Add parses both and passes them to the parent's doAddDataSource. A parse
 * failure, an empty predicate list or the Cancel button instead calls cancelAddDataSource, after a
 * message in the failing cases.
 */
package org.fendalix.aderis.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.fendalix.aderis.Resources;

public class AddDataSourceFrame extends JInternalFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	SPARQLQueryInterface parent;
	JButton add;
	JButton cancel;
	
	JTextArea predicates;
	JTextField cardinality;
	String url;
	
	public AddDataSourceFrame( String url, SPARQLQueryInterface parent ) {
		super("Add " + url, true, true, true, false );
		this.url = url;
		setFrameIcon(Resources.aistIcon);
		this.parent = parent;
		
		setLayout( new BorderLayout() );
		JPanel topPanel = new JPanel();
		// Three stacked rows: the label, the inset holding the field, and an empty spacer panel.
		topPanel.setLayout( new GridLayout( 3, 0 ) );
		JPanel midPanel = new JPanel();
		midPanel.setLayout( new BorderLayout() );
		
		predicates = new JTextArea();
		cardinality = new JTextField();
		
		topPanel.add( new JLabel("Cardinality") );
		JPanel inset = new JPanel();
		// Five columns with one component, so the cardinality field takes a fifth of the row
		// width.
		inset.setLayout( new GridLayout( 0, 5 ) );
		inset.add( cardinality );
		topPanel.add( inset );		
		topPanel.add( new JPanel() );
		
		midPanel.add( new JLabel("Distinct predicate set"), BorderLayout.NORTH );
		midPanel.add( predicates, BorderLayout.CENTER );

		add( topPanel, BorderLayout.NORTH );
		add( midPanel, BorderLayout.CENTER );
		
		JPanel basePanel = new JPanel();
		basePanel.setLayout( new BorderLayout() );
		add = new JButton("Add");
		cancel = new JButton("Cancel");
		basePanel.add( add, BorderLayout.WEST );
		basePanel.add( cancel, BorderLayout.EAST );
		
		add.addActionListener(this);
		cancel.addActionListener(this);
		
		add( basePanel, BorderLayout.SOUTH );
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		if ( e.getSource() == add ) {
			
			try {
			
				long card = Long.parseLong( cardinality.getText() );
				HashSet<String> preds = new HashSet<String>();
				// Empty lines are skipped by the tokenizer and repeats fold in the set: lines a,
				// blank, b, a give {a, b}.
				StringTokenizer st = new StringTokenizer( predicates.getText(), "\n", false );
				while ( st.hasMoreTokens() ) preds.add( st.nextToken() );
				if ( preds.size() == 0 ) {
					JOptionPane.showMessageDialog( this, "Error: could not parse predicates" );
					parent.cancelAddDataSource(this);
					return;
				}
				parent.doAddDataSource( this, url, card, preds );
			
			} catch ( Exception ex ) {
				JOptionPane.showMessageDialog( this, "Error: invalid parameters" );
				parent.cancelAddDataSource(this);
				return;
			}
			
			

		} else {
			parent.cancelAddDataSource(this);
		}
		
		
	}

}
