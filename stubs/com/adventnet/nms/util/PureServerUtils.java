/* Stand-in for the AdventNet NMS framework's PureServerUtils: the database in use is MariaDB, served by the MySQL branches. */
package com.adventnet.nms.util;

public class PureServerUtils {
	public static String getDatabaseName() {
		return "MYSQL";
	}
}
