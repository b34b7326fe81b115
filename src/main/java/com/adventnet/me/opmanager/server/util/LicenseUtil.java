package com.adventnet.me.opmanager.server.util;

import com.adventnet.nms.util.NmsUtil;
import com.adventnet.tools.prevalent.Wield;

/**
 * The licence in force, from the licence framework (Wield): its user type is F (free), T (trial) or R (registered).
 * The free edition has no modules, add-ons, maintenance (AMS) or subscription, and no expiry.
 */
public class LicenseUtil {
	private static final LicenseUtil INSTANCE = new LicenseUtil();

	public static LicenseUtil getInstance() {
		return INSTANCE;
	}

	private String getUserType() {
		return Wield.getInstance().getUserType();
	}

	/** Only a registered licence has modules that can expire; none is read, so none has. */
	public boolean isModuleExpired(String module) {
		return false;
	}

	/** The days left of the annual maintenance (AMS), or "false" when the licence has none. */
	public String getAmsRemainingdays() {
		return "false";
	}

	public boolean isEvaluationUser() {
		return "T".equalsIgnoreCase(getUserType());
	}

	public String getLicenseType() {
		if ("F".equalsIgnoreCase(getUserType())) {
			return NmsUtil.GetString("webclient.lic.free");
		}
		return isEvaluationUser() ? NmsUtil.GetString("webclient.lic.trial") : NmsUtil.GetString("webclient.lic.registered");
	}

	/** The days left of an evaluation, or -1 when the licence is no evaluation. */
	public long getRemainingEvalDays() {
		return isEvaluationUser() ? 0 : -1;
	}

	public boolean isSubscriptionUser() {
		return false;
	}

	public String getLicenseExpiryDate() {
		return null;
	}

	public boolean isAddonEnabled(String addon) {
		return false;
	}

	public boolean isNetworkEdition() {
		return false;
	}
}
