package com.adventnet.me.opmanager.server.api;

import com.adventnet.me.opmanager.server.util.UserUtil;
import com.adventnet.nms.util.NmsUtil;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/** Per-user data the API serves: the default dashboard and the notifications. */
public class APIDBUtil {
	private static final APIDBUtil INSTANCE = new APIDBUtil();

	public static APIDBUtil getInstance() {
		return INSTANCE;
	}

	/** defaultDashboardName and defaultDashboardProductName, the user properties of those names. */
	public Map getDefaultDashboardDetails(long userId) throws SQLException {
		Map details = new HashMap();
		for (String name : new String[] {"defaultDashboardName", "defaultDashboardProductName"}) {
			details.put(name, UserUtil.getInstance().getUserProperty(userId, name));
		}
		return details;
	}

	/** The number of the user's unread notifications. */
	public int getNotificationCount(long userId) {
		try (ResultSet rs = NmsUtil.relapi.query("SELECT COUNT(*) FROM Notifications WHERE USERID=? AND NOT ISREAD", userId)) {
			rs.next();
			return rs.getInt(1);
		} catch (SQLException e) {
			throw new IllegalStateException("Unable to count the notifications of user " + userId, e);
		}
	}
}
