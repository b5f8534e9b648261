package jex.sys.info.impl;

import java.io.File;

import jex.enums.JexDataType;

/**
 * A service of the bcs folder.
 */
public class BCSInfo extends ServiceInfo {

	public BCSInfo(File file) {
		// The type is always BCS, whatever folder holds the file.
		super(file, JexDataType.BCS);
	}
}
