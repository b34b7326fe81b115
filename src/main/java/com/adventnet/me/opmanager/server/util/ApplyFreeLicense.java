package com.adventnet.me.opmanager.server.util;

import com.adventnet.tools.prevalent.Wield;

/** The switch to the free edition. */
public class ApplyFreeLicense {
	private static final ApplyFreeLicense INSTANCE = new ApplyFreeLicense();

	public static ApplyFreeLicense getInstance() {
		return INSTANCE;
	}

	/** The licence package an evaluation may switch to (the free edition), or null when there is none to switch to. */
	public String defaultLCP() {
		return "T".equalsIgnoreCase(Wield.getInstance().getUserType()) ? "Free" : null;
	}
}
