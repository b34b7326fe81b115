/* Stand-in for the central server's view of its probes: a standalone install has no probes and no central server. */
package com.me.opmanager.extranet.remote.services.noc;

import java.util.Properties;

public class DistributedNocUtil {
	private static final DistributedNocUtil INSTANCE = new DistributedNocUtil();

	public static DistributedNocUtil getInstance() {
		return INSTANCE;
	}

	public Properties getProbeCount() {
		Properties count = new Properties();
		count.setProperty("Up", "0");
		count.setProperty("Down", "0");
		return count;
	}

	public String getCentralStatus() {
		return "Down";
	}
}
