/*
 * A JexDataLinkedList under a record-list type that adds no behavior of its own.
 */
package jex.data.impl;

import jex.data.JexData;

public class JexDataRecordList<E extends JexData> extends JexDataLinkedList<E>{

	/**
     * Serial 번호(버전)
     */
	private static final long serialVersionUID = 6370803741040730814L;
}
