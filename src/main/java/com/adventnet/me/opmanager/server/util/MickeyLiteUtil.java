package com.adventnet.me.opmanager.server.util;

import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataAccessException;
import java.sql.ResultSet;
import java.sql.SQLException;

/** User ids and names from UserPasswordTable. */
public class MickeyLiteUtil {

	/** The user's id, or null when there is no such user; a database error is thrown on. */
	public static Long getUserId(String userName, String domainName) {
		try {
			return AuthUtil.getUserId(userName, domainName);
		} catch (DataAccessException e) {
			if (e.getCause() instanceof SQLException) {
				throw new IllegalStateException(e);
			}
			return null;
		}
	}

	public static String getUserNameById(Long userId) throws SQLException {
		try (ResultSet rs = NmsUtil.relapi.query("SELECT USERNAME FROM UserPasswordTable WHERE USERID=?", userId)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
