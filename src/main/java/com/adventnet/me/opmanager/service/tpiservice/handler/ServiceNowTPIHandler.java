package com.adventnet.me.opmanager.service.tpiservice.handler;

import com.adventnet.me.opmanager.server.util.OpManagerServerUtil;
import java.sql.SQLException;

/** The ServiceNow integration: its plug-in key is the system setting SERVICENOW_PLUGIN_KEY, stored when it was integrated. */
public class ServiceNowTPIHandler {
	private static final ServiceNowTPIHandler INSTANCE = new ServiceNowTPIHandler();

	public static ServiceNowTPIHandler getInstance() {
		return INSTANCE;
	}

	public boolean validatePluginKey(String key) throws SQLException {
		String pluginKey = OpManagerServerUtil.getSystemSettings().getProperty("SERVICENOW_PLUGIN_KEY");
		return pluginKey != null && !pluginKey.isEmpty() && pluginKey.equals(key);
	}
}
