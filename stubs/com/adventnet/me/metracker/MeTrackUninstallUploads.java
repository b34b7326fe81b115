/* Stand-in for ManageEngine's usage tracker, which uploads to the vendor: nothing is recorded or sent here. */
package com.adventnet.me.metracker;

public class MeTrackUninstallUploads {
	public static void writeLoginSuccess() {
	}
}
