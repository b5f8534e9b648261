/*
 * Converts loosely typed values: Numbers directly, anything else through its trimmed text.
 */
package jex.util;

/**
 * Conversion helpers; a value that does not convert gives the default.
 */
public class JexUtil {

	public static boolean isNull(Object obj) {
		return obj == null;
	}

	/**
	 * The narrowing cast wraps longs outside the int range instead of clamping them.
	 */
	public static int toInt(Object obj) {
		return (int) toLong(obj, 0);
	}

	public static long toLong(Object obj) {
		return toLong(obj, 0);
	}

	/**
	 * Numbers are cut by longValue, so 3.9 gives 3. Text is trimmed and parsed, so " 12 " gives
	 * 12, while "1.5" and null give def.
	 */
	public static long toLong(Object obj, long def) {
		if (obj instanceof Number) return ((Number) obj).longValue();
		try {
			return obj == null ? def : Long.parseLong(obj.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static boolean toBoolean(Object obj) {
		return StringUtil.toBoolean(obj);
	}

	public static boolean toBoolean(Object obj, boolean def) {
		return StringUtil.toBoolean(obj, def);
	}

	/**
	 * Unparsable text and null both give 0.
	 */
	public static double toDouble(Object obj) {
		if (obj instanceof Number) return ((Number) obj).doubleValue();
		try {
			return obj == null ? 0 : Double.parseDouble(obj.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static float toFloat(Object obj) {
		return (float) toDouble(obj);
	}

	public static String getLineSeparator() {
		return System.getProperty("line.separator");
	}
}
