package com.adventnet.nms.webclient.login;

import static com.adventnet.start.opm.TestServer.get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.start.opm.TestServer;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AuthenticationFilterTest {
	private static HttpClient client;
	private static String adminKey;

	@BeforeAll
	static void startServer() throws Exception {
		TestServer.start();
		client = TestServer.newClient();
		adminKey = TestServer.apiKey(1);
	}

	private static int errorCode(HttpResponse<String> response) {
		return new org.json.JSONObject(response.body()).getJSONObject("error").getInt("code");
	}

	@Test
	void apiKeysLetTheirOwnersThroughAndRefuseTheRest() throws Exception {
		assertEquals(404, get(client, "/api/json/device/listDevices?apiKey=" + adminKey).statusCode());
		assertEquals(404, get(client, "/api/json/device/listDevices", "apikey", adminKey).statusCode());
		assertEquals(5000, errorCode(get(client, "/api/json/device/listDevices?apiKey=wrong")));
		assertEquals(5000, errorCode(get(client, "/api/json/device/listDevices")));
		String restOffKey = TestServer.apiKey(TestServer.addUser("auth_norest", "Operator", false, 1));
		assertEquals(5050, errorCode(get(client, "/api/json/device/listDevices?apiKey=" + restOffKey)));
		assertEquals(5002, errorCode(get(client, "/tpi/api/json/x?apiKey=" + adminKey)));
	}

	@Test
	void requestsWithoutLoginAreRefusedOrSentToTheLoginPage() throws Exception {
		assertEquals(401, get(client, "/admin/Settings.do").statusCode());
		assertEquals(401, get(client, "/jsp/Other.do;x").statusCode());
		HttpResponse<String> browser = get(client, "/tpi/x");
		assertEquals(302, browser.statusCode());
		assertEquals("/apiclient/ember/Login.jsp", TestServer.location(browser));
		assertEquals(401, get(client, "/tpi/x", "X-Requested-With", "XMLHttpRequest").statusCode());
	}

	@Test
	void pluginTokensAreChecked() throws Exception {
		String serviceNow = "/tpi/api/json/admin/checkOpmConnectionFromServiceNow";
		assertEquals(5007, errorCode(get(client, serviceNow, "TPI_SERVICENOW", "guess")));
		TestServer.sql("REPLACE INTO SystemSettings VALUES ('SERVICENOW_PLUGIN_KEY', 'sn-key-1')");
		assertEquals(404, get(client, serviceNow, "TPI_SERVICENOW", "sn-key-1").statusCode());
		assertEquals(5050, errorCode(get(client, "/tpi/api/json/other", "TPI_SERVICENOW", "sn-key-1")));
		assertEquals(5050, errorCode(get(client, "/apmplugin/api/json/device/listDevices", "APM_AUTHTOKEN", "token")));
	}

	@Test
	void aCollectorSequenceThatDoesNotMatchStopsTheRequest() throws Exception {
		AtomicBoolean reached = new AtomicBoolean();
		TestServer.probeAction = (request, response) -> reached.set(true);
		TestServer.setParameter("PRODUCT_ID", "3");
		System.setProperty("server.type", "DS");
		try {
			assertEquals(5000, errorCode(get(client, "/api/probe?apiKey=" + adminKey, "CollSeq", "guess")));
			assertFalse(reached.get());
		} finally {
			TestServer.probeAction = null;
			System.clearProperty("server.type");
			TestServer.setParameter("PRODUCT_ID", "1");
		}
	}

	@Test
	void aLoggedInSessionRunsAsItsUserWithTheUsersKey() throws Exception {
		HttpClient browser = TestServer.newClient();
		TestServer.login(browser, "admin", "admin");
		Properties state = TestServer.probe(browser, "/tpi/probe");
		assertEquals(adminKey, state.getProperty("apiKey"));
		assertEquals("admin", state.getProperty("currentUser"));
		assertEquals(5000, errorCode(get(browser, "/api/json/device/listDevices")));
	}

	@Test
	void twoFactorPagesRunInTheUsersLanguage() throws Exception {
		long userId = TestServer.addUser("auth_french", "Operator", true, 1);
		TestServer.sql("INSERT INTO USERWEBCLIENTSTATEPROPS (USERID, LANGUAGE) VALUES (?, 'fr_FR')", userId);
		assertTrue(TestServer.probe(client, "/two_factor_auth/probe?j_username=auth_french").getProperty("threadProps").contains("userLocale=fr_FR"));
		assertTrue(TestServer.probe(client, "/two_factor_auth/probe?j_username=nobody").getProperty("threadProps").contains("userLocale=en_US"));
	}

	@Test
	void noUserIsLeftOnTheServersThreads() throws Exception {
		for (int i = 0; i < 20; i++) {
			assertEquals(adminKey, TestServer.probe(client, "/api/probe?apiKey=" + adminKey).getProperty("apiKey"));
		}
		for (int i = 0; i < 20; i++) {
			Properties state = TestServer.probe(client, "/probe/state");
			assertEquals("", state.getProperty("currentUser"));
			assertEquals("{}", state.getProperty("threadProps"));
		}
	}
}
