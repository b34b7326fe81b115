package com.adventnet.me.opmanager.server.util;

import com.adventnet.nms.util.NmsUtil;
import com.me.opmanager.server.license.LicenseFrameWorkAPI;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/** Counts of the managed devices and interfaces. */
public class DeviceDetailsUtil {

	/** Whether the managed devices are more than the licence allows, or, before adding one, already as many. */
	public boolean isMonitoredDevCountExceeded(boolean beforeAdding, String deviceName) throws SQLException {
		LicenseFrameWorkAPI license = LicenseFrameWorkAPI.getInstance();
		int count = license.getAvailableModuleCount(LicenseFrameWorkAPI.DEVICES) + (beforeAdding ? 1 : 0);
		return count > license.getAllowedModuleCount(LicenseFrameWorkAPI.DEVICES);
	}

	/** deviceCount and interfaceCount of the managed objects. */
	public static Properties getDeviceIntfCount() throws SQLException {
		Properties counts = new Properties();
		try (ResultSet rs = NmsUtil.relapi.query("SELECT SUM(CLASSNAME='Node'), SUM(CLASSNAME='Interface') FROM ManagedObject WHERE MANAGED='true'")) {
			rs.next();
			counts.setProperty("deviceCount", String.valueOf(rs.getLong(1)));
			counts.setProperty("interfaceCount", String.valueOf(rs.getLong(2)));
		}
		return counts;
	}
}
