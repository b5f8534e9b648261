package jex.enums;

/**
 * State of a data object.
 */
public enum JexState {
	/**
	 * Declaration order sets the ordinals, so NEW compares before RUNNABLE.
	 */
	NEW, RUNNABLE;
}
