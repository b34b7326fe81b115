/* Stand-in for Network Configuration Manager's (NCM) enterprise edition: not installed here. */
package com.adventnet.ncm.ncmee;

public class NCMEEUtil {
	private static final NCMEEUtil INSTANCE = new NCMEEUtil();

	public static NCMEEUtil getInstance() {
		return INSTANCE;
	}

	public boolean isEnterpriseEdition() {
		return false;
	}

	public boolean isValidInstallation() {
		return false;
	}
}
