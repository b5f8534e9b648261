package jex.data.ido.loader;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jex.data.crypt.DataCryptManager;
import jex.data.crypt.IDataCrypt;
import jex.data.ido.loader.impl.DefaultIDODataloader;
import jex.enums.JexResourceType;
import jex.exception.JexRuntimeException;
import jex.log.JexLogFactory;
import jex.log.JexLogger;
import jex.resource.ResourceSpec;
import jex.sys.JexSystem;
import jex.sys.JexSystemClassManager;
import jex.util.StringUtil;

/**
 * <pre>
 * ------------------------------------------------
 * <strong>IDODataLoaderManager</strong>
 * IDODataLoader 생성 및 관리
 * 
 * </pre>
 */
public class IDODataLoaderManager {

	/**
	 * IDODataLoader 설정 키값
	 */
	public static final String KEY_DATA_AGENT   = "dataLoader";
	
	/**
	 * IDODataLoader 설정 키값 기본설정 (DEFAULT)
	 */
	public static final String VALUE_DATA_AGENT_DEFAULT = "default";
	
	/**
	 * 인코딩 셋 설정 키값
	 */
	public static final String KEY_DATA_CHAR_SET  = "charset";
	
	/**
	 * Logger
	 */
	private static JexLogger LOG = JexLogFactory.getLogger(IDODataLoaderManager.class);

	/**
	 * The instance is created eagerly and its constructor runs load. The pool is therefore filled
	 * once, at class initialization, from the resource specs present at that moment.
	 */
	private static IDODataLoaderManager _instance = new IDODataLoaderManager();
	
	private Map<String, IIDODataLoader> _pool = new ConcurrentHashMap<String, IIDODataLoader>();

	private IDODataLoaderManager() {
		load();
	}

	/**
	 * <pre>
	 * 지정된 resource.xml 설정 값에 따라 IIDODataLoader 생성
	 * </pre>
	 */
	private void load() {
		
		ResourceSpec spec = null;
		String strClass = null;
		IIDODataLoader loader = null;

		Iterator<String> ite = JexSystem.getResourceSpecKeys().iterator();
		while (ite != null && ite.hasNext()) {
			spec = JexSystem.getResourceSpec(ite.next());			
			// Only DATABASE resources get a loader; all other resource types are skipped.
			if (spec.getResourceType() == JexResourceType.DATABASE) {
				loader = null;
								
				//- 클래스 설정 확인
				strClass = spec.getAttribute(KEY_DATA_AGENT);
				String strCharSet = spec.getAttribute(KEY_DATA_CHAR_SET);
				// 클래스 기술된 경우
				if (!StringUtil.isBlank(strClass)) {
					loader = createIDODataLoader(strClass, spec.getAttribute(), strCharSet);
				} else {
					// 클래스 기술 없는 경우
					
					// character set 설정하는 경우
					if (!StringUtil.isBlank(strCharSet)) {
						
						// 전체 시스템 설정 적용 
						if (JexSystem.getClassManager().getIDODataLoader() != null) {
							// The system loader's class is instantiated anew, so this resource
							// gets its own instance with its own charset.
							loader = createIDODataLoader(JexSystem.getClassManager().getIDODataLoader().getClass().getName(), spec.getAttribute(), strCharSet);
							
						// 디폴트 Loader 생성 
						} else {
							loader = createIDODataLoader(DefaultIDODataloader.class.getName(), spec.getAttribute(), strCharSet);
						}
					}
				}
				
				if (loader != null) {
					_pool.put(spec.getId(), loader);
				}
			}
		}
	}

	/**
	 * 
	 * @param strClass
	 * @param att
	 * @param charSet
	 * @return
	 */
	private IIDODataLoader createIDODataLoader(String strClass, Map<String, String> att, String charSet) {

		try {
			IIDODataLoader loader = (IIDODataLoader) JexSystemClassManager.getClass(strClass).newInstance();
			loader.initiation(att);
			// A charset that initiation already set takes precedence over the charset attribute.
			if (charSet != null && loader.getCharSet() == null) {
				loader.setCharSet(charSet);
			}
			return loader;
		} catch (Throwable t) {
			if (LOG.isError()) {
				LOG.error(new Object[]{"IDODataLoaderManager load error :: ", strClass, t});
			}
			throw new JexRuntimeException(t);
		}
	}

	/**
	 * 생성된  IIDODataLoader Instance 반환
	 * @param id
	 * @return
	 */
	public static IIDODataLoader get(String id) {
		// Unknown ids, and resources with no pooled loader, get the system-wide loader, which may
		// itself be null.
		IIDODataLoader loader = _instance._pool.get(id);
		if (loader == null) {
			loader = JexSystem.getClassManager().getIDODataLoader();
		}
		return loader;
	}
	
	/**
	 * 설정된 {@link IDataCrypt} 객체 반환
	 * @param id
	 * @return
	 */
	public static IDataCrypt getCrypt(String id) {
		return DataCryptManager.getInstance().getDataCrypt(id);
	}
}
