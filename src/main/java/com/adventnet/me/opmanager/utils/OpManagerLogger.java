package com.adventnet.me.opmanager.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/** OpManager's log; level 1 is the most important. */
public class OpManagerLogger {
	private static final Logger LOGGER = Logger.getLogger("com.adventnet.opmanager");

	public static void printLog(int level, String message) {
		LOGGER.log(level <= 1 ? Level.INFO : Level.FINE, message);
	}
}
