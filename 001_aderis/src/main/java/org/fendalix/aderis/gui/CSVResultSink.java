package org.fendalix.aderis.gui;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.fendalix.aderis.ResultSink;
import org.fendalix.aderis.planner.Plan;
import org.fendalix.aderis.planner.PlanListener;

/**
 * Writes results to a file as comma-joined lines with no quoting, so a value containing a comma
 * shifts the columns.
 */
public class CSVResultSink implements ResultSink, PlanListener {

	private PlanListener listener;
	File file;
	BufferedWriter out;
	/**
	 * The first error met writing the file; it is shown when the query ends.
	 */
	IOException failure;
	
	public CSVResultSink( File file ) {
		this.file = file;
	}
		
	@Override
	public void header(String[] fields) {
		// header must run before result, error or finished, because it opens the writer those
		// calls use.
		try {
			if ( !file.exists() ) file.createNewFile();
			// Opening with append false truncates any existing file on each new header.
			out = new BufferedWriter( new FileWriter(file, false) );
			for ( int i = 0; i < fields.length; i++ ) {
				out.write(fields[i]);
				if ( i < (fields.length - 1) ) out.write(",");
			}
			out.write("\n");
		} catch ( IOException ex ) {
			// The rows that follow go nowhere; the error is shown when the query ends.
			failure = ex;
			out = new BufferedWriter( Writer.nullWriter() );
		}
	}

	@Override
	public void result(String[] values) {
		try {
			for ( int i = 0; i < values.length; i++ ) {
				out.write(values[i]);
				if ( i < (values.length - 1) ) out.write(",");
			}
			out.write("\n");
		} catch ( IOException ex ) {
			if ( failure == null ) failure = ex;
		}
	}

	@Override
	public void error(String message) {
		closeAndShowFailure();
	}

	@Override
	public void finished() {
		closeAndShowFailure();
	}
	
	/**
	 * Ends the query's file either way; the first write error, or a failed close, is shown.
	 */
	private void closeAndShowFailure() {
		try {
			out.close();
		} catch ( IOException ex ) {
			if ( failure == null ) failure = ex;
		}
		if ( failure != null )
			SwingUtilities.invokeLater( () -> JOptionPane.showMessageDialog( null,
					"Results could not be written to " + file + ": " + failure.getMessage() ) );
	}

	public void setPlanListener( PlanListener listener ) {
		this.listener = listener;
	}

	/**
	 * Passes plan updates through to the listener, if one has been set.
	 */
	@Override
	public void updatePlan(Plan plan) {
		if ( listener != null ) {
			listener.updatePlan(plan);
		}
	}
	
}
