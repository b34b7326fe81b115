<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>OpManager - Login</title></head>
<body>
<h1>OpManager</h1>
<% if (request.getParameter("error") != null) { %>
<p>Invalid user name or password.</p>
<% } %>
<form method="post" action="<%= request.getContextPath() %>/j_security_check">
  <label>User name <input type="text" name="j_username" autofocus></label>
  <label>Password <input type="password" name="j_password"></label>
  <input type="submit" value="Login">
</form>
</body>
</html>
