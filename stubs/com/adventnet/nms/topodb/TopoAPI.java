/* Stand-in for the AdventNet NMS framework's TopoAPI: groups (business views) and URL monitors from the database. */
package com.adventnet.nms.topodb;

import com.adventnet.me.opmanager.urlmonitor.UrlObject;
import com.adventnet.nms.util.NmsUtil;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class TopoAPI {
	private static final TopoAPI INSTANCE = new TopoAPI();

	public static TopoAPI getInstance() {
		return INSTANCE;
	}

	/** The group of that name with its members, or null when no such group exists. */
	public Object getByName(String name) throws SQLException {
		if (!getGroupNames().contains(name)) {
			return null;
		}
		List<String> members = new ArrayList<>();
		try (ResultSet rs = NmsUtil.relapi.query("SELECT MEMBERNAME FROM GroupTable WHERE NAME=? ORDER BY MEMBERNAME", name)) {
			while (rs.next()) {
				members.add(rs.getString(1));
			}
		}
		return new ManagedGroupObject(members.toArray(new String[0]));
	}

	public Vector getGroupNames() throws SQLException {
		Vector names = new Vector();
		try (ResultSet rs = NmsUtil.relapi.query("SELECT NAME FROM ManagedObject WHERE TYPE='MOGroup' ORDER BY NAME")) {
			while (rs.next()) {
				names.add(rs.getString(1));
			}
		}
		return names;
	}

	/** URL monitors whose ManagedObject columns equal each criterion (type, parentKey, SITEID). */
	public Vector getObjects(String className, Properties criteria) throws SQLException {
		StringBuilder query = new StringBuilder("SELECT mo.NAME, mo.DISPLAYNAME, mo.TYPE, mo.STATUS, u.URL FROM ManagedObject mo, UrlObject u WHERE mo.NAME=u.NAME AND mo.CLASSNAME=?");
		List<Object> params = new ArrayList<>();
		params.add(className);
		for (Map.Entry<Object, Object> criterion : criteria.entrySet()) {
			query.append(" AND mo.").append(criterion.getKey()).append("=?");
			params.add(criterion.getValue());
		}
		Vector objects = new Vector();
		try (ResultSet rs = NmsUtil.relapi.query(query.toString(), params.toArray())) {
			while (rs.next()) {
				Properties props = new Properties();
				props.setProperty("name", rs.getString("NAME"));
				props.setProperty("displayName", rs.getString("DISPLAYNAME"));
				props.setProperty("type", rs.getString("TYPE"));
				props.setProperty("status", rs.getString("STATUS"));
				props.setProperty("url", rs.getString("URL"));
				objects.add(new UrlObject(props));
			}
		}
		return objects;
	}
}
