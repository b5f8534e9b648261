package jex.data.ido;

import java.util.ArrayList;

/**
 * Values of one IDO item, each bound to a placeholder of its own.
 */
public class IDOArray extends ArrayList<Object> {
	/**
	 * Fixed so a serialized array still reads back after the class is recompiled.
	 */
	private static final long serialVersionUID = -5035330330985227232L;
}
