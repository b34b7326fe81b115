/*
 * Stand-in for the AdventNet management framework's AdventNetResourceBundle: the web client's strings
 * (WebClientString.properties) for the locale last loaded, en_US until one is.
 */
package com.adventnet.management.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

public class AdventNetResourceBundle {
	private static final AdventNetResourceBundle INSTANCE = new AdventNetResourceBundle();
	private volatile ResourceBundle bundle = ResourceBundle.getBundle("WebClientString", Locale.US);

	public static AdventNetResourceBundle getInstance() {
		return INSTANCE;
	}

	/** Loads the strings of a locale written as language_COUNTRY, such as en_US; null keeps the current ones. */
	public void loadBundleForLocale(String locale) {
		if (locale != null) {
			String[] parts = locale.split("_");
			bundle = ResourceBundle.getBundle("WebClientString", new Locale(parts[0], parts.length > 1 ? parts[1] : ""));
		}
	}

	public ResourceBundle getBundle() {
		return bundle;
	}
}
