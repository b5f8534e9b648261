package jex.enums;

/**
 * Type of a resource of the system config.
 */
public enum JexResourceType {
	/**
	 * ResourceSpec.getResourceType matches this name in any case against the "type" attribute.
	 */
	DATABASE;
}
