package jex.util;

import java.util.Map;

import jex.data.AbstractJexData;
import jex.data.JexData;
import jex.data.JexDataList;
import jex.data.impl.JexDataLinkedList;
import jex.data.impl.JexDataRecordList;
import jex.data.impl.ido.JexDataIDO;
import jex.data.impl.imo.JexDataIMO;
import jex.data.item.DataItem;
import jex.data.item.DataItemForIDO;
import jex.data.item.DataItemForIMO;
import jex.enums.JexDataType;

/**
 * Helpers that move values between data objects, maps and item definitions.
 */
public class DomainUtil {
	/** attribute that forces the target (resource id) of a data object */
	private static final String KEY_FORCE_TARGET = "@TARGET";

	/**
	 * Copies the values of from's fields that to defines; null values are skipped.
	 */
	public static void copyDomain(JexData from, JexData to) {
		// Walks to's items, so fields defined only on from are ignored and fields missing from
		// from leave to unchanged.
		for (int i = 0; i < to._getItemSize(); i++) {
			String strId = to._getDataItem(i).getId();
			Object value = from.hasField(strId) ? from.get(strId) : null;
			// Nulls are skipped, so a copy never clears a value already in to.
			if (value != null) {
				to.put(strId, value);
			}
		}
	}

	/**
	 * Sets the fields of data from a map; nested maps and lists become sub data and records.
	 */
	public static void setMap2JexData(JexData data, Map<?, ?> map) {
		data.putAll(map);
	}

	/**
	 * @return the value bound for the item
	 */
	public static Object getValue(JexDataIDO data, DataItemForIDO item) {
		return data.get(item.getId());
	}

	@SuppressWarnings("unchecked")
	public static DataItemForIMO parseIMODataItem(Map<String, String> att) {
		DataItemForIMO result = new DataItemForIMO();
		// The same map is passed, viewed as Map<String, Object>. Anything initialize puts into it
		// lands in att.
		result.initialize((Map<String, Object>) (Map<String, ?>) att);
		return result;
	}

	@SuppressWarnings("unchecked")
	public static DataItemForIDO parseIDODataItem(Map<String, String> att) {
		DataItemForIDO result = new DataItemForIDO();
		result.initialize((Map<String, Object>) (Map<String, ?>) att);
		return result;
	}

	/**
	 * @return the value of the field target of data
	 */
	public static Object getQueryData(String target, JexDataIMO data) {
		return data.get(target);
	}

	/**
	 * @return the target set on data as its attribute "@TARGET", or null
	 */
	public static String getForceTarget(AbstractJexData data) {
		// Stored as any object; its toString() gives the id.
		Object result = data.getAttribute(KEY_FORCE_TARGET);
		return result != null ? result.toString() : null;
	}

	/**
	 * @return whether list is a linked list whose elements already are sub data of the item: same
	 *         data type and the item's id; other lists are not read, so a cursor is not moved
	 */
	public static boolean checkListType(JexDataList<?> list, String id, JexDataType dataType, DataItem item) {
		if (!(list instanceof JexDataLinkedList)) {
			return false;
		}
		for (JexData data : list) {
			// Stops at the first null element or mismatch. An empty linked list gives true.
			if (data == null || data._getDataType() != dataType || !item.getId().equals(data._getId())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies each element of list into a new sub data of parent's item, added to rec.
	 */
	public static void _changeList(JexDataList<?> list, JexDataRecordList<JexData> rec, AbstractJexData parent, String itemId) {
		// Each element is copied field by field into a new sub data in list order; the elements
		// themselves are not added.
		for (JexData data : list) {
			JexData sub = parent.createSubData(itemId);
			copyDomain(data, sub);
			rec.add(sub);
		}
	}
}
