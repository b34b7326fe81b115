package com.adventnet.nms.webclient.login;

import static com.adventnet.start.opm.TestServer.get;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.me.opmanager.server.dataarchiver.historic.HistoricDataConstants;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.start.opm.TestServer;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OPMSecurityFilterTest {
	private static final String NO_PRIVILEGE = "Error 5050:You do not have the privilege to access this page.";
	private static HttpClient anonymous;
	private static HttpClient admin;
	private static HttpClient operator;
	private static long operatorId;

	@BeforeAll
	static void logIn() throws Exception {
		TestServer.start();
		operatorId = TestServer.addUser("sec_operator", "Operator", true, 1);
		anonymous = TestServer.newClient();
		admin = TestServer.newClient();
		operator = TestServer.newClient();
		TestServer.login(admin, "admin", "admin");
		TestServer.login(operator, "sec_operator", "sec_operator");
	}

	@Test
	void deniesFramingAndBlocksRestrictedPaths() throws Exception {
		HttpResponse<String> login = get(anonymous, "/jsp/Login.do");
		assertEquals("DENY", login.headers().firstValue("X-Frame-Options").orElse(null));
		assertFalse(get(anonymous, "/apiclient/ember/embedWidget.jsp").headers().firstValue("X-Frame-Options").isPresent());
		assertTrue(get(anonymous, "/ancillary/x").body().contains(NO_PRIVILEGE));
		for (String path : new String[] {"/logs/x.txt", "/%6cogs/x.txt", "/;a=b/logs/x.txt", "/./logs/x.txt", "/a/../logs/x.txt"}) {
			assertTrue(get(anonymous, path).body().contains("Session Expired"), path);
		}
		assertEquals(404, get(admin, "/logs/x.txt").statusCode());
		assertTrue(get(operator, "/logs/x.txt").body().contains(NO_PRIVILEGE));
		assertTrue(get(anonymous, "/temp/a.txt").body().contains(NO_PRIVILEGE));
		assertEquals(404, get(anonymous, "/agent/conf/12/queryconf.zip").statusCode());
		assertTrue(get(anonymous, "/agent/other").body().contains(NO_PRIVILEGE));
		assertTrue(get(anonymous, "/html/a.js").body().contains("URL BLOCKED"));
	}

	@Test
	void headersFollowTheSettings() throws Exception {
		try {
			TestServer.reload("ADD_CSP_HEADER", "true", "SET_PERMISSION_POLICY", "true", "SET_REFERRER_POLICY", "true",
					"RESTRICT_FRAME_SRC", "true", "ALLOWED_FRAME_SRC_URL", "https://reports.example.com/view, javascript:alert(1)");
			HttpResponse<String> page = get(anonymous, "/jsp/Login.do");
			String csp = page.headers().firstValue("Content-Security-Policy").orElse("");
			assertTrue(csp.contains("frame-src 'self' https://*.zohopublic.com https://reports.example.com/view ;"), csp);
			assertFalse(csp.contains("javascript:"), csp);
			assertTrue(csp.contains("ws://localhost:7010"), csp);
			assertTrue(page.headers().firstValue("Permissions-Policy").orElse("").contains("geolocation=(self)"));
			assertEquals("origin", page.headers().firstValue("Referrer-Policy").orElse(null));
			TestServer.reload("RESTRICT_FRAME_SRC", "false");
			assertTrue(get(anonymous, "/jsp/Login.do").headers().firstValue("Content-Security-Policy").orElse("").contains("frame-src *;"));
		} finally {
			TestServer.reload("ADD_CSP_HEADER", "false", "SET_PERMISSION_POLICY", "false", "SET_REFERRER_POLICY", "false", "RESTRICT_FRAME_SRC", "true", "ALLOWED_FRAME_SRC_URL", "");
		}
		assertFalse(get(anonymous, "/jsp/Login.do").headers().firstValue("Content-Security-Policy").isPresent());
	}

	@Test
	void dataRetentionNeedsTheDumpSettingAndAnAdministratorsKey() throws Exception {
		assertTrue(get(anonymous, "/DataRetention/dump.zip").body().contains("DataRetention is currently Disabled"));
		HistoricDataConstants.DUMP_HISTORIC_DATA = true;
		try {
			assertTrue(get(anonymous, "/DataRetention/dump.zip").body().contains("API Key is NULL"));
			assertTrue(get(anonymous, "/DataRetention/dump.zip?apiKey=" + TestServer.apiKey(operatorId)).body().contains(NO_PRIVILEGE));
			assertEquals(404, get(anonymous, "/DataRetention/dump.zip?apiKey=" + TestServer.apiKey(1)).statusCode());
		} finally {
			HistoricDataConstants.DUMP_HISTORIC_DATA = false;
		}
	}

	@Test
	void usersFoldersOfOthersAreClosedToUnauthorizedUsers() throws Exception {
		assertTrue(get(operator, "/users/1/report.pdf").body().contains(NO_PRIVILEGE));
		assertEquals(404, get(operator, "/users/" + operatorId + "/report.pdf").statusCode());
		assertEquals(404, get(admin, "/users/" + operatorId + "/report.pdf").statusCode());
	}

	@Test
	void logsNeedEveryCoreModule() throws Exception {
		TestServer.addUser("sec_opm_admin", "Administrator", true, 1);
		HttpClient opmOnlyAdmin = TestServer.newClient();
		TestServer.login(opmOnlyAdmin, "sec_opm_admin", "sec_opm_admin");
		assertTrue(get(opmOnlyAdmin, "/logs/x.txt").body().contains(NO_PRIVILEGE));
	}

	@Test
	void sampleFilesAndImagesFollowPermissionsAndProduct() throws Exception {
		assertEquals(404, get(admin, "/html/sample.csv").statusCode());
		assertTrue(get(operator, "/html/sample.csv").body().contains(NO_PRIVILEGE));
		assertEquals(404, get(operator, "/images/DeviceImage/router.png").statusCode());
		NmsUtil.isOPM = false;
		try {
			assertTrue(get(admin, "/images/DeviceImage/router.png").body().contains(NO_PRIVILEGE));
		} finally {
			NmsUtil.isOPM = true;
		}
	}
}
