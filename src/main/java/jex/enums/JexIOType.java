package jex.enums;

/**
 * Direction of a data object.
 */
public enum JexIOType {
	INPUT, OUTPUT, HYBRID;

	/**
	 * @return OUTPUT for INPUT, INPUT for OUTPUT, HYBRID for HYBRID
	 */
	public JexIOType getReverseIOType() {
		if (this == INPUT) return OUTPUT;
		if (this == OUTPUT) return INPUT;
		// HYBRID is its own reverse, so reversing twice always gives back the type.
		return HYBRID;
	}
}
