/*
 * Stand-in for the ITOM framework's FrameworkUtil: the product and context from the settings, and the current
 * thread's user from the API key cache.
 */
package com.adventnet.me.itom.framework;

import com.adventnet.me.itom.framework.usermgmnt.CurrentUserDetails;
import com.adventnet.me.opmanager.server.cache.ITOMCacheUtil;
import com.adventnet.me.opmanager.server.util.APIThreadLocal;
import com.adventnet.me.opmanager.server.util.OpManagerAPICache;
import com.adventnet.nms.util.NmsUtil;
import java.util.Properties;
import javax.servlet.http.HttpServletRequest;

public class FrameworkUtil {
	public static boolean isNetFlowDE = Boolean.parseBoolean(NmsUtil.getParameter("isNetFlowDE"));

	public static int getProductId() {
		return Integer.parseInt(NmsUtil.getParameter("PRODUCT_ID"));
	}

	public static int getProductContext() {
		return Integer.parseInt(NmsUtil.getParameter("PRODUCT_CONTEXT"));
	}

	/** Makes the owner of the API key the current thread's user; false when no user has that key. */
	public static boolean setAPIThreadLocal(String apiKey, HttpServletRequest request, boolean isClientRequest) {
		OpManagerAPICache cache = apiKey == null ? null : (OpManagerAPICache) ITOMCacheUtil.getInstance().get("apicache", apiKey);
		if (cache == null) {
			return false;
		}
		CurrentUserDetails.setCurrentUser(new CurrentUserDetails(cache.userId, cache.userName, cache.getAPIKey(), cache.mobileApiKey, cache.restAPIAccessEnabled));
		Properties props = (Properties) APIThreadLocal.get();
		props.setProperty("apiKey", apiKey);
		props.setProperty("userId", String.valueOf(cache.userId));
		props.setProperty("userName", cache.userName);
		props.setProperty("isClientRequest", String.valueOf(isClientRequest));
		APIThreadLocal.set(props);
		return true;
	}
}
