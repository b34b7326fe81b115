package com.manageengine.opmanager.server.adauthentication;

import com.adventnet.nms.util.NmsUtil;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/** Groups of users (UserGroupTable): Administrators, Operators, Customers and the business views given to them. */
public class WinDomainDiscoveryUtil {
	private static final WinDomainDiscoveryUtil INSTANCE = new WinDomainDiscoveryUtil();

	public static WinDomainDiscoveryUtil getInstance() {
		return INSTANCE;
	}

	/** The groups of the user; a null or empty domain is the local domain NULL. */
	public Vector getAllGroupNames(String userName, String domainName) throws SQLException {
		String domain = domainName == null || domainName.isEmpty() ? "NULL" : domainName;
		Vector groups = new Vector();
		try (ResultSet rs = NmsUtil.relapi.query("SELECT GROUPNAME FROM UserGroupTable WHERE USERNAME=? AND DOMAINNAME=? ORDER BY GROUPNAME", userName, domain)) {
			while (rs.next()) {
				groups.add(rs.getString(1));
			}
		}
		return groups;
	}
}
