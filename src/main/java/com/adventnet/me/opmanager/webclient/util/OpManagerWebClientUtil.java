/*
 * Helper methods for the web client's servlets and pages. They build tab and tree-node lists,
 * substitute request values into URLs and query text, read business-view, user and agent data from
 * the database and the topology API, and convert dates and report time ranges. Most methods stand
 * alone: they read the request, session or database and return Vectors, Properties or Strings.
 * Many print and swallow exceptions, returning an empty, null or default value instead.
 * getInstance lazily creates one shared instance, whose only state is the topoAPI field that
 * getMapProperties overwrites on each call. License messages are fetched from a console agent
 * class by reflection, so they come back empty or null when that class cannot be loaded.
 */
package com.adventnet.me.opmanager.webclient.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.management.transaction.ConnectionPool;
import com.adventnet.me.opmanager.rebrand.RebrandingUtil;
import com.adventnet.me.opmanager.server.ServiceResponseTime;
import com.adventnet.me.opmanager.server.apminteg.IT360Util;
import com.adventnet.me.opmanager.server.availability.AvailRepGenerator;
import com.adventnet.me.opmanager.server.availability.AvailabilityReportConstants;
import com.adventnet.me.opmanager.server.report.ReportUtil;
import com.adventnet.me.opmanager.server.util.MODBUtil;
import com.adventnet.me.opmanager.server.util.MickeyLiteUtil;
import com.adventnet.me.opmanager.server.util.OnLineDemoXMLParser;
import com.adventnet.me.opmanager.server.util.OpManagerServerUtil;
import com.adventnet.me.opmanager.server.util.OpManagerTimeStamp;
import com.adventnet.me.opmanager.server.util.OpManagerUtil;
import com.adventnet.me.opmanager.server.util.TabUtil;
import com.adventnet.me.opmanager.server.util.UserUtil;
import com.adventnet.me.opmanager.urlmonitor.UrlObject;
import com.adventnet.nms.map.common.MapIconDataReader;
import com.adventnet.nms.topodb.DBServer;
import com.adventnet.nms.topodb.ManagedGroupObject;
import com.adventnet.nms.topodb.TopoAPI;
import com.adventnet.nms.util.FileConstants;
import com.adventnet.nms.util.GenericUtility;
import com.adventnet.nms.util.NmsUtil;
import com.adventnet.nms.util.PureServerUtils;
import com.adventnet.nms.util.XMLNode;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.tools.prevalent.DataClass;
import com.adventnet.tools.prevalent.InputFileParser;
import com.adventnet.tools.prevalent.User;
import com.adventnet.tools.prevalent.Wield;
import com.manageengine.opmanager.server.adauthentication.WinDomainDiscoveryUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.tomcat.util.codec.binary.Base64;

/**
 * Callers reach instance methods through getInstance, while the static methods need no instance at
 * all.
 */
public class OpManagerWebClientUtil {

	
	 /**
	  * Shared instance returned by getInstance; created on the first call and never replaced
	  * afterwards.
	  */
	 private static OpManagerWebClientUtil util= null;
	 /**
	  * Written by getMapProperties on every call and read nowhere else here; because the instance
	  * is shared, concurrent calls all write this same field.
	  */
	 private TopoAPI topoAPI = null;
	 	
	public OpManagerWebClientUtil(){
		
	}
	
	/**
	 * Synchronized so that two first callers cannot both see null and create separate instances;
	 * the public constructor still lets other code create further instances outside this path.
	 */
	public static synchronized OpManagerWebClientUtil getInstance(){
		
		if(util ==null)
			util = new OpManagerWebClientUtil();

		return util;
	}
	
	/*
	 * Initialize the tab,subtab values in Session
	 */
	
	public void initializeParams(HttpServletRequest request){
		
		// Fills maintabID and subtabID in the session only when they are absent, so a tab chosen
		// earlier is kept; the defaults come from the user's tab definition properties returned by
		// TabUtil.
		HttpSession session = request.getSession();
		
		String customerLoginStr = (String)session.getAttribute("isCustomer");
		boolean customerLogin = false;
		
		if(customerLoginStr != null ){
			if(customerLoginStr.equals("true")){
				customerLogin = true;
			}
		}
		
		String isConsoleStr = (String)session.getAttribute("isConsole");
		
		boolean isConsole = false;
		
		if(isConsoleStr != null ){
			if(isConsoleStr.equals("true")){
				isConsole = true;
			}
		}

		String userName = (String)session.getAttribute("userName");
		// The session must hold userId as a numeric string: Long.parseLong throws
		// NumberFormatException on null or other text, and nothing here catches it.
		long userId = Long.parseLong((String)session.getAttribute("userId"));
		String maintabid = (String)session.getAttribute("maintabID");
		String subtabid = (String)session.getAttribute("subtabID");
		Properties prop = TabUtil.getInstance().getTabdefProp(userId);
		
		if(maintabid == null){
			maintabid = TabUtil.getInstance().getdefaultTabID(prop.getProperty("defID"));
			/*Fall back to the tabID property when no tab matches defID*/
			if (maintabid == null) {
				maintabid = TabUtil.getInstance().getdefaultTabID(prop.getProperty("tabID"));
			}
			session.setAttribute("maintabID", maintabid);
		}
		if(subtabid == null){
			// The sub-tab is resolved after the main tab because its details are looked up by the
			// main tab ID together with the user id.
			subtabid = TabUtil.getInstance().getSubTabdetails(maintabid,userId).getProperty("id");
			session.setAttribute("subtabID", subtabid);
		}
		
	
	}
	/*
	 * get All the Selections
	 */
	public static Properties getSelectedNodes(String selectedTab, boolean customerLogin){
		
		 // Returns Properties with two entries. "array" is the String[] of candidate tree node
		 // IDs, and "tab" is the tab name to show; Home and Community are shown as Maps. Customer
		 // logins see only the business-view map, and when getServerRole() returns 1 the Maps tab
		 // also gets the site map. Any other tab name gets the admin node list. Example: ("Home",
		 // false) gives array [InfrastructureView, BusinessView.netmap, Maps.netmap] with tab
		 // "Maps".
		 String[] arr = null;
		 if(selectedTab.equals("Home") || selectedTab.equals("Community")){
			 if(customerLogin){
				 arr = new String[]{"BusinessView.netmap"};
			}else{
				 arr = new String[]{"InfrastructureView","BusinessView.netmap","Maps.netmap"};
			}
			 selectedTab = "Maps";
		 }else if(selectedTab.equals("Maps")){
			 if(customerLogin){
				 arr = new String[]{"BusinessView.netmap"};
			}else{
				if(NmsUtil.getServerRole() == 1){
				 arr = new String[]{"InfrastructureView","BusinessView.netmap","Maps.netmap",
						 	"Site.netmap"};
				}
				else{
				 arr = new String[]{"InfrastructureView","BusinessView.netmap","Maps.netmap"};
			}
		 }
		 } else if(selectedTab.equals("Alarms View")){
			 arr = new String[]{"Alarms View"};
		 }else{
			 arr = new String[]{"rootadmin","root2admin","root3admin","root4admin","root5admin","root6admin"};
		 }
		 Properties p = new Properties();
		 if(arr != null){
		 p.put("array", arr);
		 }
		 p.setProperty("tab", selectedTab);
		return p;
	}
	
	/**
	 * Takes the first entry of the array built by getSelectedNodes, so the order of those arrays
	 * sets the default; for example, a customer on Maps gets "BusinessView.netmap", and an unknown
	 * tab gets "rootadmin".
	 */
	public static String getDefaultSelectedNode(String selectedTab, boolean isCustomerLogin){
		
		String[] arr = (String[])getSelectedNodes(selectedTab, isCustomerLogin).get("array");
		if(arr != null && arr.length > 0){
			return arr[0];
		}
		return null;
	}
	
	/*
	 * Construct tab data
	 */
	private static void constructTabData(Vector tabsVector, boolean customerLogin,
											boolean isConsole, HttpSession session){
		
		 // Appends one Properties per tab (displayName, url, id) to tabsVector in display order:
		 // Intro, Home, Maps, Alarms, Admin, Reports, Community. Intro and Admin appear only for a
		 // non-customer login that GenericUtility authorizes for "Delete Object".
		 String userName = (String)session.getAttribute("userName");
		 String domainName = (String)session.getAttribute("domainName");
		boolean isUserAuthorized = GenericUtility.isAuthorized(userName, domainName, "Delete Object");
		if(!customerLogin && isUserAuthorized){
			Properties newProps0 = new Properties();
			newProps0.setProperty("displayName", "Intro");
				newProps0.setProperty("url", "/opmintro.do?selectedTab=OpmIntro");
			newProps0.setProperty("id", "OpmIntro");
			tabsVector.add(newProps0);
		}

		Properties newProps6 = new Properties();
		newProps6.setProperty("displayName", "Home");
		newProps6.setProperty("url", "/overview.do?selectedTab=Home");
		 newProps6.setProperty("id", "Home");
		 tabsVector.add(newProps6);
		 
		Properties newProps1 = new Properties();
		newProps1.setProperty("displayName", "Maps");
		 // Non-customers open Maps on the servers map view; customers get the Maps page with no
		 // viewId.
		 if(!customerLogin){
			 newProps1.setProperty("url", "/map/MapView.do?viewId=Servers_Map.netmap&selectedTab=Maps");
		 }else{
			 newProps1.setProperty("url", "/map/MapView.do?selectedTab=Maps");
		 }
		 newProps1.setProperty("id", "Maps");
		 tabsVector.add(newProps1);
		 
		 Properties newProps2 = new Properties();
		 newProps2.setProperty("displayName", "Alarms");
		 newProps2.setProperty("url", "/fault/AlarmView.do?viewId=ActiveAlarms&selectedTab=Alarms View");
		 newProps2.setProperty("id", "Alarms View");
		 tabsVector.add(newProps2);
		 
		 if(!customerLogin && isUserAuthorized){
			 Properties newProps3 = new Properties();
			 newProps3.setProperty("displayName", "Admin");
			 newProps3.setProperty("url", "/admin/Settings.do?selectedTab=admin");
			 newProps3.setProperty("id", "admin");
			 tabsVector.add(newProps3);
		 }
		 
		 Properties newProps4 = new Properties();
		 newProps4.setProperty("displayName", "Reports");
			 newProps4.setProperty("url", "/reports/ReportsIndex.do?selectedTab=Reports");
		 newProps4.setProperty("id", "Reports");
		 tabsVector.add(newProps4);
		 
		 Properties rebrandProps = RebrandingUtil.getInstance().getRebrandProps();
		 String communityRequired = rebrandProps.getProperty("showCommunityTab");
		 String[] order = null;

		// The Community tab is added when the rebrand property showCommunityTab is unset or
		// exactly "true", and never for customer logins; its id is "Support", not its display
		// name.
		if ((communityRequired == null) || (communityRequired.equals("true"))) {

			if (!customerLogin) {
				Properties newProps5 = new Properties();
				newProps5.setProperty("displayName", "Community");
				newProps5.setProperty("url", "javascript:openCommunity()");
				newProps5.setProperty("id", "Support");
				tabsVector.add(newProps5);
				
			}
			
		}
	}
	
	/*
	 * Remove the ascii chars from string
	 */
	public String removeAsciiChars(String str, boolean allowNewline) {
        // Removes the control characters 0x00 to 0x1F from str, one code at a time; null and empty
        // input are returned as given. Example: "a\tb\r\n" becomes "ab\r\n" with allowNewline and
        // "ab" without it.
        if (str == null || str.equals("")) {
            return str;
        }
        for (int k = 0; k <= 0x1f; k++) {
            //new line and carriage return should be allowed in the findings.
            if((k==10 || k==13) && allowNewline)
                continue;
              
            int idx = 0;
            int tmpIdx = 0;
            int val =0;
            int length = str.length();
            while (idx < length) {
                // ISO-8859-1 maps each byte to the char with the same value, so this builds a
                // one-character string holding code k.
                byte bar[] = new byte[1];
                bar[0] = (byte) k;
                try {
                    String ckStr = new String(bar, "ISO-8859-1");
                    tmpIdx = str.indexOf(ckStr, idx);
                    if (tmpIdx == -1) {
                        break;
                    }
                    // The match is spliced out and the search resumes at the same index, because
                    // the following character has shifted into it.
                    str = str.substring(0, tmpIdx) + str.substring(tmpIdx + 1);
                    if (tmpIdx == 0) {
                        idx = 0;
                    } else {
                        idx = tmpIdx;
                    }
                }
                catch (Exception e) {
                    System.err.println("Exception in removeCtrlCharsFromXML :" + e);
                }
            }
        }
        return str;
    }
	
	/**
	 * Returns the String got by appending the quoted parameter values for the parameter names mentioned in the url.
	 * For these parameter names the values will be fetched from the request parameters and the request attributes.
	 * 
	 */
	public String replaceQueryVariable(String url, HttpServletRequest request){
		// A url without "$" comes back unchanged. Otherwise it is split on "$", and in each piece
		// of the form "{name}rest" the {name} part is replaced by the quoted value. Example:
		// "a=${id} and b=1" with id=7 gives "a='7' and b=1"; with no id anywhere, it gives "a=''
		// and b=1".
		int index= url.indexOf("$");
		if(index == -1){
			return url;
		}
		StringBuffer buff = new StringBuffer();
		StringTokenizer tokenizer = new StringTokenizer(url,"$");
		while(tokenizer.hasMoreTokens()){
			String s = (String)tokenizer.nextElement();
			int i = s.indexOf("{");
			int j = s.indexOf("}");
			// Pieces without both braces, such as the text before the first "$", are copied as
			// they are.
			if(!(i>=0 && j>=0)){
				buff.append(s);
				continue;
			}
			// The name is read from index 1 up to the first "}", so the piece must start with "{"
			// right after the "$".
			String parameterName = s.substring(1,s.indexOf("}"));
			String parameterValue = null;
			String remainingStr=null;
			
			remainingStr=s.substring(j+1);
			
			if(request.getParameter(parameterName)!=null){
				parameterValue=request.getParameter(parameterName);
			}else if(request.getAttribute(parameterName)!=null){
				parameterValue=(String)request.getAttribute(parameterName);
			}else{
				parameterValue="";
			}
			if(parameterValue!=null){
				 // escapeQuotes doubles single quotes (and backslashes on MYSQL) before the value
				 // is wrapped in quotes, so the value stays one quoted literal.
				 buff.append("'"+escapeQuotes(parameterValue)+"'"+remainingStr);
			}
			
		}
		return buff.toString();
		
	}
	
	
    /**
     * 	Returns the url with ${name} parameter values taken from the request; parameters without a value are removed
     */
    public String replaceQueryString(String url, HttpServletRequest request){
		
    	// Only the part after the first "?" is rewritten. Example: "/a.do?x=${id}&y=2" with id=7
    	// gives "/a.do?x=7&y=2"; with no id, the x pair is dropped and the result is "/a.do?y=2".
    	int index= url.indexOf("?");
		
    	if(index == -1){
			return url;
		}
    	
		StringBuffer buff = new StringBuffer(url.substring(0,index));
		url=url.substring(index+1);
		
		StringTokenizer tokenizer = new StringTokenizer(url,"&");
		boolean started=false;
		while(tokenizer.hasMoreTokens()){
			String s = (String)tokenizer.nextElement();
			
			// Each pair must contain "="; without one, indexOf gives -1 and substring throws.
			String parameterName = s.substring(0,s.indexOf("="));
			String parameterValue = s.substring(s.indexOf("=")+1);
			String remainingStr=null;
			
			// Only values starting with "$" are placeholders. The name sits between "${" and the
			// first "}" after it, and any text after "}" is kept in remainingStr.
			if(parameterValue.startsWith("$")){
				int i = parameterValue.indexOf("$");
				int j = parameterValue.indexOf("}",i+2);
				remainingStr=parameterValue.substring(j+1);
				parameterValue = parameterValue.substring(i+2,j);
				
				if(request.getParameter(parameterValue)!=null){
					parameterValue=request.getParameter(parameterValue);
				}else if(request.getAttribute(parameterValue)!=null){
					parameterValue=(String)request.getAttribute(parameterValue);
				}else{
					// A null value drops the whole name=value pair from the output.
					parameterValue = null;
				}
			}
			
			if(parameterValue!=null){
				// started makes the first kept pair use "?" and every later one "&", even when
				// earlier pairs were dropped.
				if(started==true){
					buff.append("&"+parameterName+"="+parameterValue);
				}else{
					buff.append("?"+parameterName+"="+parameterValue);
				}
				started=true;
			}
			// Text after the closing brace is appended even when its pair was dropped.
			if(remainingStr!=null){
				buff.append(remainingStr);
			}
			
		}
		return buff.toString();
		
	}
	
	/**
	 * Returns the current time as minute-hour-day-month-year
	 * 
	 */
	public String getDateString(){
		// Fields are joined without padding, so minute 5 at hour 9 starts "5-9-"; Calendar months
		// run from 0, hence the +1.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());		
		String tmp = cal.get(Calendar.MINUTE)+"-"+cal.get(Calendar.HOUR_OF_DAY)+"-"+cal.get(Calendar.DATE)+"-"+(cal.get(Calendar.MONTH) + 1)+"-"+cal.get(Calendar.YEAR);		
		return tmp;
	}
	
	/* Returns the index of the first array element starting with the given string, or -1
	 */
	public static int indexOf(String arr[], String s){
		// Matches by prefix, not equality: for ["CPU_1","Mem"] and "CPU" it returns 0. A null
		// array gives -1, and every element checked must be non-null.
		if(arr != null){
		int len = arr.length;
		for(int i=0; i<len; i++){
		  if(arr[i].startsWith(s)){
		 	return i;
		  }
		}
		}
		return -1;
	}
	
	/**
	 * Applies one operation, "add", "modify" or "delete", to an icon in two stores: the map icon
	 * data file through MapIconDataReader, and the list icon data through DBServer.filterList. Any
	 * other operation string leaves the map icon data untouched but is still passed on to
	 * handleListIcon.
	 */
	public void handleIcons(String typename, String imagename, String operation) {
		Hashtable hash1 = new Hashtable();
		hash1.put("menuName", "symbolmenu");
		hash1.put("TYPE", typename);
		hash1.put("iconName", imagename);
		// The map icon entry carries the menu name, TYPE and icon name as attributes; the list
		// icon entry below uses "commonmenu" and names the image as DEFAULT_TRANSPARENT_IMG.
		XMLNode xmlNode = this.constructXMLNode("DATA", hash1, "MAP_ICON_DATA");
		MapIconDataReader mapIcon = new MapIconDataReader(FileConstants.MAPICON_DATA);
		if(operation.equals("modify")) {
			mapIcon.updateMapIconData(xmlNode);
		}
		else if(operation.equals("add")) {
			mapIcon.addMapIconData(xmlNode);
		}
		else if (operation.equals("delete")) {
			mapIcon.removeMapIconData(xmlNode);
		}
		Hashtable hash2 = new Hashtable();
		hash2.put("MENU", "commonmenu");
		hash2.put("DEFAULT_TRANSPARENT_IMG",imagename);
		hash2.put("TYPE", typename);
		xmlNode = this.constructXMLNode("DATA", hash2, "LIST_ICON_DATA");
		DBServer.filterList.handleListIcon(xmlNode, operation);
	}

	
	/**
	 * Wraps one element named nodeName, whose attributes are the entries of hash, inside a root
	 * element named rootNodeName, and returns the root; both nodes are given node type 1.
	 */
	public XMLNode constructXMLNode(String nodeName, Hashtable hash, String rootNodeName){
		XMLNode rootNode = new XMLNode();
		rootNode.setNodeType(1);
		rootNode.setNodeName(rootNodeName);
		XMLNode xmlNode = new XMLNode();
		xmlNode.setNodeType(1);
		xmlNode.setNodeName(nodeName);
		xmlNode.setAttributeList(hash);
		rootNode.addChildNode(xmlNode);
		return rootNode;
	}
	// Replaces every occurrence of find in str with replace.
	public String replaceAll (String str, String find, String replace){
		// find must be non-empty. Each pass copies the text before the first match plus replace,
		// then cuts str after that match; whatever follows the last match is appended. Example:
		// ("a.b.c", ".", "/") gives "a/b/c". Matching is literal, unlike String.replaceAll.
		String des = new String();
		while (str.indexOf(find) != -1){
			des += str.substring (0, str.indexOf(find));
			des += replace;
			str = str.substring (str.indexOf(find) + find.length());
		}
		des += str;
		return des;
	}
    /*
     * Get comma seperated list from array elements
     */
	public String getString(String[] args){
		
		// An empty array gives "" and a null array throws. Elements keep their order with no
		// spaces, so {"r1","r2"} gives "r1,r2".
		int length = args.length;
		StringBuffer toRet = new StringBuffer();
		if(length > 0){
		toRet.append(args[0]);
		for(int i=1; i<length; i++){
			toRet.append(",").append(args[i]);
		}
		}
		return toRet.toString();
	}
	
	
	/*
     * Get comma seperated list from Vector elements
     */
	public String getString(Vector list){
		
		// Joins the same way as the array form; every element must be a String or the cast throws.
		int size = list.size();
		StringBuffer toRet = new StringBuffer();
		if(size > 0){
		toRet.append((String)list.elementAt(0));
		for(int i=1; i<size; i++){
			toRet.append(",").append((String)list.elementAt(i));
		}
		}
		return toRet.toString();
	}

	
		
	/*
	 * Get comma seperated  managed objects list for business views 
	 * accessible by an user
	 */
	public String getSources(String userName, String domainName, Vector groups){
             
		 // Joins the members of every business view the user can access. Each view's members
		 // become one comma list, and those lists are joined again, so views A (m1,m2) and B (m3)
		 // give "m1,m2,m3". Each view name is also appended to the caller's groups Vector, even
		 // when its lookup fails. Returns null when the user has no views or none could be looked
		 // up.
		 Vector b_views = this.getBusinessViews(userName, domainName);
		 if(b_views != null){
		TopoAPI topoAPI = (TopoAPI)NmsUtil.getAPI ("TopoAPI");
		int size = b_views.size();
		Vector gObjs = new Vector();
		for(int i=0; i<size; i++){
			ManagedGroupObject gObj = null;
			try{			
			String  viewName = (String)b_views.elementAt(i);
			groups.addElement(viewName);
			      gObj =  (ManagedGroupObject)topoAPI.getByName(viewName);
			}catch(Exception e){
				e.printStackTrace();
			}
			if(gObj != null){
			 String[] members = gObj.getGroupMembers();
			 gObjs.addElement(this.getString(members));
			}
		}
		
		if(!gObjs.isEmpty()){
		return this.getString(gObjs);
		}
		 }
		 return null;
	}
	
	/*
	 * Get comma seperated  managed objects list for business views 
	 * accessible by an user
	 */
	public String getSources(String userName, String domainName){
             
		 // Gives the same result as the three-argument form but fills no groups Vector.
		 Vector b_views = this.getBusinessViews(userName, domainName);
		 if(b_views != null){
		TopoAPI topoAPI = (TopoAPI) NmsUtil.getAPI ("TopoAPI");
		int size = b_views.size();
		Vector gObjs = new Vector();
		for(int i=0; i<size; i++){
			ManagedGroupObject gObj = null;
			try{			
			String  viewName = (String)b_views.elementAt(i);
			gObj =  (ManagedGroupObject)topoAPI.getByName(viewName);
			}catch(Exception e){
				e.printStackTrace();
			}
			if(gObj != null){
			 String[] members = gObj.getGroupMembers();
			 gObjs.addElement(this.getString(members));
			}
		}
		
		if(!gObjs.isEmpty()){
		return this.getString(gObjs);
		}
		 }
		 return null;
	}

	/**
	 * Returns the distinct member names of every business view mapped to this login name, each in
	 * single quotes and comma separated, such as "'m1','m2'". The name is bound as a statement
	 * parameter. Returns null when there are no rows or the query throws.
	 */
	public String getAgentsForUser(String userName){
	
		StringBuffer sb = new StringBuffer();
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try{
		    String query = "select distinct(GroupTable.MEMBERNAME) from GroupTable,BusinessViewDetails,USERTOBUSINESSVIEWMAPPINGS,AaaLogin where "+
			"GroupTable.NAME=BusinessViewDetails.GROUPNAME AND BusinessViewDetails.ID=USERTOBUSINESSVIEWMAPPINGS.BV_ID AND "+
			"USERTOBUSINESSVIEWMAPPINGS.LOGIN_ID=AaaLogin.LOGIN_ID AND AaaLogin.NAME=?";
		    stmt = ConnectionPool.getInstance().getConnection().prepareStatement(query);
		    stmt.setString(1, userName);
		   
		    rs = stmt.executeQuery();
		    
		    // The first row is written without a leading comma and every later row with one.
		    if(rs.next()){
		      sb.append("'");
		      sb.append(rs.getString(1));
		      sb.append("'");
		    }
		    
		    while(rs.next()){
		    	sb.append(",'");
		    	sb.append(rs.getString(1));
		    	sb.append("'");
		    }
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{  if(rs != null) rs.close(); }catch(Exception e){}
			try{  if(stmt != null) stmt.close(); }catch(Exception e){}

		}
		
		String toRet = sb.toString();
		// An empty result is turned into null rather than "".
		if(toRet.trim().equals("")) return null;
	    return toRet;
	}
	
	/**
	 * Like getAgentsForUser, but the names come back unquoted, such as "m1,m2", and can be limited
	 * to one domain. The query runs through NmsUtil.relapi with the names placed into the SQL text
	 * after escapeQuotes.
	 */
	public String getAgentsForBvUser(String userName,String domainName){
		
		StringBuffer sb = new StringBuffer();
		ResultSet rs = null;
		try{
		    String selectQuery = "select distinct(GroupTable.MEMBERNAME) from GroupTable,BusinessViewDetails,USERTOBUSINESSVIEWMAPPINGS,AaaLogin where "+
			"GroupTable.NAME=BusinessViewDetails.GROUPNAME AND BusinessViewDetails.ID=USERTOBUSINESSVIEWMAPPINGS.BV_ID AND "+
			"USERTOBUSINESSVIEWMAPPINGS.LOGIN_ID=AaaLogin.LOGIN_ID AND AaaLogin.NAME='"+ escapeQuotes(userName) + "'";
		
		    // The domain filter is added only for a real domain. Null, empty and the "NULL" marker
		    // in any case all mean no filter, so logins with that name in every domain match.
		    if(domainName!=null && !"NULL".equalsIgnoreCase(domainName) && !"".equalsIgnoreCase(domainName))
		    {
		    	selectQuery = selectQuery + " AND AaaLogin.DOMAINNAME='"+ escapeQuotes(domainName) + "'";
		    }
		   
		    rs = NmsUtil.relapi.query(selectQuery);
		    
		    if(rs.next()){
		      sb.append(rs.getString(1));
		    }
		    
		    while(rs.next()){
		    	sb.append(",");
		    	sb.append(rs.getString(1));
		    }
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{  if(rs != null) rs.close(); }catch(Exception e){}

		}
		String toRet = sb.toString();
		if(toRet.trim().equals("")) return null;
		return toRet;
	}
	
	/*
	 * Doubles single quotes (and, on MySQL, backslashes) so the value can be placed inside a quoted SQL literal
	 */
	private static String escapeQuotes(String value){
		// Example: it's becomes it''s, and on MYSQL a\b also becomes a\\b. Null passes through as
		// null.
		if(value == null){
			return null;
		}
		String escaped = value.replace("'", "''");
		if("MYSQL".equals(PureServerUtils.getDatabaseName())){
			escaped = escaped.replace("\\", "\\\\");
		}
		return escaped;
	}
	
	/**
	 * Resolves the login id first and places it in the query as a number.
	 * getUserIdFromUserPasswordTable returns "-1" for an unknown login, which matches no rows. Any
	 * query failure also leaves the returned Vector empty, never null.
	 */
	public Vector getAgents(String userName, String domainName){
		String userId=this.getUserIdFromUserPasswordTable(userName, domainName);
		Vector toReturn = new Vector();
		ResultSet rs = null;
		Statement stmt = null;
		try{
		    String query = "select distinct(GroupTable.MEMBERNAME) from GroupTable,BusinessViewDetails,USERTOBUSINESSVIEWMAPPINGS,AaaLogin where "+
			"GroupTable.NAME=BusinessViewDetails.GROUPNAME AND BusinessViewDetails.ID=USERTOBUSINESSVIEWMAPPINGS.BV_ID AND "+
			"USERTOBUSINESSVIEWMAPPINGS.LOGIN_ID=AaaLogin.LOGIN_ID AND AaaLogin.LOGIN_ID="+ userId;
		    stmt = ConnectionPool.getInstance().getConnection().createStatement();
		   
		    rs = stmt.executeQuery(query);
		    while(rs.next()){
		    	toReturn.addElement(rs.getString(1));
		    }
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{  if(rs != null) rs.close(); }catch(Exception e){}
			try{  if(stmt != null) stmt.close(); }catch(Exception e){}

		}
		return toReturn;
		
	
		
	}
	
	/*
	 * Returns the list maps for the BViews
	 */
	
	public Vector generateMapList(Vector b_views){
		
		// Turns business-view group names into map names: the text before "_bv" is lowercased
		// unless it contains WAN_View or VoIP_View, and "_bview.netmap" is appended. Example:
		// "Servers_bv" gives "servers_bview.netmap" and "WAN_View_bv" gives
		// "WAN_View_bview.netmap". Every name must contain "_bv", or substring throws.
		Vector toRet = new Vector();
		Enumeration en = b_views.elements();
		while(en.hasMoreElements()){
		String bv = (String)en.nextElement();	
	    int ind = bv.indexOf("_bv");
	    String temp = bv.substring(0,ind);
	    if(temp.indexOf("WAN_View")==-1 && temp.indexOf("VoIP_View")==-1){
			   temp = temp.toLowerCase();
		    }
		    toRet.addElement(temp+"_bview.netmap");
		}
		 return toRet;
	}
	
	/*
	 * Returns the list of Business Views
	 */
	public Vector getAllBusinessViews(){
		  // Returns all group names known to the topology API, or null if the lookup throws.
		  try{
	     return ((TopoAPI)NmsUtil.getAPI("TopoAPI")).getGroupNames();
		  }catch(Exception e){
			  e.printStackTrace();
		  }
		  return null;
	}
	
	/**
	 * Does the same lookup as getBusinessViews without removing the role groups; it never returns
	 * null, and an empty Vector stands for no groups or a failed lookup.
	 */
	public Vector getAllGroupsForUser(String userName,String domainName){
	    Vector groupNames = null;
	    try{
		groupNames = WinDomainDiscoveryUtil.getInstance().getAllGroupNames(userName,domainName);
	    }catch(Exception e){
		e.printStackTrace();
	    }
	    if(groupNames==null)groupNames = new Vector();
	    return groupNames;
	}
	
	/*
	 * Returns the list of Business Views
	 */
	public Vector getBusinessViews(String userName,String domainName){
	    // Returns the user's group names with the Administrators, Operators and Customers role
	    // groups removed, leaving only business views. Returns null when the lookup throws or
	    // returns null.
	    Vector groupNames = null;
	    try{
		groupNames = WinDomainDiscoveryUtil.getInstance().getAllGroupNames(userName,domainName);
	    }catch(Exception e){
		e.printStackTrace();
	    }
	    if(groupNames!=null){
		groupNames.removeElement("Administrators");
		groupNames.removeElement("Operators");
		groupNames.removeElement("Customers");
	    }
	    return groupNames;
	}
	
	/**
	 * Maps each business-view group name of the login to its display name. In the SP edition the
	 * user is ignored, and every MOGroup object is listed except those named as a business view or
	 * customer in OBJECT_SITE_MAPPING. bindUserName tracks whether the chosen query has a
	 * placeholder to fill. Returns an empty Properties on failure.
	 */
	public Properties getBusinessViewsForUser(String userName,String domainName){
	    Properties props = new Properties();
	    ResultSet rs = null;
	    PreparedStatement stmt = null;
	   try{
		    String query = "SELECT DISTINCT(BusinessViewDetails.GROUPNAME), ManagedObject.DISPLAYNAME FROM "+
		    "GroupTable,BusinessViewDetails,USERTOBUSINESSVIEWMAPPINGS,AaaLogin, ManagedObject "+
		    "WHERE AaaLogin.NAME=? AND GroupTable.NAME=BusinessViewDetails.GROUPNAME AND "+
		    "BusinessViewDetails.ID=USERTOBUSINESSVIEWMAPPINGS.BV_ID AND AaaLogin.LOGIN_ID=USERTOBUSINESSVIEWMAPPINGS.LOGIN_ID " +
		    "AND ManagedObject.NAME=GroupTable.NAME ORDER BY ManagedObject.DISPLAYNAME";
		    boolean bindUserName = true;
		    
		    if(IT360Util.isSPEdition){
		    	query = "select DISTINCT NAME,DISPLAYNAME from ManagedObject where NAME NOT IN(select BVNAME from OBJECT_SITE_MAPPING) and DISPLAYNAME NOT IN(select CUSTOMERNAME  from OBJECT_SITE_MAPPING) and TYPE='MOGroup'";
		    	bindUserName = false;
		    }
		    stmt = ConnectionPool.getInstance().getConnection().prepareStatement(query);
		    if(bindUserName){
		    	stmt.setString(1, userName);
		    }
		    rs = stmt.executeQuery();
		    while(rs.next()){
		    	props.setProperty(rs.getString(1), rs.getString(2));
		    }

	   }catch(Exception e){
		e.printStackTrace();
	   }finally{
		   try{  if(rs != null) rs.close(); }catch(Exception e){}
		   try{  if(stmt != null) stmt.close(); }catch(Exception e){}

	   }
	    return props;
	}
	
	/*
	 * Returns the list of Maps with there Labels
	 */
	
	public Properties getBusinessViewList(){
		
		// Returns "Name" and "Label" Vectors of equal length, where index i in both describes the
		// same business-view map. If the query fails before they are stored, the Properties is
		// empty and both keys read as null.
		Properties p = new Properties();
		Vector v1 = new Vector();
		Vector v2 = new Vector();
		ResultSet rs = null;
		Statement stmt = null;
		try{
		    String query = "select NAME,LABEL from MapDB where NAME like '%_bview.netmap'";
		    stmt = ConnectionPool.getInstance().getConnection().createStatement();
		    rs = stmt.executeQuery(query);
		    
		    while(rs.next()){
		    	v1.addElement(rs.getString(1));
		    	v2.addElement(rs.getString(2));
		    }
		    p.put("Name", v1);
		    p.put("Label",v2);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{  if(rs != null) rs.close(); }catch(Exception e){}
			try{  if(stmt != null) stmt.close(); }catch(Exception e){}

		}
		return p;  
	}
	/*
	 * Returns all the Business Views with their display names
	 */
	
	public Properties getAllBusinessViewList(){
		
		// Maps the name of every MOGroup object to its display name. The SP edition query joins
		// object_site_mapping and drops groups whose display name equals a customer or site name.
		// Returns empty Properties on failure.
		Properties p = new Properties();
		ResultSet rs = null;
		Statement stmt = null;
		try{
		    String query = "SELECT NAME,DISPLAYNAME from ManagedObject where TYPE='MOGroup'";
		    if(IT360Util.isSPEdition){
                  query = "SELECT NAME,DISPLAYNAME from ManagedObject,object_site_mapping where TYPE='MOGroup' and DISPLAYNAME!=CUSTOMERNAME and DISPLAYNAME!=SITENAME";
		    }
		    stmt = ConnectionPool.getInstance().getConnection().createStatement();
		    rs = stmt.executeQuery(query);
		    
		    while(rs.next()){
		    	p.setProperty(rs.getString(1), rs.getString(2));
		    }

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{  if(rs != null) rs.close(); }catch(Exception e){}
			try{  if(stmt != null) stmt.close(); }catch(Exception e){}

		}
	
		return p;
		    
	}
	
	
	
	/**
	 * Splits name-to-display-name Properties into two arrays of equal length: "NamesList" holds
	 * the names and "DisplayNamesList" the display names, so index i in both belongs to the same
	 * view. The order is the Hashtable's key order, not a sorted one.
	 */
	public Properties getBVNamesWithDisplayNames(Properties bvProps){
		Properties props = new Properties();
		int len = bvProps.size();
		String[] bviewArr = new String[len];
		String[] bviewValArr = new String[len];
		int i = 0;
		for(Enumeration en = bvProps.keys(); en.hasMoreElements();){
			String bvName = (String)en.nextElement();
			String bvDispName = bvProps.getProperty(bvName);
			bviewArr[i] = bvDispName;
			bviewValArr[i] = bvName;
			i++;
		}
		props.put("NamesList", bviewValArr);
		props.put("DisplayNamesList", bviewArr);
		return props;
	}
	
	/**
	 * IntegrationUser without a domain is left out of the result, and an empty map is returned on
	 * failure.
	 */
	public Map getAllUsersWithDomains(){
	    Map toReturn = new HashMap();
	    ResultSet rs = null;
		Statement stmt = null;
	    try{
		    //Keyed by user id; the value is the user name, prefixed with the domain name when one is set.
		    String query = "SELECT USERID,USERNAME,DOMAINNAME FROM UserPasswordTable WHERE USERID NOT IN(SELECT USERID FROM UserPasswordTable WHERE USERNAME='IntegrationUser' AND DOMAINNAME='NULL')";
		    stmt = ConnectionPool.getInstance().getConnection().createStatement();
		    rs = stmt.executeQuery(query);
		    while(rs.next()){
		    	String domainName = rs.getString("DOMAINNAME");
		    	String userId = rs.getString("USERID");
		    	if(domainName.equals("NULL")){
				   String userDomainName  = rs.getString("USERNAME");
				   toReturn.put(userId, userDomainName);
				   continue;
				}
				String userDomainName  = domainName+"\\"+rs.getString("USERNAME");
				toReturn.put(userId, userDomainName);
		    }

	    }catch(Exception e){
		e.printStackTrace();
	    }finally{
		try{  if(rs != null) rs.close(); }catch(Exception e){e.printStackTrace();}
		try{  if(stmt != null) stmt.close(); }catch(Exception e){e.printStackTrace();}

	    }
	    return toReturn;
	}
	
	/*
	 * Returns the all the Users
	 */
	
	public Vector getAllUsers(){
		// Returns distinct user names from UserGroupTable, or an empty Vector on failure.
		Vector toReturn = new Vector();
		ResultSet rs = null;
		Statement stmt = null;
		try{
		    String query = "select distinct(USERNAME) from UserGroupTable";
		    stmt = ConnectionPool.getInstance().getConnection().createStatement();
		    rs = stmt.executeQuery(query);
		    while(rs.next()){
		    	toReturn.addElement(rs.getString(1));
		    }

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{  if(rs != null) rs.close(); }catch(Exception e){}
			try{  if(stmt != null) stmt.close(); }catch(Exception e){}

		}
		return toReturn;
	}
	
	
	/*
	 * Returns the all the Customer Users
	 */
	
	public Vector getCustomerUsers(){
		// Returns distinct user names in the Customers group, or an empty Vector on failure.
		Vector toReturn = new Vector();
		ResultSet rs = null;
		Statement stmt = null;
		try{
		    String query = "select distinct(USERNAME) from UserGroupTable where GROUPNAME='Customers'";
		    stmt = ConnectionPool.getInstance().getConnection().createStatement();
		   
		    rs = stmt.executeQuery(query);
		    
		    while(rs.next()){
		    	toReturn.addElement(rs.getString(1));
		    }
		}catch(Exception e){
			e.printStackTrace();
		}
		finally{
			try{  if(rs != null) rs.close(); }catch(Exception e){}
			try{  if(stmt != null) stmt.close(); }catch(Exception e){}

		}
		return toReturn;
	}
	
	/*
	 * Returns whether user is a customer
	 */
	
	public boolean isCustomerLogin(String userName, String domainName){

	   // Delegates to UserUtil; a thrown exception is printed and treated as not a customer.
	   try{
	      return UserUtil.getInstance().isCustomerLogin(userName, domainName);
	     
	   }catch(Exception e){
		e.printStackTrace();
	   }
	   return false;
	}   
	
	/*
	 * Returns the details about url's in map
	 */
	
	public Vector getMapProperties(HttpServletRequest request){
		
		// Builds one Properties per top-level URL monitor (type URL, no parent), sorted by display
		// name ignoring case. Each gets the monitor's own properties plus smallIconName,
		// compactURL, availPercentage and RESPONSETIME. Any exception stops the work, and the rows
		// built so far are returned.
		Vector resVec = new Vector();
		
		try
                  {
		      topoAPI = (TopoAPI) OpManagerServerUtil.getAPI("TopoAPI");
		      Properties criteriaProp = new Properties();
		      criteriaProp.setProperty("type","URL");
		      criteriaProp.setProperty("parentKey","NULL");
		      // On a Central server, a siteID other than "0" limits the monitors to that site; a
		      // missing siteID or "0" leaves them unfiltered. If serverRole is missing from the
		      // session, this line throws and an empty Vector is returned.
		      if (request.getSession().getAttribute("serverRole").equals("Central")) {
			    String siteId = request.getParameter("siteID");
			    if (siteId != null && !siteId.equals("0")) {
				  criteriaProp.setProperty("SITEID", siteId);
			    }
		      }
		      Vector v = topoAPI.getObjects("UrlObject",criteriaProp);
		      
		      /*
		       * Sort selectedVector
		       */
		      int sortTheStrings = v.size()-1;
		      // Bubble sort over size-1 passes: each pass swaps neighbours whose display names are
		      // out of order, ignoring case. With zero or one monitor the loops do not run.
		      for(int outer = 0; outer < sortTheStrings; outer++)
		      {
			for(int inner = 0; inner < sortTheStrings; inner++)
			{
			  if(((UrlObject)v.get(inner)).getDisplayName().compareToIgnoreCase(((UrlObject)v.get(inner + 1)).getDisplayName()) > 0)
			  {
			    UrlObject temp = (UrlObject)v.get(inner);
			    v.setElementAt(v.get(inner + 1),inner);
			    v.setElementAt(temp,inner + 1);
			  }
			}
		      }
		      
		      Properties prop = null;
		      for(int i=0;i<v.size();i++)
               {
				   UrlObject url = (UrlObject)v.elementAt(i);
				   prop = url.getProperties();
				   prop.setProperty("smallIconName", "/webclient/devices/images/URLListViewSmall.gif");
				   String compactURL = this.getCompactURL(prop.getProperty("url"));
                   prop.setProperty("compactURL",compactURL);
                   // Availability is computed for the monitor's managed object id and the current
                   // request, and the stored percentage is the map entry for PERIOD_VALUES[2].
                   Map p = AvailRepGenerator.getInstance().getAvailPercent(MODBUtil.getInstance().getMoID(url.getName()),request,null,null,null);
                   
                   prop.setProperty("availPercentage",((Double)p.get(AvailabilityReportConstants.PERIOD_VALUES[2])).toString());
   				   
                   // When status is not 4, RESPONSETIME is the measured response time, or "NA"
                   // when getURLResponseTime gives -1. For status 4 it holds the localized text
                   // for the webclient.map.url.response key instead.
                   if(Integer.parseInt(prop.getProperty("status")) != 4){
                       long resTime = ServiceResponseTime.getURLResponseTime(url.getName());
                       if(resTime == -1){
                           prop.put("RESPONSETIME","NA");
                       }else{
                           prop.put("RESPONSETIME",resTime+"");
                       }
                   }else{
                       prop.put("RESPONSETIME",NmsUtil.GetString("webclient.map.url.response"));
                   }
                   
				   resVec.addElement(prop);
			 }

		}
		catch(Exception e)
                  {
		    e.printStackTrace();

		  }
		

		return resVec;
	}
	
	  /**
	   * Shortens a URL for display. Text from the first "&" onward is dropped unless "&" is the
	   * first character. Anything longer than 30 characters is then cut to 29 plus "...", giving
	   * 32 characters. Example: "ab?x=1&y=2" becomes "ab?x=1".
	   */
	  private String getCompactURL(String label){
			String smartName = "";
			int index = label.indexOf('&');
			
			if (index>0){
				smartName = label.substring(0,index); 
			}else{
				 smartName = label;
			}
			int length = smartName.length();
			
			if(length > 30){
				smartName = smartName.substring(0,29)+"...";
			}
			return smartName;
	 }

	  /**
	   * An empty or null format falls back to the default report date-time pattern; the time is
	   * formatted in the JVM's default time zone.
	   */
	  public String getCurrentDate(String format){
             
		  if(format == null || format.equals("")){
		  	format = ReportUtil.getInstance().getDefaultDateTimeformat().toPattern();
	         }    
		   
		    SimpleDateFormat f1 = new SimpleDateFormat(format);
		    Calendar cal = Calendar.getInstance();
			return f1.format(cal.getTime());
			    
		   }
	        
	  
	  /**
	   * Formats the current instant in the named zone. An empty or null zone means GMT, and
	   * TimeZone.getTimeZone also returns GMT for an ID it does not recognize. Only the
	   * formatter's zone changes the output, because the Calendar instant is the same in every
	   * zone.
	   */
	  public String getCurrentDate(String format,String timeZone){
             
		  if(format == null || format.equals("")){
		  	format = ReportUtil.getInstance().getDefaultDateTimeformat().toPattern();
	         }    
		    SimpleDateFormat f1 = new SimpleDateFormat(format);
		    
		    if(timeZone == null || timeZone.equals("")){
		        timeZone = "GMT";
	    }
		    TimeZone tz = TimeZone.getTimeZone(timeZone);
		    Calendar cal = Calendar.getInstance(tz);		    
		    f1.setTimeZone(tz);
			return f1.format(cal.getTime());
			    
		   }
	  
	  /**
	   * Parses "yyyy-MM-dd HH:mm" by hand into epoch milliseconds in the JVM's time zone. The
	   * deprecated Date setters take the year minus 1900 and a 0-based month, hence the -1900 and
	   * -1. Returns 0 when the text does not fit, for example when it has no space or no colon.
	   */
	  public long getDateInLong(String date)
      {
          long dateInLong=0l;
          try{
              int i = date.indexOf(" ");
              String s1=date.substring(0,i);
              String s2=date.substring(i+1);
              StringTokenizer tk1=new StringTokenizer(s1,"-");
              String yr=tk1.nextToken();
              String mon=tk1.nextToken();
              String dateStr = tk1.nextToken();
              String hr = s2.substring(0,s2.indexOf(":"));
              String min = s2.substring(s2.indexOf(":")+1);
              Date dt=new Date();
              dt.setYear(Integer.parseInt(yr)-1900); 
              dt.setMonth(Integer.parseInt(mon)-1); 
              dt.setDate(Integer.parseInt(dateStr));
              dt.setHours(Integer.parseInt(hr));
              dt.setMinutes(Integer.parseInt(min));
              dt.setSeconds(0);
		          dateInLong=dt.getTime();

          }catch(Exception e){
          	e.printStackTrace();
          }
          return dateInLong;
     }

/**
 * Returns null when the pattern is invalid, because SimpleDateFormat throws on construction.
 */
public String getDateStringFromLong(long ldate,String format){
      String dateFormat=null;
      try{
      SimpleDateFormat formatter = new SimpleDateFormat(format);
      Date theCreatedDate = new Date(ldate);
      dateFormat = formatter.format(theCreatedDate);
      }catch(Exception e){
        e.printStackTrace();
      }
      return dateFormat;

   }
/**
 * Parses dateString with format, moves it forward by whole 24-hour spans and formats the result in
 * the same pattern. The long cast keeps large counts from overflowing: 30 days is 2,592,000,000
 * ms, beyond int's 2,147,483,647. Returns null if parsing fails.
 */
public String dateAdd(String dateString,int no_of_days,String format){
    SimpleDateFormat f1 = new SimpleDateFormat(format);
    java.util.Date dte=null;

    try{
    dte = f1.parse(dateString);
    }catch(Exception e){
    	e.printStackTrace();
    	return null;
    }
    long timeInMills = dte.getTime();
    timeInMills = timeInMills+((long)no_of_days*24*60*60*1000);
    java.util.Date dxt = new java.util.Date(timeInMills);

    return f1.format(dxt);

}

/**
 * Mirrors dateAdd but moves the date back. Steps are fixed at 86,400,000 ms, so across a
 * daylight-saving change the formatted hour can differ by one; a parse failure also returns null.
 */
public String dateSub(String dateString,int no_of_days,String format){
    SimpleDateFormat f1 = new SimpleDateFormat(format);
    java.util.Date dte=null;

    try{
    dte = f1.parse(dateString);
    }catch(Exception e){
    	e.printStackTrace();
    	return null;
    }
    long timeInMills = dte.getTime();
    timeInMills = timeInMills-((long)no_of_days*24*60*60*1000);
    java.util.Date dxt = new java.util.Date(timeInMills);
    return f1.format(dxt);

}

/**
 * Returns the company name held by the Wield license instance.
 */
public String getCompanyName(){
	
	Wield licenseObj = Wield.getInstance();
	String companyName = licenseObj.getCompanyName();
	
	return companyName;
}

/**
 * Parses the license XML file and returns the mail id of the user whose name the Wield instance
 * reports; returns null if the file cannot be parsed.
 */
public String getEmailId(){

	Wield licenseObj = Wield.getInstance();
	InputFileParser parser = null;
	String licenseFile = FileConstants.ADVENTNETLICENSE_XML; 
	
	try{
		parser = new InputFileParser(licenseFile);
    }catch(Exception exp){
    	exp.printStackTrace();
    	return null;
    }
    DataClass data=parser.getDataClass();
    User user    = data.getUserObject (licenseObj.getUserName());
    String mailID= user.getMailId();
    
	return mailID;
}
    /**
     * Scans the about properties file for a BUILD_NUMBER line, comparing the key without regard to
     * case. Each line is split at its first space, or at its first tab if it has no space.
     * Comments, blank lines, lines without a separator, and values that are empty or "NULL" are
     * skipped. If the key appears more than once the last one wins. Returns null when the key is
     * absent or reading fails; try-with-resources closes the reader.
     */
    public String getBuildNumber(){
        String buildNumber = null;
        String file = FileConstants.ABOUT_PROPERTIES;
        File txtfile = new File(file);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(txtfile)))) {
        		String s = null;
        		while((s=reader.readLine())!=null){
        			if((s.startsWith("#")) || (s.trim().equals(""))){continue;}
        			int space = s.indexOf(" ");
        			if(space == -1){space = s.indexOf("\t");}
        			if(space == -1){continue;}
        			String parameter = s.substring(0, space);
        			String value = (s.substring(space)).trim();
        			if((value==null) || (value.equalsIgnoreCase("")) || (value.equalsIgnoreCase("NULL"))){continue;}
        			if(parameter.equalsIgnoreCase("BUILD_NUMBER")){buildNumber = value;}
        		}
        }catch (IOException e){e.printStackTrace();}

        return buildNumber;
    }
	public int checkStrInArray(String[] arr , String s){
		return OpManagerUtil.getInstance().checkStrInArray(arr, s);
	}
    
    /**
     * Pattern.matches needs the whole input to match, so "\\d+" accepts "42" but not "42a"; a null
     * input throws.
     */
    public static boolean validateInput(String patternStr, String inputString){    
    	return Pattern.matches(patternStr, inputString);
      }
    
    /**
     * Returns today's range, from local midnight up to now.
     */
    public static HashMap getTimeRange(){
    	return getTimeRange(null, null, null);
    }
    
    /**
     * Get the time range for a particular duration
     * @param domainRange - can be sixhours, twelvehours, etc. null will give the the current day report
     * @param startDate - value entered by user in yyyy-mm-dd hh:mm format
     * @param endDate - value entered by user in yyyy-mm-dd hh:mm format
     * @return the formatted start and end dates and their Timestamp values
     */
    public static HashMap getTimeRange(String domainRange,String startDate, String endDate){
        // Returns StartDate and EndDate formatted in the default report pattern, plus StartDateDB
        // and EndDateDB as timestamps. A null range runs from local midnight to now, and "custom"
        // takes both ends from the user. "custom_bv" takes only the start and ends now; any other
        // name is resolved by getDates.
        long currTime = System.currentTimeMillis();
        SimpleDateFormat sdf = ReportUtil.getInstance().getDefaultDateTimeformat();
		String stDateStr;
		Date eDate;
		Date date1;
		String endDateStr;
		Date date;
        
        if(domainRange == null){
        	Date stDate = new Date();
			stDate.setHours(0);
			stDate.setMinutes(0);
			stDate.setSeconds(0);
	        date = new OpManagerTimeStamp(stDate.getTime());
	        stDateStr = sdf.format(stDate);
	        date1 = new OpManagerTimeStamp(currTime);
			eDate = new Date(currTime);
			endDateStr = sdf.format(eDate);
        }else if(domainRange.equals("custom")){
        	// Appending ":00.000000000" turns "yyyy-mm-dd hh:mm" into the "yyyy-mm-dd
        	// hh:mm:ss.fffffffff" form that Timestamp.valueOf needs. Input in any other form
        	// throws IllegalArgumentException to the caller.
        	date = new OpManagerTimeStamp(Timestamp.valueOf(startDate+":00.000000000"));
	        stDateStr = sdf.format(date);
	        date1 = new OpManagerTimeStamp(Timestamp.valueOf(endDate+":00.000000000"));
	        endDateStr = sdf.format(date1);
        }else if(domainRange.equals("custom_bv")){
        	// custom_bv expects startDate already in full Timestamp form, since nothing is
        	// appended to it.
        	date = new OpManagerTimeStamp(Timestamp.valueOf(startDate));
	        stDateStr = sdf.format(date);
	        date1 = new OpManagerTimeStamp(currTime);
			endDateStr = sdf.format(date1);
        }else{
            HashMap dateHash = OpManagerWebClientUtil.getDates(domainRange,currTime);
	        date =  (Timestamp) dateHash.get("StartDate");
	        stDateStr = sdf.format(date);
	        date1 = (Timestamp) dateHash.get("EndDate");
	        endDateStr = sdf.format(date1);
        }
        HashMap timeHash = new HashMap();
		timeHash.put("StartDate", stDateStr);
		timeHash.put("EndDate",endDateStr);
		//start and end date as Timestamp objects
		timeHash.put("StartDateDB",date);
		timeHash.put("EndDateDB",date1);
		return timeHash;
    }
    
    /**
     * Works out a range that ends now for every name except "yesterday". Fixed spans in ms:
     * sixhours 21,600,000 (6 × 3,600,000), twelvehours 43,200,000 and twfourhours 86,400,000.
     * last_7 is 604,800,000, which fits in int, while last_30 uses 30L because 2,592,000,000 would
     * overflow int. An unrecognized name leaves startTime at 0, the epoch. StartTime and EndTime
     * are also stored as millisecond strings.
     */
    private static HashMap getDates(String domainRange, long currTime){
    	HashMap dateHash = new HashMap();
    	long startTime =0;
    	long endTime=currTime;
    	OpManagerTimeStamp stamp = new OpManagerTimeStamp(endTime);
    	if(domainRange.equals("sixhours")){
    		startTime= currTime-21600000;
    	}else if(domainRange.equals("twelvehours")){
    		startTime = currTime -43200000;
    	}else if(domainRange.equals("twfourhours")){
    		startTime = currTime-86400000;
    	}else if(domainRange.equals("last_7")){
    		startTime = currTime-(7*24*60*60*1000);
    	}else if(domainRange.equals("last_30")){
    		startTime = currTime-(30L*24*60*60*1000);
    	}else if(domainRange.equals("yesterday")){
    		// Yesterday runs from 00:00:00 to 23:59:59 of the previous day. Date.setDate is
    		// lenient, so on day 1, setting day 0 rolls back to the last day of the previous
    		// month.
    		Date dt1 = new Date();
                        int day = dt1.getDate();
                        dt1.setDate((day-1));
    		dt1 = OpManagerWebClientUtil.setDate(dt1,0,0,0);
    		startTime=dt1.getTime();
    		Date dt2 = new Date();
                        dt2.setDate((day-1));
    		dt2 = OpManagerWebClientUtil.setDate(dt2,23,59,59);
    		endTime = dt2.getTime();
    		stamp = new OpManagerTimeStamp(endTime);
    	}else if(domainRange.equals("thisweek")){
    		Date dt1 = new Date();
    		// getDay gives 0 for Sunday, so stepping back that many days reaches Sunday. On a
    		// Wednesday, 3 × 86,400,000 = 259,200,000 ms are subtracted before the time is set to
    		// midnight.
    		int dayOfWeek = dt1.getDay();
    		long dayMillis = (long)(dayOfWeek*24*60*60*1000);
    		long sTime = dt1.getTime();
    		dt1 = new Date(sTime-dayMillis);
    		dt1 = setDate(dt1,0,0,0);
    		startTime = dt1.getTime();
    	}else if(domainRange.equals("thismonth")){
    		Date dt1 = new Date();
    		// This month starts at midnight on day 1.
    		dt1.setDate(1);
    		dt1 = setDate(dt1,0,0,0);
    		startTime=dt1.getTime();
    	}
        dateHash.put("StartDate",new OpManagerTimeStamp(startTime)); 
        dateHash.put("EndDate",stamp);
        dateHash.put("StartTime",startTime+""); 
        dateHash.put("EndTime",endTime+"");
        return dateHash;
    }
    
    /**
     * Sets the time of day on dt itself and returns that same object, so the caller's Date is
     * changed.
     */
    private static Date setDate(Date dt, int hr,int min, int sec){
    	dt.setHours(hr);
    	dt.setMinutes(min);
    	dt.setSeconds(sec);
    	return dt;
    }
    /**
     * Returns "ReadOnly" unless the user is in Administrators or Operators. Among those users,
     * membership in Customers gives "CustomAdmin" and otherwise "Admin". Any failure, including a
     * null group list, also gives "ReadOnly".
     */
    public String isAdminUser(String userName, String domainName){
	    try{
		Vector groupNames = WinDomainDiscoveryUtil.getInstance().getAllGroupNames(userName,domainName);
		if(!groupNames.contains("Administrators")   && ! groupNames.contains("Operators")){
			return "ReadOnly";
		}else if(!groupNames.contains("Customers")){
			return "Admin";
		}else{
			return "CustomAdmin";
		}
	    }catch(Exception ex){
		ex.printStackTrace();
	    }
	    return "ReadOnly";
    }
    
    /**
     * Renders the shared status message JSP into the current response through
     * includeJspInResponse.
     */
    public static void includeStatusMessage(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        String jsp = "/webclient/common/jsp/StatusMsg.jsp";
        OpManagerWebClientUtil.includeJspInResponse(request, response, jsp);
    }
    
    /**
     * The content type is set before the include so the included page's output goes out as UTF-8
     * HTML. Unlike forward, include returns control to the caller, which may then write more.
     */
    public static void includeJspInResponse(HttpServletRequest request, HttpServletResponse response, String path) throws Exception
    {
      response.setContentType("text/html; charset=utf-8");
        RequestDispatcher rd= request.getRequestDispatcher(path);
        rd.include(request, response);
    }
    
    /**
     * Writes message through its toString with a line break, as text/html; failures are printed
     * and ignored.
     */
    public static void sendText(HttpServletResponse response, Object  message){
		try{
			response.setContentType("text/html");
			PrintWriter out = response.getWriter();
			out.println(message);
	        out.flush();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
    /**
     * Updates the USERWEBCLIENTSTATEPROPS row for userId, such as the one
     * setDefaultWebClientStateProps inserts, writing only the settings present in prop. In online
     * demo mode the skin and language are left as stored. SHOWSERVERTEXT is always written, as
     * "true" when absent. A non-numeric refresh interval or session timeout throws before the
     * update runs, so nothing is saved.
     */
    public void updateWebClientStateProps(Properties prop, HttpSession session, long userId){
    	try{
    		boolean onlineDemo = OnLineDemoXMLParser.getInstance().isOnLineDemo();
            Criteria crit = new Criteria(new Column("USERWEBCLIENTSTATEPROPS","USERID"),userId, 0);
            UpdateQuery updateQuery = new UpdateQueryImpl("USERWEBCLIENTSTATEPROPS");
            updateQuery.setCriteria(crit);
            String selectedskin = prop.getProperty("selectedskin");
            if((selectedskin != null) && (!selectedskin.equals(""))&&(!onlineDemo)){updateQuery.setUpdateColumn("SELECTEDSKIN", selectedskin);}    
            String refreshInterval = prop.getProperty("refreshinterval");
            if(refreshInterval != null){
				// An empty refresh interval is stored as -1.
				if(refreshInterval.equals("")){refreshInterval = "-1";}
				updateQuery.setUpdateColumn("REFRESHINTERVAL", Long.parseLong(refreshInterval));
			}
            String sessionTimeOut = prop.getProperty("sessiontimeout");
            if(sessionTimeOut != null){
				updateQuery.setUpdateColumn("SESSIONTIMEOUT", Long.parseLong(sessionTimeOut));
			}
         
            String language = prop.getProperty("language");
            if((language != null) && !onlineDemo){updateQuery.setUpdateColumn("LANGUAGE", language);}
            
		   updateQuery.setUpdateColumn("SHOWSERVERTEXT", prop.getProperty("showServerText","true"));
		   DataAccess.update(updateQuery);
    	}catch(Exception e){
           e.printStackTrace();
    	}
    }
    
    /**
     * Inserts the default settings row for userId. The skin comes from the defaultSkin context
     * parameter, or is "Apiclient" when NmsUtil.isCIM is set. Refresh interval is 600 and session
     * timeout is -1, or 900 in the RMM edition. Server text is shown, and language is
     * language_country. A failed insert is printed and ignored.
     */
    public void setDefaultWebClientStateProps(HttpSession session, long userId){
    	ServletContext context=session.getServletContext();
    	String selectedskin = context.getInitParameter("defaultSkin");  //NO I18N
		if(NmsUtil.isCIM){
			selectedskin="Apiclient";
		}
	
    	Long refreshInterval = 600l;
    	long sessionTimeOut = -1;
    	if(NmsUtil.isRMMEdition){
    		sessionTimeOut = 900L;
    	}

    	DataObject dObj = new WritableDataObject();
    	try{
	       Row webClientRow = new Row("USERWEBCLIENTSTATEPROPS");
	        webClientRow.set("USERID", userId);
	        webClientRow.set("SELECTEDSKIN", selectedskin);
	        webClientRow.set("REFRESHINTERVAL", refreshInterval);
	        webClientRow.set("SESSIONTIMEOUT", sessionTimeOut);
	        webClientRow.set("SHOWSERVERTEXT", "true");
	        webClientRow.set("LANGUAGE", NmsUtil.language +"_"+NmsUtil.country);
	 
	        dObj.addRow(webClientRow);
	        DataAccess.add(dObj);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * This method retrieves all the Network views added in OpManager server to display them in tree view.
     * @return Vector - returns the network view properties
     */
    public Vector getNetworkViewProps() {
        // Lists each managed NETWORK object whose name equals a map name minus its ".netmap"
        // suffix; object "LAN1" pairs with map "LAN1.netmap". Only "MYSQL" and "MSSQL" get a
        // query, each written with that database's substring function. Each entry gets
        // displayName, id (the map name), a MapView url and a tree icon. A failure keeps whatever
        // entries were already added.
        String dbType = PureServerUtils.getDatabaseName();
        Statement stmt = null;
        String query = null;
        ResultSet rSet = null;
        Vector networkViewVector = new Vector();
        Properties networkProps = null;
        try {
            if (dbType.equals("MYSQL")) {
                query = "select mo.DISPLAYNAME, md.NAME from ManagedObject mo, MapDB md where mo.TYPE='NETWORK' and mo.MANAGED='true' and mo.NAME=SUBSTRING(md.NAME,1,POSITION('.netmap' IN md.NAME)-1)";
            } else if (dbType.equals("MSSQL")) {
                query = "select mo.DISPLAYNAME, md.NAME  from ManagedObject mo, MapDB md where mo.TYPE='NETWORK' and managed='true' and mo.NAME=SUBSTRING(md.NAME,1,(CHARINDEX('.netmap', md.NAME)-1))";
            }
            stmt = ConnectionPool.getInstance().getConnection().createStatement();
            rSet = stmt.executeQuery(query);
            while (rSet.next()) {
                networkProps = new Properties();
                networkProps.setProperty("displayName", rSet.getString(1));
                String id = rSet.getString(2);
                networkProps.setProperty("id", id);
                networkProps.setProperty("url", "/map/MapView.do?selectedTab=Maps&selectedNode=" + id + "&viewId=" + id + "&displayName=Maps&isNetworkView=true");
                networkProps.setProperty("image", "images/tree_network.png");
                networkViewVector.add(networkProps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rSet != null) {
                    rSet.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return networkViewVector;
    }

    /**
     * Returns the six fixed Alarms tree nodes in display order. Each has displayName, id and a url
     * that repeats the id as selectedNode and viewId. The Devices to watch node opens a map view
     * rather than an alarm view.
     */
    public Vector getAlarmsViewProps(){
    	Vector alarmsVector = new Vector();
    	Properties alarmsProps = new Properties();
    	alarmsProps.setProperty("displayName", "Syslog Alarms");
    	alarmsProps.setProperty("url","/fault/AlarmView.do?selectedTab=Alarms View&selectedNode=SyslogAlarms&viewId=SyslogAlarms&displayName=Syslog Alarms");
    	alarmsProps.setProperty("id","SyslogAlarms");
    	alarmsVector.add(alarmsProps);
    	alarmsProps = new Properties();
    	alarmsProps.setProperty("displayName", "Windows Events");
    	alarmsProps.setProperty("url","/fault/AlarmView.do?selectedTab=Alarms View&selectedNode=EventLogAlarms&viewId=EventLogAlarms&displayName=Windows Events");
    	alarmsProps.setProperty("id","EventLogAlarms");
    	alarmsVector.add(alarmsProps);
    	alarmsProps = new Properties();
    	alarmsProps.setProperty("displayName", "Active Alarms");
    	alarmsProps.setProperty("url","/fault/AlarmView.do?selectedTab=Alarms View&selectedNode=ActiveAlarms&viewId=ActiveAlarms&displayName=Active Alarms");
    	alarmsProps.setProperty("id","ActiveAlarms");
    	alarmsVector.add(alarmsProps);
    	alarmsProps = new Properties();
    	alarmsProps.setProperty("displayName", "All Alarms");
    	alarmsProps.setProperty("url","/fault/AlarmView.do?selectedTab=Alarms View&selectedNode=Alerts&viewId=Alerts&displayName=All Alarms");
    	alarmsProps.setProperty("id","Alerts");
    	alarmsVector.add(alarmsProps);
    	alarmsProps = new Properties();
    	alarmsProps.setProperty("displayName", "Unsolicited Traps");
    	alarmsProps.setProperty("url","/fault/NetworkEvent.do?selectedTab=Alarms View&selectedNode=UnsolicitedTraps&viewId=UnsolicitedTraps&displayName=Unsolicited Traps");
    	alarmsProps.setProperty("id","UnsolicitedTraps");
    	alarmsVector.add(alarmsProps);
    	alarmsProps = new Properties();
    	alarmsProps.setProperty("displayName", "Devices to watch");
    	alarmsProps.setProperty("url","/map/MapView.do?selectedTab=Alarms View&selectedNode=Failed_Objects_Map.netmap&viewId=Failed_Objects_Map.netmap&displayName=Devices to watch");
    	alarmsProps.setProperty("id","Failed_Objects_Map.netmap");
    	alarmsVector.add(alarmsProps);
    	return alarmsVector;
    }

    
    
    /**
     * Returns the login id as a string: "" for a null user name, and "-1" when no id is found or
     * the lookup throws. A null domain is looked up as the "NULL" marker that stands for users
     * without a domain.
     */
    public String getUserIdFromUserPasswordTable(String userName, String domainName){
    		
 	   if(userName==null)return "";
 	   if(domainName==null)domainName="NULL";
 	   
 	   long userId=-1;
	  try{
		  Long loginId = MickeyLiteUtil.getUserId(userName, domainName);
			if(loginId != null) {
				userId = loginId;
			} 
	  }catch(Exception e){
 		e.printStackTrace();
 	   }
	  
 	   return ""+userId;
 }
public Vector getAllDomainsForUserName(String userName){
	
	    
    // Returns the domains of every login with this user name in DOMAINNAME order, except that each
    // "NULL" marker entry is moved to the front; the Vector is empty on failure.
    Vector toReturn = new Vector();
    ResultSet rs = null;
	PreparedStatement stmt = null;
    try{
	    String query = "select DOMAINNAME from UserPasswordTable where USERNAME=? ORDER BY DOMAINNAME";
	    stmt = ConnectionPool.getInstance().getConnection().prepareStatement(query);
	    stmt.setString(1, userName);
	    rs = stmt.executeQuery();
	    while(rs.next()){
	    	String domainName = rs.getString(1);
	    	if(domainName.equals("NULL")){
				toReturn.add(0, domainName);
			}else{
		    	toReturn.addElement(domainName);
			}
	    }

    }catch(Exception e){
	    e.printStackTrace();
    }finally{
    	try{  if(rs != null) rs.close(); }catch(Exception e){e.printStackTrace();}
		try{  if(stmt != null) stmt.close(); }catch(Exception e){e.printStackTrace();}

    }
    return toReturn;
}

public void sendXMLResponse(HttpServletResponse response,String content){
	try
	{
		// Writes an XML declaration line followed by content as text/xml; failures are printed and
		// ignored.
		response.setContentType("text/xml"); //NO I18N
		PrintWriter out = response.getWriter();
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"); //NO I18N
		out.println(content);
		out.flush();
	}
	catch(Exception ex)
	{
		ex.printStackTrace();
	}
}
/**
 * Builds the download file name for the given template, encoded for the browser named in the user agent.
 */
	public String getEncodedFileName(String userAgent,String tempName){
		// Spaces are removed first. The name is then URL-encoded when the agent contains the
		// string "MSIE" or "Opera", and written as a Base64 encoded-word otherwise. Example: "My
		// Template" becomes "MyTemplate", then "=?UTF-8?B?TXlUZW1wbGF0ZQ==?=". A null userAgent or
		// an encoding failure leaves "UntitledTemplate.xml"; a null tempName throws before the
		// try.
		String fileName = "UntitledTemplate.xml";
		tempName = tempName.replaceAll(" ","");
		try{
			if(userAgent.contains("MSIE") || userAgent.contains("Opera")){  //NO I18N
				fileName = URLEncoder.encode(tempName, "UTF-8");  
			}else{
				// The false flag asks for unchunked output, so no line breaks appear in the
				// encoded value.
				byte [] b = Base64.encodeBase64(tempName.getBytes("UTF-8"), false);
				fileName = "=?UTF-8?B?" + new String(b,"UTF-8") +"?="; //RFC 2047 encoded-word
            }
		}catch(Exception e){
		}
		return fileName;
	}
	
	/**
	 * Loads the console agent class by name, gets its instance through the static getInstance, and
	 * calls methodName with the given parameter types and arguments. Since getInstance is static,
	 * the receiver passed to invoke is ignored. Returns null when the class is absent, the method
	 * does not exist or the call throws; the exception is printed.
	 */
	private static Object invokeConsoleAgentMethod(String methodName, Class[] partypes, Object[] arglist) {
		Object toReturn  = null;
		try{
			Class consoleAgentClass = Class.forName("com.adventnet.console.agent.ConsoleAgent");
			Method getInstanceMethod = consoleAgentClass.getMethod("getInstance");
			Object agent = getInstanceMethod.invoke(consoleAgentClass);
			Method consoleAgentMethodToBeInvoked = consoleAgentClass.getMethod(methodName, partypes);
			toReturn = consoleAgentMethodToBeInvoked.invoke(agent,arglist);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return toReturn;
	}

	public static String getLicenseViolationMessage(String category, String operation){
		// Returns "" for a null or blank category, and also when the agent gives no result.
		String toReturn = ""; 
		if(category == null || category.trim().equals("")){
			return toReturn;
		}
		
		//call console agent method to get license violation message. Console agent is loaded dynamically only if it exists.
		try{
			Class[] partypes = new Class[2];
			partypes[0] = String.class;
			partypes[1] = String.class;
			Object[] arglist = new Object[2];
			arglist[0] = category; 
			arglist[1] = operation;
			Object obj = invokeConsoleAgentMethod("getLicenseViolationMessage", partypes , arglist);
			toReturn = obj != null ? obj.toString() : "";
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return toReturn;
	}
	
	public static Vector<String> getLicenseViolationMessage(Properties categProps, String operation){
		// Does the same lookup for several categories at once through
		// getLicenseViolationMessagesVector. Returns null for null or empty input, or when the
		// agent gives no result.
		Vector<String> toReturn = null;
		if(categProps == null || categProps.isEmpty()){
			return null;
		}
		//call console agent method to get license violation message. Console agent is loaded dynamically only if it exists.
		try{
			Class[] partypes = new Class[2];
			partypes[0] = Properties.class;
			partypes[1] = String.class;
			Object[] arglist = new Object[2];
			arglist[0] = categProps; 
			arglist[1] = operation;
			Object obj = invokeConsoleAgentMethod("getLicenseViolationMessagesVector", partypes , arglist);
			toReturn = obj != null ? (Vector)obj : null;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return toReturn;
	}
}
