package com.me.opmanager.extranet.utils.common;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.util.DeviceDetailsUtil;
import com.adventnet.me.opmanager.server.util.LicenseUtil;
import com.me.opmanager.server.license.LicenseFrameWorkAPI;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

/** Licence checks of the counts of managed elements. */
public class LicenseQueryUtil {
	private static final LicenseQueryUtil INSTANCE = new LicenseQueryUtil();

	public static LicenseQueryUtil getInstance() {
		return INSTANCE;
	}

	/** Interfaces count against the licence only in the network edition. */
	public static boolean isIntfCountExceed() throws SQLException {
		return LicenseUtil.getInstance().isNetworkEdition() && LicenseFrameWorkAPI.getInstance().isModuleCountExceeded(LicenseFrameWorkAPI.INTERFACES);
	}

	/** Records the managed device and interface counts in the system settings deviceCount and interfaceCount. */
	public static void updateDeviceAndIntfCount() throws SQLException {
		Properties counts = DeviceDetailsUtil.getDeviceIntfCount();
		try (PreparedStatement stmt = ConnectionPool.getInstance().getConnection().prepareStatement("REPLACE INTO SystemSettings (NAME, VALUE) VALUES ('deviceCount', ?), ('interfaceCount', ?)")) {
			stmt.setString(1, counts.getProperty("deviceCount"));
			stmt.setString(2, counts.getProperty("interfaceCount"));
			stmt.executeUpdate();
		}
	}

	public boolean isURLModuleCountExceeded() throws SQLException {
		return LicenseFrameWorkAPI.getInstance().isModuleCountExceeded(LicenseFrameWorkAPI.URL_MONITORS);
	}
}
