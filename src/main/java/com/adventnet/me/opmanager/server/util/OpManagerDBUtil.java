package com.adventnet.me.opmanager.server.util;

import com.adventnet.nms.util.NmsUtil;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

/** Reads of users, web-client state and managed objects. */
public class OpManagerDBUtil {
	private static final OpManagerDBUtil INSTANCE = new OpManagerDBUtil();

	public static OpManagerDBUtil getInstance() {
		return INSTANCE;
	}

	/** The user's id, or -1 when there is no such user. */
	public static long getUserIdIfExistsInUserPasswordTable(String userName, String domainName) {
		Long userId = MickeyLiteUtil.getUserId(userName, domainName);
		return userId == null ? -1L : userId;
	}

	/** The user's saved web-client state (selectedskin, refreshinterval, sessiontimeout, sellang, showServerText); empty when none is saved. */
	public Properties getWebClientStateProps(long userId) throws SQLException {
		Properties props = new Properties();
		try (ResultSet rs = NmsUtil.relapi.query("SELECT SELECTEDSKIN, REFRESHINTERVAL, SESSIONTIMEOUT, LANGUAGE, SHOWSERVERTEXT FROM USERWEBCLIENTSTATEPROPS WHERE USERID=?", userId)) {
			if (rs.next()) {
				String[] keys = {"selectedskin", "refreshinterval", "sessiontimeout", "sellang", "showServerText"};
				for (int i = 0; i < keys.length; i++) {
					if (rs.getString(i + 1) != null) {
						props.setProperty(keys[i], rs.getString(i + 1));
					}
				}
			}
		}
		return props;
	}

	/** The names of the managed devices. */
	public Vector getOpManagerObjectNames() throws SQLException {
		Vector names = new Vector();
		try (ResultSet rs = NmsUtil.relapi.query("SELECT NAME FROM ManagedObject WHERE CLASSNAME='Node' AND MANAGED='true'")) {
			while (rs.next()) {
				names.add(rs.getString(1));
			}
		}
		return names;
	}
}
