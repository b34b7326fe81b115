package com.adventnet.me.opmanager.server.availability;

/** The periods of an availability report. */
public class AvailabilityReportConstants {
	public static final String[] PERIOD_VALUES = {"today", "yesterday", "last_7", "last_30"};
}
