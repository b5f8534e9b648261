package jex.enums;

/**
 * Data type of a service; its service type is the folder that holds the service files.
 */
public enum JexDataType {
	SVC, WSVC, BAT, BCS, IDO, IMO, CMO, UNKNOWN;

	/**
	 * @return the lower-case type name, e.g. "svc"
	 */
	public String getServiceType() {
		// A service folder name must match this lower-case form exactly.
		return name().toLowerCase();
	}
}
