/*
 * Stand-in for the AdventNet licence framework's Wield. It reads no licence file: the product runs as the
 * unregistered free edition ("F"), with no registered user or company.
 */
package com.adventnet.tools.prevalent;

public class Wield {
	private static final Wield INSTANCE = new Wield();

	public static Wield getInstance() {
		return INSTANCE;
	}

	/** "F" free, "T" trial, "R" registered. */
	public String getUserType() {
		return "F";
	}

	public String getUserName() {
		return null;
	}

	public String getCompanyName() {
		return null;
	}
}
