package com.adventnet.me.opmanager.server;

import com.adventnet.nms.util.NmsUtil;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Response times of monitored services and URLs, from their polls. */
public class ServiceResponseTime {

	/** The response time (ms) of the URL monitor's last poll, or -1 when it has none. */
	public static long getURLResponseTime(String name) throws SQLException {
		try (ResultSet rs = NmsUtil.relapi.query("SELECT p.RESPONSETIME FROM PolledData p, ManagedObject mo WHERE p.MOID=mo.MOID AND mo.NAME=? AND p.RESPONSETIME IS NOT NULL ORDER BY p.POLLEDTIME DESC LIMIT 1", name)) {
			return rs.next() ? rs.getLong(1) : -1;
		}
	}
}
