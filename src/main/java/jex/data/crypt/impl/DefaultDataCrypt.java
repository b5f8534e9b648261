/*
 * Implements IDataCrypt with behaviour taken from a CryptType chosen at initiation, plus an
 * optional key and charset. Object calls dispatch on runtime type to the byte[] or String paths,
 * and toBytes turns any other value into bytes. String encryption encodes the text, runs the byte
 * path and renders the result with the type's toString. String decryption Base64-decodes first.
 * Each path checks the type's encrypt or decrypt flag and returns the input unchanged when the
 * flag is missing, and any failure is rethrown as IOException with the original cause.
 */
package jex.data.crypt.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import jex.data.crypt.IDataCrypt;
import jex.data.item.DataItem;
import jex.util.StreamUtil;
import jex.util.StringUtil;
import jex.util.base64.Base64;
import jex.util.crypto.CryptoUtil;

public class DefaultDataCrypt implements IDataCrypt {

	public final static String KEY_ENC_TYPE = "type";
	public final static String KEY_ENC_KEY = "key";
	public final static String KEY_ENC_CHAR_SET = "charSet";

	/**
	 * encryption type
	 */
	protected CryptType _encType = CryptType.SEED;
	/**
	 * encryption key
	 */
	protected CryptoUtil _cryptoUtil = null;

	/**
	 * Each encrypt and decrypt path reads the type through this method, so a subclass can change
	 * the type without touching the paths.
	 */
	protected CryptType getCryptType( ) {
		return _encType;
	}

	/**
	 * Null means String conversions use the platform default charset.
	 */
	protected String _strCharSet = null;

	public String getCharSet( ) {
		return _strCharSet;
	}

	/**
	 * A null config keeps SEED and leaves _cryptoUtil null. The type must be settled before the
	 * key step, because only TYPE_CRYPT types get a CryptoUtil.
	 */
	public void initiation( Map< String , String > config ) {
		if ( config == null )
			return;

		// decide the character set
		String strTmp = config.get( KEY_ENC_CHAR_SET );
		if ( !StringUtil.isBlank( strTmp ) )
			_strCharSet = strTmp;

		// decide the data encryption type
		strTmp = config.get( KEY_ENC_TYPE );
		if ( !StringUtil.isBlank( strTmp ) )
			_encType = CryptType.valueOf( strTmp.toUpperCase( ) );

		// decide the encryption class
		if ( _encType.isCryptType( ) ) {
			strTmp = config.get( KEY_ENC_KEY );
			// A configured key builds a dedicated CryptoUtil. Otherwise the shared instance is
			// used.
			if ( !StringUtil.isBlank( strTmp ) )
				_cryptoUtil = CryptoUtil.createInstance( strTmp );
			else
				_cryptoUtil = CryptoUtil.getInstance( );
		}
	}

	public Object encrypt( DataItem item , Object obj ) throws IOException {
		if ( !getCryptType( ).isEnCryptType( ) )
			return obj;

		// Any value other than byte[] or String, such as an InputStream or File, is converted to
		// bytes, so the result is a byte[] rather than text.
		if ( obj instanceof byte[ ] )
			return encrypt( item , ( byte[ ] ) obj );
		else if ( obj instanceof String )
			return encrypt( item , ( String ) obj );
		else
			return encrypt( item , toBytes( obj ) );
	}

	public byte[ ] encrypt( DataItem item , byte[ ] buff ) throws IOException {
		try {
			if ( !getCryptType( ).isEnCryptType( ) )
				return buff;

			// For hash types the crypto argument is null, which their encrypt ignores.
			return getCryptType( ).encrypt( getJexCryptoUtil( ) , buff );
		} catch ( Throwable t ) {
			// Wrapping keeps the IOException contract, and initCause preserves the underlying
			// error.
			IOException se = new IOException( );
			se.initCause( t );
			throw se;
		}
	}

	public String encrypt( DataItem item , String s ) throws IOException {
		try {
			if ( !getCryptType( ).isEnCryptType( ) )
				return s;

			// Encodes with charSet, as decrypt decodes, or with the platform default when none is set.
			byte[ ] buff = encrypt( item , getCharSet( ) != null ? s.getBytes( getCharSet( ) ) : s.getBytes( ) );
			// SEED output comes back as Base64 text, while MD5 output comes back as a 32-character
			// hex string.
			return getCryptType( ).toString( buff );
		} catch ( Throwable t ) {
			IOException se = new IOException( );
			se.initCause( t );
			throw se;
		}
	}

	public Object decrypt( DataItem item , Object obj ) throws IOException {
		if ( !getCryptType( ).isDeCryptType( ) )
			return obj;

		if ( obj instanceof byte[ ] )
			return decrypt( item , ( byte[ ] ) obj );
		else if ( obj instanceof String )
			return decrypt( item , ( String ) obj );
		else
			return decrypt( item , toBytes( obj ) );
	}

	public byte[ ] decrypt( DataItem item , byte[ ] buff ) throws IOException {
		try {
			if ( !getCryptType( ).isDeCryptType( ) )
				return buff;

			return getCryptType( ).decrypt( getJexCryptoUtil( ) , buff );
		} catch ( Throwable t ) {
			IOException se = new IOException( );
			se.initCause( t );
			throw se;
		}
	}

	public String decrypt( DataItem item , String s ) throws IOException {
		try {
			if ( !getCryptType( ).isDeCryptType( ) )
				return s;

			// This expects the Base64 text that encrypt(String) produces for cipher types.
			byte[ ] buff = decrypt( item , Base64.decodeBuffer( s ) );
			if ( getCharSet( ) != null )
				return new String( buff , getCharSet( ) );
			else
				return new String( buff );
		} catch ( Throwable t ) {
			IOException se = new IOException( );
			se.initCause( t );
			throw se;
		}
	}

	protected CryptoUtil getJexCryptoUtil( ) {
		return _cryptoUtil;
	}

	protected byte[ ] toBytes( Object obj ) throws IOException {
		try {
			if ( obj == null )
				return null;

			if ( obj instanceof InputStream ) {
				return StreamUtil.loadStream( ( InputStream ) obj , -1 );
			}

			else if ( obj instanceof byte[ ] ) {
				return ( byte[ ] ) obj;
			}

			else if ( obj instanceof File ) {
				InputStream in = null;
				try {
					in = new FileInputStream( ( File ) obj );
					return StreamUtil.loadStream( in , -1 );
				} finally {
					// Closing in finally releases the file even when reading fails. Close errors
					// are swallowed so they do not replace the result or the read error.
					if ( in != null ) {
						try {
							in.close( );
						} catch ( Throwable ignored ) {
						}
					}
				}
			}

			else {
				// This fallback encodes toString() with the platform default charset, not with
				// _strCharSet.
				return obj.toString( ).getBytes( );
			}
		} catch ( IOException e ) {
			IOException se = new IOException( );
			se.initCause( e );
			throw se;
		}
	}

	/**
	 * @see jex.data.crypt.IDataCrypt#encrypt(byte[])
	 */
	public byte[ ] encrypt( byte[ ] buff ) throws IOException {
		// This and the following convenience overloads pass a null DataItem to the two-argument
		// forms.
		return encrypt( null , buff );
	}

	/**
	 * @see jex.data.crypt.IDataCrypt#decrypt(byte[])
	 */
	public byte[ ] decrypt( byte[ ] buff ) throws IOException {
		return decrypt( null , buff );
	}

	/**
	 * @see jex.data.crypt.IDataCrypt#encrypt(java.lang.String)
	 */
	public String encrypt( String buff ) throws IOException {
		return encrypt( null , buff );
	}

	/**
	 * @see jex.data.crypt.IDataCrypt#decrypt(java.lang.String)
	 */
	public String decrypt( String buff ) throws IOException {
		return decrypt( null , buff );
	}

	/**
	 * @see jex.data.crypt.IDataCrypt#encrypt(java.lang.Object)
	 */
	public Object encrypt( Object buff ) throws IOException {
		return encrypt( null , buff );
	}

	/**
	 * @see jex.data.crypt.IDataCrypt#decrypt(java.lang.Object)
	 */
	public Object decrypt( Object buff ) throws IOException {
		return decrypt( null , buff );
	}

}
