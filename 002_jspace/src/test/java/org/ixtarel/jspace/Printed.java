package org.ixtarel.jspace;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** What the jSpace starts print on standard output. */
public class Printed {

	/** Runs a main and answers what it printed. */
	public static String printedBy(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush on; the finally restores the real stream even when main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		// Decoded with the platform default charset.
		return printed.toString();
	}
}
