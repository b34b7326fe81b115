/* Stand-in for NetFlow Analyzer's selection bean: not installed here, so nothing is selected. */
package com.adventnet.netflow.utils;

import java.util.HashMap;

public class NetFlowDOBean {
	private static final NetFlowDOBean INSTANCE = new NetFlowDOBean();

	public static NetFlowDOBean getInstance() {
		return INSTANCE;
	}

	public HashMap getAllSelectedInfo() {
		return new HashMap();
	}
}
