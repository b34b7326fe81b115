/* Stand-in for NetFlow Analyzer enterprise edition: not installed here. */
package com.adventnet.nfaee.util;

public class NFAEEUtil {
	private static final NFAEEUtil INSTANCE = new NFAEEUtil();

	public static NFAEEUtil getInstance() {
		return INSTANCE;
	}

	public boolean isEnterpriseEdition() {
		return false;
	}

	public boolean isReportingServer() {
		return false;
	}
}
