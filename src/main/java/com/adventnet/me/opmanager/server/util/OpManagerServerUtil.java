package com.adventnet.me.opmanager.server.util;

import com.adventnet.me.opmanager.server.cache.ITOMCacheUtil;
import com.adventnet.nms.util.NmsUtil;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.servlet.http.HttpSession;

/** Server-wide settings (the SystemSettings table), the modules enabled for a user and the framework APIs. */
public class OpManagerServerUtil {
	private static final Logger LOGGER = Logger.getLogger(OpManagerServerUtil.class.getName());
	public static final Properties systemSettingsProps = new Properties();

	static {
		try {
			getSystemSettings();
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "Unable to read the system settings", e);
		}
	}

	/** Reads the system settings again and returns them. */
	public static Properties getSystemSettings() throws SQLException {
		Properties settings = new Properties();
		try (ResultSet rs = NmsUtil.relapi.query("SELECT NAME, VALUE FROM SystemSettings WHERE VALUE IS NOT NULL")) {
			while (rs.next()) {
				settings.setProperty(rs.getString(1), rs.getString(2));
			}
		}
		synchronized (systemSettingsProps) {
			systemSettingsProps.clear();
			systemSettingsProps.putAll(settings);
		}
		return systemSettingsProps;
	}

	/** The ids of the modules enabled for the user; 1 is OpManager. */
	public static Set<Integer> getEnabledModuleIds(long userId) throws SQLException {
		Set<Integer> ids = new HashSet<>();
		try (ResultSet rs = NmsUtil.relapi.query("SELECT MODULEID FROM UserModules WHERE USERID=?", userId)) {
			while (rs.next()) {
				ids.add(rs.getInt(1));
			}
		}
		return ids;
	}

	/** Puts enable&lt;Module&gt;Module, true or false, in the session for each module of the session's user. */
	public static void updateModuleActivation(HttpSession session) {
		OpManagerAPICache cache = (OpManagerAPICache) ITOMCacheUtil.getInstance().get("userIdcache", session.getAttribute("userId"));
		if (cache != null) {
			for (Map.Entry<String, Boolean> module : cache.getUserModuleMap().entrySet()) {
				session.setAttribute(module.getKey(), module.getValue());
			}
		}
	}

	public static Object getAPI(String name) {
		return NmsUtil.getAPI(name);
	}
}
