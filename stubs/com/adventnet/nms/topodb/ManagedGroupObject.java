/* Stand-in for the AdventNet NMS framework's ManagedGroupObject: the member names of a group. */
package com.adventnet.nms.topodb;

public class ManagedGroupObject {
	private final String[] members;

	public ManagedGroupObject(String[] members) {
		this.members = members;
	}

	public String[] getGroupMembers() {
		return members;
	}
}
