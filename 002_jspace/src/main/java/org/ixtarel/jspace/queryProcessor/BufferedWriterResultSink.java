package org.ixtarel.jspace.queryProcessor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.fendalix.aderis.ResultSink;
import org.fendalix.aderis.planner.Plan;
import org.fendalix.aderis.planner.PlanListener;

/**
 * Result sink.
 */
public class BufferedWriterResultSink implements ResultSink,
		PlanListener {

	/**
	 * Plan updates are forwarded here when set; null means they are dropped.
	 */
	private PlanListener listener;

	// ------- variables used for query processor
	private long startTime;
	private String fileName;
	String header = "";
	/**
	 * The newest sink of each file; a sink that a newer one with the same file has replaced stops
	 * writing it, so the file holds only the rows of the query that started last.
	 */
	private static final Map<String, BufferedWriterResultSink> newest = new HashMap<String, BufferedWriterResultSink>();
	/**
	 * Counts rows written since the last header; finished reports it.
	 */
	int count;

	// --------------
	public BufferedWriterResultSink() {
		// A start time of -1 makes finished skip the elapsed-time line. With no file name the rows
		// are only printed.
		startTime = -1;
	}

	public BufferedWriterResultSink(String formatType) {
		startTime = -1;
		// One output file per format type; a newer sink with the same format takes the file over.
		fileName = "global_resultSet_" + formatType;
		System.out.print("filename in ResultSink: " + fileName);
		System.out.println();
		final File file = new File(fileName);
		// The file is removed at construction so each query starts from an empty file; later
		// writes only append.
		synchronized (newest) {
			newest.put(fileName, this);
			if (file.exists()) // the file already exists
				file.delete();
		}

	}

	/**
	 * Writes the file of formatType, and finished prints the milliseconds since startTime.
	 */
	public BufferedWriterResultSink(String formatType, long startTime) {
		this(formatType);
		this.startTime = startTime;
	}

	public BufferedWriterResultSink(long startTime) {
		this.startTime = startTime;
	}

	public void header(String[] fields) {
		BufferedWriter bw = null;
		try {
			// Opened in append mode per call, so header and every row land in order in the same
			// file.
			bw = new BufferedWriter(writer());
			try {
				header = "";
				for (int i = 0; i < fields.length; i++) {
					System.out.print(fields[i]);
					header += fields[i];
					if (i < fields.length - 1) {
						System.out.print(" ");
						header += " ";
					}
				}
				// The row count restarts whenever a header is received.
				count = 0;
				System.out.println();
				bw.write(header);
				bw.write("\n");
			} finally {
				bw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void result(String[] values) {
		BufferedWriter bw = null;
		try {
			// The file is reopened and closed per row, so each row is on disk once this returns,
			// at the cost of one open per result.
			bw = new BufferedWriter(writer());
			try {

				for (int i = 0; i < values.length; i++) {
					System.out.print(values[i]);
					bw.write(values[i]);
					if (i < values.length - 1) {
						System.out.print(" ");
						bw.write(" ");
					}
				}
				System.out.println();
				bw.write("\n");
				count++;
			} finally {
				// Close the writer regardless of what happens...
				bw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The file to append to, or nowhere without a file name or once a newer sink has the file.
	 */
	private Writer writer() throws IOException {
		synchronized (newest) {
			if (fileName == null || newest.get(fileName) != this)
				return Writer.nullWriter();
			return new FileWriter(fileName, true);
		}
	}

	public void error(String message) {
		System.out.println(message);
	}

	public void finished() {
		System.out.println("Query finished: (#results=" + count + ")");
		// Only a positive start time, from the long constructor, prints elapsed milliseconds.
		if (startTime > 0) {
			System.out.println("in " + (System.currentTimeMillis() - startTime));
		}
	}

	public void setPlanListener(PlanListener listener) {
		this.listener = listener;
	}

	public void updatePlan(Plan plan) {
		if (listener != null) {
			listener.updatePlan(plan);
		}
	}

	public static void main(String[] args) {
	}

}
