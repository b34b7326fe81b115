package com.adventnet.me.opmanager.server.util;

import com.adventnet.nms.util.PureServerUtils;

/** Installation details. */
public class OpmCommonUtil {
	private static final OpmCommonUtil INSTANCE = new OpmCommonUtil();

	public static OpmCommonUtil getInstance() {
		return INSTANCE;
	}

	/** A detail of this installation (such as did), from the system settings. */
	public String getCustomerInfo(String key) {
		return OpManagerServerUtil.systemSettingsProps.getProperty(key);
	}

	public boolean isPgsqlDB() {
		return "PGSQL".equals(PureServerUtils.getDatabaseName());
	}
}
