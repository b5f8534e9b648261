/*
 * Runtime exception that carries an error code alongside its message. Every constructor taking a
 * code ends in the last constructor, which builds the message from the code and the message parts.
 * The Throwable-only constructor leaves the code null.
 */
package jex.exception;

/**
 * Runtime exception of the framework, carrying an error code.
 */
public class JexRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 2270196227330212452L;

	private String _strCode = null;

	public JexRuntimeException(String code) {
		this(code, (Throwable) null);
	}

	public JexRuntimeException(String code, String... msg) {
		this(code, null, msg);
	}

	public JexRuntimeException(Throwable t) {
		super(t);
	}

	public JexRuntimeException(String code, Throwable t) {
		this(code, t, new String[0]);
	}

	public JexRuntimeException(String code, Throwable t, String... msg) {
		super(toMessage(code, msg), t);
		_strCode = code;
	}

	/**
	 * @return the error code
	 */
	public String getCode() {
		return _strCode;
	}

	/**
	 * Joins the code and the parts with single spaces, with no leading space when the code is null
	 * or empty; e.g. code "E1" with parts "a" and "b" gives "E1 a b".
	 */
	private static String toMessage(String code, String... msg) {
		StringBuilder sb = new StringBuilder(code == null ? "" : code);
		if (msg != null) {
			for (String s : msg) {
				sb.append(sb.length() > 0 ? " " : "").append(s);
			}
		}
		return sb.toString();
	}
}
