package com.adventnet.me.opmanager.server.util;

import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/** The web client's main tabs and the tab and node a user starts on. */
public class TabUtil {
	private static final TabUtil INSTANCE = new TabUtil();
	private static final List<String> MAIN_TABS = Arrays.asList("OpmIntro", "Home", "Maps", "Alarms View", "admin", "Reports", "Support");

	public static TabUtil getInstance() {
		return INSTANCE;
	}

	/** defID, the tab the user chose to start on (the user property defaultTab), and tabID, the product's first tab. */
	public Properties getTabdefProp(long userId) {
		Properties props = new Properties();
		try {
			String defaultTab = UserUtil.getInstance().getUserProperty(userId, "defaultTab");
			if (defaultTab != null) {
				props.setProperty("defID", defaultTab);
			}
		} catch (SQLException e) {
			throw new IllegalStateException("Unable to read the default tab of user " + userId, e);
		}
		props.setProperty("tabID", "Home");
		return props;
	}

	/** The main tab of that id, or null when there is none. */
	public String getdefaultTabID(String id) {
		return MAIN_TABS.contains(id) ? id : null;
	}

	/** id, the node first selected under the tab for the user. */
	public Properties getSubTabdetails(String tabId, long userId) {
		Properties props = new Properties();
		try {
			String node = OpManagerWebClientUtil.getDefaultSelectedNode(tabId, UserUtil.getInstance().isCustomerLogin(userId));
			if (node != null) {
				props.setProperty("id", node);
			}
		} catch (SQLException e) {
			throw new IllegalStateException("Unable to read the groups of user " + userId, e);
		}
		return props;
	}
}
