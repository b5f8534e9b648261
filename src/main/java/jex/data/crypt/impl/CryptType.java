/*
 * Lists the supported data transforms. Each constant reports capability bit flags and overrides
 * encrypt, decrypt or the text form as needed. The cipher constants delegate to a CryptoUtil, and
 * the hash constants use JexMessageDigest and are encrypt-only. Any method a constant does not
 * override passes bytes through unchanged and renders text as Base64.
 */
package jex.data.crypt.impl;

import org.apache.commons.codec.binary.Hex;
import jex.util.base64.Base64;
import jex.util.crypto.CryptoUtil;
import jex.util.crypto.JexMessageDigest;

public enum CryptType {
	SEED ( ) {
		@Override
		public int getCryptType( ) {
			// TYPE_CRYPT marks algorithms that need a CryptoUtil. DefaultDataCrypt creates one
			// only when this bit is set.
			return TYPE_CRYPT | TYPE_ENCRYPT | TYPE_DECRYPT;
		}

		@Override
		public byte[ ] decrypt( CryptoUtil crypto , byte[ ] buff ) throws Throwable {
			return crypto.decryptSEED( buff );
		}

		@Override
		public byte[ ] encrypt( CryptoUtil crypto , byte[ ] buff ) throws Throwable {
			return crypto.encryptSEED( buff );
		}
	} ,
	DES ( ) {
		@Override
		public int getCryptType( ) {
			return TYPE_CRYPT | TYPE_ENCRYPT | TYPE_DECRYPT;
		}

		@Override
		public byte[ ] decrypt( CryptoUtil crypto , byte[ ] buff ) throws Throwable {
			return crypto.decryptDESede( buff );
		}

		@Override
		public byte[ ] encrypt( CryptoUtil crypto , byte[ ] buff ) throws Throwable {
			return crypto.encryptDESede( buff );
		}
	} ,
	AES ( ) {
		@Override
		public int getCryptType( ) {
			return TYPE_CRYPT | TYPE_ENCRYPT | TYPE_DECRYPT;
		}

		@Override
		public byte[ ] decrypt( CryptoUtil crypto , byte[ ] buff ) throws Throwable {
			return crypto.decryptAES( buff );
		}

		@Override
		public byte[ ] encrypt( CryptoUtil crypto , byte[ ] buff ) throws Throwable {
			return crypto.encryptAES( buff );
		}
	} ,
	AES256 ( ) {
		@Override
		public int getCryptType( ) {
			return TYPE_CRYPT | TYPE_ENCRYPT | TYPE_DECRYPT;
		}

		@Override
		public byte[ ] decrypt( CryptoUtil crypto , byte[ ] buff ) throws Throwable {
			return crypto.decryptAES( buff );
		}

		@Override
		public byte[ ] encrypt( CryptoUtil crypto , byte[ ] buff ) throws Throwable {
			return crypto.encryptAES( buff );
		}
	} ,
	MD5 ( ) {
		@Override
		public int getCryptType( ) {
			// A hash is one-way, so only TYPE_ENCRYPT is set. DefaultDataCrypt therefore returns
			// input unchanged on decrypt and never creates a CryptoUtil, so the crypto argument
			// here may be null and is ignored.
			return TYPE_ENCRYPT;
		}

		@Override
		public byte[ ] encrypt( CryptoUtil crypto , byte[ ] buff ) throws Throwable {
			return JexMessageDigest.getHash( JexMessageDigest.Algorithm.MD5 , buff );
		}

		@Override
		public String toString( byte[ ] buff ) {
			// A hash result becomes lowercase hex instead of Base64, so a 16-byte MD5 digest
			// becomes 32 characters.
			return Hex.encodeHexString( buff );
		}
	} ,
	SHA2 ( ) {
		@Override
		public int getCryptType( ) {
			return TYPE_ENCRYPT;
		}

		@Override
		public byte[ ] encrypt( CryptoUtil crypto , byte[ ] buff ) throws Throwable {
			return JexMessageDigest.getHash( JexMessageDigest.Algorithm.SHA_256 , buff );
		}

		@Override
		public String toString( byte[ ] buff ) {
			// A 32-byte SHA-256 digest becomes 64 hex characters.
			return Hex.encodeHexString( buff );
		}
	} ,
	/**
	 * PASS overrides nothing. Its flags are 0, so every capability check is false and data passes
	 * through unchanged.
	 */
	PASS;

	// bit flags combined in getCryptType( )
	public static final int TYPE_CRYPT = 0x0001;
	public static final int TYPE_ENCRYPT = 0x0002;
	public static final int TYPE_DECRYPT = 0x0004;

	/**
	 * This is the fallback for constants that do not override it, and it reports no capabilities.
	 */
	protected int getCryptType( ) {
		return 0;
	}

	public boolean isCryptType( ) {
		// For example, SEED gives 0x0007 & 0x0001 = 1, which is true, while MD5 gives 0x0002 &
		// 0x0001 = 0, which is false.
		if ( ( getCryptType( ) & TYPE_CRYPT ) != 0 )
			return true;
		else
			return false;
	}

	public boolean isEnCryptType( ) {
		if ( ( getCryptType( ) & TYPE_ENCRYPT ) != 0 )
			return true;
		else
			return false;
	}

	public boolean isDeCryptType( ) {
		if ( ( getCryptType( ) & TYPE_DECRYPT ) != 0 )
			return true;
		else
			return false;
	}

	/**
	 * This is the text form for cipher output, which DefaultDataCrypt.decrypt(String) reverses
	 * with Base64.decodeBuffer.
	 */
	public String toString( byte[ ] buff ) {
		return Base64.encodeBuffer( buff );
	}

	/**
	 * The identity fallback used by PASS, and for decrypt also by the hash types.
	 */
	public byte[ ] decrypt( CryptoUtil crypto , byte[ ] buff ) throws Throwable {
		return buff;
	}

	public byte[ ] encrypt( CryptoUtil crypto , byte[ ] buff ) throws Throwable {
		return buff;
	}

}
