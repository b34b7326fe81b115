package com.adventnet.me.opmanager.server.dataarchiver.historic;

import com.adventnet.nms.util.NmsUtil;

/** Dumping of historic data (DataRetention), on when the setting DUMP_HISTORIC_DATA is true. */
public class HistoricDataConstants {
	public static boolean DUMP_HISTORIC_DATA = Boolean.parseBoolean(NmsUtil.getParameter("DUMP_HISTORIC_DATA"));
}
