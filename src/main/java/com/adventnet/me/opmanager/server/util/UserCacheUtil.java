package com.adventnet.me.opmanager.server.util;

import java.sql.SQLException;

/** Cached user details for the integrations. */
public class UserCacheUtil {
	private static final UserCacheUtil INSTANCE = new UserCacheUtil();

	public static UserCacheUtil getInstance() {
		return INSTANCE;
	}

	/** The Applications Manager role of an OpManager user: administrators administer it, the others operate it. */
	public String getAPMRole(long userId, String userNameWithDomain) throws SQLException {
		return UserUtil.getInstance().isAdministratorUser(userId) ? "ADMIN" : "OPERATOR";
	}
}
