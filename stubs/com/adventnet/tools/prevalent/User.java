/* Stand-in for the AdventNet licence framework's User: a registered licence user (none are read). */
package com.adventnet.tools.prevalent;

public class User {
	public String getMailId() {
		return null;
	}
}
