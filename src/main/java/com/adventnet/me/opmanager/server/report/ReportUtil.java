package com.adventnet.me.opmanager.server.report;

import java.text.SimpleDateFormat;

/** Report helpers. */
public class ReportUtil {
	private static final ReportUtil INSTANCE = new ReportUtil();

	public static ReportUtil getInstance() {
		return INSTANCE;
	}

	/** The format of dates and times in reports; a new one each call, as SimpleDateFormat is not thread-safe. */
	public SimpleDateFormat getDefaultDateTimeformat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
