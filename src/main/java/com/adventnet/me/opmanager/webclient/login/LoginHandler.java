package com.adventnet.me.opmanager.webclient.login;

import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.management.i18n.AdventNetResourceBundle;
import com.adventnet.me.appmanager.AppManagerAuthUtil;
import com.adventnet.me.appmanager.AppManagerRequestUtil;
import com.adventnet.me.appmanager.download.DownloadAndInstallAPMPlugin;
import com.adventnet.me.itom.framework.fos.ITOMFosUtil;
import com.adventnet.me.itom.framework.usermgmnt.ITOMAAAUtil;
import com.adventnet.me.itom.framework.usermgmnt.ITOMUserUtil;
import com.adventnet.me.itom.framework.usermgmnt.saml.ITOMSAMLUtil;
import com.adventnet.me.metracker.MeTrackUninstallUploads;
import com.adventnet.me.opmanager.rebrand.RebrandingUtil;
import com.adventnet.me.opmanager.server.RealTimeMonitors;
import com.adventnet.me.opmanager.server.api.APIDBUtil;
import com.adventnet.me.opmanager.server.api.APIKeyGenerator;
import com.adventnet.me.opmanager.server.api.APIUtil;
import com.adventnet.me.opmanager.server.cache.ITOMCacheUtil;
import com.adventnet.me.opmanager.server.util.APIThreadLocal;
import com.adventnet.me.opmanager.server.util.ApplyFreeLicense;
import com.adventnet.me.opmanager.server.util.DeviceDetailsUtil;
import com.adventnet.me.opmanager.server.util.LicenseUtil;
import com.adventnet.me.opmanager.server.util.MickeyLiteUtil;
import com.adventnet.me.opmanager.server.util.OnLineDemoXMLParser;
import com.adventnet.me.opmanager.server.util.OpManagerAPICache;
import com.adventnet.me.opmanager.server.util.OpManagerDBUtil;
import com.adventnet.me.opmanager.server.util.OpManagerServerUtil;
import com.adventnet.me.opmanager.server.util.OpManagerUtil;
import com.adventnet.me.opmanager.server.util.OpmCommonUtil;
import com.adventnet.me.opmanager.server.util.UserCacheUtil;
import com.adventnet.me.opmanager.server.util.UserUtil;
import com.adventnet.me.opmanager.utils.OpManagerLogger;
import com.adventnet.me.opmanager.webclient.util.OpManagerWebClientUtil;
import com.adventnet.me.opmanager.wireless.utils.WLCLicenseUtil;
import com.adventnet.ncm.ncmee.NCMEEUtil;
import com.adventnet.netflow.flow.util.NetFlowExtendedUtil;
import com.adventnet.netflow.utils.NetFlowDOBean;
import com.adventnet.netutils.fw.i18n.I18nUtil;
import com.adventnet.nfaee.util.CollectorDetails;
import com.adventnet.nfaee.util.NFAEEThreadLocal;
import com.adventnet.nfaee.util.NFAEEUtil;
import com.adventnet.nms.util.FailOverUtil;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.nms.util.PureUtils;
import com.adventnet.start.opm.StartupHandlerUtil;
import com.adventnet.tools.prevalent.Wield;
import com.manageengine.opmanager.server.info.OpManagerInfoFetcher;
import com.manageengine.opmanager.server.monitor.MonitorHandler;
import com.manageengine.opmanager.server.util.CommonUtil;
import com.me.opmanager.extranet.remote.communication.fw.NOCServerCommAPI;
import com.me.opmanager.extranet.remote.services.noc.DistributedNocUtil;
import com.me.opmanager.extranet.utils.common.LicenseQueryUtil;
import com.me.opmanager.itomee.OpmeeHandler;
import com.me.opmanager.server.license.LicenseFrameWorkAPI;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringEscapeUtils;

public class LoginHandler {
    private static final Logger LOGGER = Logger.getLogger("com.adventnet.opmanager");
	public void doLogin(HttpServletRequest request, HttpServletResponse response) {
		try {
			Properties threadProps = APIThreadLocal.get();
            threadProps.setProperty("islogincall", "true");
            APIThreadLocal.set(threadProps);
            boolean isRMMCentral = NmsUtil.isRMMCentral;
			HttpSession session = request.getSession();
			if (NmsUtil.isOPMPlusProbe) {
			    request.setAttribute("isLicenseCacheUpdateFromCentral", "true");
			}
			request.getSession().setAttribute("userName", request.getUserPrincipal().getName());
			request.setAttribute("userName", request.getUserPrincipal().getName());
			session.setAttribute("accessedLoginHandler", "true");
			request.setAttribute("reqUserName", request.getUserPrincipal().getName());
			
			LOGGER.log(Level.FINE, "Successfully authenticated {0}", new Object[]{request.getUserPrincipal().getName()});
			try {
				MeTrackUninstallUploads.writeLoginSuccess();
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			String userName;
			if ((request.getUserPrincipal() != null) && (request.getUserPrincipal().getName() != null)) {
				userName = request.getUserPrincipal().getName();
			} else {
				userName = (String) request.getAttribute("reqUserName");
			}
			String domainName = (String) request.getSession().getAttribute("domainName");
			long userID = AuthUtil.getUserCredential().getUserId();
			try {
				if (AppManagerAuthUtil.isAppManagerInstalled() && AppManagerAuthUtil.isAPM_OPMversionsCompatible) {
					AppManagerRequestUtil.updateAPMUserSyncStatus(userID,userName,domainName);
					String apmInstalledTime = (String) OpManagerServerUtil.systemSettingsProps.getOrDefault("APM_PLUGIN_STARTTIME","-1");
					session.setAttribute("apmInstalledTime",apmInstalledTime);
					OpManagerLogger.printLog(4,"LoginHandler :: APM apmInstalledTime => " + apmInstalledTime);
				}
			}
			catch(Exception ex) {
				LOGGER.log(Level.SEVERE, "AppManager Password Sync Status Update Failed :: Exception Occurred :" +ex);
			}
			MonitorHandler monitorHandlerInstance = MonitorHandler.getInstance();
			String maxMonitorCount = monitorHandlerInstance.getMaxNumPerfMonitorAssociation();
			session.setAttribute("maxPerfMonitorAssociationCount",maxMonitorCount);
			OpManagerLogger.printLog(4,"LoginHandler :: maxPerfMonitorAssociationCount => " + maxMonitorCount);
			String maxRealtimeWidgetsCountPerDashboard = RealTimeMonitors.getMaxRealtimeWidgetsCountPerDashboard();
			session.setAttribute("maxRealtimeWidgetsCountPerDashboard",maxRealtimeWidgetsCountPerDashboard);
			OpManagerLogger.printLog(4,"LoginHandler :: maxRealtimeWidgetsCountPerDashboard => " + maxRealtimeWidgetsCountPerDashboard);
			if(DownloadAndInstallAPMPlugin.isOpmShutdownDuringApmInstallation) {
				session.setAttribute("isOpmShutdownDuringApmInstallation","true");
			}
			else {
				session.setAttribute("isOpmShutdownDuringApmInstallation","false");
			}
			if ((domainName == null) || ("".equals(domainName))) {
				Properties userProp = UserUtil.getInstance().getUserDetailsForUserId(String.valueOf(userID));
				domainName = userProp.getProperty("DOMAINNAME");
				request.getSession().setAttribute("domainName", domainName);
			}
			String authMethod = UserUtil.getInstance().getAuthMethod(userID);
			request.getSession().setAttribute("authMethod", authMethod);
			
			Properties rebrandProps = (Properties) session.getAttribute("rebrandProps");
			if (session.getAttribute("rebrandProps") == null) {
				rebrandProps = RebrandingUtil.getInstance().getRebrandProps();
				session.setAttribute("rebrandProps", rebrandProps);
			}

			session.setAttribute("DID", OpmCommonUtil.getInstance().getCustomerInfo("did"));
			boolean isDeviceTreeExpanded = Boolean.parseBoolean(NmsUtil.getParameter("ISDEVICETREEEXPANDED"));
			session.setAttribute("isDeviceTreeExpanded", Boolean.valueOf(isDeviceTreeExpanded));
			session.setAttribute("isOSCompatible", Boolean.valueOf(!System.getProperty("os.name").equalsIgnoreCase("Windows 7")));
			setNFAAttibutes(request, userID);
			String showtrialpopup = (String) OpManagerServerUtil.getSystemSettings().get("showTrialPopUP");
			session.setAttribute("showTrailPopUp", showtrialpopup);
			session.setAttribute("isAPIClient", Boolean.TRUE);
			session.setAttribute("isLee", NmsUtil.leeEnabled);
			String webAlarmSound = (String) OpManagerServerUtil.getSystemSettings().get("webAlarm");
			if (webAlarmSound != null) {
				session.setAttribute("webAlarmSound", webAlarmSound);
			} else {
				session.setAttribute("webAlarmSound", "Read");
			}
			String dialType = (String) OpManagerServerUtil.getSystemSettings().get("dialType");
			dialType = "jgauge".equals(dialType) ? dialType : "d3";
			session.setAttribute("dialType", dialType);
			session.setAttribute("isUpgradeInProgress", Boolean.FALSE);
			session.setAttribute("AMSRenewalRequested", OpManagerServerUtil.getSystemSettings().get("AMSRenewalRequested"));
			boolean isAMSExpired = LicenseUtil.getInstance().isModuleExpired("AMS");
			session.setAttribute("isAMSExpired", String.valueOf(isAMSExpired));
			String remDays = LicenseUtil.getInstance().getAmsRemainingdays();
			String licenseExpiryNotification = System.getProperty("hideLicenseExpiryNotification", "false");
			boolean isCustomRole = false;
			if ("true".equals(licenseExpiryNotification)) {
				OpManagerAPICache apicache = (OpManagerAPICache) ITOMCacheUtil.getInstance().get("userIdcache", APIUtil.getInstance().getUserId());
				if (apicache != null) {
					isCustomRole = ITOMAAAUtil.isCustomRole(apicache.getUserRole().get(0));
				}
			}
			if ((!LicenseUtil.getInstance().isEvaluationUser())
					&& (!LicenseUtil.getInstance().getLicenseType().equals(NmsUtil.GetString("webclient.lic.free")))) {
				session.setAttribute("amsdate", "false");
				if (!remDays.equals("false")) {
					if ("true".equals(licenseExpiryNotification)) {
						if (!request.isUserInRole("Operator") && !isCustomRole) {
							session.setAttribute("amsdate", remDays);
						}					
					} else {
						session.setAttribute("amsdate", remDays);
					}
				}
			}
			int role = NmsUtil.getServerRole();
			String ServerRole = "StandAlone";
			switch (role) {
			case 0:
				ServerRole = "StandAlone";
				break;
			case 1:
				ServerRole = "Central";
				break;
			case 2:
				ServerRole = "Probe";
				break;
			}
			session.setAttribute("serverRole", ServerRole);
			if (NmsUtil.getServerRole() == 2) {
				String url = getCentralUrl();
				if (url != null) {
					session.setAttribute("centralurl", url);
				}
			}
			session.setAttribute("isExchangeSupported", LicenseUtil.getInstance().isAddonEnabled("MSExchangeMonitoring") + "");
			if ((System.getProperty("os.name").startsWith("win")) || (System.getProperty("os.name").startsWith("Win"))) {
				session.setAttribute("isMSSQLSupported", LicenseUtil.getInstance().isAddonEnabled("MSSQLMonitoring") + "");
			} else {
				session.setAttribute("isMSSQLSupported", "false");
			}
			session.setAttribute("errorMessage", "");
			long tempUserId = -1L;
			domainName = request.getParameter("domainName");
			String authenticationType = request.getParameter("authType");
			if ((domainName == null) || (domainName.trim().equals(""))) {
				domainName = (String) session.getAttribute("domainName");
			}
			if ((domainName == null) || (domainName.trim().equals(""))) {
				authenticationType = "localUserLogin";
				domainName = "NULL";
			}
			
			session.setAttribute("domainName", domainName);
			session.setAttribute("userName", userName);
			tempUserId = MickeyLiteUtil.getUserId(userName, domainName);
			session.setAttribute("userId", tempUserId + "");
			session.setAttribute("userType", authenticationType);

			String apiKey = APIKeyGenerator.getInstance().checkAndGenerateApiKey(OpManagerDBUtil.getUserIdIfExistsInUserPasswordTable(userName,domainName),-1L);
			
			if ((AppManagerAuthUtil.isAppManagerInstalled()) && (AppManagerAuthUtil.pluginConfFile.exists())) {
				if(AppManagerAuthUtil.serverName == null) {
					AppManagerAuthUtil.serverName =  request.getServerName();
				}
				String userNameWithDomain = OpManagerUtil.getInstance().getUserNameWithDomainName(userName, domainName);
				String apmRole = UserCacheUtil.getInstance().getAPMRole(userID, userNameWithDomain);
				session.setAttribute("apmUserRole", apmRole);
				OpManagerLogger.printLog(4,"LoginHandler :: APM apmRole => " + apmRole);
				String url = "/showresource.do?group=All&method=showResourceTypes&monitor_viewtype=categoryview&plugin_view=true&PRINTER_FRIENDLY=false";
				String userToken = null;
				try {
					String apmloginurl = AppManagerAuthUtil.getURL(url ,request.getServerName());
					session.setAttribute("apmloginurl", apmloginurl);
					String apmurl = AppManagerAuthUtil.getURL("",request.getServerName(),request.getScheme());
					session.setAttribute("apmurl", apmurl);
					String requestUserName = request.getParameter("userName");
					session.setAttribute("appmanager_user", OpManagerUtil.getInstance().getUserNameWithDomainName(requestUserName, domainName));
					OpManagerAPICache apicache = (OpManagerAPICache) ITOMCacheUtil.getInstance().get("userIdcache", userID);
					if(apicache != null) {
						Map<String,Boolean> userModuleMap = apicache.getUserModuleMap();
						boolean enableAPMModule = userModuleMap.get("enableAPMModule");
						if(enableAPMModule) {
							userToken = AppManagerAuthUtil.getAPMUserToken(userNameWithDomain);
							// No cached token yet, so load it into the token cache
							if(userToken == null || "".equals(userToken)) {
								AppManagerAuthUtil.getInstance().loadUserTokenCache(userNameWithDomain);
							}
						}
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				finally {
					userToken = null;
				}
				session.setAttribute("isApmInstalled", "true");
			} else {
				session.setAttribute("apmloginurl", "/TabMenu.do?list=appmanagerplugin&view=category");
				session.setAttribute("isApmInstalled", "false");
				String download_link = "64".equals(System.getProperty("sun.arch.data.model")) ? "64bit" : "32bit";
				download_link += (System.getProperty("os.name").toLowerCase().startsWith("win") ? ".exe" : ".bin");
				session.setAttribute("apmDownloadLink", download_link);
			}
			String skinValue = (String) session.getAttribute("selectedskin");
			String refInt = (String) session.getAttribute("refreshinterval");
			if (OnLineDemoXMLParser.getInstance().isOnLineDemo()) {
				I18nUtil.setUserLocaleInDB(userID, "en", "US");
				if (!OnLineDemoXMLParser.getInstance().isSuperUser(userName)) {
					session.setAttribute("isDemoUser", "true");
					session.setAttribute("domainName", "NULL");
				}
			}
			Properties prop = OpManagerDBUtil.getInstance().getWebClientStateProps(userID);
			if ((refInt == null) || (skinValue == null)) {
				if ((prop.isEmpty()) && (!"true".equals(System.getProperty("isDataPrePopulationStart")))) {
					OpManagerWebClientUtil.getInstance().setDefaultWebClientStateProps(session, userID);
					prop.setProperty("sessiontimeout", "");
					if (NmsUtil.isRMMEdition) {
						prop.setProperty("sessiontimeout", "900");
					}
					prop.setProperty("refreshinterval", "3600");
				}
				session.setAttribute("selectedskin", "Apiclient");
				refInt = prop.getProperty("refreshinterval", "");
				String sessionExpStr = prop.getProperty("sessiontimeout", "");
				String language = prop.getProperty("sellang", NmsUtil.language+"_"+NmsUtil.country);
				if(NmsUtil.isRMMCentral){
					CommonUtil.getInstance().createCookie(request, response, "dynamicLang", language, 30);
				}
				if ((refInt != null) && (!refInt.equals(""))) {
					int pagerefInterval = 1;
					try {
						pagerefInterval = Integer.parseInt(refInt) / 60;
						session.setAttribute("refreshinterval", "" + pagerefInterval);
					} catch (Exception xn) {
						xn.printStackTrace();
					}
				} else {
					session.setAttribute("refreshinterval", "");
				}
				String isDemoUser = (String) session.getAttribute("isDemoUser");
				if ((isDemoUser != null) && (isDemoUser.equals("true"))) {
					session.setMaxInactiveInterval(1800);
				} else {
					if ((sessionExpStr != null) && (!sessionExpStr.equals(""))) {
						try {
							int timeout = Integer.parseInt(sessionExpStr);
							session.setMaxInactiveInterval(timeout);
							session.setAttribute("sessiontimeout", timeout / 60 + "");
						} catch (Exception ex) {
						}
					} else {
						session.setMaxInactiveInterval(-1);
						session.setAttribute("sessiontimeout", "-1");
					}
					session.setAttribute("sellang", language);
				}
				String[] langPair = language.split("_");
				session.setAttribute("language", langPair[0]);
				String countryCode = langPair[1];
				session.setAttribute("country", countryCode);
				String helpCardFolder = countryCode.toLowerCase();
				if ( (!"fr".equals(helpCardFolder)) && (!"cn".equals(helpCardFolder)) && (!"jp".equals(helpCardFolder))) {
					helpCardFolder = "en";
				}
				session.setAttribute("htmLang", helpCardFolder);
				String installedLanguage = NmsUtil.getParameter("LANGUAGE");
				session.setAttribute("installedLanguage", installedLanguage);
				String serverText = prop.getProperty("showServerText", "");
				String opmServerRole = (String) session.getAttribute("serverRole");
				boolean flag = (!opmServerRole.equals("Central")) && ((serverText.equals("")) || (serverText.equals("true")));
				session.setAttribute("showServerText", flag ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
				String adExpireMsg = prop.getProperty("ADExpireMsg", "");
				session.setAttribute("ADExpireMsg", ((adExpireMsg.equals("")) || (adExpireMsg.equals("true"))) ? "true" : "false");
				String esxMessage = prop.getProperty("esxServerDeprecateMsg", "");
				session.setAttribute("esxServerDeprecateMsg", ((esxMessage.equals("")) || (esxMessage.equals("true"))) ? "true" : "false");
				Map defaultDashboardDetails = APIDBUtil.getInstance().getDefaultDashboardDetails(userID);
				session.setAttribute("defaultDashboardName", defaultDashboardDetails.get("defaultDashboardName"));
				session.setAttribute("defaultDashboardProductName", defaultDashboardDetails.get("defaultDashboardProductName"));
			}
			if (("success".equals(session.getAttribute("login_status")))&&("true".equals(session.getAttribute("saml")))) {
				ITOMSAMLUtil.isSPDetailsUpdated=false;
			}  
		    if ((ITOMAAAUtil.getSuperAdminUserName().equalsIgnoreCase(userName)) && ITOMUserUtil.lockSuperAdminAccount) {
		    	UserUtil.getInstance().removeUserProperty(userID, "FORCE_PWD_CHANGE_ACTION");
		    	ITOMUserUtil.populateDefPWDStatusForSuperAdmin(false);
		    	ITOMUserUtil.updateSuperAdminPwdStatus();
		    }
			String language = (String) session.getAttribute("language");
			if (language == null) {
				session.setAttribute("language", NmsUtil.language);
				session.setAttribute("country", NmsUtil.country);
			}
			skinValue = (String) session.getAttribute("selectedskin");
			String screenWidth = request.getParameter("ScreenWidth");
			String screenHeight = request.getParameter("ScreenHeight");
			if (screenWidth == null) {
				screenWidth = "1280";
			}
			if (screenHeight == null) {
				screenHeight = "650";
			}
			if (screenWidth != null) {
				session.setAttribute("ScreenWidth", screenWidth);
			}
			if (screenHeight != null) {
				session.setAttribute("ScreenHeight", screenHeight);
			}
			if (session.getAttribute("selectedTab") != null) {
				session.removeAttribute("selectedTab");
			}
			if (session.getAttribute("selectedNode") != null) {
				session.removeAttribute("selectedNode");
			}
			long numDays = LicenseUtil.getInstance().getRemainingEvalDays();
			if ((numDays != -1L) && (numDays <= 30L)) {
				session.setAttribute("numExpiryDays", numDays + "");
			}
			session.setAttribute("isSubscriptionUser", LicenseUtil.getInstance().isSubscriptionUser());
			session.setAttribute("expiryDateString", LicenseUtil.getInstance().getLicenseExpiryDate());
			if ((LicenseUtil.getInstance().isSubscriptionUser()) && (numDays != -1L) && (numDays <= 30L)) {
				if ("true".equals(licenseExpiryNotification)) {
					if (!request.isUserInRole("Operator") && !isCustomRole) {
						session.setAttribute("ASFRemainingDays", numDays + "");
					}					
				} else {
					session.setAttribute("ASFRemainingDays", numDays + "");
				}
			}
			if (Wield.getInstance().getUserType().equalsIgnoreCase("F")) {
				session.setAttribute("free", "true");
			}
			if ((!AppManagerAuthUtil.isAppManagerInstalled()) && (session.getAttribute("freeApm") == null)) {
				session.setAttribute("freeApm", "true");
			}
			if(NmsUtil.isUnlimitedEdition()){
				session.setAttribute("UnLimitedLicense", "true");
			}
			session.setAttribute("interfaceTemplateMode", "commonInterfaces");
			if (session.getAttribute("isCustomer") != null) {
				session.removeAttribute("isCustomer");
			}
			if (isCustomerLogin(tempUserId)) {
				session.setAttribute("isCustomer", "true");
				Vector bvSourceVec = OpManagerWebClientUtil.getInstance().getAgents(userName, domainName);
				session.setAttribute("bvSourceVec", bvSourceVec);
			}
			session.setAttribute("role", UserUtil.getInstance().getRoleListForUser(tempUserId));
			
			Map ncmTagsInfoMap = UserUtil.getInstance().getNCMTagsUserInfo(tempUserId);
			session.setAttribute("isTaggedUser", ((Boolean)ncmTagsInfoMap.get("isTaggedUser")).booleanValue());
			session.setAttribute("ncmUserTagName", ncmTagsInfoMap.get("ncmUserTagName"));
			
			if (NmsUtil.isMSPEdition) {
				String userType = UserUtil.getInstance().getMSPUserType(tempUserId);
				session.setAttribute("userType", userType);
			}
			if (UserUtil.getInstance().isCentralUser(new Long[]{tempUserId})) {
				session.setAttribute("isCentralUser", "true");
			} else {
				session.setAttribute("isCentralUser", "false");
			}
			session.setAttribute("isAuthorized", UserUtil.getInstance().isUserAuthorized(userName, domainName) + "");
			boolean isOfflineMapEnabled = "true".equalsIgnoreCase(NmsUtil.getParameter("isOfflineMapEnabled"));
			session.setAttribute("isOfflineMapEnabled", isOfflineMapEnabled);
			if (isOfflineMapEnabled){
				String offlineMapURL = NmsUtil.getParameter("offlineMapURL");
				session.setAttribute("offlineMapURL", offlineMapURL);
			}
			if (LicenseUtil.getInstance().isNetworkEdition()) {
				session.setAttribute("LicenseType", "Network");
			} else {
				session.setAttribute("LicenseType", LicenseUtil.getInstance().getLicenseType());
			}
			if (LicenseUtil.getInstance().isNetworkEdition()) {
				if (LicenseQueryUtil.isIntfCountExceed()) {
					session.setAttribute("ISINTERFACE_COUNT_EXCEEDED", "true");
					session.setAttribute("ISDEVICE_COUNT_EXCEEDED", "true");
					request.setAttribute("showPage", "showInterfaceTypeList");
					response.sendRedirect("/RemoveDevices.do");
				} else {
					session.setAttribute("ISDEVICE_COUNT_EXCEEDED", "false");
				}
			} else {
				DeviceDetailsUtil du = new DeviceDetailsUtil();
				if ((!OnLineDemoXMLParser.getInstance().isOnLineDemo()) && (!LicenseFrameWorkAPI.getInstance().isElementBasedLicense()) && 
						(du.isMonitoredDevCountExceeded(false, null))) {
					int deviceCount = LicenseFrameWorkAPI.getInstance().getAvailableModuleCount(1);
					int deviceMaxLimit = LicenseFrameWorkAPI.getInstance().getAllowedModuleCount(1);
					if (deviceCount > deviceMaxLimit) {
						request.setAttribute("DeviceMaxLimit", Integer.valueOf(deviceMaxLimit));
						request.setAttribute("DeviceCountinDB", "" + deviceCount);
						if ((NmsUtil.getServerRole() == 1) && ((skinValue == null) || (skinValue.indexOf("Apiclient") <= -1))) {
							request.setAttribute("methodType", "showProbeList");
							response.sendRedirect("/RemoveDevices.do");
						}
						request.setAttribute("DeviceMaxLimit", Integer.valueOf(deviceMaxLimit));
						request.setAttribute("DeviceCountinDB", "" + deviceCount);
						session.setAttribute("ISDEVICE_COUNT_EXCEEDED", "true");
						request.setAttribute("showPage", "showDevicesPage");
						if ((skinValue == null) || (skinValue.indexOf("Apiclient") <= -1)) {
							response.sendRedirect("/RemoveDevices.do");
						}
					} else {
						LicenseQueryUtil.updateDeviceAndIntfCount();
					}
				} else {
					session.setAttribute("ISDEVICE_COUNT_EXCEEDED", "false");
				}
			}
			if ((!OnLineDemoXMLParser.getInstance().isOnLineDemo()) && (!isRMMCentral) && (LicenseFrameWorkAPI.getInstance().isModuleCountExceeded(19))) {
				int maxUsersCount = LicenseFrameWorkAPI.getInstance().getAllowedModuleCount(19);
				int userCountInDB = LicenseFrameWorkAPI.getInstance().getAvailableModuleCount(19);
				if (userCountInDB > maxUsersCount) {
					request.setAttribute("maxUsersCount", maxUsersCount);
					request.setAttribute("userCountInDB", userCountInDB);
					session.setAttribute("ISUSER_COUNT_EXCEEDED", "true");
					request.setAttribute("showPage", "showUsersList");
					request.setAttribute("methodType", "showUsersList");
					if ((skinValue == null) || (skinValue.indexOf("Apiclient") <= -1)) {
						response.sendRedirect("/RemoveDevices.do");
					}
				}
			}
			if ((!OnLineDemoXMLParser.getInstance().isOnLineDemo()) && (!isRMMCentral) 
					&& (!LicenseFrameWorkAPI.getInstance().isElementBasedLicense()) 
					&& (WLCLicenseUtil.getInstance().isWLCAccessPointsExceeded())) {
				session.setAttribute("ISWIRELESS_AP_COUNT_EXCEEDED", "true");
			} else {
				session.setAttribute("ISWIRELESS_AP_COUNT_EXCEEDED", "false");
			}
			if ((!OnLineDemoXMLParser.getInstance().isOnLineDemo()) && (!isRMMCentral)) {
				OpManagerUtil.getInstance().setLicenseStatusInSession(session);
			} else {
				session.setAttribute("IS_FREE_EDITION", Boolean.FALSE);
				session.setAttribute("ISELEMENT_BASED_LICENSE", LicenseFrameWorkAPI.getInstance().isElementBasedLicense());
				session.setAttribute("ISELEMENT_COUNT_EXCEEDED", false);
			}
			if (LicenseQueryUtil.getInstance().isURLModuleCountExceeded()) {
				session.setAttribute("ISURL_COUNT_EXCEEDED", true);
			} else {
				session.setAttribute("ISURL_COUNT_EXCEEDED", false);
			}
			String apiclientFolderPath = "/apiclient/ember/";
			String apiclientUrl = "/apiclient/ember/index.jsp#/";
			if ((apiKey != null) && (!apiKey.equals(""))) {
				session.setAttribute("apiclientUrl", apiclientUrl);
				session.setAttribute("apiclientFolderPath", apiclientFolderPath);
				if (System.getProperty("os.name").indexOf("Win") == -1) {
					session.setAttribute("isWindows", Boolean.valueOf(false));
				} else {
					session.setAttribute("isWindows", Boolean.valueOf(true));
				}
				Properties failoverDetails = FailOverUtil.getFailoverDetails();
				if (failoverDetails.size() > 1) {
					session.setAttribute("isFailover", Boolean.valueOf(true));
				} else {
					session.setAttribute("isFailover", Boolean.valueOf(false));
				}
				session.setAttribute("isPrimaryServer", Boolean.valueOf(StartupHandlerUtil.getInstance().isPrimaryServer()));
				ITOMFosUtil itomFosUtil = ITOMFosUtil.getInstance();
				session.setAttribute("isMickeyFOS", Boolean.valueOf(itomFosUtil.isMickeyFosEnabled()));
				if (itomFosUtil.isMickeyFosEnabled()) {
					session.setAttribute("isPrimaryServer", Boolean.valueOf(false));
					session.setAttribute("isFailover", Boolean.valueOf(true));
				}
			}
			
			OpManagerServerUtil.updateModuleActivation(session);
			
			if ((skinValue != null) && (skinValue.indexOf("Apiclient") > -1)) {
				session.setAttribute("showApiclient", "true");
			} else {
				session.setAttribute("showApiclient", "false");
			}
			if (NmsUtil.isVMManagerPlus) {
				session.setAttribute("isVMManagerPlus", "true");
			}
			String productName = "OpManager";
			boolean isvm = NmsUtil.isVMManagerPlus;
			boolean iscim = NmsUtil.isCIM;
			boolean isNetFlow = NmsUtil.isNetFlow;
			boolean isNCM = NmsUtil.isNCM;
			boolean isNCMEE = NCMEEUtil.getInstance().isEnterpriseEdition();
			boolean isNDP = NmsUtil.isNDP;
			boolean isOpUtils = NmsUtil.isOpUtils;
			boolean isFWA = NmsUtil.isFWA;
			boolean isOPMPLUS = NmsUtil.isOPMPLUS;
			boolean isOPMStandardEdition = NmsUtil.isOPMStandardEdition;
			boolean isOPMLiteEdition = NmsUtil.isOPMLiteEdition;
			boolean isFWAStdEdition = NmsUtil.isFWAStdEdition;
			boolean isNFAStdEdition = NmsUtil.isNFAStdEdition;
			String LcpName=ApplyFreeLicense.getInstance().defaultLCP();
			boolean isPGSQLDB = OpmCommonUtil.getInstance().isPgsqlDB();
			boolean isOldDBStartFailed = false;
			boolean isPGMigrationFolderMissing = false;
			boolean isPGMigrationNeeded = false;
			boolean isPGMigrationFailed = false;
			boolean isPGMigrationCompleted = false;

			session.setAttribute("isOldDBStartFailed", Boolean.toString(isOldDBStartFailed));
			session.setAttribute("isPGMigrationFolderMissing", Boolean.toString(isPGMigrationFolderMissing));
			session.setAttribute("isPGMigrationNeeded", Boolean.toString(isPGMigrationNeeded));
			session.setAttribute("isPGMigrationFailed", Boolean.toString(isPGMigrationFailed));
			if (rebrandProps != null) {
				if (iscim) {
					session.setAttribute("isCIM", "true");
				} else if (isNetFlow) {
					session.setAttribute("isNetFlow", "true");
				} else if (isNCM) {
					session.setAttribute("isNCM", "true");
					if (isNCMEE) {
						session.setAttribute("isNCMEE", "true");
					}
				} else if (isNDP) {
					session.setAttribute("isNDP", "true");
				} else if (isOpUtils) {
					session.setAttribute("isOpUtils", "true");
				} else if (isFWA) {
					session.setAttribute("isFWA", "true");
                }
				else if(isOPMPLUS) {
					session.setAttribute("isOPMPLUS", "true");
				}
				else if(isOPMStandardEdition) {
					session.setAttribute("isOPMStandardEdition", true);
				}
				else if(isOPMLiteEdition)
				{
					session.setAttribute("isOPMLiteEdition", true);
				}
				else {
					session.setAttribute("isCIM", "false");
					session.setAttribute("isNetFlow", "false");
					session.setAttribute("isNCM", "false");
					session.setAttribute("isNCMEE", "false");
					session.setAttribute("isNDP", "false");
					session.setAttribute("isOpUtils", "false");
					session.setAttribute("isFWA", "false");
					session.setAttribute("isOPMPLUS", "false");
					session.setAttribute("isOPMStandardEdition", false);
					session.setAttribute("isOPMLiteEdition", false);
					session.setAttribute("isFWAStdEdition", false);
					session.setAttribute("isNFAStdEdition", false);
				}
				productName = StringEscapeUtils.escapeHtml4(rebrandProps.getProperty("productName"));
				
				if(LcpName!=null)
				{       
					session.setAttribute("isSwitchToExist", LcpName);
				}
				if(isPGSQLDB)
                {
                    session.setAttribute("isPGSQLDB", "true");
                }
                else
                {
                    session.setAttribute("isPGSQLDB", "false");
                }
				if(isFWAStdEdition) {
					session.setAttribute("isFWAStdEdition", true);
				}
				if(isNFAStdEdition) {
					session.setAttribute("isNFAStdEdition", true);
				}

			} else {			
				if (iscim) {
					session.setAttribute("isCIM", "true");
				} else if (isNetFlow) {
					session.setAttribute("isNetFlow", "true");
				} else if (isNCM) {
					session.setAttribute("isNCM", "true");
					if (isNCMEE) {
						session.setAttribute("isNCMEE", "true");
					}
				} else if (isNDP) {
					session.setAttribute("isNDP", "true");
				} else if (isOpUtils) {
					session.setAttribute("isOpUtils", "true");
				} else if (isFWA) {
					session.setAttribute("isFWA", "true");
				}
				else if(isOPMPLUS) {
					session.setAttribute("isOPMPLUS", "true");
				}
				else if(isOPMStandardEdition) {
					session.setAttribute("isOPMStandardEdition", true);
				}
				else if(isOPMLiteEdition)
				{
					session.setAttribute("isOPMLiteEdition", true);

				}
				else {
					session.setAttribute("isCIM", "false");
					session.setAttribute("isNetFlow", "false");
					session.setAttribute("isNCM", "false");
					session.setAttribute("isNCMEE", "false");
					session.setAttribute("isNDP", "false");
					session.setAttribute("isOpUtils", "false");
					session.setAttribute("isFWA", "false");
					session.setAttribute("isOPMPLUS", "false");
					session.setAttribute("isOPMStandardEdition", false);
					session.setAttribute("isOPMLiteEdition", false);
					session.setAttribute("isFWAStdEdition", false);
					session.setAttribute("isNFAStdEdition", false);
				}				
				if(LcpName!=null)
				{
					session.setAttribute("isSwitchToExist", LcpName);
				}
				if(isPGSQLDB)
                {
                    session.setAttribute("isPGSQLDB", "true");
                }
                else
                {
                    session.setAttribute("isPGSQLDB", "false");
                }
				if(isFWAStdEdition) {
					session.setAttribute("isFWAStdEdition", true);
				}
				if(isNFAStdEdition) {
					session.setAttribute("isNFAStdEdition", true);
				}
			}
			session.setAttribute("productName", productName);
			session.setAttribute("isValidEEInstallation", NCMEEUtil.getInstance().isValidInstallation());
			if (NmsUtil.checkPDF()) {
				session.setAttribute("isITextAsianJarAvail", "true");
			} else {
				session.setAttribute("isITextAsianJarAvail", "false");
			}
			String opmServerName = request.getServerName();
			String opmProtocol = request.getScheme();
			String port = "" + request.getServerPort();
			String opmUrl = opmProtocol + "://" + opmServerName;
			if ((port != null) && (!port.equals(""))) {
				opmUrl = opmUrl + ":" + port;
			}
			session.setAttribute("opmUrl", opmUrl);
			String ppmSetup = "false";
			String ppmFolderInf = PureUtils.rootDir + File.separator + "Patch" + File.separator + "inf.xml";
			File ppmFolderInfFile = new File(ppmFolderInf);
			if (ppmFolderInfFile.exists()) {
				ppmSetup = "true";
			}
			session.setAttribute("ppmSetup", ppmSetup);
			String reqURL = (String) session.getAttribute("requestPath");
			LOGGER.log(Level.FINE, "Request url is {0}", new Object[]{reqURL});
			if ((reqURL != null) && (!response.isCommitted())) {
				response.sendRedirect(reqURL);
			}

			String reqPath = (String) session.getAttribute("reqPath");
			LOGGER.log(Level.FINE, "Request path is {0}", new Object[]{reqPath});
			
			boolean goToDiscovery = true;
			if ((skinValue != null) && (skinValue.indexOf("Apiclient") > -1)) {
				goToDiscovery = false;
			}
			if (NmsUtil.getServerRole() == 1) {
				Properties status = DistributedNocUtil.getInstance().getProbeCount();
				session.setAttribute("probeUp", status.getProperty("Up"));
				session.setAttribute("probeDown", status.getProperty("Down"));
			}
			if (NmsUtil.getServerRole() == 2) {
				session.setAttribute("CentralStatus", DistributedNocUtil.getInstance().getCentralStatus());
			}
			if ((NmsUtil.isOPMCentral_OR_OPMPlusCentral) && (Boolean.getBoolean("usermgmt.probe.selection.ucv.disabled"))) {
				session.setAttribute("showUserProbeSelectionUCVDisabled", "true");
			}
			if (goToDiscovery) {
				try {
					File stFile = new File(PureUtils.rootDir + "/conf/startup.txt");
					if (session.getAttribute("serverRole").equals("Central")) {
						int probeCount = OpmeeHandler.getInstance().getAllProbeNames().size();
						int deviceCount = OpManagerDBUtil.getInstance().getOpManagerObjectNames().size();
						if ((probeCount == 0) || (deviceCount == 0)) {
							response.sendRedirect("/opmintro.do?selectedTab=Home&selitem=Getting Started");
						}
					} else {		
						if (!stFile.exists()) {
							String devicesCount = DeviceDetailsUtil.getDeviceIntfCount().getProperty("deviceCount");
							if (devicesCount != null && Long.parseLong(devicesCount) > 1L) {
								stFile.createNewFile();
							}
							else {
								boolean isAuth = UserUtil.getInstance().isUserAuthorized(userName, domainName);
								if (isAuth) {
									session.setAttribute("introPageReqrd","true"); 
								}
								if (NFAEEUtil.getInstance().isEnterpriseEdition()) {
									response.sendRedirect("/netflow/jspui/NetworkSnapShot.jsp");
								} else {
									response.sendRedirect("/topo/addNewNetwork.do?requestid=forDiscoveryWizard");
								}
							}
						}
					}
				} catch (Exception x) {
					x.printStackTrace();
				}
			} else {
				try {
					File stFile = new File(PureUtils.rootDir + "/conf/startup.txt");
					if(!stFile.exists()) {
						String devicesCount = DeviceDetailsUtil.getDeviceIntfCount().getProperty("deviceCount");			
						if (devicesCount != null && Long.parseLong(devicesCount) > 1L) {
							stFile.createNewFile();
							session.setAttribute("isFreshStart", false);
						} else {
							boolean isAuth = UserUtil.getInstance().isUserAuthorized(userName, domainName);
							if(isAuth) {
								session.setAttribute("isFreshStart", true);
							} else {
								session.setAttribute("isFreshStart", false);
							}
						}
					} else {
						session.setAttribute("isFreshStart", false);
					}
				} catch (Exception x) {
					x.printStackTrace();
				}
			}
			String clientAddress = request.getRemoteHost();
			if ((userName != null) && (!userName.equals("")) && 
					(clientAddress != null) && (clientAddress.equals("0:0:0:0:0:0:0:1"))) {
				clientAddress = InetAddress.getLocalHost().getCanonicalHostName();
			}
			if (!OnLineDemoXMLParser.getInstance().isOnLineDemo()) {
				String sellang = (String) session.getAttribute("sellang");
				if (sellang == null) {
					sellang = NmsUtil.language + "_" + NmsUtil.country;
					session.setAttribute("sellang", sellang);
				}
				if ((userName != null) && (!userName.equals(""))) {
					AdventNetResourceBundle.getInstance().loadBundleForLocale(sellang);
				}
			} else {
				String sellang = CommonUtil.getInstance().readCookie(request, "dynamicLang");
				if ((sellang == null) || (sellang.equals(""))) {
					sellang = "en_US";
				}
				session.setAttribute("sellang", sellang);
			}
			if (reqPath != null) {
				if (((reqPath.contains("objectdetails.do")) 
						|| (reqPath.contains("AlarmActions.do")) 
						|| (reqPath.contains("showReports.do"))) 
						&& (skinValue != null) 
						&& (skinValue.indexOf("Apiclient") > -1)) {
					String[] qryParams = reqPath.split("&");
					Map<String, String> qryMap = new HashMap<String, String>();
					for (String param : qryParams) {
						String[] pair = param.split("=", 2);
						String name = pair[0];
						String value = (pair.length > 1) ? pair[1] : "";
						qryMap.put(name, value);
					}
					if (reqPath.contains("objectdetails.do")) {
						session.setAttribute("apiclientPath", "Inventory/Device/" + qryMap.get("name") + "/Summary");
					} else if (reqPath.contains("AlarmActions.do")) {
						session.setAttribute("apiclientPath", "Alarms/Alarm/" + qryMap.get("entity"));
					} else if (reqPath.contains("showReports.do")) {
						session.setAttribute("apiclientPath", "Reports/ViewScheduleReports/" + qryMap.get("scheduleName"));
					}
				}
			}
			OpManagerUtil.getInstance().setUIInfoMessageInSession(session, userID);
			OpManagerUtil.getInstance().setSalesiqWidgetAllCodesInSession(session);
			OpManagerInfoFetcher.getInstance().pushOTAInNewThread();
			isPatchRestartRequired();
			
			if (response.isCommitted()) {
				// an earlier redirect (the saved request or a licence limit) stands
			} else if ((reqPath != null) && (!reqPath.equals("/jsp/Login.do"))) {
				response.sendRedirect(reqPath);
			} else if ((skinValue != null) && (skinValue.indexOf("Apiclient") > -1)) {
				response.sendRedirect("/apiclient/ember/index.jsp#/");
			} else if (iscim) {
				response.sendRedirect("/apiclient/ember/index.jsp#/");
			} else if ((isNetFlow) || (isNDP)) {
				response.sendRedirect("/netflow/jspui/dashBoard.do");
			} else if (isOpUtils) {
				response.sendRedirect("/OpUtils/MainLayout.do");
			} else if (isFWA ) {
				response.sendRedirect("/fw/mindex.do?tab=home");
			} else {
				response.sendRedirect("/apiclient/ember/index.jsp#/");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (!response.isCommitted()) {
				try {
					response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
		
	public boolean isPatchRestartRequired() {
		boolean isPatchRestartRequired = false;
		try {
			isPatchRestartRequired = Boolean.parseBoolean(System.getProperty("isPatchRestartRequired", "false"));			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isPatchRestartRequired;
	}

	public Integer getAlarmCount(String userid) {
		int count = APIDBUtil.getInstance().getNotificationCount(Long.parseLong(userid));
		return Integer.valueOf(count);
	}

	private String getCentralUrl() {
		String centralhost = NOCServerCommAPI.getInstance().getNOCServerName();
		int centralport = NOCServerCommAPI.getInstance().getNOCServerPort();
		String port = Integer.toString(centralport);
		String protocol = NOCServerCommAPI.getInstance().getNOCProtocol();
		String centralurl = protocol + "://" + centralhost + ":" + port;
		return centralurl;
	}

	public boolean isCustomerLogin(long userId) {
		try {
			return UserUtil.getInstance().isCustomerLogin(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void setNFAAttibutes(HttpServletRequest request, long userID) {
		HttpSession session = request.getSession();
		String userTZone = (String) session.getAttribute("userTimeZone");
		if (userTZone == null) {
			String tzID = NetFlowExtendedUtil.getUserTimeZone(userID);
			session.setAttribute("userTimeZone", tzID);
		}
		if (NFAEEUtil.getInstance().isReportingServer()) {
			if (!request.isUserInRole("Administrator")) {
				NFAEEThreadLocal.remove();
				HashMap selInfo = NetFlowDOBean.getInstance().getAllSelectedInfo();
				session.setAttribute("SelInfo", selInfo);
				if (request.isUserInRole("Operator")) {
					request.getSession().setAttribute("SelUser", "Operator");
				} else {
					request.getSession().setAttribute("SelUser", "Guest");
				}
			} else {
				session.setAttribute("SelUser", "Administrator");
			}
			HashMap threadLocal = new HashMap();
			if (!request.isUserInRole("Administrator")) {
				CollectorDetails[] collDet = CollectorDetails.getCollDetailsList();
				if (collDet != null) {
					String collID = String.valueOf(collDet[0].getCollID());
					session.setAttribute("collOpt", collID);
					session.setAttribute("chdColl", collID);
					threadLocal.put("collOpt", collID);
				}
			} else {
				session.setAttribute("collOpt", "-1");
				threadLocal.put("collOpt", "-1");
				session.setAttribute("chdColl", "-1");
			}
			NFAEEThreadLocal.set(threadLocal);
		}
	}
}
