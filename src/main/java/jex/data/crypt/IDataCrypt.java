/*
 * Defines a pluggable codec that DataCryptManager creates reflectively and configures once through
 * initiation with its id's settings. The codec then encrypts and decrypts byte arrays, strings or
 * arbitrary objects, each with or without a DataItem context. Failures surface as IOException.
 */
package jex.data.crypt;

import java.io.IOException;
import java.util.Map;

import jex.data.item.DataItem;

public interface IDataCrypt {
	void initiation( Map< String , String > config );

	byte[ ] encrypt( byte[ ] buff ) throws IOException;

	byte[ ] encrypt( DataItem item , byte[ ] buff ) throws IOException;

	byte[ ] decrypt( byte[ ] buff ) throws IOException;

	byte[ ] decrypt( DataItem item , byte[ ] buff ) throws IOException;

	String encrypt( String buff ) throws IOException;

	String encrypt( DataItem item , String buff ) throws IOException;

	String decrypt( String buff ) throws IOException;

	String decrypt( DataItem item , String buff ) throws IOException;

	Object encrypt( Object buff ) throws IOException;

	Object encrypt( DataItem item , Object buff ) throws IOException;

	Object decrypt( Object buff ) throws IOException;

	Object decrypt( DataItem item , Object buff ) throws IOException;
}
