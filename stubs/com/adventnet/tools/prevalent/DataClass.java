/* Stand-in for the AdventNet licence framework's DataClass: the registered users of a licence file (none are read). */
package com.adventnet.tools.prevalent;

public class DataClass {
	public User getUserObject(String userName) {
		return null;
	}
}
