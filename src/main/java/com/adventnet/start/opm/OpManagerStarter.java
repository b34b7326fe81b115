package com.adventnet.start.opm;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.nms.util.PureUtils;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.apache.catalina.Context;
import org.apache.catalina.realm.JDBCRealm;
import org.apache.catalina.realm.SecretKeyCredentialHandler;
import org.apache.catalina.startup.Tomcat;

/**
 * Starts the OpManager web client: creates the database and its schema where absent, then serves src/main/webapp
 * on the port WEB_PORT with embedded Tomcat, users logging in against the password hashes of UserPasswordTable.
 */
public class OpManagerStarter {

	public static void main(String[] args) throws Exception {
		start().getServer().await();
	}

	public static Tomcat start() throws Exception {
		createSchema();
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File(PureUtils.rootDir, "work").getAbsolutePath());
		tomcat.setPort(Integer.parseInt(NmsUtil.getParameter("WEB_PORT")));
		tomcat.getConnector();
		Context context = tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
		context.setParentClassLoader(OpManagerStarter.class.getClassLoader());
		JDBCRealm realm = new JDBCRealm();
		realm.setDriverName("org.mariadb.jdbc.Driver");
		realm.setConnectionURL(NmsUtil.getParameter("DB_URL") + NmsUtil.getParameter("DB_NAME"));
		realm.setConnectionName(NmsUtil.getParameter("DB_USER"));
		realm.setConnectionPassword(NmsUtil.getParameter("DB_PASSWORD"));
		realm.setUserTable("UserPasswordTable");
		realm.setUserNameCol("USERNAME");
		realm.setUserCredCol("PASSWORD");
		realm.setUserRoleTable("UserPasswordTable");
		realm.setRoleNameCol("ROLE");
		SecretKeyCredentialHandler credentialHandler = new SecretKeyCredentialHandler();
		credentialHandler.setAlgorithm("PBKDF2WithHmacSHA256");
		realm.setCredentialHandler(credentialHandler);
		context.setRealm(realm);
		tomcat.start();
		return tomcat;
	}

	/** Creates the database when absent and runs the schema, which creates what is absent. */
	static void createSchema() throws Exception {
		String password = NmsUtil.getParameter("DB_PASSWORD");
		try (Connection server = DriverManager.getConnection(NmsUtil.getParameter("DB_URL"), NmsUtil.getParameter("DB_USER"), password == null ? "" : password);
				Statement stmt = server.createStatement()) {
			stmt.execute("CREATE DATABASE IF NOT EXISTS " + NmsUtil.getParameter("DB_NAME"));
		}
		String schema;
		try (InputStream in = OpManagerStarter.class.getResourceAsStream("/opmanager-schema.sql")) {
			schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		try (Statement stmt = ConnectionPool.getInstance().getConnection().createStatement()) {
			for (String sql : schema.split(";")) {
				if (!sql.replaceAll("(?m)^--.*$", "").isBlank()) {
					stmt.execute(sql);
				}
			}
		}
	}
}
