package com.adventnet.me.opmanager.server.util;

import com.adventnet.nms.util.NmsUtil;
import java.util.Arrays;

/** The online demo: on when ONLINE_DEMO is set; ONLINE_DEMO_SUPER_USERS lists the users it does not restrict. */
public class OnLineDemoXMLParser {
	private static final OnLineDemoXMLParser INSTANCE = new OnLineDemoXMLParser();

	public static OnLineDemoXMLParser getInstance() {
		return INSTANCE;
	}

	public boolean isOnLineDemo() {
		return Boolean.parseBoolean(NmsUtil.getParameter("ONLINE_DEMO"));
	}

	public boolean isSuperUser(String userName) {
		String superUsers = NmsUtil.getParameter("ONLINE_DEMO_SUPER_USERS");
		return superUsers != null && Arrays.asList(superUsers.split("\\s*,\\s*")).contains(userName);
	}
}
