package com.adventnet.me.opmanager.server.util;

import com.adventnet.tools.prevalent.Wield;
import com.me.opmanager.server.license.LicenseFrameWorkAPI;
import java.sql.SQLException;
import javax.servlet.http.HttpSession;

/** Helpers for user names and for what the web client shows in a session. */
public class OpManagerUtil {
	private static final OpManagerUtil INSTANCE = new OpManagerUtil();

	public static OpManagerUtil getInstance() {
		return INSTANCE;
	}

	/** domain\\user, or the user alone in the local domain NULL. */
	public String getUserNameWithDomainName(String userName, String domainName) {
		if (domainName == null || domainName.isEmpty() || domainName.equals("NULL")) {
			return userName;
		}
		return domainName + "\\" + userName;
	}

	/** The index of the element equal to s, or -1. */
	public int checkStrInArray(String[] arr, String s) {
		for (int i = 0; arr != null && i < arr.length; i++) {
			if (arr[i].equals(s)) {
				return i;
			}
		}
		return -1;
	}

	public void setLicenseStatusInSession(HttpSession session) throws SQLException {
		LicenseFrameWorkAPI license = LicenseFrameWorkAPI.getInstance();
		session.setAttribute("IS_FREE_EDITION", "F".equalsIgnoreCase(Wield.getInstance().getUserType()));
		session.setAttribute("ISELEMENT_BASED_LICENSE", license.isElementBasedLicense());
		session.setAttribute("ISELEMENT_COUNT_EXCEEDED", license.isElementBasedLicense() && license.isModuleCountExceeded(LicenseFrameWorkAPI.DEVICES));
	}

	/** The information message set for the user (the user property UIInfoMessage), if any. */
	public void setUIInfoMessageInSession(HttpSession session, long userId) throws SQLException {
		session.setAttribute("UIInfoMessage", UserUtil.getInstance().getUserProperty(userId, "UIInfoMessage"));
	}

	/** The codes of the SalesIQ chat widget, when the system settings hold them. */
	public void setSalesiqWidgetAllCodesInSession(HttpSession session) {
		session.setAttribute("salesiqWidgetCodes", OpManagerServerUtil.systemSettingsProps.getProperty("salesiqWidgetCodes"));
	}
}
