package jex.resource;

import java.util.HashMap;
import java.util.Map;

import jex.enums.JexResourceType;

/**
 * One resource of the system config: its element name is the id, its attributes the settings.
 */
public class ResourceSpec {
	private String _strId = null;
	private Map<String, String> _attribute = null;

	public ResourceSpec(String id, Map<String, String> attribute) {
		_strId = id;
		// The map is kept as given, so later changes to it show in this spec.
		_attribute = attribute;
	}

	public String getId() {
		return _strId;
	}

	public String getVendor() {
		return getAttribute("vendor");
	}

	/**
	 * @return the type named by the "type" attribute, any case; null when none matches
	 */
	public JexResourceType getResourceType() {
		for (JexResourceType type : JexResourceType.values()) {
			// A missing "type" attribute matches no type, giving null.
			if (type.name().equalsIgnoreCase(getAttribute("type"))) return type;
		}
		return null;
	}

	public String getAttribute(String key) {
		return _attribute.get(key);
	}

	/**
	 * @return a copy of all attributes
	 */
	public Map<String, String> getAttribute() {
		// Changes to the returned copy do not reach this spec.
		return new HashMap<String, String>(_attribute);
	}
}
