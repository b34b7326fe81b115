/* Stand-in for the AdventNet NMS framework's GenericUtility: an operation is authorized when the user's role grants it. */
package com.adventnet.nms.util;

import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.me.itom.framework.usermgmnt.ITOMAAAUtil;

public class GenericUtility {
	public static boolean isAuthorized(String userName, String domainName, String operation) {
		try {
			return ITOMAAAUtil.checkUserPermission(AuthUtil.getUserId(userName, domainName), operation);
		} catch (Exception e) {
			return false;
		}
	}
}
