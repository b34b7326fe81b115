/* Stand-in for the AdventNet NMS framework's DBServer: only its list-icon filter, kept in conf/ListIcons.xml. */
package com.adventnet.nms.topodb;

import com.adventnet.nms.map.common.MapIconDataReader;
import com.adventnet.nms.util.PureUtils;
import com.adventnet.nms.util.XMLNode;
import java.io.File;

public class DBServer {
	public static final ListFilter filterList = new ListFilter();

	public static class ListFilter {
		public void handleListIcon(XMLNode node, String operation) {
			MapIconDataReader listIcons = new MapIconDataReader(PureUtils.rootDir + File.separator + "conf" + File.separator + "ListIcons.xml");
			if (operation.equals("modify")) {
				listIcons.updateMapIconData(node);
			} else if (operation.equals("add")) {
				listIcons.addMapIconData(node);
			} else if (operation.equals("delete")) {
				listIcons.removeMapIconData(node);
			}
		}
	}
}
