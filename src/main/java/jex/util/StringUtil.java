package jex.util;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * @return true for null or a value whose text is empty after trimming
	 */
	public static boolean isBlank(Object obj) {
		// Works on any object's toString(), so " " counts as blank.
		return obj == null || obj.toString().trim().length() == 0;
	}

	/**
	 * @return def when obj is null, else obj
	 */
	public static Object jsonNull2Def(Object obj, Object def) {
		return obj == null ? def : obj;
	}

	public static String null2void(String s) {
		return s == null ? "" : s;
	}

	public static int toInt(String s) {
		return toInt(s, 0);
	}

	public static int toInt(Object obj, int def) {
		// Goes through long, so a value beyond int range wraps: "4294967297" gives 1.
		return (int) JexUtil.toLong(obj, def);
	}

	public static boolean toBoolean(Object obj) {
		return toBoolean(obj, false);
	}

	/**
	 * @return the Boolean, or the text "true"/"false" in any case; def for anything else
	 */
	public static boolean toBoolean(Object obj, boolean def) {
		if (obj instanceof Boolean) return (Boolean) obj;
		// The text is trimmed, so " TRUE " gives true, while "yes" or "1" gives def.
		String s = obj == null ? "" : obj.toString().trim();
		if ("true".equalsIgnoreCase(s)) return true;
		if ("false".equalsIgnoreCase(s)) return false;
		return def;
	}

	public static char toChar(String s) {
		// Expects non-empty text; "" throws StringIndexOutOfBoundsException.
		return s.charAt(0);
	}

	/**
	 * Replaces every match of from, or the first one only when all is false.
	 */
	public static String replace(String src, String from, String to, boolean all) {
		// An empty from returns src unchanged. String.replace would otherwise insert to between
		// every character.
		if (src == null || from == null || from.length() == 0) return src;
		// A literal replacement, not a regular expression.
		if (all) return src.replace(from, to);
		int n = src.indexOf(from);
		return n < 0 ? src : src.substring(0, n) + to + src.substring(n + from.length());
	}

	/**
	 * Fits s to len characters with pad; align 'R' pads on the right (the value first, then the
	 * pad), any other letter pads on the left.
	 */
	public static char[] setMask(String s, int len, char pad, char align) {
		String value = null2void(s);
		// Longer values are cut to the first len characters whatever the alignment. setMask("abc",
		// 5, '0', 'L') gives "00abc", and 'R' gives "abc00".
		if (value.length() > len) value = value.substring(0, len);
		char[] result = new char[len];
		java.util.Arrays.fill(result, pad);
		int nStart = (align == 'R' || align == 'r') ? 0 : len - value.length();
		value.getChars(0, value.length(), result, nStart);
		return result;
	}
}
