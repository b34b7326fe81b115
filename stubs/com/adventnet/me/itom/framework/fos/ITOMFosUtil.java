/* Stand-in for the ITOM framework's failover support (FOS): whether it is on and this server is the standby, from the settings. */
package com.adventnet.me.itom.framework.fos;

import com.adventnet.nms.util.NmsUtil;

public class ITOMFosUtil {
	private static final ITOMFosUtil INSTANCE = new ITOMFosUtil();

	public static ITOMFosUtil getInstance() {
		return INSTANCE;
	}

	public boolean isMickeyFosEnabled() {
		return Boolean.parseBoolean(NmsUtil.getParameter("MICKEY_FOS_ENABLED"));
	}

	public boolean isInStandbyMode() {
		return Boolean.parseBoolean(NmsUtil.getParameter("FOS_STANDBY_MODE"));
	}
}
