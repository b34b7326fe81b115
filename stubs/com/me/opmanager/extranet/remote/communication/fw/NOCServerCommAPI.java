/* Stand-in for the probe's link to its central server: the central server's address and key, from the settings. */
package com.me.opmanager.extranet.remote.communication.fw;

import com.adventnet.nms.util.NmsUtil;

public class NOCServerCommAPI {
	private static final NOCServerCommAPI INSTANCE = new NOCServerCommAPI();

	public static NOCServerCommAPI getInstance() {
		return INSTANCE;
	}

	public String getAuthKey() {
		return NmsUtil.getParameter("NOC_AUTH_KEY");
	}

	public String getNOCServerName() {
		return NmsUtil.getParameter("NOC_SERVER_NAME");
	}

	public int getNOCServerPort() {
		return Integer.parseInt(NmsUtil.getParameter("NOC_SERVER_PORT"));
	}

	public String getNOCProtocol() {
		return NmsUtil.getParameter("NOC_PROTOCOL");
	}
}
