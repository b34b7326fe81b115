package com.adventnet.me.opmanager.server.api;

import com.adventnet.me.itom.framework.usermgmnt.CurrentUserDetails;
import com.adventnet.me.opmanager.server.cache.ITOMCacheUtil;
import com.adventnet.me.opmanager.server.util.OpManagerAPICache;

/** Users of API keys. */
public class APIUtil {
	private static final APIUtil INSTANCE = new APIUtil();

	public static APIUtil getInstance() {
		return INSTANCE;
	}

	/** The owner of the API key, or -1 when no user has it. */
	public long getUserID(String apiKey) {
		OpManagerAPICache cache = (OpManagerAPICache) ITOMCacheUtil.getInstance().get("apicache", apiKey);
		return cache == null ? -1 : cache.userId;
	}

	/** The user the current request runs as, or -1. */
	public long getUserId() {
		CurrentUserDetails user = CurrentUserDetails.getCurrentUser();
		return user == null ? -1 : user.getUserId();
	}
}
