/* Stand-in for the AdventNet NMS framework's FileConstants: file paths under the OpManager home. */
package com.adventnet.nms.util;

import java.io.File;

public class FileConstants {
	public static final String ABOUT_PROPERTIES = PureUtils.rootDir + File.separator + "conf" + File.separator + "About.properties";
	public static final String ADVENTNETLICENSE_XML = PureUtils.rootDir + File.separator + "lib" + File.separator + "AdventNetLicense.xml";
	public static final String MAPICON_DATA = PureUtils.rootDir + File.separator + "conf" + File.separator + "MapIcons.xml";
}
