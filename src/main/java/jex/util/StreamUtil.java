package jex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers; a length of -1 means to the end of the stream.
 */
public class StreamUtil {

	public static byte[] loadStream(InputStream in, int len) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyStream(out, in, len);
		return out.toByteArray();
	}

	/**
	 * @return the number of bytes copied
	 */
	public static long copyStream(OutputStream out, InputStream in, int len) throws IOException {
		byte[] buff = new byte[8192];
		long lTotal = 0;
		int nRead = 0;
		while ((len < 0 || lTotal < len)
				&& (nRead = in.read(buff, 0, len < 0 ? buff.length : (int) Math.min(buff.length, len - lTotal))) != -1) {
			out.write(buff, 0, nRead);
			lTotal += nRead;
		}
		// Less than len when the stream ends early; a len of 0 reads nothing.
		return lTotal;
	}
}
