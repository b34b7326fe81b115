/* Stand-in for the AdventNet query framework's UpdateQueryImpl: the columns to set in the rows of a table that meet a criteria. */
package com.adventnet.ds.query;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateQueryImpl implements UpdateQuery {
	private final String tableName;
	private final Map<String, Object> updateColumns = new LinkedHashMap<>();
	private Criteria criteria;

	public UpdateQueryImpl(String tableName) {
		this.tableName = tableName;
	}

	public void setCriteria(Criteria criteria) {
		this.criteria = criteria;
	}

	public void setUpdateColumn(String column, Object value) {
		updateColumns.put(column, value);
	}

	public String getTableName() {
		return tableName;
	}

	public Criteria getCriteria() {
		return criteria;
	}

	public Map<String, Object> getUpdateColumns() {
		return updateColumns;
	}
}
