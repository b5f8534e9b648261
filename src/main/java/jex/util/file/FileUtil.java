package jex.util.file;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtil {

	/**
	 * Makes a new empty folder named prefix + number + suffix in dir, or in the system temp folder
	 * when dir is null.
	 */
	public static File createTempDirectory(String prefix, String suffix, File dir) throws IOException {
		File result = File.createTempFile(prefix, suffix, dir);
		// createTempFile reserves a unique name as a file; deleting that file lets mkdir take the
		// name as a folder.
		if (!result.delete() || !result.mkdir()) {
			throw new IOException("temp directory not made: " + result);
		}
		return result;
	}
}
