/*
 * Standard Base64 through java.util.Base64; decoding trims surrounding whitespace first.
 */
package jex.util.base64;

/**
 * Base64 text of bytes.
 */
public class Base64 {

	public static String encodeBuffer(byte[] buff) {
		return java.util.Base64.getEncoder().encodeToString(buff);
	}

	public static byte[] decodeBuffer(String s) {
		return java.util.Base64.getDecoder().decode(s.trim());
	}
}
