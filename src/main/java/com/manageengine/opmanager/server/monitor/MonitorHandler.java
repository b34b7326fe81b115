package com.manageengine.opmanager.server.monitor;

import com.adventnet.nms.util.NmsUtil;

/** Performance monitors. */
public class MonitorHandler {
	private static final MonitorHandler INSTANCE = new MonitorHandler();

	public static MonitorHandler getInstance() {
		return INSTANCE;
	}

	/** How many devices one performance monitor may be associated with at once: the setting MAX_PERF_MONITOR_ASSOCIATION. */
	public String getMaxNumPerfMonitorAssociation() {
		return NmsUtil.getParameter("MAX_PERF_MONITOR_ASSOCIATION");
	}
}
