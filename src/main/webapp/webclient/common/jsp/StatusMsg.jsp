<%@ page contentType="text/html; charset=UTF-8" import="org.apache.commons.lang3.StringEscapeUtils" %>
<%-- The status message of an operation, from the request attribute statusMessage. --%>
<% Object message = request.getAttribute("statusMessage"); %>
<% if (message != null) { %><div class="statusMessage"><%= StringEscapeUtils.escapeHtml4(message.toString()) %></div><% } %>
