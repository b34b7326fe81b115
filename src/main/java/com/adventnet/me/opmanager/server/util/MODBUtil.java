package com.adventnet.me.opmanager.server.util;

import com.adventnet.nms.util.NmsUtil;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Managed-object ids. */
public class MODBUtil {
	private static final MODBUtil INSTANCE = new MODBUtil();

	public static MODBUtil getInstance() {
		return INSTANCE;
	}

	/** The id of the managed object of that name, or -1. */
	public long getMoID(String name) throws SQLException {
		try (ResultSet rs = NmsUtil.relapi.query("SELECT MOID FROM ManagedObject WHERE NAME=?", name)) {
			return rs.next() ? rs.getLong(1) : -1;
		}
	}
}
