package com.adventnet.me.opmanager.server.api;

import com.adventnet.nms.util.NmsUtil;
import com.adventnet.nms.webclient.login.OPMSecurityFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** The API's error answers: {"error":{"code":..,"message":..}}. */
public class APIError {

	public static void authFailed(HttpServletRequest request, HttpServletResponse response) {
		sendResponse(request, response, 5000, NmsUtil.GetString("webclient.api.xml.authfailed"));
	}

	public static void genError(HttpServletRequest request, HttpServletResponse response) {
		sendResponse(request, response, 5001, NmsUtil.GetString("webclient.api.error.general"));
	}

	public static void unKnownURLErr(HttpServletRequest request, HttpServletResponse response) {
		sendResponse(request, response, 5002, NmsUtil.GetString("webclient.api.error.unknownurl"));
	}

	public static void opmeeRequestInvalid(HttpServletRequest request, HttpServletResponse response) {
		sendResponse(request, response, 5003, NmsUtil.GetString("webclient.api.error.opmeeinvalid"));
	}

	public static void opmeeRequestDBDisconnected(HttpServletRequest request, HttpServletResponse response) {
		sendResponse(request, response, 5004, NmsUtil.GetString("webclient.api.error.dbdisconnected"));
	}

	public static void urlBlockedForLite(HttpServletRequest request, HttpServletResponse response) {
		sendResponse(request, response, 5005, NmsUtil.GetString("webclient.api.error.blockedforlite"));
	}

	public static void pluginAuthFailed(HttpServletRequest request, HttpServletResponse response) {
		sendResponse(request, response, 5006, NmsUtil.GetString("webclient.api.error.pluginauthfailed"));
	}

	public static void tpiPluginAuthFailed(HttpServletRequest request, HttpServletResponse response) {
		sendResponse(request, response, 5007, NmsUtil.GetString("webclient.api.error.tpiauthfailed"));
	}

	public static void unAuthorizedAccess(HttpServletRequest request, HttpServletResponse response) {
		sendResponse(request, response, 5050, NmsUtil.GetString("webclient.general.noprivilege"));
	}

	public static void sendResponse(HttpServletRequest request, HttpServletResponse response, int code, String message) {
		new OPMSecurityFilter().sendErrorResponse(response, code, message);
	}
}
