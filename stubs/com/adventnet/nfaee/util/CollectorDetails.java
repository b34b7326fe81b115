/* Stand-in for NetFlow Analyzer enterprise edition's collectors: none exist on a standalone install. */
package com.adventnet.nfaee.util;

public class CollectorDetails {
	private int collID;
	private String apiKey;

	public static CollectorDetails[] getCollDetailsList() {
		return null;
	}

	public int getCollID() {
		return collID;
	}

	public String getApiKey() {
		return apiKey;
	}
}
