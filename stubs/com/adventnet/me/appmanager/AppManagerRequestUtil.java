/* Stand-in for Applications Manager's (APM) user sync: APM is not installed here, so there is nothing to sync. */
package com.adventnet.me.appmanager;

public class AppManagerRequestUtil {
	public static void updateAPMUserSyncStatus(long userId, String userName, String domainName) {
	}
}
