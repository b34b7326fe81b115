/* Stand-in for the AdventNet authentication framework's Credential: the logged-in user of a request. */
package com.adventnet.authentication;

public class Credential {
	private final Long userId;

	public Credential(Long userId) {
		this.userId = userId;
	}

	public Long getUserId() {
		return userId;
	}
}
