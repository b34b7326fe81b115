package com.adventnet.me.opmanager.server.util;

/** The online demo: this installation is not it, so no user is the demo's super user and the licence checks stay on. */
public class OnLineDemoXMLParser {
	private static final OnLineDemoXMLParser INSTANCE = new OnLineDemoXMLParser();

	public static OnLineDemoXMLParser getInstance() {
		return INSTANCE;
	}

	public boolean isOnLineDemo() {
		return false;
	}

	public boolean isSuperUser(String userName) {
		return false;
	}
}
