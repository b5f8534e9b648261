/*
 * Checks data encryption through IDataCrypt. DataCryptManager resolves named entries and falls
 * back to the "default" entry for an unknown name, while crypt builds a DefaultDataCrypt directly
 * from a type and key map. Cipher types must give Base64 output that round-trips and changes with
 * the key. MD5 and SHA2 must give fixed lowercase hex strings, PASS must return text unchanged,
 * and cipher text that is not Base64 must fail with IOException.
 */
package jex.data.crypt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import jex.data.crypt.impl.DefaultDataCrypt;
import jex.exception.JexResourceNotFoundException;

class DataCryptTest {

	/**
	 * The DefaultDataCrypt is configured only by the type and key entries handed to initiation,
	 * without going through the manager.
	 */
	private static IDataCrypt crypt(String type, String key) {
		Map<String, String> config = new HashMap<String, String>();
		config.put("type", type);
		config.put("key", key);
		DefaultDataCrypt result = new DefaultDataCrypt();
		result.initiation(config);
		return result;
	}

	@Test
	void managerBuildsEachEntryAndFallsBackToDefault() {
		DataCryptManager manager = DataCryptManager.getInstance();
		assertInstanceOf(DefaultDataCrypt.class, manager.getDataCrypt("K1"));
		assertSame(manager.getDataCrypt("default"), manager.getDataCrypt("NONE"));
		// With the flags true and false, the three-argument form must throw for an unknown name
		// instead of returning the default.
		assertThrows(JexResourceNotFoundException.class, () -> manager.getDataCrypt("NONE", true, false));
	}

	@Test
	void ciphersRoundTripAndDependOnTheKey() throws IOException {
		for (String type : new String[] { "SEED", "DES", "AES", "aes256" }) {
			IDataCrypt crypt = crypt(type, "key-a");
			String text = crypt.encrypt("plain text");
			// The decoder throws IllegalArgumentException on text that is not Base64, so this line
			// alone asserts the output format.
			java.util.Base64.getDecoder().decode(text);
			assertNotEquals("plain text", text);
			assertEquals("plain text", crypt.decrypt(text));
			// The same plain text under a second key must give different cipher text.
			assertNotEquals(text, crypt(type, "key-b").encrypt("plain text"));
		}
	}

	@Test
	void configuredCharSetRoundTripsText() throws IOException {
		Map<String, String> config = new HashMap<String, String>();
		config.put("type", "AES");
		config.put("charSet", "UTF-16");
		DefaultDataCrypt crypt = new DefaultDataCrypt();
		crypt.initiation(config);
		assertEquals("한글 text", crypt.decrypt(crypt.encrypt("한글 text")));
	}

	@Test
	void digestsAndPass() throws IOException {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", crypt("MD5", "k").encrypt("abc"));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", crypt("SHA2", "k").encrypt("abc"));
		// Digest types are one-way, so decrypt must hand back its argument unchanged.
		assertEquals("abc", crypt("MD5", "k").decrypt("abc"));
		assertEquals("abc", crypt("PASS", "k").encrypt("abc"));
	}

	@Test
	void decryptingTextThatIsNotBase64Fails() {
		assertThrows(IOException.class, () -> crypt("AES", "k").decrypt("not base64 !"));
	}
}
