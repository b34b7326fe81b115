/* Stand-in for the Applications Manager (APM) plug-in installer: no installation has run. */
package com.adventnet.me.appmanager.download;

public class DownloadAndInstallAPMPlugin {
	public static boolean isOpmShutdownDuringApmInstallation = false;
}
