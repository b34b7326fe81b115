/*
 * Stand-in for the Zoho security filter (ZSEC) that runs before OpManager's own filters: it records the path inside
 * the context that the request is served as (decoded and normalised: servlet path and path info) as the request
 * attribute ZSEC_REQUEST_PATH and, for an authenticated principal, the AAA credential of that user for the length
 * of the request.
 */
package com.adventnet.iam.security;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.persistence.DataAccessException;
import java.io.IOException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SecurityFilter implements Filter {

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest req = (HttpServletRequest) request;
		req.setAttribute("ZSEC_REQUEST_PATH", req.getServletPath() + (req.getPathInfo() == null ? "" : req.getPathInfo()));
		Credential previous = AuthUtil.getUserCredential();
		try {
			if (req.getUserPrincipal() != null) {
				HttpSession session = req.getSession(false);
				String domainName = session == null ? null : (String) session.getAttribute("domainName");
				AuthUtil.setUserCredential(new Credential(AuthUtil.getUserId(req.getUserPrincipal().getName(), domainName)));
			}
			chain.doFilter(request, response);
		} catch (DataAccessException e) {
			throw new ServletException(e);
		} finally {
			AuthUtil.setUserCredential(previous);
		}
	}
}
