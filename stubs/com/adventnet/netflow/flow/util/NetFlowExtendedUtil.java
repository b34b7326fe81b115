/* Stand-in for NetFlow Analyzer's user settings: users keep the server's time zone. */
package com.adventnet.netflow.flow.util;

import java.util.TimeZone;

public class NetFlowExtendedUtil {
	public static String getUserTimeZone(long userId) {
		return TimeZone.getDefault().getID();
	}
}
