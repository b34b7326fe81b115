package com.adventnet.me.opmanager.server.apminteg;

import com.adventnet.nms.util.NmsUtil;

/** The IT360 service-provider edition, on when the setting isSPEdition is true. */
public class IT360Util {
	public static boolean isSPEdition = Boolean.parseBoolean(NmsUtil.getParameter("isSPEdition"));
}
