package jex.data.loader;

import java.io.File;

import jex.JexContext;
import jex.data.JexData;
import jex.data.JexDataMap;
import jex.data.impl.bcs.JexDataInBCS;
import jex.data.impl.bcs.JexDataOutBCS;
import jex.data.impl.cmo.JexDataCMO;
import jex.data.impl.ido.JexDataInIDO;
import jex.data.impl.ido.JexDataOutIDO;
import jex.data.impl.imo.JexDataInIMO;
import jex.data.impl.imo.JexDataOutIMO;
import jex.data.impl.svc.JexDataInSVC;
import jex.data.impl.svc.JexDataOutSVC;
import jex.data.rule.IRule;
import jex.data.rule.RuleBCS;
import jex.data.rule.RuleIDO;
import jex.data.rule.RuleIMO;
import jex.data.rule.RuleSVC;
import jex.enums.JexDataType;
import jex.enums.JexIOType;
import jex.exception.JexRuntimeException;
import jex.sys.JexSystem;
import jex.sys.JexSystemClassManager;
import jex.sys.excepiton.ExceptionManager;
import jex.sys.info.IServiceInfo;
import jex.sys.info.impl.BCSInfo;

/**
 * jex data 스펙을 이용해서 jex data 객체를 생성하기 위한 클래스이다.
 *
 **/
public class JexDataCreator {

	public static IServiceInfo fileToServiceInfo(Class<?> docRoot, String fileName){
		return JexSystem.fileToServiceInfo(docRoot, fileName);
	}

	public static JexData fileToJexData(Class<?> docRoot, String fileName){
		IServiceInfo service = fileToServiceInfo(docRoot, fileName);

		// A missing service is reported as a runtime exception with an empty message rather than
		// returning null.
		if(service == null) throw new JexRuntimeException("");

		return service.createInputData();
	}

	public static IServiceInfo fileToServiceInfo(File file){
		return JexSystem.fileToServiceInfo(file);
	}

	public static JexData fileToJexData(File file){
		IServiceInfo service = fileToServiceInfo(file);

		if(service == null) throw new JexRuntimeException("");

		return service.createInputData();
	}

	/**
	 * class 객체의 full class 이름으로 jex data 객체를 생성한다.
	 *
	 * @param domainClass jex data의 class.
	 *
	 * @return jex data 객체.
	 */
	public static JexData createDataFullClass(Class<?> domainClass) {
		return createDataFullClass(domainClass.getName());
	}

	/**
	 * full class 이름으로 jex data 객체를 생성한다.
	 *
	 * @param className jex data의 full class 이름.
	 *
	 * @return jex data 객체.
	 */
	public static JexData createDataFullClass(String className) {
		try {
			// Any failure here, including an unknown class or a class that is not a JexData, is
			// caught as Throwable and rethrown as a JexRuntimeException carrying the class name.
			return (JexData) JexSystemClassManager.getClass(className).newInstance();
		} catch (Throwable e) {
			throw ExceptionManager.toJexRuntimeException("JEXS3000002", e, String.valueOf(className));
		}
	}

	/**
	 * CMO data 객체를 생성한다.
	 *
	 * @param strId 서비스 ID.
	 *
	 * @return CMO data 객체.
	 */
 	public static JexDataCMO createCMOData(String strId) {
		return (JexDataCMO)createJexData(JexDataType.CMO, strId, JexIOType.INPUT, false);
	}

 	public static JexDataCMO createCMOData(IServiceInfo info) {
 		// The type is forced to CMO instead of taken from the rule, so the rule must still be a
 		// RuleIMO for the cast in the switch.
 		return (JexDataCMO)createJexData(info.getId(), JexDataType.CMO, info.getRule(), JexIOType.INPUT);
	}

	/**
	 * WSVC data 객체를 생성한다.
	 *
	 * @param strId 서비스 ID.
	 *
	 * @return WSVC input data 객체.
	 */
	public static JexDataInSVC createWSVCData(String strId) {
		return (JexDataInSVC)createJexData(JexDataType.WSVC, strId, JexIOType.INPUT, false);
	}

	public static JexDataInSVC createWSVCData(IServiceInfo info) {
		// The data type comes from the rule itself, so the cast to JexDataInSVC holds only when
		// the rule maps to SVC, WSVC or BAT.
		return (JexDataInSVC)createJexData(info.getId(), info.getRule(), JexIOType.INPUT);
	}

	public static JexData createBATData(String strId) {
		// BAT input is a plain map and needs no service rule lookup.
		return new JexDataMap(strId, JexIOType.INPUT);
	}

	public static JexDataInSVC createSVCData(IServiceInfo info) {
		return (JexDataInSVC)createJexData(info.getId(), info.getRule(), JexIOType.INPUT);
	}

	public static JexDataInSVC createSVCData(String strId) {
		return (JexDataInSVC)createJexData(JexDataType.SVC, strId, JexIOType.INPUT, false);
	}

 	public static JexDataInBCS createBCSData(BCSInfo info) {
 		// Only the ID is used, so the service is looked up again as a non-sub service.
 		return createBCSData(info.getId());
 	}

	/**
	 * BCS data 객체를 생성한다.
	 *
	 * @param strId 서비스 ID.
	 *
	 * @return JexData 객체.
	 */
	public static JexDataInBCS createBCSData(String strId) {
		return createBCSData(strId, false);
	}

	public static JexDataInBCS createBCSData(String strId, boolean userService) {
		return (JexDataInBCS)createJexData(JexDataType.BCS, strId, JexIOType.INPUT, userService);
	}

	/**
	 * IMO data 객체를 생성한다.
	 *
	 * @param strId 서비스 ID.
	 *
	 * @return JexDataInIMO data 객체.
	 */
	public static JexDataInIMO createIMOData(String strId) {
		return createIMOData(strId, false);
	}

	public static JexDataInIMO createIMOData(String strId, boolean userService) {
		return (JexDataInIMO)createJexData(JexDataType.IMO, strId, JexIOType.INPUT, userService);
	}

	/**
	 * IDO data 객체를 생성한다.
	 *
	 * @param strId 서비스 ID.
	 *
	 * @return JexDataInIDO data 객체.
	 */
	public static JexDataInIDO createIDOData(String strId) {
		return createIDOData(strId, false);
	}

	public static JexDataInIDO createIDOData(String strId, boolean userService) {
		return (JexDataInIDO)createJexData(JexDataType.IDO, strId, JexIOType.INPUT, userService);
	}

	/**
	 * jex data 객체를 생성한다.
	 *
	 * @param dataType jex data type
	 * @param strId 서비스 ID.
	 * @param IOType jex data 입출력 type
	 * @param subService 서브 서비스 여부
	 *
	 * @return jex data 객체.
	 */
	private static JexData createJexData(JexDataType dataType, String strId, JexIOType IOType, boolean subService){
		IServiceInfo service = null;

		// A sub-service lookup is made only inside an active context; without one it falls back to
		// the normal service lookup.
		if(subService == true) {
			JexContext context = JexContext.getContext(false);

			if(context != null){
				service = JexSystem.getSubServiceInfo(dataType.getServiceType(), strId);
			} else {
				service = JexSystem.getServiceInfo(dataType.getServiceType(), strId);
			}
		} else {
			service = JexSystem.getServiceInfo(dataType.getServiceType(), strId);
		}

		// The caller's data type is kept, but the ID and rule come from the looked-up service; a
		// null service fails here with a NullPointerException.
		return createJexData(service.getId(), dataType, service.getRule(), IOType);
	}

	private static JexData createJexData(String strId, IRule rule, JexIOType IOType) {
		return createJexData(strId, rule.getDataType(), rule, IOType);
	}

	/**
	 * jex data 객체를 생성한다.
	 *
	 * @param strId 서비스 ID.
	 * @param dataType jex data type
	 * @param rule jex data rule
	 * @param IOType jex data 입출력 type
	 *
	 * @return jex data 객체.
	 */
	public static JexData createJexData(String strId, JexDataType dataType, IRule rule, JexIOType IOType) {
		JexData data = null;

		// Each case casts the rule to its own rule class, so a rule whose class does not match the
		// data type throws ClassCastException.
		switch(dataType) {
			case SVC:
			case WSVC:
			case BAT: {
				// Any IO type other than OUTPUT, including null, builds the input variant.
				if(IOType == JexIOType.OUTPUT) {
					data = new JexDataOutSVC(strId, (RuleSVC) rule);
				} else {
					data = new JexDataInSVC(strId, (RuleSVC) rule);
				}
			}
			break;
			case BCS: {
				if(IOType == JexIOType.OUTPUT) {
					data = new JexDataOutBCS(strId, (RuleBCS) rule);
				} else {
					data = new JexDataInBCS(strId, (RuleBCS) rule);
				}
			}
			break;
			case IDO: {
				if(IOType == JexIOType.OUTPUT) {
					data = new JexDataOutIDO(strId, (RuleIDO) rule);
				} else {
					data = new JexDataInIDO(strId, (RuleIDO) rule);
				}
			}
			break;
			case IMO: {
				if(IOType == JexIOType.OUTPUT) {
					data = new JexDataOutIMO(strId, (RuleIMO) rule);
				} else {
					data = new JexDataInIMO(strId, (RuleIMO) rule);
				}
			}
			break;
			case CMO : {
				// CMO has a single data class for both input and output and takes an IMO rule.
				data = new JexDataCMO(strId, (RuleIMO) rule);
			}
			break;
			default: {
				// Data types without a case here cannot be built and fail with an empty-message
				// exception.
				throw new JexRuntimeException("");
			}
		}

		return data;
	}
}
