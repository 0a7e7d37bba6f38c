/*
 * Wraps java.util.Properties: load reads a file into a new instance and get looks up keys; an
 * instance made with new stays empty.
 */
package com.jalnorix.player.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The keys of a .properties file (such as the one beside an archive's data).
 */
public class PropertiesFile {

	private final Properties properties = new Properties();

	public static PropertiesFile load(String path) throws IOException {
		PropertiesFile store = new PropertiesFile();
		InputStream in = new FileInputStream(path);
		try {
			// Properties.load reads ISO 8859-1 text with escapes; the stream is closed even when
			// parsing fails.
			store.properties.load(in);
		} finally {
			in.close();
		}
		return store;
	}

	/**
	 * The value of the key, or null when the file has none.
	 */
	public Object get(String key) {
		return properties.getProperty(key);
	}
}
