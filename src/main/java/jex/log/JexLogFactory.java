package jex.log;

import java.util.logging.Logger;

/**
 * Gives the logger of a class, handing on to java.util.logging.
 */
public class JexLogFactory {

	/**
	 * Each call wraps the java.util.logging logger registered under the class name.
	 */
	public static JexLogger getLogger(Class<?> cls) {
		return new JexLogger(Logger.getLogger(cls.getName()));
	}
}
