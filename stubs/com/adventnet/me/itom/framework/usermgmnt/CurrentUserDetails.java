/* Stand-in for the ITOM framework's CurrentUserDetails: the user a request runs as, per thread. */
package com.adventnet.me.itom.framework.usermgmnt;

public class CurrentUserDetails {
	private static final ThreadLocal<CurrentUserDetails> CURRENT_USER = new ThreadLocal<>();
	private final long userId;
	private final String userName;
	private final String apiKey;
	private final String mobileApiKey;
	private final boolean restAPIAccessEnabled;

	public CurrentUserDetails(long userId, String userName, String apiKey, String mobileApiKey, boolean restAPIAccessEnabled) {
		this.userId = userId;
		this.userName = userName;
		this.apiKey = apiKey;
		this.mobileApiKey = mobileApiKey;
		this.restAPIAccessEnabled = restAPIAccessEnabled;
	}

	public static CurrentUserDetails getCurrentUser() {
		return CURRENT_USER.get();
	}

	public static void setCurrentUser(CurrentUserDetails user) {
		CURRENT_USER.set(user);
	}

	public static void removeCurrentUser() {
		CURRENT_USER.remove();
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getAPIKey() {
		return apiKey;
	}

	public String getMobileApiKey() {
		return mobileApiKey;
	}

	public boolean isRestAPIAccessEnabled() {
		return restAPIAccessEnabled;
	}
}
