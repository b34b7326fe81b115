/* Stand-in for the AdventNet query framework's Column: a column of a table. */
package com.adventnet.ds.query;

public class Column {
	private final String columnName;

	public Column(String tableName, String columnName) {
		this.columnName = columnName;
	}

	public String getColumnName() {
		return columnName;
	}
}
