package com.adventnet.me.opmanager.server.util;

import java.util.List;
import java.util.Map;

/** What the API key cache holds of a user: the keys, roles and enabled modules. */
public class OpManagerAPICache {
	public final long userId;
	public final String userName;
	public final String mobileApiKey;
	public final boolean restAPIAccessEnabled;
	private final String apiKey;
	private final List<String> userRole;
	private final Map<String, Boolean> userModuleMap;

	public OpManagerAPICache(long userId, String userName, String apiKey, String mobileApiKey, boolean restAPIAccessEnabled,
			List<String> userRole, Map<String, Boolean> userModuleMap) {
		this.userId = userId;
		this.userName = userName;
		this.apiKey = apiKey;
		this.mobileApiKey = mobileApiKey;
		this.restAPIAccessEnabled = restAPIAccessEnabled;
		this.userRole = userRole;
		this.userModuleMap = userModuleMap;
	}

	public String getAPIKey() {
		return apiKey;
	}

	public List<String> getUserRole() {
		return userRole;
	}

	/** enable&lt;Module&gt;Module, such as enableAPMModule, for every module. */
	public Map<String, Boolean> getUserModuleMap() {
		return userModuleMap;
	}
}
