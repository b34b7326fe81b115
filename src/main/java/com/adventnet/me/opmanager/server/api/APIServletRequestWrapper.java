package com.adventnet.me.opmanager.server.api;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/** A request whose parameters can be set and removed; it starts with the request's own. */
public class APIServletRequestWrapper extends HttpServletRequestWrapper {
	private final Map<String, String[]> parameters;

	public APIServletRequestWrapper(HttpServletRequest request) {
		super(request);
		parameters = new LinkedHashMap<>(request.getParameterMap());
	}

	public void setParameter(String name, String value) {
		parameters.put(name, new String[] {value});
	}

	public void removeParameter(String name) {
		parameters.remove(name);
	}

	@Override
	public String getParameter(String name) {
		String[] values = parameters.get(name);
		return values == null || values.length == 0 ? null : values[0];
	}

	@Override
	public Map<String, String[]> getParameterMap() {
		return Collections.unmodifiableMap(parameters);
	}

	@Override
	public Enumeration<String> getParameterNames() {
		return Collections.enumeration(parameters.keySet());
	}

	@Override
	public String[] getParameterValues(String name) {
		return parameters.get(name);
	}
}
