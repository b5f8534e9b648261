/*
 * Hashes a byte array with MD5 or SHA-256; each Algorithm constant holds the standard name that
 * getHash passes to MessageDigest.getInstance.
 */
package jex.util.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests of bytes.
 */
public class JexMessageDigest {

	public enum Algorithm {
		MD5("MD5"), SHA_256("SHA-256");

		private String _strName = null;

		Algorithm(String name) {
			_strName = name;
		}
	}

	public static byte[] getHash(Algorithm algorithm, byte[] buff) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance(algorithm._strName).digest(buff);
	}
}
