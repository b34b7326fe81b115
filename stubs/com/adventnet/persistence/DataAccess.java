/* Stand-in for the AdventNet persistence framework's DataAccess: rows are inserted and updated with plain SQL. */
package com.adventnet.persistence;

import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.management.transaction.ConnectionPool;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataAccess {

	public static DataObject add(DataObject dataObject) throws DataAccessException {
		for (Row row : dataObject.getRows()) {
			String columns = String.join(",", row.getValues().keySet());
			String marks = String.join(",", Collections.nCopies(row.getValues().size(), "?"));
			execute("INSERT INTO " + row.getTableName() + " (" + columns + ") VALUES (" + marks + ")", new ArrayList<>(row.getValues().values()));
		}
		return dataObject;
	}

	public static int update(UpdateQuery query) throws DataAccessException {
		List<Object> params = new ArrayList<>();
		StringBuilder sql = new StringBuilder("UPDATE " + query.getTableName() + " SET ");
		for (Map.Entry<String, Object> column : query.getUpdateColumns().entrySet()) {
			sql.append(params.isEmpty() ? "" : ", ").append(column.getKey()).append("=?");
			params.add(column.getValue());
		}
		if (query.getCriteria() != null) {
			sql.append(" WHERE ").append(query.getCriteria().getColumn().getColumnName()).append("=?");
			params.add(query.getCriteria().getValue());
		}
		return execute(sql.toString(), params);
	}

	private static int execute(String sql, List<Object> params) throws DataAccessException {
		try (PreparedStatement stmt = ConnectionPool.getInstance().getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.size(); i++) {
				stmt.setObject(i + 1, params.get(i));
			}
			return stmt.executeUpdate();
		} catch (SQLException e) {
			throw new DataAccessException(e);
		}
	}
}
