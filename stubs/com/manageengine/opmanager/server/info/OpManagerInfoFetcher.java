/* Stand-in for the push of over-the-air updates from the vendor: nothing is fetched here. */
package com.manageengine.opmanager.server.info;

public class OpManagerInfoFetcher {
	private static final OpManagerInfoFetcher INSTANCE = new OpManagerInfoFetcher();

	public static OpManagerInfoFetcher getInstance() {
		return INSTANCE;
	}

	public void pushOTAInNewThread() {
	}
}
