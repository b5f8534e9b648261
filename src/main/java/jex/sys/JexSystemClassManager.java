package jex.sys;

import jex.data.ido.loader.IIDODataLoader;
import jex.sys.excepiton.ExceptionManager;

/**
 * Loads classes, and keeps the system IDO data loader named by "system/idoDataLoader".
 */
public class JexSystemClassManager {
	private IIDODataLoader _idoDataLoader = null;
	private boolean _bLoaded = false;

	public static Class<?> getClass(String className) throws ClassNotFoundException {
		return Class.forName(className);
	}

	/**
	 * @return the system loader, made on the first call; null when none is configured
	 */
	public synchronized IIDODataLoader getIDODataLoader() {
		if (!_bLoaded) {
			// Set before loading, so a failed load is not retried; later calls return null.
			_bLoaded = true;
			String strClass = JexSystemConfig.get("system", "idoDataLoader");
			if (strClass != null) {
				try {
					// The name is trimmed because XML text may surround it with whitespace. The
					// class needs a public no-argument constructor.
					_idoDataLoader = (IIDODataLoader) getClass(strClass.trim()).newInstance();
				} catch (Exception e) {
					throw ExceptionManager.toJexRuntimeException("JEXS3000002", e, strClass);
				}
			}
		}
		return _idoDataLoader;
	}
}
