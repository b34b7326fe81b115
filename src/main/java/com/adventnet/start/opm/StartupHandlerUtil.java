package com.adventnet.start.opm;

import com.adventnet.me.itom.framework.fos.ITOMFosUtil;
import com.adventnet.nms.util.NmsUtil;

/** The state this server started in. */
public class StartupHandlerUtil {
	private static final StartupHandlerUtil INSTANCE = new StartupHandlerUtil();

	public static StartupHandlerUtil getInstance() {
		return INSTANCE;
	}

	/** The setting MAINTENANCE_MODE. */
	public boolean isMaintenanceModeActive() {
		return Boolean.parseBoolean(NmsUtil.getParameter("MAINTENANCE_MODE"));
	}

	/** A server is the primary one unless it is a failover standby. */
	public boolean isPrimaryServer() {
		return !ITOMFosUtil.getInstance().isInStandbyMode();
	}
}
