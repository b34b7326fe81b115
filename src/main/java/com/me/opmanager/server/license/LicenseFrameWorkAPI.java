package com.me.opmanager.server.license;

import com.adventnet.nms.util.NmsUtil;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * Licensed module counts: what the database holds against what the licence allows. The licence in force is the free
 * edition, which allows 3 devices and 2 users and no interfaces, URL monitors or wireless access points; it is not element based.
 */
public class LicenseFrameWorkAPI {
	public static final int DEVICES = 1;
	public static final int INTERFACES = 2;
	public static final int URL_MONITORS = 7;
	public static final int ACCESS_POINTS = 8;
	public static final int USERS = 19;
	private static final Map<Integer, Integer> FREE_EDITION_LIMITS = Map.of(DEVICES, 3, USERS, 2);
	private static final Map<Integer, String> MODULE_CLASSES = Map.of(DEVICES, "Node", INTERFACES, "Interface", URL_MONITORS, "UrlObject", ACCESS_POINTS, "AccessPoint");
	private static final LicenseFrameWorkAPI INSTANCE = new LicenseFrameWorkAPI();

	public static LicenseFrameWorkAPI getInstance() {
		return INSTANCE;
	}

	public boolean isElementBasedLicense() {
		return false;
	}

	/** How many of the module's elements the database holds: users, or managed objects of the module's class. */
	public int getAvailableModuleCount(int moduleId) throws SQLException {
		try (ResultSet rs = moduleId == USERS ? NmsUtil.relapi.query("SELECT COUNT(*) FROM UserPasswordTable")
				: NmsUtil.relapi.query("SELECT COUNT(*) FROM ManagedObject WHERE MANAGED='true' AND CLASSNAME=?", MODULE_CLASSES.get(moduleId))) {
			rs.next();
			return rs.getInt(1);
		}
	}

	public int getAllowedModuleCount(int moduleId) {
		return FREE_EDITION_LIMITS.getOrDefault(moduleId, 0);
	}

	public boolean isModuleCountExceeded(int moduleId) throws SQLException {
		return getAvailableModuleCount(moduleId) > getAllowedModuleCount(moduleId);
	}
}
