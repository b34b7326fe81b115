/* Stand-in for the AdventNet query framework's UpdateQuery. */
package com.adventnet.ds.query;

import java.util.Map;

public interface UpdateQuery {
	void setCriteria(Criteria criteria);

	void setUpdateColumn(String column, Object value);

	String getTableName();

	Criteria getCriteria();

	Map<String, Object> getUpdateColumns();
}
