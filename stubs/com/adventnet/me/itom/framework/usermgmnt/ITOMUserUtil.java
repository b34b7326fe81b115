/*
 * Stand-in for the ITOM framework's ITOMUserUtil: the super admin's account is locked for API use while it keeps
 * the default password.
 */
package com.adventnet.me.itom.framework.usermgmnt;

public class ITOMUserUtil {
	public static boolean lockSuperAdminAccount = false;
	private static boolean defaultPasswordInUse = false;

	public static boolean isSuperAdminAPIAccessBlocked() {
		return lockSuperAdminAccount && defaultPasswordInUse;
	}

	public static void populateDefPWDStatusForSuperAdmin(boolean status) {
		defaultPasswordInUse = status;
	}

	public static void updateSuperAdminPwdStatus() {
		lockSuperAdminAccount = defaultPasswordInUse;
	}
}
