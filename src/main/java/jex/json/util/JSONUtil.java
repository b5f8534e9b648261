/*
 * Parses JSON text with json-simple into JSONObject, JSONArray and plain values. Writing goes back
 * out through JSONParser.
 */
package jex.json.util;

import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.ParseException;

import jex.exception.JexRuntimeException;
import jex.json.JSONArray;
import jex.json.JSONObject;
import jex.json.parser.JSONParser;

/**
 * JSON text to objects (JSONObject, JSONArray, strings, numbers, booleans, null) and back.
 */
public class JSONUtil {
	/**
	 * Makes parsed objects keep their key order, since JSONObject is a LinkedHashMap. It also lets
	 * fromObject and fromArray cast the result.
	 */
	private static final ContainerFactory CONTAINERS = new ContainerFactory() {
		public Map<?, ?> createObjectContainer() {
			return new JSONObject();
		}

		public List<?> creatArrayContainer() {
			return new JSONArray();
		}
	};

	public static String toJSONString(Object value) {
		return JSONParser.toJSONString(value);
	}

	public static Object toObject(String s) {
		try {
			return new org.json.simple.parser.JSONParser().parse(s, CONTAINERS);
		} catch (ParseException e) {
			// A parse failure becomes an exception with an empty code whose message is the input
			// text.
			throw new JexRuntimeException("", e, s);
		}
	}
}
