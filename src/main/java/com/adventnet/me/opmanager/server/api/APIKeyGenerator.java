package com.adventnet.me.opmanager.server.api;

import com.adventnet.nms.util.NmsUtil;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import java.security.SecureRandom;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HexFormat;

/** API keys of users (APIKeyDetails). */
public class APIKeyGenerator {
	private static final APIKeyGenerator INSTANCE = new APIKeyGenerator();
	private final SecureRandom random = new SecureRandom();

	public static APIKeyGenerator getInstance() {
		return INSTANCE;
	}

	/** The user's API key; a new random one is stored when the user has none. Keys made here do not expire (expiryTime -1). */
	public synchronized String checkAndGenerateApiKey(long userId, long expiryTime) throws SQLException, DataAccessException {
		try (ResultSet rs = NmsUtil.relapi.query("SELECT APIKEY FROM APIKeyDetails WHERE USERID=?", userId)) {
			if (rs.next()) {
				return rs.getString(1);
			}
		}
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		String apiKey = HexFormat.of().formatHex(bytes);
		Row row = new Row("APIKeyDetails");
		row.set("USERID", userId);
		row.set("APIKEY", apiKey);
		WritableDataObject dataObject = new WritableDataObject();
		dataObject.addRow(row);
		DataAccess.add(dataObject);
		return apiKey;
	}
}
