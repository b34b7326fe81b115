/* Stand-in for the ITOM framework's ITOMAAAUtil: permissions of the user's role (RolePermissions), the super admin and the built-in roles. */
package com.adventnet.me.itom.framework.usermgmnt;

import com.adventnet.nms.util.NmsUtil;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

public class ITOMAAAUtil {
	private static final List<String> BUILT_IN_ROLES = Arrays.asList("Administrator", "Operator");

	public static boolean checkUserPermission(long userId, String permission) throws SQLException {
		try (ResultSet rs = NmsUtil.relapi.query("SELECT 1 FROM UserPasswordTable u, RolePermissions r WHERE u.ROLE=r.ROLENAME AND u.USERID=? AND r.PERMISSION=?", userId, permission)) {
			return rs.next();
		}
	}

	/** The super admin is the first user, created at installation. */
	public static String getSuperAdminUserName() throws SQLException {
		try (ResultSet rs = NmsUtil.relapi.query("SELECT USERNAME FROM UserPasswordTable ORDER BY USERID LIMIT 1")) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public static boolean isCustomRole(String role) {
		return !BUILT_IN_ROLES.contains(role);
	}
}
