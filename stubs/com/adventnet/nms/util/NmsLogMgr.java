/* Stand-in for the AdventNet NMS framework's NmsLogMgr: named logs over java.util.logging. */
package com.adventnet.nms.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NmsLogMgr {
	public static final NmsLogMgr MISCUSER = new NmsLogMgr("MISCUSER");
	private final Logger logger;

	private NmsLogMgr(String name) {
		logger = Logger.getLogger(name);
	}

	/** Levels as the framework numbers them: 1 is the most important. */
	public void log(String message, int level) {
		logger.log(level <= 1 ? Level.INFO : Level.FINE, message);
	}
}
