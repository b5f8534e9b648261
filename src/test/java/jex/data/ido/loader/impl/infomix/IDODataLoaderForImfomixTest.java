/*
 * Checks IDODataLoaderForImfomix.changeDBValue on values as a driver returns them. For a BLOB
 * item, both an IfxBlob and a raw byte array must become a File with the same bytes. Bytes for a
 * VARCHAR item must become a String.
 */
package jex.data.ido.loader.impl.infomix;

import static jex.TestData.map;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.informix.jdbc.IfxBlob;

import jex.data.item.DataItemForIDO;
import jex.util.DomainUtil;

class IDODataLoaderForImfomixTest {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static DataItemForIDO item(String type) {
		// An item with id F and only the given typeIdo is enough for changeDBValue.
		return DomainUtil.parseIDODataItem((Map) map("id", "F", "typeIdo", type));
	}

	@Test
	void blobsBecomeFilesAndOtherBytesText() throws Exception {
		IDODataLoaderForImfomix loader = new IDODataLoaderForImfomix();
		File file = (File) loader.changeDBValue(item("BLOB"), new IfxBlob(new byte[] { 3, 4 }));
		assertArrayEquals(new byte[] { 3, 4 }, Files.readAllBytes(file.toPath()));
		file = (File) loader.changeDBValue(item("BLOB"), new byte[] { 5 });
		assertArrayEquals(new byte[] { 5 }, Files.readAllBytes(file.toPath()));
		assertEquals("abc", loader.changeDBValue(item("VARCHAR"), "abc".getBytes()));
	}
}
