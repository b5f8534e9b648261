package jex.sys.info;

import jex.data.JexData;
import jex.data.rule.IRule;

/**
 * A service defined by its service file.
 */
public interface IServiceInfo {

	String getId();

	String getName();

	/**
	 * @return an attribute of the service file's root element
	 */
	String getAttribute(String key);

	IRule getRule();

	/**
	 * Builds the service's input data from its rule.
	 */
	JexData createInputData();
}
