package com.adventnet.me.opmanager.wireless.utils;

import com.me.opmanager.server.license.LicenseFrameWorkAPI;
import java.sql.SQLException;

/** Licensing of the access points of wireless LAN controllers. */
public class WLCLicenseUtil {
	private static final WLCLicenseUtil INSTANCE = new WLCLicenseUtil();

	public static WLCLicenseUtil getInstance() {
		return INSTANCE;
	}

	public boolean isWLCAccessPointsExceeded() throws SQLException {
		return LicenseFrameWorkAPI.getInstance().isModuleCountExceeded(LicenseFrameWorkAPI.ACCESS_POINTS);
	}
}
