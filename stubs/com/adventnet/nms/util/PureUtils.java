/* Stand-in for the AdventNet NMS framework's PureUtils: the OpManager home, from the system property opm.home. */
package com.adventnet.nms.util;

public class PureUtils {
	public static String rootDir = System.getProperty("opm.home", System.getProperty("user.dir"));
}
