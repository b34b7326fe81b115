package com.manageengine.opmanager.server.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Cookies of the web client. */
public class CommonUtil {
	private static final CommonUtil INSTANCE = new CommonUtil();

	public static CommonUtil getInstance() {
		return INSTANCE;
	}

	public void createCookie(HttpServletRequest request, HttpServletResponse response, String name, String value, int days) {
		Cookie cookie = new Cookie(name, value);
		cookie.setMaxAge(days * 24 * 60 * 60);
		cookie.setPath("/");
		response.addCookie(cookie);
	}

	/** The cookie's value, or null when the request has no such cookie. */
	public String readCookie(HttpServletRequest request, String name) {
		if (request.getCookies() != null) {
			for (Cookie cookie : request.getCookies()) {
				if (cookie.getName().equals(name)) {
					return cookie.getValue();
				}
			}
		}
		return null;
	}
}
