package com.adventnet.me.opmanager.server.util;

import java.util.Properties;

/** The properties of the request the current thread serves (user, API key, locale); empty until set. */
public class APIThreadLocal {
	private static final ThreadLocal<Properties> PROPS = ThreadLocal.withInitial(Properties::new);

	public static Properties get() {
		return PROPS.get();
	}

	public static void set(Properties props) {
		PROPS.set(props);
	}

	public static void remove() {
		PROPS.remove();
	}
}
