package jex.data.util;

import java.util.Map;

import jex.data.AbstractJexData;
import jex.data.JexData;
import jex.data.JexDataList;
import jex.json.JSONArray;
import jex.json.JSONObject;
import jex.util.DomainUtil;

/**
 * JSON of data objects.
 */
public class JexDataUtil {

	/**
	 * @param compact leave out the fields with no value (null or empty text)
	 * @return the data's fields in item order; sub data as objects, lists as arrays
	 */
	public static JSONObject toJSON(AbstractJexData data, boolean compact) {
		JSONObject result = new JSONObject();
		for (int i = 0; i < data._getItemSize(); i++) {
			String strId = data._getDataItem(i).getId();
			Object value = toJSONValue(data.get(strId), compact);
			// In compact mode only null and "" are dropped; 0, false and empty arrays are kept.
			if (!compact || (value != null && !"".equals(value))) {
				result.put(strId, value);
			}
		}
		return result;
	}

	/**
	 * Recurses with the same compact flag into sub data and every list element; any other value is
	 * returned as it is.
	 */
	private static Object toJSONValue(Object value, boolean compact) {
		if (value instanceof JexData) {
			return ((JexData) value).toJSON(compact);
		}
		if (value instanceof JexDataList) {
			JSONArray result = new JSONArray();
			for (Object o : (JexDataList<?>) value) {
				result.add(toJSONValue(o, compact));
			}
			return result;
		}
		return value;
	}

	/**
	 * Sets the fields of data from a map, e.g. one parsed from JSON text.
	 */
	public static void setJSONData(AbstractJexData data, Map<?, ?> map) {
		DomainUtil.setMap2JexData(data, map);
	}
}
