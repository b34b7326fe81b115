/*
 * Stand-in for the AdventNet authentication framework's AuthUtil: the credential of the current request's user,
 * set by the security filter, and user ids from UserPasswordTable.
 */
package com.adventnet.authentication.util;

import com.adventnet.authentication.Credential;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataAccessException;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AuthUtil {
	private static final ThreadLocal<Credential> CREDENTIAL = new ThreadLocal<>();

	public static Credential getUserCredential() {
		return CREDENTIAL.get();
	}

	/** Sets the current thread's credential; null removes it. */
	public static void setUserCredential(Credential credential) {
		if (credential == null) {
			CREDENTIAL.remove();
		} else {
			CREDENTIAL.set(credential);
		}
	}

	/** The id of a user; a null or empty domain is the local domain NULL. */
	public static Long getUserId(String userName, String domainName) throws DataAccessException {
		String domain = domainName == null || domainName.isEmpty() ? "NULL" : domainName;
		try (ResultSet rs = NmsUtil.relapi.query("SELECT USERID FROM UserPasswordTable WHERE USERNAME=? AND DOMAINNAME=?", userName, domain)) {
			if (rs.next()) {
				return rs.getLong(1);
			}
		} catch (SQLException e) {
			throw new DataAccessException(e);
		}
		throw new DataAccessException("No such user: " + userName + " in domain " + domain);
	}
}
