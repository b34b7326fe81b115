/*
 * Stand-in for the AdventNet NMS framework's NmsUtil: product flags, settings from conf/serverparameters.conf,
 * the web client's strings, the relational API and the topology API.
 */
package com.adventnet.nms.util;

import com.adventnet.management.i18n.AdventNetResourceBundle;
import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.nms.topodb.TopoAPI;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.Properties;

public class NmsUtil {

	public static boolean isOPM = flag("isOPM", true);
	public static boolean isOPMPLUS = flag("isOPMPLUS", false);
	public static boolean isNetFlow = flag("isNetFlow", false);
	public static boolean isNCM = flag("isNCM", false);
	public static boolean isNDP = flag("isNDP", false);
	public static boolean isOpUtils = flag("isOpUtils", false);
	public static boolean isFWA = flag("isFWA", false);
	public static boolean isCIM = flag("isCIM", false);
	public static boolean isVMManagerPlus = flag("isVMManagerPlus", false);
	public static boolean isRMMEdition = flag("isRMMEdition", false);
	public static boolean isRMMCentral = flag("isRMMCentral", false);
	public static boolean isRMMProbe = flag("isRMMProbe", false);
	public static boolean isMSPEdition = flag("isMSPEdition", false);
	public static boolean isMSPCentral = flag("isMSPCentral", false);
	public static boolean isMSPProbe = flag("isMSPProbe", false);
	public static boolean isOPMCentral = flag("isOPMCentral", false);
	public static boolean isOPMPlusCentral = flag("isOPMPlusCentral", false);
	public static boolean isOPMCentral_OR_OPMPlusCentral = flag("isOPMCentral_OR_OPMPlusCentral", false);
	public static boolean isOPMPlusProbe = flag("isOPMPlusProbe", false);
	public static boolean isOPMProbe_OR_OPMPlusProbe = flag("isOPMProbe_OR_OPMPlusProbe", false);
	public static boolean isOPMStandardEdition = flag("isOPMStandardEdition", false);
	public static boolean isOPMLiteEdition = flag("isOPMLiteEdition", false);
	public static boolean isFWAStdEdition = flag("isFWAStdEdition", false);
	public static boolean isNFAStdEdition = flag("isNFAStdEdition", false);
	public static boolean leeEnabled = flag("leeEnabled", false);
	public static boolean isDBConnectionAlive = true;
	public static String language = getParameter("LANGUAGE").split("_")[0];
	public static String country = getParameter("LANGUAGE").split("_")[1];
	public static final RelationalAPI relapi = new RelationalAPI();

	/** Runs a query on the OpManager database; closing the ResultSet closes its statement. */
	public static class RelationalAPI {
		public ResultSet query(String sql, Object... params) throws SQLException {
			PreparedStatement stmt = ConnectionPool.getInstance().getConnection().prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setObject(i + 1, params[i]);
			}
			stmt.closeOnCompletion();
			return stmt.executeQuery();
		}
	}

	private static boolean flag(String name, boolean defaultValue) {
		String value = getParameter(name);
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	/** Reads a setting from conf/serverparameters.conf under the OpManager home; null when it is not set. */
	public static String getParameter(String name) {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(new File(PureUtils.rootDir, "conf/serverparameters.conf"))) {
			props.load(in);
		} catch (IOException e) {
			return null;
		}
		String value = props.getProperty(name);
		return value == null ? null : value.trim();
	}

	public static String GetString(String key) {
		try {
			return AdventNetResourceBundle.getInstance().getBundle().getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/** 0 stand-alone, 1 central, 2 probe. */
	public static int getServerRole() {
		String role = getParameter("SERVER_ROLE");
		return role == null ? 0 : Integer.parseInt(role);
	}

	public static int getRdpPort() {
		return Integer.parseInt(getParameter("RDP_PORT"));
	}

	/** The unlimited edition needs a licence; the free edition in force has none. */
	public static boolean isUnlimitedEdition() {
		return false;
	}

	/** Whether the Asian font pack for PDF reports is on the class path. */
	public static boolean checkPDF() {
		return NmsUtil.class.getClassLoader().getResource("com/itextpdf/text/pdf/fonts/cjkfonts.properties") != null;
	}

	public static Object getAPI(String name) {
		return "TopoAPI".equals(name) ? TopoAPI.getInstance() : null;
	}
}
