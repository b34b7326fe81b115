/* Stand-in for the AdventNet NMS framework's FailOverUtil: no failover server is configured, only this one. */
package com.adventnet.nms.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

public class FailOverUtil {
	public static Properties getFailoverDetails() {
		Properties details = new Properties();
		try {
			details.setProperty("PRIMARY_SERVER", InetAddress.getLocalHost().getHostName());
		} catch (UnknownHostException e) {
			details.setProperty("PRIMARY_SERVER", "localhost");
		}
		return details;
	}
}
