package com.adventnet.me.opmanager.webclient.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.me.opmanager.server.util.OpManagerDBUtil;
import com.adventnet.nms.util.FileConstants;
import com.adventnet.nms.util.PureUtils;
import com.adventnet.start.opm.TestServer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;
import javax.servlet.http.HttpServletRequest;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OpManagerWebClientUtilTest {
	private static final OpManagerWebClientUtil util = OpManagerWebClientUtil.getInstance();
	private static long customerId;

	interface InRequest {
		Object run(HttpServletRequest request) throws Exception;
	}

	/** Runs the code inside a request of the running server and returns what it returned. */
	private static Object inRequest(String query, InRequest code) throws Exception {
		AtomicReference<Object> result = new AtomicReference<>();
		TestServer.probeAction = (request, response) -> result.set(code.run(request));
		try {
			TestServer.get(TestServer.newClient(), "/probe/run?" + query);
		} finally {
			TestServer.probeAction = null;
		}
		return result.get();
	}

	@BeforeAll
	static void seed() throws Exception {
		TestServer.start();
		customerId = TestServer.addUser("wc_customer", "Operator", false, 1);
		TestServer.addUser("wc_viewer", "Operator", false, 1);
		TestServer.sql("INSERT INTO UserPasswordTable (USERNAME, DOMAINNAME, PASSWORD, ROLE) VALUES ('wc_customer', 'CORP', 'x', 'Operator')");
		TestServer.sql("INSERT INTO UserGroupTable (USERNAME, GROUPNAME) VALUES ('wc_customer', 'Customers'), ('wc_customer', 'Servers_bv'), ('admin', 'Administrators')");
		TestServer.sql("INSERT INTO ManagedObject (NAME, DISPLAYNAME, TYPE) VALUES ('Servers_bv', 'Servers', 'MOGroup'), ('OfficeLAN', 'Office LAN', 'NETWORK')");
		TestServer.sql("INSERT INTO GroupTable VALUES ('Servers_bv', 'srv-1'), ('Servers_bv', 'srv-2')");
		TestServer.sql("INSERT INTO BusinessViewDetails (GROUPNAME) VALUES ('Servers_bv')");
		TestServer.sql("INSERT INTO USERTOBUSINESSVIEWMAPPINGS SELECT ?, ID FROM BusinessViewDetails WHERE GROUPNAME='Servers_bv'", customerId);
		TestServer.sql("INSERT INTO MapDB VALUES ('servers_bview.netmap', 'Servers'), ('OfficeLAN.netmap', 'Office LAN')");
	}

	@Test
	void businessViewsAgentsAndUsersComeFromTheDatabase() throws Exception {
		assertEquals(List.of("Servers_bv"), util.getBusinessViews("wc_customer", "NULL"));
		Vector groups = new Vector();
		assertEquals("srv-1,srv-2", util.getSources("wc_customer", "NULL", groups));
		assertEquals(List.of("Servers_bv"), groups);
		assertEquals("srv-1,srv-2", util.getSources("wc_customer", "NULL"));
		assertEquals("'srv-1','srv-2'", util.getAgentsForUser("wc_customer"));
		assertEquals("srv-1,srv-2", util.getAgentsForBvUser("wc_customer", "NULL"));
		assertEquals(List.of("srv-1", "srv-2"), util.getAgents("wc_customer", "NULL"));
		assertTrue(util.getAllBusinessViews().contains("Servers_bv"));
		assertEquals("Servers", util.getBusinessViewsForUser("wc_customer", "NULL").getProperty("Servers_bv"));
		assertTrue(((Vector) util.getBusinessViewList().get("Name")).contains("servers_bview.netmap"));
		assertEquals("Servers", util.getAllBusinessViewList().getProperty("Servers_bv"));
		assertEquals("wc_customer", util.getAllUsersWithDomains().get(String.valueOf(customerId)));
		assertTrue(util.getAllUsersWithDomains().containsValue("CORP\\wc_customer"));
		assertTrue(util.getAllUsers().containsAll(List.of("wc_customer", "admin")));
		assertTrue(util.getCustomerUsers().contains("wc_customer") && !util.getCustomerUsers().contains("admin"));
		assertEquals(List.of("NULL", "CORP"), util.getAllDomainsForUserName("wc_customer"));
		assertEquals(String.valueOf(customerId), util.getUserIdFromUserPasswordTable("wc_customer", null));
		assertTrue(util.isCustomerLogin("wc_customer", "NULL"));
		assertFalse(util.isCustomerLogin("admin", "NULL"));
		assertEquals("ReadOnly", util.isAdminUser("wc_customer", "NULL"));
		assertEquals("Admin", util.isAdminUser("admin", "NULL"));
		Properties network = (Properties) util.getNetworkViewProps().get(0);
		assertEquals("Office LAN", network.getProperty("displayName"));
		assertEquals("OfficeLAN.netmap", network.getProperty("id"));
	}

	@Test
	void aUserWithoutBusinessViewsOrAnUnknownDomainGetsNothing() throws Exception {
		assertNull(util.getSources("wc_viewer", "NULL"));
		assertNull(util.getAgentsForUser("wc_viewer"));
		assertNull(util.getAgentsForBvUser("wc_viewer", "NULL"));
		assertTrue(util.getAgents("wc_viewer", "NULL").isEmpty());
		assertTrue(util.getBusinessViewsForUser("wc_viewer", "NULL").isEmpty());
		assertEquals("-1", util.getUserIdFromUserPasswordTable("wc_customer", "NOWHERE"));
		assertTrue(util.getAllGroupsForUser("wc_customer", "NOWHERE").isEmpty());
		assertFalse(util.isCustomerLogin("wc_customer", "NOWHERE"));
	}

	@Test
	void tabsAndSelectedNodesFollowTheUser() throws Exception {
		TestServer.sql("INSERT INTO UserProperties VALUES (1, 'defaultTab', 'Reports')");
		InRequest tabs = request -> {
			util.initializeParams(request);
			return request.getSession().getAttribute("maintabID") + "/" + request.getSession().getAttribute("subtabID");
		};
		assertEquals("Home/BusinessView.netmap", inRequest("", request -> {
			request.getSession().setAttribute("userId", String.valueOf(customerId));
			return tabs.run(request);
		}));
		assertEquals("Reports/rootadmin", inRequest("", request -> {
			request.getSession().setAttribute("userId", "1");
			return tabs.run(request);
		}));
		assertEquals("InfrastructureView", OpManagerWebClientUtil.getDefaultSelectedNode("Maps", false));
		assertEquals("Maps", OpManagerWebClientUtil.getSelectedNodes("Home", false).getProperty("tab"));
	}

	@Test
	void queryTemplatesTakeTheRequestsValues() throws Exception {
		assertEquals("where a='O''Brien' and b='7' and c=''", inRequest("name=O%27Brien", request -> {
			request.setAttribute("id", "7");
			return util.replaceQueryVariable("where a=${name} and b=${id} and c=${none}", request);
		}));
		assertEquals("/x.do?a=O'Brien&c=3", inRequest("name=O%27Brien", request -> util.replaceQueryString("/x.do?a=${name}&b=${none}&c=3", request)));
	}

	@Test
	void stringAndArrayHelpers() {
		assertEquals("ab\nc", util.removeAsciiChars("a\u0001b\nc\u001f", true));
		assertEquals("abc", util.removeAsciiChars("a\u0001b\nc", false));
		assertEquals("a::b::c", util.replaceAll("a.b.c", ".", "::"));
		assertEquals("a,b", util.getString(new String[] {"a", "b"}));
		assertEquals("a,b", util.getString(new Vector(List.of("a", "b"))));
		assertEquals(1, OpManagerWebClientUtil.indexOf(new String[] {"root", "router1"}, "rou"));
		assertEquals(-1, util.checkStrInArray(new String[] {"router1"}, "rou"));
		assertEquals(List.of("servers_bview.netmap", "WAN_View_bview.netmap"), util.generateMapList(new Vector(List.of("Servers_bv", "WAN_View_bv"))));
		assertTrue(OpManagerWebClientUtil.validateInput("\\d+", "42"));
		assertEquals("=?UTF-8?B?bXl0cGwueG1s?=", util.getEncodedFileName("Mozilla/5.0", "my tpl.xml"));
		assertEquals("mytpl.xml", util.getEncodedFileName("MSIE 9", "my tpl.xml"));
	}

	@Test
	void datesAndTimeRanges() throws Exception {
		long march5 = LocalDateTime.of(2024, 3, 5, 10, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		assertEquals(march5 / 1000, util.getDateInLong("2024-03-05 10:30") / 1000);
		assertEquals("2024-03-05 10:30", util.getDateStringFromLong(march5, "yyyy-MM-dd HH:mm"));
		assertEquals("2024-03-01", util.dateAdd("2024-02-28", 2, "yyyy-MM-dd"));
		assertEquals("2024-02-29", util.dateSub("2024-03-01", 1, "yyyy-MM-dd"));
		assertNull(util.dateAdd("not a date", 1, "yyyy-MM-dd"));
		assertEquals(String.valueOf(LocalDate.now(ZoneId.of("GMT")).getYear()), util.getCurrentDate("yyyy", "GMT"));
		String[][] ranges = {{"sixhours", "6"}, {"twelvehours", "12"}, {"twfourhours", "24"}, {"last_7", "168"}, {"last_30", "720"}};
		for (String[] range : ranges) {
			HashMap times = OpManagerWebClientUtil.getTimeRange(range[0], null, null);
			long hours = (((Timestamp) times.get("EndDateDB")).getTime() - ((Timestamp) times.get("StartDateDB")).getTime()) / 3600000;
			assertEquals(Long.parseLong(range[1]), hours, range[0]);
		}
		String yesterday = LocalDate.now().minusDays(1).toString();
		assertEquals(yesterday + " 00:00:00", OpManagerWebClientUtil.getTimeRange("yesterday", null, null).get("StartDate"));
		assertEquals(yesterday + " 23:59:59", OpManagerWebClientUtil.getTimeRange("yesterday", null, null).get("EndDate"));
		assertEquals(LocalDate.now().withDayOfMonth(1) + " 00:00:00", OpManagerWebClientUtil.getTimeRange("thismonth", null, null).get("StartDate"));
		assertEquals(LocalDate.now() + " 00:00:00", OpManagerWebClientUtil.getTimeRange().get("StartDate"));
		assertTrue(((String) OpManagerWebClientUtil.getTimeRange("thisweek", null, null).get("StartDate")).endsWith(" 00:00:00"));
		HashMap custom = OpManagerWebClientUtil.getTimeRange("custom", "2024-01-01 10:00", "2024-01-02 11:30");
		assertEquals("2024-01-01 10:00:00", custom.get("StartDate"));
		assertEquals("2024-01-02 11:30:00", custom.get("EndDate"));
		assertEquals("2024-01-01 10:00:05", OpManagerWebClientUtil.getTimeRange("custom_bv", "2024-01-01 10:00:05", null).get("StartDate"));
	}

	@Test
	void mapListsUrlMonitorsByNameWithAvailabilityAndResponseTime() throws Exception {
		TestServer.sql("INSERT INTO ManagedObject (NAME, DISPLAYNAME, TYPE, CLASSNAME, STATUS) VALUES ('url-z', 'zeta', 'URL', 'UrlObject', 4), ('url-a', 'Alpha', 'URL', 'UrlObject', 1)");
		TestServer.sql("INSERT INTO UrlObject VALUES ('url-z', 'https://zeta.example.com/'), ('url-a', 'https://alpha.example.com/a/very/long/path/to/a/page?x=1&y=2')");
		long now = System.currentTimeMillis();
		for (int i = 1; i <= 4; i++) {
			TestServer.sql("INSERT INTO PolledData SELECT MOID, ?, ?, ? FROM ManagedObject WHERE NAME='url-a'", now - i * 3600000L, i != 4, 100 + i * 10);
		}
		Vector urls = (Vector) inRequest("", request -> {
			request.getSession().setAttribute("serverRole", "StandAlone");
			return util.getMapProperties(request);
		});
		Properties alpha = (Properties) urls.get(0);
		Properties zeta = (Properties) urls.get(1);
		assertEquals("Alpha", alpha.getProperty("displayName"));
		assertEquals("75.0", alpha.getProperty("availPercentage"));
		assertEquals("110", alpha.get("RESPONSETIME"));
		assertEquals("https://alpha.example.com/a/v...", alpha.getProperty("compactURL"));
		assertEquals("zeta", zeta.getProperty("displayName"));
		assertEquals("Not Monitored", zeta.get("RESPONSETIME"));
	}

	@Test
	void iconsAreAddedChangedAndRemovedInBothIconFiles() throws Exception {
		Path listIcons = Path.of(PureUtils.rootDir, "conf", "ListIcons.xml");
		util.handleIcons("wc_router", "router.png", "add");
		assertTrue(Files.readString(Path.of(FileConstants.MAPICON_DATA)).contains("iconName=\"router.png\""));
		assertTrue(Files.readString(listIcons).contains("DEFAULT_TRANSPARENT_IMG=\"router.png\""));
		util.handleIcons("wc_router", "router2.png", "modify");
		assertTrue(Files.readString(Path.of(FileConstants.MAPICON_DATA)).contains("iconName=\"router2.png\""));
		assertFalse(Files.readString(listIcons).contains("\"router.png\""));
		util.handleIcons("wc_router", "router2.png", "delete");
		assertFalse(Files.readString(Path.of(FileConstants.MAPICON_DATA)).contains("wc_router"));
		assertFalse(Files.readString(listIcons).contains("wc_router"));
	}

	@Test
	void buildNumberAndTheUnregisteredFreeLicence() {
		assertEquals("128100", util.getBuildNumber());
		assertNull(util.getCompanyName());
		assertNull(util.getEmailId());
	}

	@Test
	void responseWritersAndTheSavedWebClientState() throws Exception {
		TestServer.probeAction = (request, response) -> OpManagerWebClientUtil.sendText(response, "hello");
		try {
			assertEquals("hello", TestServer.get(TestServer.newClient(), "/probe/text").body().trim());
			TestServer.probeAction = (request, response) -> util.sendXMLResponse(response, "<a/>");
			assertTrue(TestServer.get(TestServer.newClient(), "/probe/xml").body().startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"));
			TestServer.probeAction = (request, response) -> {
				request.setAttribute("statusMessage", "Saved <ok>");
				OpManagerWebClientUtil.includeStatusMessage(request, response);
			};
			assertTrue(TestServer.get(TestServer.newClient(), "/probe/status").body().contains("Saved &lt;ok&gt;"));
		} finally {
			TestServer.probeAction = null;
		}
		long userId = TestServer.addUser("wc_state", "Operator", false, 1);
		inRequest("", request -> {
			util.setDefaultWebClientStateProps(request.getSession(), userId);
			return null;
		});
		Properties saved = OpManagerDBUtil.getInstance().getWebClientStateProps(userId);
		assertEquals(Arrays.asList("Apiclient", "600", "-1", "en_US"), Arrays.asList(saved.getProperty("selectedskin"), saved.getProperty("refreshinterval"),
				saved.getProperty("sessiontimeout"), saved.getProperty("sellang")));
		Properties changes = new Properties();
		changes.setProperty("refreshinterval", "");
		changes.setProperty("sessiontimeout", "1800");
		changes.setProperty("language", "fr_FR");
		util.updateWebClientStateProps(changes, null, userId);
		saved = OpManagerDBUtil.getInstance().getWebClientStateProps(userId);
		assertEquals(Arrays.asList("Apiclient", "-1", "1800", "fr_FR", "true"), Arrays.asList(saved.getProperty("selectedskin"), saved.getProperty("refreshinterval"),
				saved.getProperty("sessiontimeout"), saved.getProperty("sellang"), saved.getProperty("showServerText")));
	}
}
