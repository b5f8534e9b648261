package jex.sys;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jex.enums.JexDataType;
import jex.resource.ResourceSpec;
import jex.sys.excepiton.ExceptionManager;
import jex.sys.info.IServiceInfo;
import jex.sys.info.impl.BCSInfo;
import jex.sys.info.impl.ServiceInfo;
import jex.util.StringUtil;

/**
 * The running system: debug mode, resources and services of the system config. A service is read
 * from "serviceRoot/serviceType/ID.xml" on first use and kept.
 */
public class JexSystem {
	/**
	 * Built once when the class initialises, from the config read at that moment; config changes
	 * later are not seen.
	 */
	private static final Map<String, ResourceSpec> SPECS = loadSpecs();

	private static final Map<String, IServiceInfo> SERVICES = new ConcurrentHashMap<String, IServiceInfo>();

	private static final JexSystemClassManager CLASS_MANAGER = new JexSystemClassManager();

	/**
	 * A missing or unreadable debug setting gives false.
	 */
	private static final boolean DEBUG = StringUtil.toBoolean(JexSystemConfig.get("system", "debug"), false);

	private static Map<String, ResourceSpec> loadSpecs() {
		Map<String, ResourceSpec> result = new LinkedHashMap<String, ResourceSpec>();
		List<String> keys = JexSystemConfig.keys("resource");
		if (keys != null) {
			for (String id : keys) {
				result.put(id, new ResourceSpec(id, JexSystemConfig.getAttributes("resource/" + id)));
			}
		}
		return result;
	}

	public static boolean isDebugMode() {
		return DEBUG;
	}

	public static Set<String> getResourceSpecKeys() {
		// Returns the map's own key view, in config order.
		return SPECS.keySet();
	}

	public static ResourceSpec getResourceSpec(String id) {
		return SPECS.get(id);
	}

	public static boolean hasResourceSpec(String id) {
		return SPECS.containsKey(id);
	}

	public static JexSystemClassManager getClassManager() {
		return CLASS_MANAGER;
	}

	/**
	 * @param type service type, e.g. "svc"
	 * @param id service id
	 * @return the service; null when it has no file
	 */
	public static IServiceInfo getServiceInfo(String type, String id) {
		// The cache key is "type/id". A missing file is not cached, so the disk is checked again
		// on every call. Two threads missing at once may both read the file, and the later put
		// wins.
		IServiceInfo result = SERVICES.get(type + "/" + id);
		if (result == null) {
			// With no serviceRoot set, the path is relative to the working folder, for example
			// "svc/SVC001.xml".
			File file = new File(new File(StringUtil.null2void(JexSystemConfig.get("system", "serviceRoot")), type), id + ".xml");
			if (!file.isFile()) return null;
			result = fileToServiceInfo(file);
			SERVICES.put(type + "/" + id, result);
		}
		return result;
	}

	/**
	 * Sub services are read from the same service files.
	 */
	public static IServiceInfo getSubServiceInfo(String type, String id) {
		return getServiceInfo(type, id);
	}

	/**
	 * Reads a service file; its folder names the data type.
	 */
	public static IServiceInfo fileToServiceInfo(File file) {
		// The absolute form ensures a relative file name with no folder part still has a parent to
		// name.
		String strType = file.getAbsoluteFile().getParentFile().getName();
		JexDataType dataType = JexDataType.UNKNOWN;
		for (JexDataType t : JexDataType.values()) {
			// Compared exactly, so a folder named "SVC" gives UNKNOWN.
			if (t.getServiceType().equals(strType)) dataType = t;
		}
		return dataType == JexDataType.BCS ? new BCSInfo(file) : new ServiceInfo(file, dataType);
	}

	/**
	 * Reads a service file found as a resource of docRoot, e.g. ("svc/SVC001.xml"); null when
	 * there is none.
	 */
	public static IServiceInfo fileToServiceInfo(Class<?> docRoot, String fileName) {
		try {
			URL url = docRoot.getResource(fileName);
			// Only a file-system resource can be read. new File rejects a URI that is not file:,
			// for example one inside a jar.
			return url != null ? fileToServiceInfo(new File(url.toURI())) : null;
		} catch (URISyntaxException e) {
			throw ExceptionManager.toJexRuntimeException("", e, fileName);
		}
	}
}
