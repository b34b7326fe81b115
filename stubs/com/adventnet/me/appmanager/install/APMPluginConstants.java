/* Stand-in for the Applications Manager (APM) plug-in's constants: with no plug-in installed, it white-lists no API. */
package com.adventnet.me.appmanager.install;

import java.util.Collections;
import java.util.List;

public class APMPluginConstants {
	public static final List<String> WHITE_LIST_APIS = Collections.emptyList();
}
