/*
 * A list that writes itself as JSON text, each element chosen by its own type in JSONParser.
 */
package jex.json;

import java.util.ArrayList;

import jex.json.parser.JSONParser;

/**
 * A JSON array.
 */
public class JSONArray extends ArrayList<Object> {
	private static final long serialVersionUID = -2734587411254613437L;

	public String toJSONString() {
		return JSONParser.toJSONString(this);
	}
}
