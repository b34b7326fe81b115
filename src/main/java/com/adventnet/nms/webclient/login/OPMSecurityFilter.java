/*
 * Guards static and download paths of the web application before any servlet handles them, and
 * adds browser security headers to each response. init reads startup parameters and system
 * settings into fields once, and doFilter only reads those fields afterwards. On each request
 * doFilter sets the frame, permissions, referrer and content-security-policy headers. It then runs
 * a fixed sequence of path checks against session attributes, product-edition flags and per-user
 * permissions. The first check that fails writes a small HTML error page and returns without
 * calling the chain, so only requests that pass every check reach chain.doFilter.
 */
package com.adventnet.nms.webclient.login;

import com.adventnet.me.appmanager.AppManagerAuthUtil;
import com.adventnet.me.itom.framework.fos.ITOMFosUtil;
import com.adventnet.me.itom.framework.usermgmnt.ITOMAAAUtil;
import com.adventnet.me.opmanager.server.api.APIUtil;
import com.adventnet.me.opmanager.server.dataarchiver.historic.HistoricDataConstants;
import com.adventnet.me.opmanager.server.util.OnLineDemoXMLParser;
import com.adventnet.me.opmanager.server.util.OpManagerServerUtil;
import com.adventnet.me.opmanager.server.util.UserUtil;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.start.opm.StartupHandlerUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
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

import org.apache.commons.io.FilenameUtils;
import org.json.JSONObject;

/**
 * All configuration lives in instance fields filled by init, so doFilter needs init to have run
 * first and keeps no per-request state in fields.
 */
public class OPMSecurityFilter implements Filter{

	private static Logger logger=Logger.getLogger(OPMSecurityFilter.class.getName());
	private FilterConfig fConfig=null;
        /**
         * Request paths that may be framed by other pages; every other path gets X-Frame-Options
         * DENY unless the RMM edition flag is set.
         */
        private List<String> allowedIframeAPIList=null;
        Pattern urlPattern = null;
	Pattern htmlPattern = null;
	/**
	 * Three states: null sends no HSTS header at all, TRUE sends a one-year policy and FALSE sends
	 * a zero max-age policy.
	 */
	Boolean isHstsEnabled = null;
	/**
	 * These string flags hold raw parameter values and are compared case-insensitively against
	 * "true" or "false", so a missing parameter (null) counts as neither.
	 */
	private String addCSPHeader = null;
	/**
	 * Starts as the empty string so the connect-src list can concatenate it safely when offline
	 * maps are disabled.
	 */
	private String offlineMapURL = "";
	/**
	 * "false" opens frame-src to any source, "true" together with allowedFrameSrcUrls adds the
	 * listed URLs, and any other value keeps the default frame-src.
	 */
	private String restrictFrameSrc = null;
	/**
	 * Comma-separated URLs; each entry is trimmed and validated in getFrameSrcTag before it
	 * reaches the header.
	 */
	private String allowedFrameSrcUrls = null;
	private String setPermissionPolicy = null;
	private String setReferrerPolicy = null;
	
	/**
	 * Reads every setting once; later parameter changes are not seen until the filter is
	 * initialised again.
	 */
	@Override
	public void init(FilterConfig config) throws ServletException
	{  
		logger.log( Level.INFO,"OPMSecurityFilter initialized ..." );
		fConfig = config;
		htmlPattern = Pattern.compile(".*\\<[^>]+>.*",Pattern.DOTALL);
		// The allowedIframeAPIList init parameter must be present, or split throws and init fails.
		// Entries are compared exactly as split, with no trimming, so "a, b" stores " b".
		allowedIframeAPIList=Arrays.asList(fConfig.getInitParameter("allowedIframeAPIList").split(","));
		// HSTS settings are read only outside maintenance mode, and only when failover is off or
		// this node is not in standby; otherwise isHstsEnabled stays null and no HSTS header is
		// sent.
		if (!StartupHandlerUtil.getInstance().isMaintenanceModeActive() && (!ITOMFosUtil.getInstance().isMickeyFosEnabled() || !ITOMFosUtil.getInstance().isInStandbyMode())) {
			String hstsEnabled = (String)OpManagerServerUtil.systemSettingsProps.get("enableHSTS");
			if(hstsEnabled != null){
				isHstsEnabled = Boolean.valueOf(hstsEnabled);
			}
		}
		// Header switches come from NmsUtil parameters, not from the filter's init parameters.
		addCSPHeader = NmsUtil.getParameter("ADD_CSP_HEADER");
		restrictFrameSrc = NmsUtil.getParameter("RESTRICT_FRAME_SRC");
		allowedFrameSrcUrls = NmsUtil.getParameter("ALLOWED_FRAME_SRC_URL");
		setPermissionPolicy = NmsUtil.getParameter("SET_PERMISSION_POLICY");
		setReferrerPolicy = NmsUtil.getParameter("SET_REFERRER_POLICY");
		String isOfflineMapEnabled = NmsUtil.getParameter("ENABLE_OFFLINE_MAP"); 
		// The offline map server URL is added to connect-src only when ENABLE_OFFLINE_MAP is
		// "true" in any case.
		if(isOfflineMapEnabled != null && isOfflineMapEnabled.equalsIgnoreCase("true")){
			offlineMapURL =  NmsUtil.getParameter("OFFLINEMAP_TOMCATURL");
		}                
	}

	/**
	 * Each check below blocks by writing an HTML page, closing the output stream and returning;
	 * because the body is committed and the chain is skipped, no later filter or resource runs. No
	 * status code is set, so the page goes out with the response's current status.
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException 
	{
		
		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;
		try
		{	
                        // The path is read from the ZSEC_REQUEST_PATH request attribute, not from
                        // getRequestURI, so that attribute must be set before this filter runs; a
                        // null value fails in the checks below and surfaces as a ServletException.
                        String uri = (String)req.getAttribute("ZSEC_REQUEST_PATH");
                        if(!allowedIframeAPIList.contains(uri) && (!NmsUtil.isRMMEdition)){
                            res.setHeader("X-Frame-Options", "DENY");
                        }
						// Headers are set before any path check so that blocked responses carry
						// them too.
						setPermissionPolicy(req, res);
						setReferrerPolicy(req, res);
						setCSPHeader(req, res);
						
						// Matches any path that contains "//" anywhere.
						Boolean uriContainsDoubleSlash = Pattern.compile("(.*)//(.*)").matcher(uri).matches();
						if(uriContainsDoubleSlash) {
							// Collapses runs of slashes, e.g. "//logs///a.txt" becomes
							// "/logs/a.txt", so prefix checks cannot be bypassed with extra
							// slashes. Only the local copy changes; the request passed down the
							// chain keeps its original path.
							uri = uri.replaceAll("(/)+", "/");   // Replacing multiple slashes with single slash
							logger.log(Level.INFO,"OPMSecurityFilter.doFilter() :: URL Contains Double Slash :: URL is : "+uri);
						}

						//Validating URL to avoid access to unintended server files only for path starting with the below
						if(uri.startsWith("/logs/")|| uri.startsWith("/AppManager/logs/") || uri.startsWith("/images/") || uri.startsWith("/users/") || uri.startsWith("/webclient/") || uri.startsWith("/support/") || uri.startsWith("/server/") || uri.startsWith("/bin/Configure_Failover_Server.bat") || uri.startsWith("/saml/generateSPMetaData"))
						{  
                                                    // When true, the session-user checks further down
                                                    // are skipped; set only for chosen image paths that
                                                    // have their own checks or need none.
                                                    boolean skipUserCheck=false;
	                                            BufferedWriter out=null;
	                                            // getSession(false) returns null instead of creating
	                                            // a session, so an anonymous request cannot gain an
	                                            // empty session here.
	                                            HttpSession session=req.getSession(false);
						        // Runs before the session check, so files such as
						        // "/logs/sysenvout_3.txt" or "/logs/sysenvout_3.txt.lck" are
						        // refused even to logged-in administrators.
						        if(Pattern.compile("^/logs/sysenvout_(.*).(txt|txt.lck)$").matcher(uri).matches()) {
        								logger.log(Level.INFO,"URL BLOCKED : Access to {0} file is restricted.",uri);
        								out = new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
        								out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
        								out.flush();
        								out.close();
							            return;
						        }
							// Every path in this protected group needs an existing session; the
							// blocks below rely on session being non-null.
							if (session==null) {
								out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
								logger.log( Level.INFO,"URL BLOCKED :Unable to fetch session. BLOCKED URL is : " + uri);
								out.write("<html><h>Error : Session Expired. Re-login and try again</h></html>");
								out.flush();
								out.close();
								return;
							} 
							// In online demo mode, log and support paths are refused for every
							// user.
							if((uri.startsWith("/logs/") || uri.startsWith("/AppManager/logs/") || uri.startsWith("/support/")) && OnLineDemoXMLParser.getInstance().isOnLineDemo()){
								logger.log(Level.INFO,"URL BLOCKED : Access to log files is restricted.");
								out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
								out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
								out.flush();
								out.close();
								return;
							}                                                       
                                                //Determining in special conditions access is allowed for Restricted files
                                                if(uri.startsWith("/images/") ||uri.startsWith("/webclient/"))
                                                {
                                                   // Skip user check for common static images
                                                   if(uri.startsWith("/images/layer2map/")||uri.startsWith("/images/deviceicons/") || uri.startsWith("/images/logo32x32.ico") || uri.startsWith("/images/icon_attention.gif"))
                                                   {
                                                      // Common map and device icons are served to any user
                                                      // who has a session, with no userId needed.
                                                      skipUserCheck=true;
                                                   }
                                                   //skip user check for Racks.
                                                   if((uri.startsWith("/images/racks/front") || uri.startsWith("/images/racks/rear") || uri.startsWith("/images/racks/peripherals")) && (NmsUtil.isOPM || NmsUtil.isOPMPLUS))
                                                   {
                                                       // Rack images skip the user check only when the
                                                       // isOPM or isOPMPLUS flag is set; on other editions
                                                       // they fall through to the full check.
                                                       skipUserCheck=true;
                                                   }
                                                   //Skipping User Session Check For Authorized & Power users.
                                                   if(uri.startsWith("/images/DeviceImage/") || uri.startsWith("/images/maps/") || uri.startsWith("/images/GMaps/"))
                                                   {
                                                       // These three folders always skip the generic user
                                                       // check; the product and permission checks in this
                                                       // branch replace it.
                                                       skipUserCheck=true;
                                                       // Allowed product cases: isOPM, isOPMPLUS, or a
                                                       // DeviceImage path with the isNetFlow flag. Any
                                                       // other combination is refused right away.
                                                       if(!(NmsUtil.isOPM || NmsUtil.isOPMPLUS || (uri.startsWith("/images/DeviceImage/") && NmsUtil.isNetFlow)))
                                                       {
                                                          logger.log(Level.INFO,"URL BLOCKED : Access to these specific files is restricted. BLOCKED URL is : "+uri);
								          out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
						                          out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
						                          out.flush();
						                          out.close();
						                          return;
                                                       } else {
                                                         // With no userId in the session, neither the
                                                         // file-name regexes nor the permission checks run,
                                                         // and the request goes on.
                                                         Long userId = null;
                                                         boolean isOPMEnabled = false;
                                                         if(session.getAttribute("userId") != null)
                                                         {
                                                            userId = Long.parseLong(session.getAttribute("userId").toString());
                                                            Set<Integer> enabledModuleIds = OpManagerServerUtil.getEnabledModuleIds(userId);
                                                            // isOPMEnabled is true only when module id 1 is in
                                                            // the user's enabled set.
                                                            isOPMEnabled = enabledModuleIds.contains(1);
                                                            
                                                         }
                                                         if(userId != null){ 
                                                            // Only names that match these patterns get the
                                                            // mapsRead check, e.g.
                                                            // "/images/DeviceImage/router_1.png" or
                                                            // "/images/GMaps/Gstatus3.png"; names that match
                                                            // none skip it.
                                                            boolean isDevImgRegex = Pattern.compile("^/images/DeviceImage/[a-zA-Z0-9_.]+.(?:jpg|jpeg|png|JPG|JPEG|PNG|gif|GIF)$").matcher(uri).matches();
                                                            boolean isMapImgRegex = Pattern.compile("^/images/maps?/[\\w.-]+.(?:jpg|jpeg|png|JPG|JPEG|PNG|gif|GIF)$").matcher(uri).matches();
                                                            boolean isGMapRegex = Pattern.compile("^/images/GMaps/(Group_Gstatus|Gstatus)[1-7].png$").matcher(uri).matches();
                                                            if(isDevImgRegex || isMapImgRegex || isGMapRegex) {
                                                                // Allowed when the user has mapsRead and either
                                                                // isOPMEnabled is true or the path is a device image
                                                                // on a NetFlow edition; every other case is refused.
                                                                if ((!isOPMEnabled || !ITOMAAAUtil.checkUserPermission(userId, "mapsRead")) && (!isDevImgRegex || !NmsUtil.isNetFlow || !ITOMAAAUtil.checkUserPermission(userId, "mapsRead"))) {
                                                                  logger.log(Level.INFO,"URL BLOCKED : Access to files is restricted for UnAuthorized & Power user. BLOCKED URL is : "+uri + "userId :" + userId);
                                                                  out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
                                                                  out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
                                                                  out.flush();
                                                                  out.close();
                                                                  return;
                                                                }
                                                            }
                                                         }
                                                       }
                                                   }
                                                }
						// Full user check for the protected group; session is known to be non-null
						// here because of the earlier check.
						if(!skipUserCheck)
						{
						     String userId=(String)session.getAttribute("userId");
						     // A session without a userId is treated as expired.
						     if(userId==null)
						     {
       								out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
       								logger.log( Level.INFO,"URL BLOCKED :Unable to fetch user ID. BLOCKED URL is : " + uri);
       								out.write("<html><h>Error : Session Expired. Re-login and try again</h></html>");
       								out.flush();
       								out.close();
       								return;
						     } 
						    //CustomerAdmin / RO & SubTenant pages should be restricted for logs
						    if(NmsUtil.isMSPCentral)
						    {
                                                       // On MSP central, only a user whose MSP type is
                                                       // "MSP" and whose roles include Administrator
                                                       // passes; if the type or the role list is null, this
                                                       // check does not block.
                                                       String userType=UserUtil.getInstance().getMSPUserType(Long.valueOf(userId));
						       List<String> role=(List<String>)session.getAttribute("role");
						       if(userType != null && role != null && (!(userType.equals("MSP")&& role.contains("Administrator"))))
                                                       {
                                                                logger.log(Level.INFO,"URL BLOCKED : Access to log files is restricted for Customer Administrator/Operator user. BLOCKED URL is : "+uri + "userId :" + userId);
                                                                out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
                                                                out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
                                                                out.flush();
                                                                out.close();
                                                                return;
                                                       }
                                                    }
                                                    // BV / UnAuthorized User should be allowed access to his /users/ folder, paths other than this should be restricted.
                                                    Boolean isCustomer = Boolean.parseBoolean((String)session.getAttribute("isCustomer"));
                                                    // Both attributes are parsed from strings, so a
                                                    // missing attribute counts as false and makes
                                                    // isAuthorized false.
                                                    Boolean isAuthorized = Boolean.parseBoolean((String)session.getAttribute("isAuthorized"));
                                                    // Customer or unauthorized users may read only their
                                                    // own folder. With userId "5", "/users/5/a.pdf"
                                                    // passes but "/users/6/a.pdf" and "/users/5" are
                                                    // refused; the trailing slash also keeps
                                                    // "/users/51/" from passing for user 5.
                                                    if ((isCustomer || !isAuthorized) && (uri.startsWith("/users/") && !uri.startsWith("/users/"+userId + "/"))) {
                                                        logger.log(Level.INFO,"URL BLOCKED : Access to log files is restricted for UnAuthorized/BV user. BLOCKED URL is : "+uri + "userId :" + userId);
                                                        out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
                                                        out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
                                                        out.flush();
                                                        out.close();
                                                        return;
                                                    }

													List<String> role = (List<String>)session.getAttribute("role");
													Boolean isNCM = Boolean.parseBoolean((String)session.getAttribute("isNCM"));
													// Read-only administrators in an NCM session may not
													// fetch anything under /server/.
													if(isNCM && uri.startsWith("/server/") && role.contains("ROAdmin")){													
														logger.log(Level.INFO,"URL BLOCKED : Access to files is restricted for UnAuthorized & Power user. BLOCKED URL is : "+uri + "userId :" + userId);
														out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
														out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
														out.flush();
														out.close();
														return;
													}
													//Filtering Support / AppManager/logs / AppManagerLogs / logs Path For Admin User Only.
                                                    if(uri.startsWith("/logs/") || uri.startsWith("/AppManager/logs/") || uri.startsWith("/support/"))
                                                    {
                                                        //Checking all core modules and admin user and return if condition fails
                                                        if(!(UserUtil.getInstance().isAllCoreModulesEnabled(Long.valueOf(userId)) && UserUtil.getInstance().isAdministratorUser(Long.valueOf(userId)) && !UserUtil.getInstance().isROAdmin(Long.valueOf(userId)) && !ITOMAAAUtil.checkUserPermission(Long.valueOf(userId), "opuRestricted")))
                                                        {
                                                               // Reached unless the user has all core modules, is
                                                               // an administrator, is not a read-only administrator
                                                               // and lacks the opuRestricted permission; all four
                                                               // must hold for log and support paths.
                                                               logger.log(Level.INFO,"URL BLOCKED : Access to files is restricted for UnAuthorized & Power user. BLOCKED URL is : "+uri + "userId :" + userId);
                                                               out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
                                                               out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
                                                               out.flush();
                                                               out.close();
                                                               return;
                                                        }
                                                       
                                                    }
													// only privileged users on supported products are allowed to generate SPMetaData
												if(uri.startsWith("/saml/generateSPMetaData")) {
													// Listed editions and online demo mode refuse SP
													// metadata generation for everyone.
													boolean samlNotAllowedProducts = NmsUtil.isOPMStandardEdition || NmsUtil.isFWAStdEdition || NmsUtil.isRMMEdition || OnLineDemoXMLParser.getInstance().isOnLineDemo();
													// A user needs userMgmtWrite and all modules
													// enabled; both are required.
													boolean samlPrivilegedUsers = ITOMAAAUtil.checkUserPermission(Long.valueOf(userId),"userMgmtWrite") && UserUtil.getInstance().isAllModulesEnabled(Long.valueOf(userId));
													if (samlNotAllowedProducts || (! samlPrivilegedUsers)) {
														logger.log(Level.INFO,"URL BLOCKED : Access to files is restricted for UnAuthorized user. BLOCKED URL is : "+uri + "userId :" + userId);
														out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
														out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
														out.flush();
														out.close();
														return;
													}
												}

                                                       
						}

                  }
				  
				  //Blocking the access to url ancillary
				  if(uri.startsWith("/ancillary/"))
				  {
					    // The ancillary path is refused for every request, whatever the session or
					    // user.
					    BufferedWriter out=null;
						logger.log(Level.INFO,"URL BLOCKED for access. BLOCKED URL is : "+uri);
						out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
						out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
						out.flush();
						out.close();
						return;				   
				  }

				  //Restricting unauthorized Access to DataRetention Files.
				  if(uri.startsWith("/DataRetention")){
						// With historic data dumping off, DataRetention downloads are refused
						// before any key check.
						if(!HistoricDataConstants.DUMP_HISTORIC_DATA){
							BufferedWriter out=null;
                            logger.log(Level.INFO,"URL BLOCKED for access. BLOCKED URL is : "+uri);
                            out = new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
							out.write("<html><h>Error 5050: DataRetention is currently Disabled, Hence download is blocked</h></html>");
                            out.flush();
                            out.close();
							return;
						}
						//System Property "DATA_RETENTION_SKIP" is made to skip the DataRetention API security.
						boolean dRValidation = Boolean.parseBoolean(NmsUtil.getParameter("DATA_RETENTION_SKIP"));
						if(!dRValidation){
							// The key comes from the request parameter, not the session, so this
							// path works without a login.
							String apiKey = req.getParameter("apiKey");
							if(apiKey == null)
							{
								BufferedWriter out=null;
								logger.log(Level.INFO,"URL BLOCKED as API Key is NULL. BLOCKED URL is : "+uri);
								out = new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
								out.write("<html><h>Error 5050: URL BLOCKED as API Key is NULL </h></html>");
								out.flush();
								out.close();
							 return;
							}
							long userID = APIUtil.getInstance().getUserID(apiKey);
							// Passes only for a user with adminAccess who has neither bvRestricted
							// nor customerAdminAccess.
							if(!ITOMAAAUtil.checkUserPermission(userID, "adminAccess") || ITOMAAAUtil.checkUserPermission(userID, "bvRestricted") || ITOMAAAUtil.checkUserPermission(userID, "customerAdminAccess")){
							   BufferedWriter out=null;
							   logger.log(Level.INFO,"URL BLOCKED for access. BLOCKED URL is : "+uri);
                                                           out = new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
							   out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
	                           out.flush();
	                           out.close();
							   return;
							}
						}
				  }
                                                                        
				  //For Filtering SampleMapFile Access
                  if(uri.startsWith("/apiclient/fluidicv2/sampleFiles/SampleMapFile.csv") || Pattern.compile("^/html/(sample|SampleDeviceDisplayName|SampleDeviceNotes|SampleInterfaceNotes).csv$").matcher(uri).matches() || Pattern.compile("^/apiclient/fluidicv2/(map|regionmap).html$").matcher(uri).matches())
				  {
                           // These two flags use startsWith on paths that already matched the
                           // exact regex above, so each is true only for its own page.
                           boolean regionMapRegex = uri.startsWith("/apiclient/fluidicv2/regionmap.html");
                           boolean mapHtmlRegex = uri.startsWith("/apiclient/fluidicv2/map.html");
						   BufferedWriter out=null;
                           // The map pages are refused on editions other than isOPM or isOPMPLUS,
                           // except map.html on NetFlow, and always on the standard edition or an
                           // MSP probe.
                           if((regionMapRegex|| mapHtmlRegex) && (!(NmsUtil.isOPM || NmsUtil.isOPMPLUS || (NmsUtil.isNetFlow && mapHtmlRegex)) || NmsUtil.isOPMStandardEdition || NmsUtil.isMSPProbe))
                           {   
						      logger.log(Level.INFO,"URL BLOCKED : Access to files is restricted for UnAuthorized user. BLOCKED URL is : "+uri);
							  out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
							  out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
							  out.flush();
							  out.close();
                              return;
                           }
						   	 Long userId = null;
                             boolean isOPMEnabled = false;
                             HttpSession session=req.getSession(false);
                             // With no userId in the session, none of the per-file checks below
                             // run and the request goes on.
                             if (session.getAttribute("userId") != null) {
                                 userId = Long.parseLong(session.getAttribute("userId").toString());
                                 Set<Integer> enabledModuleIds = OpManagerServerUtil.getEnabledModuleIds(userId);
                                 isOPMEnabled = enabledModuleIds.contains(1);
                             }
                             if (userId != null) {
                                 boolean isUnauthorisedURL = false; 
                                 // Each sample file needs its own permission in addition to
                                 // isOPMEnabled; the else-if chain means exactly one rule applies
                                 // to each path.
                                 if (uri.startsWith("/html/sample.csv") && !(isOPMEnabled && ITOMAAAUtil.checkUserPermission(userId, "discoveryWrite")) ) {
                                     isUnauthorisedURL = true;
                                 } else if(uri.startsWith("/html/SampleDeviceDisplayName.csv") && (!(isOPMEnabled && ITOMAAAUtil.checkUserPermission(userId, "configurationWrite")) || ITOMAAAUtil.checkUserPermission(userId, "customerAdminAccess"))) {
                                     isUnauthorisedURL = true;
                                 } else if ((uri.startsWith("/html/SampleDeviceNotes.csv") || uri.startsWith("/html/SampleInterfaceNotes.csv")) && !(isOPMEnabled && (ITOMAAAUtil.checkUserPermission(userId, "configurationWrite") || ITOMAAAUtil.checkUserPermission(userId, "monitoringWrite")) && !(ITOMAAAUtil.checkUserPermission(userId, "bvRestricted")))) {
                                     isUnauthorisedURL = true;
                                 } else if (uri.startsWith("/apiclient/fluidicv2/sampleFiles/SampleMapFile.csv") && (!(isOPMEnabled && !NmsUtil.isOPMStandardEdition && !NmsUtil.isMSPProbe && ITOMAAAUtil.checkUserPermission(userId, "mapsWrite")) || ITOMAAAUtil.checkUserPermission(userId, "customerAdminAccess"))) {
                                     isUnauthorisedURL = true;
                                 } else if ((regionMapRegex|| mapHtmlRegex) && (!(isOPMEnabled || (NmsUtil.isNetFlow && mapHtmlRegex)) || !ITOMAAAUtil.checkUserPermission(userId, "mapsRead") || ITOMAAAUtil.checkUserPermission(userId, "customerAdminAccess"))) {
                                     isUnauthorisedURL = true;
                                 }
                                if (isUnauthorisedURL) {
                                        logger.log(Level.INFO,"URL BLOCKED : Access to files is restricted for UnAuthorized user. BLOCKED URL is : "+uri + "userId :" + userId);
			                out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
				        out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
				        out.flush();
				        out.close();
                                        return;
                                }
                             }
				  }

				  //For Filtering files present inside /html/ folder
				  if(uri.startsWith("/html/") && !uri.startsWith("/html/fos.html") && !uri.startsWith("/html/maintenance.html"))
				  {
					  // FilenameUtils.getExtension yields "js" for "/html/a.js" and "" for
					  // "/html/a", so both are refused; only .csv and .html in any case pass on.
					  if(!FilenameUtils.getExtension(uri).equalsIgnoreCase("csv") && !FilenameUtils.getExtension(uri).equalsIgnoreCase("html"))
					  {//Blocking the access to all files apart from .csv/.html files present in /html/ folder
						  BufferedWriter out=null;
						  out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
						  logger.log(Level.INFO,"URL BLOCKED for access. BLOCKED URL is : "+uri);
						  out.write("<html><h>Error : URL BLOCKED - Access to files is restricted</h></html>");
						  out.flush();
						  out.close();
						  return;
					  }
					  BufferedWriter out=null;
					  // The failover and maintenance pages are excluded from this block above, so
					  // they stay reachable without a session.
					  HttpSession session=req.getSession(false);
  				      if (session==null) {
  				      out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
  						logger.log( Level.INFO,"URL BLOCKED :Unable to fetch session. BLOCKED URL is : " + uri);
  						out.write("<html><h>Error : Session Expired. Re-login and try again</h></html>");
  						out.flush();
  						out.close();
  					   	return;
  				      }
					  // The URL sample file needs a userId, isOPMEnabled with monitoringWrite, no
					  // bvRestricted and neither the lite nor the central edition.
					  if(Pattern.compile("^\\/html\\/SampleUrlFile.csv$").matcher(uri).matches()){
  				      Long userId=null;
  				      boolean isOPMEnabled = false; 
                 		if (session.getAttribute("userId") != null) {
                 			userId = Long.parseLong(session.getAttribute("userId").toString());
         					Set<Integer> enabledModuleIds = OpManagerServerUtil.getEnabledModuleIds(userId);
        					isOPMEnabled = enabledModuleIds.contains(1);
                 		}
                 		if(userId == null ){
                 			out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
                 			logger.log(Level.INFO,"URL BLOCKED for access. BLOCKED URL is : "+uri);
                 			out.write("<html><h>Error : URL BLOCKED - Access to files is restricted</h></html>");
                 			out.flush();
                 			out.close();
                 			return;
                 		}

  				      if ((NmsUtil.isOPMLiteEdition || NmsUtil.isOPMCentral_OR_OPMPlusCentral) || !(isOPMEnabled && ITOMAAAUtil.checkUserPermission(userId, "monitoringWrite")) || (ITOMAAAUtil.checkUserPermission(userId, "bvRestricted"))) {
   					  out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
   					  logger.log(Level.INFO,"URL BLOCKED for access. BLOCKED URL is : "+uri);
   					  out.write("<html><h>Error : URL BLOCKED - Access to files is restricted</h></html>");
   					  out.flush();
   					  out.close();
   					  return;
  				      }
				   }
			  }

			  // For filtering Customers directory present for Customer Logo.
			  if(uri.startsWith("/Customers/"))
			  {
				  // Only the report logo file may be served from this folder, and only to a
				  // session whose roles include Administrator; every other path under it is
				  // refused.
				  HttpSession session=req.getSession(false);
				  List<String> role = (List<String>)session.getAttribute("role");
				  if (!uri.endsWith("opmanager_logo_report.gif") || !role.contains("Administrator")) {
					  BufferedWriter out=null;
					  out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
					  logger.log(Level.INFO,"URL BLOCKED for access. BLOCKED URL is : "+uri);
					  out.write("<html><h>Error : URL BLOCKED - Access to files is restricted</h></html>");
					  out.flush();
					  out.close();
                          return;
				  }
			  }

			  //For Filtering Files inside /user_data & /apiclient/fluidicv2/sounds/ folder.
			  if(uri.startsWith("/user_data/") || uri.startsWith("/apiclient/fluidicv2/sounds/"))
			  {
				  BufferedWriter out=null;
				  HttpSession session=req.getSession(false);
				  // Both folders need a session that holds a userId; no further permission is
				  // checked.
				  if (session==null || (session.getAttribute("userId") == null)) {
					  out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
					  logger.log( Level.INFO,"URL BLOCKED :Unable to fetch session. BLOCKED URL is : " + uri);
					  out.write("<html><h>Error : Session Expired. Re-login and try again</h></html>");
					  out.flush();
				      out.close();
					  return;
				  }
			  }
			  //Allowing only files in /agent folder with particular patterns
			  if(uri.startsWith("/agent/"))
			  {
				  BufferedWriter out=null;
				  // Only per-id query configuration archives are served, e.g.
				  // "/agent/conf/42/queryconf.zip"; every other agent path is refused without
				  // looking at the session.
				  if(!Pattern.compile("^\\/agent\\/conf\\/[0-9]+\\/queryconf.zip$").matcher(uri).matches())
				  {
					  logger.log(Level.INFO,"URL BLOCKED for access : "+uri);
					  out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
					  out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
					  out.flush();
					  out.close();
					  return;
				  }
			  }
			  //For Filtering Files inside /temp folder.
			  if(uri.startsWith("/temp/"))
			  {
				  BufferedWriter out=null;
				  // Only .png files may be served from /temp; any other extension is refused
				  // before the session is read.
				  if(!uri.endsWith(".png"))
				  {
						logger.log(Level.INFO,"URL BLOCKED : Access to these specific files is restricted. BLOCKED URL is : "+uri);
						out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
						out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
						out.flush();
						out.close();
						return;
				  }
			
				  HttpSession session=req.getSession(false);
				  if (session == null) {
						out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
						logger.log( Level.INFO,"URL BLOCKED :Unable to fetch session. BLOCKED URL is : " + uri);
						out.write("<html><h>Error : Session Expired. Re-login and try again</h></html>");
						out.flush();
						out.close();
					  return;
				  }
                  // Without a userId in the session, -1 is used as the id and isOPMEnabled stays
                  // false, so the checks below that need isOPMEnabled refuse the request.
                  Long userId=-1L;
                  boolean isOPMEnabled = false;
                  if(session.getAttribute("userId") != null)
                  {
					  userId = Long.parseLong(session.getAttribute("userId").toString());
   				      Set<Integer> enabledModuleIds = OpManagerServerUtil.getEnabledModuleIds(userId);
                      isOPMEnabled = enabledModuleIds.contains(1);
			  	  }

                  // Matches one or two hyphens before up to 15 digits, e.g.
                  // "/temp/RTData/opmanagerDarkTheme--42.png".
                  boolean isRTDataURLRegex = Pattern.compile("^\\/temp\\/RTData\\/(opmanager|opmanagerDarkTheme)(-{1,2})([\\d]{1,15}).png$").matcher(uri).matches();
				  
				  // Report images such as "/temp/opmanager-1234.png" need the isOPM or isOPMPLUS
				  // flag, isOPMEnabled and reportsRead.
				  if(Pattern.compile("^\\/temp\\/opmanager-([\\d]{1,19}).png$").matcher(uri).matches())
				  {
					  if(!((NmsUtil.isOPM || NmsUtil.isOPMPLUS) && isOPMEnabled && ITOMAAAUtil.checkUserPermission(userId, "reportsRead")))
					  {
							logger.log(Level.INFO,"URL BLOCKED : Access to this specific file is restricted for this product. BLOCKED URL is : "+uri);
							out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
							out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
							out.flush();
							out.close();
							return;
					  }
				  }
				  else
				  {
					  // The embed form, e.g. "/temp/RTData/opmanager-embed-7.png", passes the
					  // edition check only and needs no user permission.
					  if(isRTDataURLRegex || Pattern.compile("^\\/temp\\/RTData\\/(opmanager-|opmanagerDarkTheme-)(embed-)([\\d]{1,15}).png$").matcher(uri).matches())
					  {
						  // RTData images are limited to isOPM editions other than MSP, central,
						  // lite and standard, or to isOPMPLUS when it is not the central edition.
						  if(!((NmsUtil.isOPM && !(NmsUtil.isMSPEdition || NmsUtil.isOPMCentral || NmsUtil.isOPMLiteEdition || NmsUtil.isOPMStandardEdition)) || (NmsUtil.isOPMPLUS && !NmsUtil.isOPMPlusCentral)))
						  {
							logger.log(Level.INFO,"URL BLOCKED : Access to this specific file is restricted for this product. BLOCKED URL is : "+uri);
							out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
							out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
							out.flush();
							out.close();
							return;
						  }
						  // Non-embed RTData images also need isOPMEnabled plus dashboardRead or
						  // monitoringRead.
						  if(isRTDataURLRegex && !(isOPMEnabled && (ITOMAAAUtil.checkUserPermission(userId, "dashboardRead") || ITOMAAAUtil.checkUserPermission(userId, "monitoringRead"))))
						  {
							logger.log(Level.INFO,"URL BLOCKED : Access to this specific file is restricted for this product. BLOCKED URL is : "+uri);
							out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
							out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
							out.flush();
							out.close();
							return;
						  }
					  }
					  else
					  {
						// Any other .png under /temp matches none of the known names and is
						// refused.
						logger.log(Level.INFO,"URL BLOCKED : Access to this specific file is restricted for this product. BLOCKED URL is : "+uri);
						out=new BufferedWriter(new OutputStreamWriter(response.getOutputStream()));
						out.write("<html><h>Error 5050:"+NmsUtil.GetString("webclient.general.noprivilege")+"</h></html>");
						out.flush();
						out.close();
						return;
					  }   
				  }
			  }
			  //To set Strict-Transport-Security property in HTTPS access.
			  if(isHstsEnabled != null && req.isSecure()){
				if(isHstsEnabled){
					// 31536000 seconds is 365 days; includeSubDomains extends the policy to every
					// subdomain.
					res.setHeader("Strict-Transport-Security","max-age=31536000; includeSubDomains");
				}else{
					// A max-age of zero tells the browser to drop any HSTS policy it stored
					// earlier for this host.
					res.setHeader("Strict-Transport-Security","max-age=0; includeSubDomains");
				}
			  }
		}
		catch(Exception ex)
		{
			// Any failure in the checks, including a RuntimeException, reaches the container as a
			// ServletException, and the chain is not called.
			throw new ServletException(ex);            
		}
		 // Reached only when no check wrote an error page.
		 chain.doFilter(request, response);
	}

	/**
	 * Sent only when SET_PERMISSION_POLICY is "true"; a null value is simply not equal, so nothing
	 * is sent.
	 */
	private void setPermissionPolicy(HttpServletRequest req, HttpServletResponse res) {
		if ("true".equalsIgnoreCase(setPermissionPolicy)) {
			// Every listed feature gets an empty allow list, which denies it; geolocation alone is
			// allowed for the page's own origin.
			String permissionPolicy = "accelerometer=(), ambient-light-sensor=(), autoplay=(), bluetooth=(), browsing-topics=(), "
					+ "camera=(), display-capture=(), document-domain=(), encrypted-media=(), fullscreen=(), "
					+ "gamepad=(), geolocation=(self), gyroscope=(), hid=(), identity-credentials-get=(), "
					+ "idle-detection=(), local-fonts=(), magnetometer=(), microphone=(), midi=(), "
					+ "otp-credentials=(), payment=(), picture-in-picture=(), publickey-credentials-create=(), "
					+ "publickey-credentials-get=(), screen-wake-lock=(), serial=(), speaker-selection=(), "
					+ "storage-access=(), usb=(), web-share=(), window-management=(), "
					+ "xr-spatial-tracking=() ";

			res.setHeader("Permissions-Policy", permissionPolicy);
		}
	}
    
	private void setReferrerPolicy(HttpServletRequest req, HttpServletResponse res) {
		if ("true".equalsIgnoreCase(setReferrerPolicy)) {
			// The "origin" policy sends only the scheme, host and port as the referrer, never the
			// path or query.
			res.setHeader("Referrer-Policy", "origin");
		}
	}

	/**
	 * Builds the whole Content-Security-Policy value on each request, because the WebSocket
	 * sources depend on the host name the client used.
	 */
	private void setCSPHeader(HttpServletRequest req, HttpServletResponse res) {
		if ("true".equalsIgnoreCase(addCSPHeader)) {
			final String wsSparkGatewayUrl = "ws://" + req.getServerName() + ":" + NmsUtil.getRdpPort();
			final String wssSparkGatewayUrl = "wss://" + req.getServerName() + ":" + NmsUtil.getRdpPort();
			final StringBuilder setCSP = new StringBuilder();
			// Each directive ends with "; " so that the frame-src and script-src parts from the
			// helpers can be appended directly.
			final String maintained_CSP = "default-src 'self'; "
					+ "connect-src 'self' https://*.zoho.com https://*.zoho.com.cn https://*.zohocdn.com https://*.zohocdn.com.cn https://*.zohostatic.com https://*.zohostatic.com.cn https://*.zoho.eu https://*.amap.com http://*.amap.com https://maps.googleapis.com https://maps.gstatic.com http://maps.googleapis.com http://maps.gstatic.com http://*.zohopublic.com http://*.zohopublic.com.cn https://*.zohopublic.com https://*.zohopublic.com.cn ws://vts.zohopublic.com ws://vts.zohopublic.com.cn wss://vts.zohopublic.com wss://vts.zohopublic.com.cn " + wsSparkGatewayUrl + " " + wssSparkGatewayUrl + " " + offlineMapURL + "; "
					+ "img-src 'self' https://*.zohocdn.com https://*.zohocdn.com.cn https://*.zohostatic.com https://*.zohostatic.com.cn https://*.zoho.com https://*.zoho.com.cn http://*.zohopublic.com http://*.zohopublic.com.cn https://*.zohopublic.com https://*.zohopublic.com.cn https://*.amap.com http://*.amap.com https://maps.gstatic.com https://maps.googleapis.com http://maps.gstatic.com http://maps.googleapis.com data: blob:; "
					+ "object-src 'none'; "
					+ "font-src 'self' https://*.zohostatic.com https://*.zohostatic.com.cn https://*.zohocdn.com https://*.zohocdn.com.cn https://*.amap.com http://*.amap.com https://fonts.gstatic.com https://fonts.googleapis.com http://fonts.gstatic.com http://fonts.googleapis.com; "
					+ "style-src 'self' 'unsafe-inline' https://*.zohocdn.com https://*.zohocdn.com.cn https://*.zohostatic.com https://*.zohostatic.com.cn https://*.amap.com http://*.amap.com https://fonts.googleapis.com https://fonts.gstatic.com http://fonts.googleapis.com http://fonts.gstatic.com; "
					+ "worker-src 'self' data: blob:; "
					+ "media-src 'self' https://*.zohocdn.com https://*.zohocdn.com.cn https://*.zoho.com https://*.zoho.com.cn https://*.zohostatic.com https://*.zohostatic.com.cn https://*.zoho.eu http://*.zohopublic.com http://*.zohopublic.com.cn https://*.zohopublic.com https://*.zohopublic.com.cn; ";
			String getFrameSrcTag = getFrameSrcTag(req);
			String getScriptSrcTag = getScriptSrcTag();
			// Order is fixed directives, then frame-src, then script-src; each helper returns a
			// string that ends with "; ".
			setCSP.append(maintained_CSP + getFrameSrcTag + getScriptSrcTag);
			res.setHeader("Content-Security-Policy", setCSP.toString());
		}
	}

	/**
	 * Returns the frame-src directive, ending with "; ", from restrictFrameSrc, the allowed URL
	 * list and whether the companion application is installed.
	 */
	private String getFrameSrcTag(HttpServletRequest req) {
		String frameSrc_Tag = null;
		String frameSrc_ApmTag = null;
		StringBuilder validatedUrls = new StringBuilder();
		// "false" makes frame-src allow any source, and the companion application URL is then not
		// added.
		if("false".equalsIgnoreCase(restrictFrameSrc)) {
			frameSrc_Tag = "frame-src *";
		}else if (allowedFrameSrcUrls != null && "true".equalsIgnoreCase(restrictFrameSrc)) {
			String[] enteredUrls = allowedFrameSrcUrls.split(",");
			// Accepts only http or https entries with an optional port; an entry using another
			// scheme, or one with spaces inside it, is skipped without a log line.
			String urlPattern ="^http(s)?://[\\p{L}\\d-.*]+(:[\\d]+)?[\\p{L}\\d?./_~!\\$&amp;()*+,;=:@%#-]*$";
			Pattern pattern = Pattern.compile(urlPattern);
				for (String url : enteredUrls) {
					String parsedUrl = url.trim();
					Matcher matcher = pattern.matcher(parsedUrl);
					if (matcher.matches()) {				
						try {
							// Entries that match the pattern but that URL rejects are logged and
							// skipped, so one bad entry does not stop the rest. Each kept URL is
							// followed by a space.
							validatedUrls.append(new URL(parsedUrl)).append(" ");
						} catch (Exception e) {
							logger.log(Level.INFO, "Exception occured while adding URL for Frame-Src", e);
						}
					}
				}
			// With no valid entries this equals the default directive plus a trailing space.
			frameSrc_Tag = "frame-src 'self' https://*.zohopublic.com "+validatedUrls.toString();
		}else {
			frameSrc_Tag = "frame-src 'self' https://*.zohopublic.com";
		}
			
		// The companion application URL, with a trailing "/", is added whenever frame-src is not
		// fully open and that application is installed.
		if(!"false".equalsIgnoreCase(restrictFrameSrc) && AppManagerAuthUtil.isAppManagerInstalled()) {
			frameSrc_ApmTag = AppManagerAuthUtil.getURL("", req.getServerName(), req.getScheme()) + "/ ";
			return frameSrc_Tag + " " +frameSrc_ApmTag + "; ";
		}else {
			return frameSrc_Tag + "; ";
		}
	}
	
	/**
	 * Returns a constant script-src directive ending with "; "; it does not depend on the request
	 * or on configuration.
	 */
	private String getScriptSrcTag() {
		String scriptSrc_Tag = null;
		String scriptSrc_UnsafeEval = null;
		String maintained_ScriptSrc = null;

			maintained_ScriptSrc = "https://*.zoho.com https://*.zoho.com.cn https://*.zohocdn.com https://*.zohocdn.com.cn https://*.zohostatic.com https://*.zohostatic.com.cn https://*.zoho.eu https://*.amap.com http://*.amap.com https://maps.googleapis.com https://maps.gstatic.com http://maps.googleapis.com http://maps.gstatic.com https://*.manageengine.com https://www.manageengine.cn https://www.manageengine.jp https://ssl.zoho.co.jp http://cdnjs.cloudflare.com https://cdnjs.cloudflare.com https://www.youtube.com https://www.slideshare.net; ";
			scriptSrc_UnsafeEval = "script-src 'self' 'unsafe-inline' 'unsafe-eval' ";
		scriptSrc_Tag = scriptSrc_UnsafeEval + maintained_ScriptSrc;
		return scriptSrc_Tag;
	}

	/**
	 * The filter holds no resources, so nothing is released.
	 */
	@Override
	public void destroy()
	{   
	}

	//Sending Error status code back to client with error object in JSON format.
	public void sendErrorResponse(HttpServletResponse res,int errCode,String message) {
		// Writes a body such as {"error":{"code":404,"message":"..."}} with a UTF-8 JSON content
		// type; errCode goes only into the body, and a failure while writing is logged and not
		// rethrown.
		try {
			JSONObject obj=new JSONObject();
			obj.put("code", errCode);
			obj.put("message", message);
			JSONObject result=new JSONObject();
			result.put("error", obj);
			res.setContentType("application/json; charset=UTF-8");
			BufferedWriter out=new BufferedWriter(new OutputStreamWriter(res.getOutputStream()));
			out.write(result.toString());
			out.flush();
			out.close();
		} catch (Exception e) {
			logger.log(Level.INFO,"Exception occured while sending error response",e);
		}
	}

}
