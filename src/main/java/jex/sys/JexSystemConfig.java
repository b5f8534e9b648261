package jex.sys;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jex.util.config.impl.XMLConfig;

/**
 * The system config: the XML file named by the system property "jex.config", else the classpath
 * resource "jex.xml", else empty. Paths are given below its root element "jex".
 */
public class JexSystemConfig {
	/**
	 * Every path is prefixed, so get("system", "debug") reads the element jex/system.
	 */
	private static final String ROOT = "jex/";

	/**
	 * Read once when the class initialises and never reloaded.
	 */
	private static XMLConfig _config = load();

	private static XMLConfig load() {
		String strFile = System.getProperty("jex.config");
		// A set property is used even if its file is missing. A parse failure then stops this
		// class loading, with no fallback to jex.xml.
		if (strFile != null) return new XMLConfig(new File(strFile).toURI().toString());
		URL url = JexSystemConfig.class.getClassLoader().getResource("jex.xml");
		// With no config, keys and get return null and getAttributes returns an empty map.
		return url != null ? new XMLConfig(url.toString()) : null;
	}

	public static List<String> keys(String path) {
		return _config != null ? _config.keys(ROOT + path) : null;
	}

	public static String get(String path, String key) {
		return _config != null ? _config.get(ROOT + path, key) : null;
	}

	public static Map<String, String> getAttributes(String path) {
		return _config != null ? _config.getAttributes(ROOT + path) : new HashMap<String, String>();
	}
}
