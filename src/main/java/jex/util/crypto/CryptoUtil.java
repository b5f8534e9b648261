/*
 * Encrypts and decrypts byte arrays with SEED, DESede or AES, each in ECB mode with PKCS5 padding.
 * The key text is hashed once with SHA-256 in the constructor. Each call cuts that 32-byte hash to
 * the cipher's key length and builds a new Cipher, so no cipher state is kept between calls.
 * Decryption needs the same key text and algorithm that encrypted the data.
 */
package jex.util.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Symmetric ciphers with keys derived from a key text (SHA-256 of it): SEED through BouncyCastle,
 * DESede and AES through the JDK.
 */
public class CryptoUtil {
	private static final String DEFAULT_KEY = "jex.util.crypto.CryptoUtil";

	/**
	 * SEED is looked up in this provider object directly, with no registration in the JVM's
	 * provider list.
	 */
	private static final Provider BC = new BouncyCastleProvider();

	private static CryptoUtil _instance = null;

	private byte[] _keyHash = null;

	private CryptoUtil(String key) {
		try {
			_keyHash = JexMessageDigest.getHash(JexMessageDigest.Algorithm.SHA_256, key.getBytes(StandardCharsets.UTF_8));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static CryptoUtil createInstance(String key) {
		return new CryptoUtil(key);
	}

	/**
	 * @return the instance of the built-in default key
	 */
	public static synchronized CryptoUtil getInstance() {
		// Creates the shared default-key instance on the first call; synchronization keeps
		// concurrent first calls from making two.
		if (_instance == null) _instance = new CryptoUtil(DEFAULT_KEY);
		return _instance;
	}

	public byte[] encryptSEED(byte[] buff) throws GeneralSecurityException {
		return crypt("SEED", 16, BC, Cipher.ENCRYPT_MODE, buff);
	}

	public byte[] decryptSEED(byte[] buff) throws GeneralSecurityException {
		return crypt("SEED", 16, BC, Cipher.DECRYPT_MODE, buff);
	}

	public byte[] encryptDESede(byte[] buff) throws GeneralSecurityException {
		return crypt("DESede", 24, null, Cipher.ENCRYPT_MODE, buff);
	}

	public byte[] decryptDESede(byte[] buff) throws GeneralSecurityException {
		return crypt("DESede", 24, null, Cipher.DECRYPT_MODE, buff);
	}

	public byte[] encryptAES(byte[] buff) throws GeneralSecurityException {
		return crypt("AES", 32, null, Cipher.ENCRYPT_MODE, buff);
	}

	public byte[] decryptAES(byte[] buff) throws GeneralSecurityException {
		return crypt("AES", 32, null, Cipher.DECRYPT_MODE, buff);
	}

	private byte[] crypt(String algorithm, int keyLength, Provider provider, int mode, byte[] buff)
			throws GeneralSecurityException {
		String strTransform = algorithm + "/ECB/PKCS5Padding";
		// A null provider lets the JDK's installed providers resolve the transformation.
		Cipher cipher = provider != null ? Cipher.getInstance(strTransform, provider) : Cipher.getInstance(strTransform);
		// The key is a prefix of the hash: 16 bytes for SEED, 24 for DESede and all 32 for AES.
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(_keyHash, keyLength), algorithm));
		return cipher.doFinal(buff);
	}
}
