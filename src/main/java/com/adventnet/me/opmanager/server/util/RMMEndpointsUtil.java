package com.adventnet.me.opmanager.server.util;

import com.adventnet.me.opmanager.server.api.APIUtil;

/** The users of RMM endpoints, who authenticate with their API keys. */
public class RMMEndpointsUtil {
	private static final RMMEndpointsUtil INSTANCE = new RMMEndpointsUtil();

	public static RMMEndpointsUtil getInstance() {
		return INSTANCE;
	}

	/** The user of the key, or null when no user has it. */
	public Long getUserIDForAPIKey(String apiKey) {
		long userId = APIUtil.getInstance().getUserID(apiKey);
		return userId == -1 ? null : userId;
	}
}
