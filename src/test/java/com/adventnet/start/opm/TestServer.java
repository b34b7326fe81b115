package com.adventnet.start.opm;

import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.server.api.APIKeyGenerator;
import com.adventnet.me.opmanager.server.util.APIThreadLocal;
import com.adventnet.me.itom.framework.usermgmnt.CurrentUserDetails;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Properties;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

/**
 * The server as the README starts it, on port 18060 with the database opmanager_test (both recreated), for the tests.
 * A probe servlet on /probe/*, /api/probe, /tpi/probe and /two_factor_auth/probe runs the test's action inside a request, or by
 * default reports the request's apiKey, current user, thread properties and session.
 */
public final class TestServer {
	public interface ProbeAction {
		void run(HttpServletRequest request, HttpServletResponse response) throws Exception;
	}

	public static volatile ProbeAction probeAction;
	private static final Path HOME = Path.of(System.getProperty("opm.home"));
	private static Tomcat tomcat;

	public static synchronized void start() throws Exception {
		if (tomcat != null) {
			return;
		}
		Files.createDirectories(HOME.resolve("conf"));
		Files.copy(Path.of("conf/About.properties"), HOME.resolve("conf/About.properties"), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(Path.of("conf/serverparameters.conf"), HOME.resolve("conf/serverparameters.conf"), StandardCopyOption.REPLACE_EXISTING);
		setParameter("DB_NAME", "opmanager_test");
		setParameter("WEB_PORT", "18060");
		Properties conf = conf();
		try (Connection server = DriverManager.getConnection(conf.getProperty("DB_URL"), conf.getProperty("DB_USER"), conf.getProperty("DB_PASSWORD"));
				Statement stmt = server.createStatement()) {
			stmt.execute("DROP DATABASE IF EXISTS opmanager_test");
		}
		tomcat = OpManagerStarter.start();
		addProbe();
	}

	private static Properties conf() throws Exception {
		Properties conf = new Properties();
		try (InputStream in = Files.newInputStream(HOME.resolve("conf/serverparameters.conf"))) {
			conf.load(in);
		}
		return conf;
	}

	public static void setParameter(String name, String value) throws Exception {
		Properties conf = conf();
		conf.setProperty(name, value);
		try (OutputStream out = Files.newOutputStream(HOME.resolve("conf/serverparameters.conf"))) {
			conf.store(out, null);
		}
	}

	/** Sets the settings (name, value, name, value ...) and reloads the web application, so that its filters read them again. */
	public static void reload(String... settings) throws Exception {
		for (int i = 0; i < settings.length; i += 2) {
			setParameter(settings[i], settings[i + 1]);
		}
		context().reload();
		addProbe();
	}

	private static Context context() {
		return (Context) tomcat.getHost().findChild("");
	}

	private static void addProbe() {
		Context context = context();
		Tomcat.addServlet(context, "probe", new HttpServlet() {
			@Override
			protected void service(HttpServletRequest request, HttpServletResponse response) throws javax.servlet.ServletException {
				try {
					ProbeAction action = probeAction != null ? probeAction : TestServer::report;
					action.run(request, response);
				} catch (Exception e) {
					throw new javax.servlet.ServletException(e);
				}
			}
		});
		for (String path : new String[] {"/probe/*", "/api/probe", "/tpi/probe", "/two_factor_auth/probe"}) {
			context.addServletMappingDecoded(path, "probe");
		}
	}

	private static void report(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Properties state = new Properties();
		CurrentUserDetails user = CurrentUserDetails.getCurrentUser();
		state.setProperty("apiKey", String.valueOf(request.getParameter("apiKey")));
		state.setProperty("currentUser", user == null ? "" : user.getUserName());
		state.setProperty("threadProps", APIThreadLocal.get().toString());
		HttpSession session = request.getSession(false);
		for (Enumeration<String> names = session == null ? null : session.getAttributeNames(); names != null && names.hasMoreElements();) {
			String name = names.nextElement();
			state.setProperty("session." + name, String.valueOf(session.getAttribute(name)));
		}
		state.store(response.getOutputStream(), null);
	}

	public static HttpClient newClient() {
		return HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NEVER).build();
	}

	public static HttpResponse<String> get(HttpClient client, String path, String... headers) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:18060" + path));
		if (headers.length > 0) {
			request.headers(headers);
		}
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	/** The redirect target of the answer, as a path on this server; empty when it is no redirect. */
	public static String location(HttpResponse<String> response) {
		return response.headers().firstValue("Location").orElse("").replace("http://localhost:18060", "");
	}

	/** Logs in as Tomcat's FORM login does; returns the answer of /jsp/Login.do afterwards. */
	public static HttpResponse<String> login(HttpClient client, String userName, String password) throws Exception {
		get(client, "/jsp/Login.do");
		String form = "j_username=" + URLEncoder.encode(userName, StandardCharsets.UTF_8) + "&j_password=" + URLEncoder.encode(password, StandardCharsets.UTF_8);
		client.send(HttpRequest.newBuilder(URI.create("http://localhost:18060/j_security_check")).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
		return get(client, "/jsp/Login.do");
	}

	public static Properties probe(HttpClient client, String path, String... headers) throws Exception {
		Properties state = new Properties();
		state.load(new java.io.StringReader(get(client, path, headers).body()));
		return state;
	}

	public static int sql(String sql, Object... params) throws Exception {
		try (PreparedStatement stmt = ConnectionPool.getInstance().getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				stmt.setObject(i + 1, params[i]);
			}
			return stmt.executeUpdate();
		}
	}

	/** Adds a local user whose password is its name, stored as the server's realm stores it; returns its id. */
	public static long addUser(String name, String role, boolean restAPIAccess, int... moduleIds) throws Exception {
		String password = context().getRealm().getCredentialHandler().mutate(name);
		sql("INSERT INTO UserPasswordTable (USERNAME, PASSWORD, ROLE, RESTAPIACCESS) VALUES (?, ?, ?, ?)", name, password, role, restAPIAccess);
		long userId;
		try (ResultSet rs = ConnectionPool.getInstance().getConnection().createStatement().executeQuery("SELECT USERID FROM UserPasswordTable WHERE USERNAME='" + name + "'")) {
			rs.next();
			userId = rs.getLong(1);
		}
		for (int moduleId : moduleIds) {
			sql("INSERT INTO UserModules VALUES (?, ?)", userId, moduleId);
		}
		return userId;
	}

	public static String apiKey(long userId) throws Exception {
		return APIKeyGenerator.getInstance().checkAndGenerateApiKey(userId, -1L);
	}
}
