package com.adventnet.me.opmanager.rebrand;

import com.adventnet.nms.util.NmsUtil;
import java.util.Properties;

/** The product's branding: productName and showCommunityTab, from the settings PRODUCT_NAME and SHOW_COMMUNITY_TAB. */
public class RebrandingUtil {
	private static final RebrandingUtil INSTANCE = new RebrandingUtil();

	public static RebrandingUtil getInstance() {
		return INSTANCE;
	}

	public Properties getRebrandProps() {
		Properties props = new Properties();
		props.setProperty("productName", NmsUtil.getParameter("PRODUCT_NAME"));
		props.setProperty("showCommunityTab", NmsUtil.getParameter("SHOW_COMMUNITY_TAB"));
		return props;
	}
}
