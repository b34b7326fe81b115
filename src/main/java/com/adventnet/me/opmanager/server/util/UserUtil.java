package com.adventnet.me.opmanager.server.util;

import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.itom.framework.usermgmnt.ITOMAAAUtil;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataAccessException;
import com.manageengine.opmanager.server.adauthentication.WinDomainDiscoveryUtil;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** Users: their roles, groups, modules and properties. */
public class UserUtil {
	private static final UserUtil INSTANCE = new UserUtil();

	public static UserUtil getInstance() {
		return INSTANCE;
	}

	/** A customer is a member of the Customers group, restricted to the business views given to it. */
	public boolean isCustomerLogin(String userName, String domainName) throws SQLException {
		return WinDomainDiscoveryUtil.getInstance().getAllGroupNames(userName, domainName).contains("Customers");
	}

	public boolean isCustomerLogin(long userId) throws SQLException {
		Properties user = getUserDetailsForUserId(String.valueOf(userId));
		return !user.isEmpty() && isCustomerLogin(user.getProperty("USERNAME"), user.getProperty("DOMAINNAME"));
	}

	public String getMSPUserType(long userId) throws SQLException {
		return isCustomerLogin(userId) ? "Customer" : "MSP";
	}

	public boolean isAllCoreModulesEnabled(long userId) throws SQLException {
		return countDisabledModules(userId, " AND ISCORE") == 0;
	}

	public boolean isAllModulesEnabled(long userId) throws SQLException {
		return countDisabledModules(userId, "") == 0;
	}

	private int countDisabledModules(long userId, String moduleCriteria) throws SQLException {
		try (ResultSet rs = NmsUtil.relapi.query("SELECT COUNT(*) FROM ModuleDetails WHERE MODULEID NOT IN (SELECT MODULEID FROM UserModules WHERE USERID=?)" + moduleCriteria, userId)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	public boolean isAdministratorUser(long userId) throws SQLException {
		return getRoleListForUser(userId).contains("Administrator");
	}

	public boolean isROAdmin(long userId) throws SQLException {
		return getRoleListForUser(userId).contains("ROAdmin");
	}

	/** USERNAME, DOMAINNAME and ROLE of the user; empty when there is no such user. */
	public Properties getUserDetailsForUserId(String userId) throws SQLException {
		Properties props = new Properties();
		try (ResultSet rs = NmsUtil.relapi.query("SELECT USERNAME, DOMAINNAME, ROLE FROM UserPasswordTable WHERE USERID=?", Long.valueOf(userId))) {
			if (rs.next()) {
				props.setProperty("USERNAME", rs.getString(1));
				props.setProperty("DOMAINNAME", rs.getString(2));
				props.setProperty("ROLE", rs.getString(3));
			}
		}
		return props;
	}

	/** Local users log in with their OpManager password; domain users through Active Directory. */
	public String getAuthMethod(long userId) throws SQLException {
		return "NULL".equals(getUserDetailsForUserId(String.valueOf(userId)).getProperty("DOMAINNAME")) ? "localAuthentication" : "ADAuthentication";
	}

	public String getUserProperty(long userId, String name) throws SQLException {
		try (ResultSet rs = NmsUtil.relapi.query("SELECT PROPVALUE FROM UserProperties WHERE USERID=? AND PROPNAME=?", userId, name)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public void removeUserProperty(long userId, String name) throws SQLException {
		try (PreparedStatement stmt = ConnectionPool.getInstance().getConnection().prepareStatement("DELETE FROM UserProperties WHERE USERID=? AND PROPNAME=?")) {
			stmt.setLong(1, userId);
			stmt.setString(2, name);
			stmt.executeUpdate();
		}
	}

	public List<String> getRoleListForUser(long userId) throws SQLException {
		List<String> roles = new ArrayList<>();
		String role = getUserDetailsForUserId(String.valueOf(userId)).getProperty("ROLE");
		if (role != null) {
			roles.add(role);
		}
		return roles;
	}

	/** Device tags are kept by Network Configuration Manager, which is not part of this install: no user is tagged. */
	public Map getNCMTagsUserInfo(long userId) {
		Map info = new HashMap();
		info.put("isTaggedUser", Boolean.FALSE);
		info.put("ncmUserTagName", null);
		return info;
	}

	/** On a central server every user is a central user. */
	public boolean isCentralUser(Long[] userIds) {
		return NmsUtil.isOPMCentral_OR_OPMPlusCentral;
	}

	/** An authorized user has full (admin) access, as opposed to a read-only or business-view user. */
	public boolean isUserAuthorized(String userName, String domainName) throws SQLException {
		try {
			return ITOMAAAUtil.checkUserPermission(AuthUtil.getUserId(userName, domainName), "adminAccess");
		} catch (DataAccessException e) {
			return false;
		}
	}
}
