package com.adventnet.me.opmanager.server.cache;

import com.adventnet.me.opmanager.server.util.OpManagerAPICache;
import com.adventnet.nms.util.NmsUtil;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The user caches: "apicache" keyed by API key (or mobile API key) and "userIdcache" keyed by user id, each holding
 * an OpManagerAPICache. A miss is looked up in the database; users without an API key are not cached.
 */
public class ITOMCacheUtil {
	private static final Logger LOGGER = Logger.getLogger(ITOMCacheUtil.class.getName());
	private static final ITOMCacheUtil INSTANCE = new ITOMCacheUtil();
	private final Map<String, Map<Object, OpManagerAPICache>> caches = new ConcurrentHashMap<>();

	public static ITOMCacheUtil getInstance() {
		return INSTANCE;
	}

	public Object get(String cacheName, Object key) {
		if (key == null || !("apicache".equals(cacheName) || "userIdcache".equals(cacheName))) {
			return null;
		}
		Object cacheKey = "userIdcache".equals(cacheName) ? Long.valueOf(key.toString()) : key;
		Map<Object, OpManagerAPICache> cache = caches.computeIfAbsent(cacheName, name -> new ConcurrentHashMap<>());
		OpManagerAPICache value = cache.get(cacheKey);
		if (value == null) {
			try {
				value = load("apicache".equals(cacheName) ? "k.APIKEY=? OR k.MOBILEAPIKEY=?" : "u.USERID=?", cacheKey);
			} catch (SQLException e) {
				LOGGER.log(Level.SEVERE, "Unable to load the " + cacheName + " entry", e);
			}
			if (value != null) {
				cache.put(cacheKey, value);
			}
		}
		return value;
	}

	private OpManagerAPICache load(String criteria, Object key) throws SQLException {
		String query = "SELECT u.USERID, u.USERNAME, u.ROLE, u.RESTAPIACCESS, k.APIKEY, k.MOBILEAPIKEY FROM UserPasswordTable u, APIKeyDetails k WHERE u.USERID=k.USERID AND (" + criteria + ")";
		try (ResultSet rs = key instanceof Long ? NmsUtil.relapi.query(query, key) : NmsUtil.relapi.query(query, key, key)) {
			if (!rs.next()) {
				return null;
			}
			long userId = rs.getLong("USERID");
			Map<String, Boolean> modules = new HashMap<>();
			try (ResultSet mods = NmsUtil.relapi.query("SELECT m.MODULENAME, um.USERID IS NOT NULL FROM ModuleDetails m LEFT JOIN UserModules um ON m.MODULEID=um.MODULEID AND um.USERID=?", userId)) {
				while (mods.next()) {
					modules.put("enable" + mods.getString(1) + "Module", mods.getBoolean(2));
				}
			}
			return new OpManagerAPICache(userId, rs.getString("USERNAME"), rs.getString("APIKEY"), rs.getString("MOBILEAPIKEY"),
					rs.getBoolean("RESTAPIACCESS"), Collections.singletonList(rs.getString("ROLE")), modules);
		}
	}
}
