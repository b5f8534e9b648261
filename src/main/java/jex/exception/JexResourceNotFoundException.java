package jex.exception;

/**
 * Thrown when a configured resource does not exist.
 */
public class JexResourceNotFoundException extends JexRuntimeException {
	private static final long serialVersionUID = -3385047441418451906L;

	/**
	 * The message is the code followed by the msg parts, separated by spaces.
	 */
	public JexResourceNotFoundException(String code, String... msg) {
		super(code, msg);
	}
}
