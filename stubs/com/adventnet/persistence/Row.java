/* Stand-in for the AdventNet persistence framework's Row: column values of one row of a table. */
package com.adventnet.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

public class Row {
	private final String tableName;
	private final Map<String, Object> values = new LinkedHashMap<>();

	public Row(String tableName) {
		this.tableName = tableName;
	}

	public void set(String column, Object value) {
		values.put(column, value);
	}

	public String getTableName() {
		return tableName;
	}

	public Map<String, Object> getValues() {
		return values;
	}
}
