package jex.json.ext;

/**
 * An object that writes itself as JSON text.
 */
public interface JSONAware {

	/**
	 * The returned text is written as it is, without quoting or checking.
	 */
	String toJSONString();
}
