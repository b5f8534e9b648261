/*
 * Wraps a java.util.logging Logger: debug maps to FINE and error to SEVERE.
 */
package jex.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger writing its arguments joined; a trailing Throwable is logged as the cause.
 */
public class JexLogger {
	private Logger _logger = null;

	JexLogger(Logger logger) {
		_logger = logger;
	}

	public boolean isDebug() {
		return _logger.isLoggable(Level.FINE);
	}

	public boolean isError() {
		return _logger.isLoggable(Level.SEVERE);
	}

	public void debug(Object... args) {
		log(Level.FINE, args);
	}

	public void error(Object... args) {
		log(Level.SEVERE, args);
	}

	/**
	 * Returns before building any text when the level is off. A trailing Throwable is removed from
	 * the arguments and passed as the cause, e.g. ("load ", 42, ex) logs "load 42" with ex as the
	 * cause. The rest are joined with no separator, and nulls appear as "null".
	 */
	private void log(Level level, Object... args) {
		if (!_logger.isLoggable(level) || args == null) return;
		int nMax = args.length;
		Throwable t = null;
		if (nMax > 0 && args[nMax - 1] instanceof Throwable) {
			t = (Throwable) args[--nMax];
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nMax; i++) {
			sb.append(args[i]);
		}
		_logger.log(level, sb.toString(), t);
	}
}
