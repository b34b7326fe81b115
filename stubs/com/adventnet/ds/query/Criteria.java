/* Stand-in for the AdventNet query framework's Criteria: a column compared with a value; only 0 (equals) is used. */
package com.adventnet.ds.query;

public class Criteria {
	private final Column column;
	private final Object value;

	public Criteria(Column column, Object value, int comparator) {
		this.column = column;
		this.value = value;
	}

	public Column getColumn() {
		return column;
	}

	public Object getValue() {
		return value;
	}
}
