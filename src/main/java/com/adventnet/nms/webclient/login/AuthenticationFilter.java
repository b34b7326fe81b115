/*
 * Decides for each request passing through the servlet filter chain whether to forward it, answer
 * with an API error, or send the browser to the login page. It goes by the request path, headers,
 * session attributes and deployment flags. doFilter tries a fixed sequence of checks in order:
 * direct page paths, header-based callers for the central, collector, plugin and tpi cases, the
 * RMM-Authorization key, API keys, a logged-in principal, two-factor pages, and a final refusal.
 * Most forwarding paths first bind an API key through FrameworkUtil.setAPIThreadLocal. The finally
 * block clears the per-thread state after every request, and init must run first because it loads
 * the page whitelist from the filter config.
 */
package com.adventnet.nms.webclient.login;

import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.la.enterprise.FwaEEProperties;
import com.adventnet.management.i18n.AdventNetResourceBundle;
import com.adventnet.me.appmanager.AppManagerAuthUtil;
import com.adventnet.me.appmanager.install.APMPluginConstants;
import com.adventnet.me.itom.framework.FrameworkUtil;
import com.adventnet.me.itom.framework.ITOMSecurityUtil;
import com.adventnet.me.itom.framework.msp.CustomerSelection;
import com.adventnet.me.itom.framework.usermgmnt.CurrentUserDetails;
import com.adventnet.me.itom.framework.usermgmnt.ITOMAAAUtil;
import com.adventnet.me.itom.framework.usermgmnt.ITOMUserUtil;
import com.adventnet.me.opmanager.server.api.APIError;
import com.adventnet.me.opmanager.server.api.APIServletRequestWrapper;
import com.adventnet.me.opmanager.server.cache.ITOMCacheUtil;
import com.adventnet.me.opmanager.server.util.APIThreadLocal;
import com.adventnet.me.opmanager.server.util.MickeyLiteUtil;
import com.adventnet.me.opmanager.server.util.OpManagerAPICache;
import com.adventnet.me.opmanager.server.util.OpManagerDBUtil;
import com.adventnet.me.opmanager.server.util.RMMEndpointsUtil;
import com.adventnet.me.opmanager.server.util.UserUtil;
import com.adventnet.me.opmanager.service.tpiservice.handler.ServiceNowTPIHandler;
import com.adventnet.me.opmanager.utils.OpManagerLogger;
import com.adventnet.nfaee.util.NFAEEConstants;
import com.adventnet.nms.util.NmsLogMgr;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataAccessException;
import com.me.opmanager.extranet.remote.communication.fw.NOCServerCommAPI;

import java.io.IOException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class AuthenticationFilter implements Filter {

    private FilterConfig fConfig = null;
    /**
     * Exact request paths ending in .do, .jsp or .jspf that may pass the first check. init
     * replaces this list with a fixed-size list backed by the split array.
     */
    private List<String> allowedJSPs = new ArrayList<>();
    /**
     * Shared cache singleton, read under "userIdcache" with a Long user id as key and under
     * "apicache" with a key string as key.
     */
    private ITOMCacheUtil cacheUtil = ITOMCacheUtil.getInstance();

    @Override
    public void init(final FilterConfig config) throws ServletException {
        this.logMessage("AuthenticationFilter has been instantiated...");
        this.fConfig = config;
        // The allowedJSPs init parameter is required, because split on a null value throws.
        // Entries are not trimmed, so "a.jsp, b.jsp" stores " b.jsp" with a leading space, and
        // that entry never equals a request path.
        this.allowedJSPs = Arrays.asList(config.getInitParameter("allowedJSPs").split(","));
    }

    @Override
    public void doFilter(final ServletRequest servletRequest, final ServletResponse servletResponse, final FilterChain chain) throws IOException, ServletException {
        try {
            boolean isClientRequest = false;
            HttpServletRequest request = (HttpServletRequest) servletRequest;
            // Parameter edits below (apiKey, reqFrm) are made on this wrapper, and the wrapper is
            // what gets passed down the chain. Reads of the original request still see what the
            // client sent.
            APIServletRequestWrapper srequest = new APIServletRequestWrapper(request);
            // Stores the arrival time in epoch milliseconds as a request attribute.
            request.setAttribute("reqStartTime", System.currentTimeMillis());
            // A null path makes the endsWith call below throw, and the outer catch absorbs that
            // exception.
            String requestPath = (String) request.getAttribute("ZSEC_REQUEST_PATH");
            // For example, "/x/Home.jsp" is refused unless it appears in allowedJSPs, while
            // "/api/json/device/list" goes on to the later checks.
            if ((requestPath.endsWith(".do") || requestPath.endsWith(".jsp") || requestPath.endsWith(".jspf"))
                    && !allowedJSPs.contains(requestPath)) {
                HttpServletResponse httpRes = (HttpServletResponse) servletResponse;
                httpRes.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Unauthorized request");
                httpRes.sendRedirect("/apiclient/ember/Login.jsp");
                return;
            }
            final HttpSession session = request.getSession();
            // Copies the container principal's name into the session, so userName below and the
            // two-factor branch see the logged-in user.
            if (request.getUserPrincipal() != null) {
                session.setAttribute("userName",
                        request.getUserPrincipal().getName());
            }
            final String userName = (String) session.getAttribute("userName");
            String userLocale = (String) session.getAttribute("sellang");
            String clientAddress = request.getRemoteHost();
            // A session without the isAPIClient attribute counts as not an API client.
            boolean isApiclient = request.getSession().getAttribute("isAPIClient") == null ? false : (Boolean) request.getSession().getAttribute("isAPIClient");
            // The locale bundle is loaded here only for sessions flagged as API clients that have
            // a non-empty userName.
            if (isApiclient && userName != null && !userName.equals("") && clientAddress != null) {
            AdventNetResourceBundle.getInstance().loadBundleForLocale(userLocale);
            }

            String apiKey = request.getHeader("apikey");
            String eeAuthKey = request.getHeader("eeAuthKey");
            // An apikey header takes precedence over an apiKey parameter. With header "k1" and
            // parameter "k2", the local apiKey becomes "k1" and the forwarded parameter is also
            // "k1".
            if (apiKey != null && !apiKey.isEmpty()) {
                srequest.removeParameter("apiKey");
                srequest.setParameter("apiKey", apiKey);
            }else{
                apiKey = request.getParameter("apiKey");
            }
            String apmAuthToken = request.getHeader("APM_AUTHTOKEN");
            String tpiServiceNowToken = "";
            // The TPI_SERVICENOW header is accepted only on the three sync paths, and any other
            // path carrying it is refused at once. tpiServiceNowToken stays "" when the header is
            // absent.
            if(request.getHeader("TPI_SERVICENOW") != null){
                if(requestPath.equals("/tpi/api/json/admin/checkOpmConnectionFromServiceNow") || requestPath.equals("/tpi/api/json/admin/syncServiceNowWithOpManager") || requestPath.equals("/tpi/api/json/ncmdevice/syncServiceNowWithNCM")){
                    tpiServiceNowToken = request.getHeader("TPI_SERVICENOW");
                }else {
                    APIError.unAuthorizedAccess(srequest, (HttpServletResponse) servletResponse);
                    return;
                }
            }

            // Anything outside /api/ is treated as a web client request
            isClientRequest = !requestPath.startsWith("/api/");
            if(FrameworkUtil.getProductId() == 4 && FrameworkUtil.getProductContext() == 2 && eeAuthKey  != null){
                if(!NOCServerCommAPI.getInstance().getAuthKey().equals(eeAuthKey)){
                    APIError.opmeeRequestInvalid(srequest, (HttpServletResponse) servletResponse);
                    return;
                }
                String encryptedUserId = request.getHeader("userId");
                if(encryptedUserId != null) {
                    OpManagerLogger.printLog(1,"API call from central side");
                    ITOMSecurityUtil itomUtil = ITOMSecurityUtil.getInstance();
                    // The decryption key is the Base64 encoding of the external auth key stored
                    // under "ncm" and "EEuserId". The branch at 246 uses eeAuthKey itself instead.
                    String key = new String(Base64.getEncoder().encode(itomUtil.getExternalAuthKey("ncm", "EEuserId").getBytes()));
                    // The decrypted text must be a decimal number. Otherwise Long.valueOf throws
                    // NumberFormatException, and the outer catch takes it.
                    long userId = Long.valueOf(itomUtil.decryptWithKey(key, encryptedUserId));
                    OpManagerAPICache apicache = (OpManagerAPICache)cacheUtil.get("userIdcache", userId);
                    if(apicache != null) {
                        String curApiKey = apicache.getAPIKey();
                        srequest.removeParameter("apiKey");
                        srequest.setParameter("apiKey", curApiKey);
                        // The caller's API key is replaced by the API key cached for the decrypted
                        // user id.
                        srequest.setAttribute("validCentralReq","true");
                        if (!FrameworkUtil.setAPIThreadLocal(curApiKey, srequest, isClientRequest)) {
                            APIError.authFailed(srequest,(HttpServletResponse)servletResponse);
                            return;
                        }
                        chain.doFilter(srequest, servletResponse);
                    }
                }
                return;
            }else if(FrameworkUtil.getProductId() == 3 && "DS".equals(System.getProperty("server.type")) ){
                String collSeq = request.getHeader("CollSeq");
                if (collSeq != null) {
                    String collKey = FwaEEProperties.getInstance().getCommSeq();

                    if (collSeq.equals(collKey)) {
                        srequest.setAttribute("reqFrmAdmin", "true");
                        srequest.setParameter("apiKey",collSeq);
                        OpManagerAPICache apicache =(OpManagerAPICache) cacheUtil.get("apicache",collSeq);
                        // When the apicache has no entry for this sequence, FwaEEProperties
                        // reloads its cache before the key is bound below.
                        if(apicache == null) {
                            FwaEEProperties.getInstance().loadCache();
                        }
                    } else {
                        APIError.authFailed(srequest, (HttpServletResponse) servletResponse);
                        return;
                    }

                    if (!FrameworkUtil.setAPIThreadLocal(srequest.getParameter("apiKey"), srequest, isClientRequest)) {
                        APIError.authFailed(srequest, (HttpServletResponse) servletResponse);
                        return;
                    }
                    chain.doFilter(srequest, servletResponse);
                    return;
                }
            }else if(FrameworkUtil.isNetFlowDE && FrameworkUtil.getProductContext() == 2){
                if(NFAEEConstants.collDetails.getApiKey().equals(request.getHeader("apiKey"))){
                    if("CServ".equalsIgnoreCase(request.getHeader("reqFrm")) || "CSConfUpdate".equalsIgnoreCase(request.getHeader("reqFrm"))){
                        srequest.setParameter("apiKey", request.getHeader("apiKey"));
                        srequest.setParameter("reqFrm", request.getHeader("reqFrm"));
                        if (!FrameworkUtil.setAPIThreadLocal(srequest.getParameter("apiKey"), srequest, isClientRequest)) {
                            APIError.authFailed(srequest, (HttpServletResponse) servletResponse);
                            return;
                        }
                        chain.doFilter(srequest, servletResponse);
                        return;
                    }else{
                        APIError.authFailed(srequest, (HttpServletResponse) servletResponse);
                        return;
                    }
                }else if("CServ".equalsIgnoreCase(request.getParameter("reqFrm"))|| "CSConfUpdate".equalsIgnoreCase(request.getParameter("reqFrm"))||NFAEEConstants.collDetails.getApiKey().equals(request.getParameter("apiKey") )){
                    APIError.authFailed(srequest, (HttpServletResponse) servletResponse);
                    return;
                }
            }

            // The path needs at least two segments after /apmplugin/api/json.
            // "/apmplugin/api/json/a/b" matches with groups "/a" and "b", while
            // "/apmplugin/api/json/a" does not match and continues below.
            if(Pattern.compile("/apmplugin/api/json(/.*)/([^/]*)").matcher(requestPath).matches()){
                if(!APMPluginConstants.WHITE_LIST_APIS.contains(requestPath)){
                    APIError.unAuthorizedAccess(srequest, (HttpServletResponse) servletResponse);
                    return;
                } else {
                    // Whitelisted plugin paths pass only when AppManager is installed and a
                    // non-empty APM_AUTHTOKEN header validates. No API key is bound for them.
                    if(AppManagerAuthUtil.isAppManagerInstalled() && apmAuthToken != null && !"".equals(apmAuthToken) && (AppManagerAuthUtil.getInstance().validateAPMAuthToken(apmAuthToken))){
                        chain.doFilter(srequest, servletResponse);
                        return;
                    }else{
                        APIError.pluginAuthFailed(srequest, (HttpServletResponse) servletResponse);
                        return;
                    }
                }
            }
           // The three sync paths need a token that validates through ServiceNowTPIHandler.
           // Without the TPI_SERVICENOW header, the empty string is what gets validated.
           if(requestPath.equals("/tpi/api/json/admin/checkOpmConnectionFromServiceNow") || requestPath.equals("/tpi/api/json/admin/syncServiceNowWithOpManager") || requestPath.equals("/tpi/api/json/ncmdevice/syncServiceNowWithNCM")){
                if(tpiServiceNowToken != null && ServiceNowTPIHandler.getInstance().validatePluginKey(tpiServiceNowToken)){
                    chain.doFilter(srequest, servletResponse);
                    return;
                }else{
                    APIError.tpiPluginAuthFailed(srequest, (HttpServletResponse) servletResponse);
                    return;
                }
            }
            // RMM central: resolve the RMM-Authorization key to the user and continue with that user's own API key
            if (NmsUtil.isRMMCentral && !isClientRequest && request.getHeader("RMM-Authorization") != null) {
                Long userID = RMMEndpointsUtil.getInstance().getUserIDForAPIKey(request.getHeader("RMM-Authorization"));
                if (userID == null) {
                    // Both failure cases answer with code 5000 and the text under the
                    // webclient.api.xml.authfailed bundle key.
                    APIError.sendResponse(srequest, (HttpServletResponse) servletResponse, 5000, NmsUtil.GetString("webclient.api.xml.authfailed"));
                    return;
                }
                final OpManagerAPICache apicache = (OpManagerAPICache) cacheUtil.get("userIdcache", userID);
                if (apicache != null) {
                    srequest.setParameter("apiKey", apicache.getAPIKey());
                } else {
                	OpManagerLogger.printLog(1,"Unable to get API key from apicache for userID : " + userID);
                    APIError.sendResponse(srequest, (HttpServletResponse) servletResponse, 5000, NmsUtil.GetString("webclient.api.xml.authfailed"));
                    return;
                }
                if (!FrameworkUtil.setAPIThreadLocal(srequest.getParameter("apiKey"), srequest, isClientRequest)) {
                    APIError.authFailed(srequest, (HttpServletResponse) servletResponse);
                    return;
                }
                chain.doFilter(srequest, servletResponse);
                return;
            }

            // API-key path, entered when an apiKey (from header or parameter) or an eeAuthKey is
            // present.
            if (apiKey != null || eeAuthKey != null) {
                // On a probe, an EE auth key, if sent, must match the central server's key
                if(NmsUtil.isOPMProbe_OR_OPMPlusProbe && eeAuthKey != null
                        && !NOCServerCommAPI.getInstance().getAuthKey().equals(eeAuthKey)) {
                	APIError.opmeeRequestInvalid(srequest, (HttpServletResponse) servletResponse);
                	return;
                }
            	// Requests cannot be served while the database connection is down
            	if (!NmsUtil.isDBConnectionAlive) {
            		APIError.opmeeRequestDBDisconnected(srequest, (HttpServletResponse) servletResponse);
            		return;
            	}
                // A probe request whose eeAuthKey matches is treated as coming from the central
                // side. The user id comes from the userId header, and the session is filled with
                // that user's name, locale and flags.
                if (NmsUtil.isOPMProbe_OR_OPMPlusProbe && NOCServerCommAPI.getInstance().getAuthKey().equals(eeAuthKey)) {
                    OpManagerLogger.printLog(1,"API call from central side : "+request.getRequestURI());
                    request.getSession().setAttribute("isAPIClient", true);
                    srequest.removeParameter("apiKey");
                    final String uID = request.getHeader("userId");
                    // Here the decryption key is the Base64 encoding of eeAuthKey's bytes, so the
                    // userId header must be encrypted with the probe's own central auth key.
                    final String key = new String(Base64.getEncoder().encode(eeAuthKey.getBytes()));
                    final String userID = ITOMSecurityUtil.getInstance().decryptWithKey(key, uID);
                    final OpManagerAPICache apicache = (OpManagerAPICache) cacheUtil.get("userIdcache", Long.valueOf(userID));
                    if (apicache == null) {
                        APIError.opmeeRequestInvalid(srequest, (HttpServletResponse) servletResponse);
                        return;
                    }
                    final String curApiKey = apicache.getAPIKey();
                    srequest.setParameter("apiKey", curApiKey);
                    final String selLanguage = request.getHeader("sellang");
                    request.setAttribute("isOpmeeCentralReq", "true");
                    if (selLanguage != null) {
                        // Only the language part before the first underscore is kept, so "fr_FR"
                        // stores "fr".
                        request.getSession().setAttribute("language", selLanguage.split("_")[0]);
                    }
                    // Setting a null sellang removes the attribute, as the Servlet API specifies.
                    // A request without the header therefore clears any earlier locale.
                    request.getSession().setAttribute("sellang", selLanguage);
                    request.getSession().setAttribute("userName", MickeyLiteUtil.getUserNameById(Long.valueOf(userID)));
                    request.getSession().setAttribute("isCustomer", UserUtil.getInstance().isCustomerLogin(Long.parseLong(userID)) + "");
                    request.getSession().setAttribute("isIntfGroupUser", request.getHeader("isIntfGroupUser"));
                    if (selLanguage != null) {
                        AdventNetResourceBundle.getInstance().loadBundleForLocale(selLanguage);
                    }
                }
                else {
                	// Outside the central-side case, an API key on a non-/api/ path is refused. On
                	// /api/ paths, Lite edition and RMM probe installs also refuse it.
                	if (isClientRequest) {
                		APIError.unKnownURLErr(srequest, (HttpServletResponse) servletResponse);
                		return;
                	}
                	else if(NmsUtil.isOPMLiteEdition){
                		APIError.urlBlockedForLite(srequest, (HttpServletResponse) servletResponse);
                		return;
                	}
                	else if(NmsUtil.isRMMProbe){
                		APIError.unAuthorizedAccess(srequest, (HttpServletResponse) servletResponse);
                		return;
                	}
                }
                // A false result means the key did not authenticate. The checks that follow read
                // CurrentUserDetails.getCurrentUser() and use the user bound by this call.
                if (!FrameworkUtil.setAPIThreadLocal(srequest.getParameter("apiKey"), srequest, isClientRequest)) {
                	APIError.authFailed(srequest, (HttpServletResponse) servletResponse);
                	return;
                }
                // Block API calls as the super admin while its API access is blocked
                final String curUserName = CurrentUserDetails.getCurrentUser().getUserName();
                // The super admin is refused while ITOMUserUtil reports that account's API access
                // as blocked.
                if (ITOMAAAUtil.getSuperAdminUserName().equals(curUserName) && ITOMUserUtil.isSuperAdminAPIAccessBlocked()) {
                    OpManagerLogger.printLog(1,"Default password not changed. API call blocked for user : "+request.getRequestURI());
                    APIError.unAuthorizedAccess(srequest, (HttpServletResponse) servletResponse);
                    return;
                }
                // apiKey is still the value the caller sent, not the key swapped in for
                // central-side requests. So this check applies only when the caller presented the
                // user's own key and the user lacks REST API access; RMM central skips it.
                if (apiKey != null && apiKey.equals(CurrentUserDetails.getCurrentUser().getAPIKey()) && !NmsUtil.isRMMCentral && !CurrentUserDetails.getCurrentUser().isRestAPIAccessEnabled()) {// No I18n
                    OpManagerLogger.printLog(1, "Request blocked since external api access is not enabled for the user :: " + CurrentUserDetails.getCurrentUser().getUserId() + " URI :: " + request.getRequestURI());
                    APIError.unAuthorizedAccess(request, (HttpServletResponse) servletResponse);
                    return;
                }
                // A request made with the user's mobile API key is marked with isReqFromMobileApp
                // for downstream code. In the MSP edition it is refused instead.
                if (apiKey != null && apiKey.equals(CurrentUserDetails.getCurrentUser().getMobileApiKey()) ) {
                    if (NmsUtil.isMSPEdition){
                        APIError.unAuthorizedAccess(srequest, (HttpServletResponse) servletResponse);
                        return;
                    }
                    srequest.setAttribute("isReqFromMobileApp", true);
                }
                chain.doFilter(srequest, servletResponse);
                return;
            }

            // With a logged-in principal but no key, /api/ paths are refused. Client paths look up
            // the API key cached for the credential's user id.
            if (request.getUserPrincipal() != null) {
                if(!isClientRequest) {
                    APIError.authFailed(srequest, (HttpServletResponse) servletResponse);
                    return;
                }
                // If the user id is null or has no cache entry, the request is still forwarded,
                // but without an API key bound.
                if(AuthUtil.getUserCredential() != null){
                	Long loginId = AuthUtil.getUserCredential().getUserId();
                	if(loginId != null){
                		OpManagerAPICache apicache = (OpManagerAPICache) cacheUtil.get("userIdcache", loginId);
                		if(apicache != null){
                			apiKey = apicache.getAPIKey();
                			srequest.setParameter("apiKey", apiKey);
                			if(!FrameworkUtil.setAPIThreadLocal(apiKey, srequest, isClientRequest)) {
                				APIError.authFailed(srequest,(HttpServletResponse)servletResponse);
                				return;
                			}
                		}
                	}
                	chain.doFilter(srequest, servletResponse);
                	return;
                }
                // A principal without an AuthUtil user credential gets a generic API error.
                APIError.genError(srequest, (HttpServletResponse) servletResponse);
                return;

            }
            // Two-factor authentication pages: load the user's locale and let the request through
            else if(isClientRequest && requestPath.startsWith("/two_factor_auth")) {
           		String username = request.getParameter("j_username");
           		String domainname = request.getParameter("domainName");
           		Principal principalCreated = (Principal) request.getSession().getAttribute("2FactorPrincipal");
           		Long userId = null;
           		// The session's userId is reused when a 2FactorPrincipal exists and either no
           		// userName is set or the principal's name equals j_username, ignoring case.
           		// Otherwise the user id is looked up by name and domain, and a DataAccessException
           		// leaves it null.
           		if(principalCreated != null && (userName == null || principalCreated.getName().equalsIgnoreCase(username))){
           			userId = Long.valueOf(request.getSession().getAttribute("userId").toString());
           		}else{
           			try{
           				userId = AuthUtil.getUserId(username,domainname);
           			}catch(DataAccessException e){
           				userId = null;
           			}
           		}

           		if (userId != null) {
           			Properties prop = OpManagerDBUtil.getInstance().getWebClientStateProps(userId);
           			// The stored sellang wins. Otherwise, with NmsUtil.language "en" and
           			// NmsUtil.country "US", the fallback is "en_US".
           			userLocale = prop.getProperty("sellang", NmsUtil.language + "_" + NmsUtil.country); // No I18N
           		} else {
           			userLocale = NmsUtil.language + "_" + NmsUtil.country; // No I18N
           		}

           		Properties threadlocalProp = new Properties();
           		threadlocalProp.put("userLocale", userLocale);
           		AdventNetResourceBundle.getInstance().loadBundleForLocale(userLocale);
           		// This thread-local locale lives only for the rest of this request, since the
           		// finally block removes it.
           		APIThreadLocal.set(threadlocalProp);
                chain.doFilter(srequest, servletResponse);
                return;

            }
            // Unauthenticated client request: 401 for AJAX calls, otherwise redirect to the login page
            else if (isClientRequest) {
                HttpServletResponse httpRes = (HttpServletResponse) servletResponse;
                // AJAX calls, marked by X-Requested-With: XMLHttpRequest, get a plain 401. Page
                // loads are redirected to the login page.
                if ("XMLHttpRequest".equalsIgnoreCase(request
                        .getHeader("X-Requested-With"))) {
                    httpRes.sendError(
                            HttpServletResponse.SC_UNAUTHORIZED,
                            "Unauthorized request");
                } else {
                    httpRes.sendRedirect("/apiclient/ember/Login.jsp");
                }
                return;
            }

            // Reached only by /api/ paths with no key, no principal and no matching special
            // header.
            APIError.authFailed(srequest, (HttpServletResponse) servletResponse);

        } catch (Exception ex) {
            // Exceptions from any step, including code called through chain.doFilter, are printed
            // and not rethrown, so the container sees a normal return.
            ex.printStackTrace();
        }finally{
            // Runs on every exit path, so the next request on this worker thread never starts with
            // this request's locale, customer selection or current user.
            APIThreadLocal.remove();
            CustomerSelection.remove();
            CurrentUserDetails.removeCurrentUser();
        }
    }

    @Override
    public void destroy() {
    }

    /**
     * Writes to the NmsLogMgr.MISCUSER log; init is its only caller.
     */
    private void logMessage(final String message) {
        NmsLogMgr.MISCUSER.log(message, 4);
    }

}
