package com.adventnet.me.opmanager.urlmonitor;

import java.util.Properties;

/** A URL monitor: its name, display name, url and status. */
public class UrlObject {
	private final Properties properties;

	public UrlObject(Properties properties) {
		this.properties = properties;
	}

	public String getName() {
		return properties.getProperty("name");
	}

	public String getDisplayName() {
		return properties.getProperty("displayName");
	}

	/** A copy, so that callers may add their own entries. */
	public Properties getProperties() {
		return (Properties) properties.clone();
	}
}
