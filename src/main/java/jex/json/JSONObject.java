package jex.json;

import java.util.LinkedHashMap;

import jex.json.parser.JSONParser;
import jex.json.util.JSONUtil;

/**
 * A JSON object: a map in insertion order.
 */
public class JSONObject extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 4217370296389917385L;

	/**
	 * @param s JSON object text
	 */
	public static JSONObject fromObject(String s) {
		// The cast throws ClassCastException when the text is not an object, for example an array.
		return (JSONObject) JSONUtil.toObject(s);
	}

	/**
	 * @param s JSON array text
	 */
	public static JSONArray fromArray(String s) {
		return (JSONArray) JSONUtil.toObject(s);
	}

	/**
	 * @return the JSON text
	 */
	@Override
	public String toString() {
		// Gives JSON text in insertion order in place of the map's usual form.
		return JSONParser.toJSONString(this);
	}
}
