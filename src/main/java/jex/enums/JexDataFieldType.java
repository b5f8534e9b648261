package jex.enums;

/**
 * Field type of a data item.
 */
public enum JexDataFieldType {
	FIELD, RECORD, COMMON;

	/**
	 * @param type type name, any case
	 * @return the matching type; FIELD for anything else
	 */
	public static JexDataFieldType parse(String type) {
		for (JexDataFieldType t : values()) {
			if (t.name().equalsIgnoreCase(type)) return t;
		}
		// Null and unknown names fall back to FIELD and never throw.
		return FIELD;
	}
}
