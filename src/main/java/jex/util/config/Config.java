package jex.util.config;

import java.util.List;

/**
 * Configuration read by paths of element names from the root down, e.g. "jex/rule/in".
 */
public interface Config {

	/**
	 * @return attribute key of the first element at path, else the text of its first child element
	 *         key, else null
	 */
	String get(String path, String key);

	/**
	 * @return the child element names of the element at path, in document order, each once; null
	 *         when the element is absent
	 */
	List<String> keys(String path);
}
