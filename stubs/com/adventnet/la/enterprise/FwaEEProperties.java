/* Stand-in for Firewall Analyzer enterprise edition's collector properties: this server is no distributed collector. */
package com.adventnet.la.enterprise;

public class FwaEEProperties {
	private static final FwaEEProperties INSTANCE = new FwaEEProperties();

	public static FwaEEProperties getInstance() {
		return INSTANCE;
	}

	public String getCommSeq() {
		return null;
	}

	public void loadCache() {
	}
}
