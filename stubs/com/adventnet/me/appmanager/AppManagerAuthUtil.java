/* Stand-in for Applications Manager's (APM) plug-in support in OpManager: APM is not installed here. */
package com.adventnet.me.appmanager;

import com.adventnet.nms.util.PureUtils;
import java.io.File;

public class AppManagerAuthUtil {
	private static final AppManagerAuthUtil INSTANCE = new AppManagerAuthUtil();
	public static boolean isAPM_OPMversionsCompatible = false;
	public static File pluginConfFile = new File(PureUtils.rootDir, "conf/apm_plugin.conf");
	public static String serverName = null;

	public static AppManagerAuthUtil getInstance() {
		return INSTANCE;
	}

	public static boolean isAppManagerInstalled() {
		return false;
	}

	public static String getURL(String url, String host) {
		return getURL(url, host, "http");
	}

	public static String getURL(String url, String host, String scheme) {
		return scheme + "://" + host + url;
	}

	public static String getAPMUserToken(String userName) {
		return null;
	}

	public void loadUserTokenCache(String userName) {
	}

	public boolean validateAPMAuthToken(String token) {
		return false;
	}
}
