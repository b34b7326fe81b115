/* Stand-in for the enterprise edition's probe registry: a standalone install has no probes. */
package com.me.opmanager.itomee;

import java.util.Vector;

public class OpmeeHandler {
	private static final OpmeeHandler INSTANCE = new OpmeeHandler();

	public static OpmeeHandler getInstance() {
		return INSTANCE;
	}

	public Vector getAllProbeNames() {
		return new Vector();
	}
}
