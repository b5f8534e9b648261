/*
 * Turns throwables into JexRuntimeException. When the given throwable already is one, it comes
 * back unchanged and any code and messages are ignored.
 */
package jex.sys.excepiton;

import jex.exception.JexRuntimeException;

/**
 * Builds JexRuntimeExceptions; one that already is one comes back as it is.
 */
public class ExceptionManager {

	public static JexRuntimeException toJexRuntimeException(Throwable t) {
		return t instanceof JexRuntimeException ? (JexRuntimeException) t : new JexRuntimeException(t);
	}

	public static JexRuntimeException toJexRuntimeException(String code, Throwable t) {
		return toJexRuntimeException(code, t, new String[0]);
	}

	/**
	 * No cause is given here, so this always builds a new exception.
	 */
	public static JexRuntimeException toJexRuntimeException(String code, String... msg) {
		return new JexRuntimeException(code, msg);
	}

	public static JexRuntimeException toJexRuntimeException(String code, Throwable t, String... msg) {
		return t instanceof JexRuntimeException ? (JexRuntimeException) t : new JexRuntimeException(code, t, msg);
	}
}
