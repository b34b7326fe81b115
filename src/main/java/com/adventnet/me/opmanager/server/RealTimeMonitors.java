package com.adventnet.me.opmanager.server;

import com.adventnet.nms.util.NmsUtil;

/** Real-time monitors shown on dashboards. */
public class RealTimeMonitors {
	/** The setting MAX_REALTIME_WIDGETS_PER_DASHBOARD. */
	public static String getMaxRealtimeWidgetsCountPerDashboard() {
		return NmsUtil.getParameter("MAX_REALTIME_WIDGETS_PER_DASHBOARD");
	}
}
