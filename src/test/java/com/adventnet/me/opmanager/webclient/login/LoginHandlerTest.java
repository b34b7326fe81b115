package com.adventnet.me.opmanager.webclient.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.nms.util.NmsUtil;
import com.adventnet.nms.util.PureUtils;
import com.adventnet.start.opm.TestServer;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.Properties;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LoginHandlerTest {

	@BeforeAll
	static void startServer() throws Exception {
		TestServer.start();
	}

	private static String rowsOf(String table, long userId) throws Exception {
		try (ResultSet rs = NmsUtil.relapi.query("SELECT COUNT(*) FROM " + table + " WHERE USERID=?", userId)) {
			rs.next();
			return rs.getString(1);
		}
	}

	@Test
	void formLoginFillsTheSessionAndRedirectsToTheClient() throws Exception {
		long userId = TestServer.addUser("login_admin", "Administrator", true, 1, 2, 3, 4, 5, 6);
		HttpClient browser = TestServer.newClient();
		assertTrue(TestServer.get(browser, "/jsp/Login.do").body().contains("j_security_check"));
		HttpResponse<String> landing = TestServer.login(browser, "login_admin", "login_admin");
		assertEquals(302, landing.statusCode());
		assertEquals("/apiclient/ember/index.jsp#/", TestServer.location(landing));
		String apiKey = TestServer.apiKey(userId);
		Properties session = TestServer.probe(browser, "/probe/session");
		assertEquals("login_admin", session.getProperty("session.userName"));
		assertEquals(String.valueOf(userId), session.getProperty("session.userId"));
		assertEquals("NULL", session.getProperty("session.domainName"));
		assertEquals("[Administrator]", session.getProperty("session.role"));
		assertEquals("true", session.getProperty("session.isAuthorized"));
		assertEquals("en_US", session.getProperty("session.sellang"));
		assertEquals("60", session.getProperty("session.refreshinterval"));
		assertEquals("true", session.getProperty("session.IS_FREE_EDITION"));
		assertEquals("Free", session.getProperty("session.LicenseType"));
		assertEquals("OpManager", session.getProperty("session.productName"));
		assertEquals("StandAlone", session.getProperty("session.serverRole"));
		assertEquals("true", session.getProperty("session.enableAPMModule"));

		TestServer.login(TestServer.newClient(), "login_admin", "login_admin");
		assertEquals(apiKey, TestServer.apiKey(userId));
		assertEquals("1", rowsOf("APIKeyDetails", userId));
		assertEquals("1", rowsOf("USERWEBCLIENTSTATEPROPS", userId));
	}

	/** Logs in as admin in a session that already holds the attributes (name, value, ...); returns the answer of /jsp/Login.do. */
	private static HttpResponse<String> loginWithSession(String... attributes) throws Exception {
		HttpClient browser = TestServer.newClient();
		TestServer.probeAction = (request, response) -> {
			for (int i = 0; i < attributes.length; i += 2) {
				request.getSession().setAttribute(attributes[i], attributes[i + 1]);
			}
		};
		try {
			TestServer.get(browser, "/probe/set");
		} finally {
			TestServer.probeAction = null;
		}
		return TestServer.login(browser, "admin", "admin");
	}

	@Test
	void aWrongPasswordDoesNotLogInAndNoPasswordIsStoredInPlainText() throws Exception {
		HttpResponse<String> landing = TestServer.login(TestServer.newClient(), "admin", "not-the-password");
		assertEquals(200, landing.statusCode());
		assertTrue(landing.body().contains("j_security_check"));
		try (ResultSet rs = NmsUtil.relapi.query("SELECT PASSWORD FROM UserPasswordTable WHERE USERID=1")) {
			rs.next();
			assertNotEquals("admin", rs.getString(1));
		}
	}

	@Test
	void aSavedPathWithAnEmptyParameterIsFollowed() throws Exception {
		String reqPath = "/objectdetails.do?requestid=SNAPSHOT&name=dev1&tab=";
		HttpResponse<String> landing = loginWithSession("reqPath", reqPath);
		assertEquals(302, landing.statusCode());
		assertEquals(reqPath, TestServer.location(landing));
	}

	@Test
	void otherProductsLandOnTheirOwnPages() throws Exception {
		// within the free edition's two users, so that no licence page comes first
		TestServer.sql("CREATE TABLE OtherUsers AS SELECT * FROM UserPasswordTable WHERE USERID > 1");
		TestServer.sql("DELETE FROM UserPasswordTable WHERE USERID > 1");
		Path startup = Path.of(PureUtils.rootDir, "conf", "startup.txt");
		Files.write(startup, new byte[0]);
		try {
			NmsUtil.isOpUtils = true;
			assertEquals("/OpUtils/MainLayout.do", TestServer.location(loginWithSession("selectedskin", "Classic", "refreshinterval", "60")));
			NmsUtil.isOpUtils = false;
			NmsUtil.isFWA = true;
			assertEquals("/fw/mindex.do?tab=home", TestServer.location(loginWithSession("selectedskin", "Classic", "refreshinterval", "60")));
		} finally {
			NmsUtil.isOpUtils = false;
			NmsUtil.isFWA = false;
			Files.delete(startup);
			TestServer.sql("INSERT INTO UserPasswordTable SELECT * FROM OtherUsers");
			TestServer.sql("DROP TABLE OtherUsers");
		}
	}

	@Test
	void moreDevicesThanTheFreeEditionAllowsAreReported() throws Exception {
		for (int i = 1; i <= 4; i++) {
			TestServer.sql("INSERT INTO ManagedObject (NAME, DISPLAYNAME, TYPE, CLASSNAME) VALUES (?, ?, 'Windows', 'Node')", "login-dev" + i, "login-dev" + i);
		}
		try {
			HttpClient browser = TestServer.newClient();
			TestServer.login(browser, "admin", "admin");
			assertEquals("true", TestServer.probe(browser, "/probe/session").getProperty("session.ISDEVICE_COUNT_EXCEEDED"));
		} finally {
			TestServer.sql("DELETE FROM ManagedObject WHERE NAME LIKE 'login-dev%'");
		}
		HttpClient browser = TestServer.newClient();
		TestServer.login(browser, "admin", "admin");
		assertEquals("false", TestServer.probe(browser, "/probe/session").getProperty("session.ISDEVICE_COUNT_EXCEEDED"));
	}

	@Test
	void alarmCountCustomerAndPatchRestartComeFromTheData() throws Exception {
		long customerId = TestServer.addUser("login_customer", "Operator", false, 1);
		TestServer.sql("INSERT INTO UserGroupTable (USERNAME, GROUPNAME) VALUES ('login_customer', 'Customers')");
		TestServer.sql("INSERT INTO Notifications (USERID, MESSAGE, ISREAD) VALUES (?, 'a', FALSE), (?, 'b', FALSE), (?, 'c', TRUE)", customerId, customerId, customerId);
		LoginHandler handler = new LoginHandler();
		assertEquals(2, handler.getAlarmCount(String.valueOf(customerId)));
		assertTrue(handler.isCustomerLogin(customerId));
		assertFalse(handler.isCustomerLogin(1));
		assertFalse(handler.isPatchRestartRequired());
		System.setProperty("isPatchRestartRequired", "true");
		try {
			assertTrue(handler.isPatchRestartRequired());
		} finally {
			System.clearProperty("isPatchRestartRequired");
		}
	}
}
