/*
 * Writes a value tree as JSON text by recursing on each element's type. The checks run in a fixed
 * order, so a JexData goes through its toJSON() and a map that is also JSONAware is written as a
 * map.
 */
package jex.json.parser;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

import jex.data.JexData;
import jex.json.ext.JSONAware;

/**
 * Writes values as JSON text: null, strings, numbers, booleans, maps, lists, JSONAware objects and
 * JexData (its toJSON()); anything else as its quoted text.
 */
public class JSONParser {

	public static String toJSONString(Object value) {
		StringWriter out = new StringWriter();
		try {
			writeJSONString(out, value);
		} catch (IOException e) {
			// StringWriter writes never throw IOException, so this catch only turns the checked
			// signature into an unchecked one.
			throw new IllegalStateException(e);
		}
		return out.toString();
	}

	public static void writeJSONString(Writer out, Object value) throws IOException {
		if (value == null) {
			out.write("null");
		} else if (value instanceof Number || value instanceof Boolean) {
			out.write(value.toString());
		} else if (value instanceof JexData) {
			writeJSONString(out, ((JexData) value).toJSON());
		} else if (value instanceof Map) {
			// The separator starts as the opening brace and becomes a comma after the first entry,
			// so an empty map still ends as "{}".
			String strSep = "{";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				out.write(strSep);
				// Keys are always quoted through String.valueOf, so a null key is written as
				// "null" in quotes.
				writeString(out, String.valueOf(e.getKey()));
				out.write(':');
				writeJSONString(out, e.getValue());
				strSep = ",";
			}
			out.write(strSep.equals("{") ? "{}" : "}");
		} else if (value instanceof JSONAware) {
			out.write(((JSONAware) value).toJSONString());
		} else if (value instanceof Iterable) {
			String strSep = "[";
			for (Object o : (Iterable<?>) value) {
				out.write(strSep);
				writeJSONString(out, o);
				strSep = ",";
			}
			out.write(strSep.equals("[") ? "[]" : "]");
		} else {
			writeString(out, value.toString());
		}
	}

	private static void writeString(Writer out, String s) throws IOException {
		out.write('"');
		for (char c : s.toCharArray()) {
			switch (c) {
			case '"': out.write("\\\""); break;
			case '\\': out.write("\\\\"); break;
			case '\b': out.write("\\b"); break;
			case '\f': out.write("\\f"); break;
			case '\n': out.write("\\n"); break;
			case '\r': out.write("\\r"); break;
			case '\t': out.write("\\t"); break;
			default:
				if (c < 0x20) {
					out.write(String.format("\\u%04x", (int) c));
				} else {
					out.write(c);
				}
			}
		}
		out.write('"');
	}
}
