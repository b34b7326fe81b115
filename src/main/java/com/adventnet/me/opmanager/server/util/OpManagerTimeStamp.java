package com.adventnet.me.opmanager.server.util;

import java.sql.Timestamp;

/** A point in time as OpManager stores it. */
public class OpManagerTimeStamp extends Timestamp {

	public OpManagerTimeStamp(long time) {
		super(time);
	}

	public OpManagerTimeStamp(Timestamp timestamp) {
		super(timestamp.getTime());
		setNanos(timestamp.getNanos());
	}
}
