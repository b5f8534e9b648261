/*
 * Builds one shared registry of IDataCrypt instances when the class is loaded, from the
 * configuration under "crypt/jexData". For each configured id, it reads an implementation class
 * name and a settings map, creates the class reflectively, configures it through initiation and
 * stores it by id. Callers then look crypts up by id. An id that has no entry falls back to the
 * "default" entry, and a lookup that finds nothing either throws or returns null.
 */
package jex.data.crypt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jex.exception.JexResourceNotFoundException;
import jex.log.JexLogFactory;
import jex.log.JexLogger;
import jex.sys.JexSystemClassManager;
import jex.sys.JexSystemConfig;
import jex.util.StringUtil;

public class DataCryptManager {
	public final static String KEY_DEFAULT = "default";

	private final static String KEY_ROOT = "crypt/jexData";

	/**
	 * LOG is declared before _instance so it is already set when the constructor runs, because
	 * initiation logs failures.
	 */
	private static JexLogger LOG = JexLogFactory.getLogger( DataCryptManager.class );

	private static DataCryptManager _instance = new DataCryptManager( );

	public static DataCryptManager getInstance() {
		return _instance;
	}

	/**
	 * Filled only by initiation during construction and read-only afterwards. It is a plain
	 * HashMap with no locking.
	 */
	private Map< String , IDataCrypt > _pool = new HashMap< String , IDataCrypt >( );

	private DataCryptManager( ) {
		initiation( );
	}

	private void initiation( ) {
		// With no config section the pool stays empty, so every lookup ends in the exception or in
		// null.
		List< String > keys = JexSystemConfig.keys( KEY_ROOT );
		if ( keys == null )
			return;

		String strClassName = null;
		Map< String , String > attribute = null;
		IDataCrypt crypt = null;
		for ( String id : keys ) {
			try {
				strClassName = JexSystemConfig.get( KEY_ROOT , id ).trim( );

				attribute = JexSystemConfig.getAttributes( KEY_ROOT + "/" + id );
				// Non-blank child values are layered over the element's attributes and replace any
				// attribute with the same name. The merged map is what the crypt receives.
				List< String > listChildKey = JexSystemConfig.keys( KEY_ROOT + "/" + id );
				if ( listChildKey != null ) {
					String strValue = null;
					for ( String childKey : listChildKey ) {
						strValue = JexSystemConfig.get( KEY_ROOT + "/" + id , childKey );
						if ( StringUtil.isBlank( strValue ) )
							continue;

						attribute.put( childKey , strValue );
					}
				}

				// The configured class needs a public no-argument constructor for newInstance.
				crypt = ( IDataCrypt ) JexSystemClassManager.getClass( strClassName ).newInstance( );
				crypt.initiation( attribute );

				_pool.put( id , crypt );
			} catch ( Throwable t ) {
				if ( LOG.isError( ) )
					LOG.error( t );
			}
		}
	}

	public IDataCrypt getDataCrypt( String id ) {
		return getDataCrypt( id , true );
	}

	public IDataCrypt getDataCrypt( String id , boolean throwException ) {
		return getDataCrypt( id , throwException , true );
	}

	/**
	 * For example, getDataCrypt("x") with no "x" entry returns the "default" crypt when one
	 * exists. Otherwise it throws JEXR0000002 with "x", or returns null when throwException is
	 * false.
	 */
	public IDataCrypt getDataCrypt( String id , boolean throwException , boolean defaultCrypt ) {
		IDataCrypt result = _pool.get( id );

		if ( result == null && defaultCrypt ) {
			result = _pool.get( KEY_DEFAULT );
		}

		if ( throwException && result == null )
			throw new JexResourceNotFoundException( "JEXR0000002" , new String[] { id } );

		return result;
	}

}
