package com.adventnet.me.opmanager.server.availability;

import com.adventnet.nms.util.NmsUtil;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

/** Availability of managed objects: the share of their polls that found them up. */
public class AvailRepGenerator {
	private static final AvailRepGenerator INSTANCE = new AvailRepGenerator();
	private static final long DAY = 24L * 60 * 60 * 1000;

	public static AvailRepGenerator getInstance() {
		return INSTANCE;
	}

	/** The availability percentage of each period in PERIOD_VALUES; 0 for a period without polls. */
	public Map getAvailPercent(long moId, HttpServletRequest request, String startTime, String endTime, String period) throws SQLException {
		long now = System.currentTimeMillis();
		long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		long[][] ranges = {{today, now}, {today - DAY, today}, {now - 7 * DAY, now}, {now - 30 * DAY, now}};
		Map percentages = new HashMap();
		for (int i = 0; i < ranges.length; i++) {
			try (ResultSet rs = NmsUtil.relapi.query("SELECT COALESCE(100.0 * SUM(AVAILABLE) / COUNT(*), 0) FROM PolledData WHERE MOID=? AND POLLEDTIME>=? AND POLLEDTIME<?", moId, ranges[i][0], ranges[i][1])) {
				rs.next();
				percentages.put(AvailabilityReportConstants.PERIOD_VALUES[i], rs.getDouble(1));
			}
		}
		return percentages;
	}
}
