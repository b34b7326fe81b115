/* Stand-in for NetFlow Analyzer enterprise edition's per-thread collector selection. */
package com.adventnet.nfaee.util;

import java.util.HashMap;

public class NFAEEThreadLocal {
	private static final ThreadLocal<HashMap> SELECTION = new ThreadLocal<>();

	public static void set(HashMap selection) {
		SELECTION.set(selection);
	}

	public static void remove() {
		SELECTION.remove();
	}
}
