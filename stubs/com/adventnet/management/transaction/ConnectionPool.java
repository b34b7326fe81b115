/*
 * Stand-in for the AdventNet management framework's ConnectionPool: one shared JDBC connection to the OpManager
 * database named by the DB_URL, DB_NAME, DB_USER and DB_PASSWORD settings, opened again when it has gone.
 * Callers close their statements, never the connection.
 */
package com.adventnet.management.transaction;

import com.adventnet.nms.util.NmsUtil;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConnectionPool {
	private static final ConnectionPool INSTANCE = new ConnectionPool();
	private Connection connection;

	public static ConnectionPool getInstance() {
		return INSTANCE;
	}

	public synchronized Connection getConnection() throws SQLException {
		if (connection == null || !connection.isValid(5)) {
			String password = NmsUtil.getParameter("DB_PASSWORD");
			connection = DriverManager.getConnection(NmsUtil.getParameter("DB_URL") + NmsUtil.getParameter("DB_NAME"),
					NmsUtil.getParameter("DB_USER"), password == null ? "" : password);
		}
		return connection;
	}
}
