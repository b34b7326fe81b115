/* Stand-in for the AdventNet persistence framework's DataObject: the rows to be written. */
package com.adventnet.persistence;

import java.util.ArrayList;
import java.util.List;

public class DataObject {
	private final List<Row> rows = new ArrayList<>();

	public void addRow(Row row) {
		rows.add(row);
	}

	public List<Row> getRows() {
		return rows;
	}
}
