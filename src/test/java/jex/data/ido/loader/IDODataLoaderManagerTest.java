/*
 * Checks how IDODataLoaderManager maps a database resource name to an IIDODataLoader. DB1 and DB2
 * get different loader classes and settings, and an unknown name gets the shared loader held by
 * the class manager. storeAndRead inserts two items through a given loader and reads the raw
 * columns to confirm both were stored encrypted. It then reads them back through
 * JexDataListResultSet to confirm they are decrypted.
 */
package jex.data.ido.loader;

import static jex.TestData.h2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import jex.data.crypt.DataCryptManager;
import jex.data.ido.loader.impl.DefaultIDODataloader;
import jex.data.ido.loader.impl.DefaultIDODataloader2;
import jex.data.impl.JexDataListResultSet;
import jex.data.impl.ido.JexDataInIDO;
import jex.data.impl.ido.JexDataOutIDO;
import jex.data.loader.JexDataCreator;
import jex.sys.JexSystem;

class IDODataLoaderManagerTest {

	@Test
	void eachDatabaseResourceGetsItsLoader() {
		IIDODataLoader db1 = IDODataLoaderManager.get("DB1");
		assertEquals(DefaultIDODataloader.class, db1.getClass());
		// DB1's loader must carry as its default the same K2 crypt instance that the crypt manager
		// returns.
		assertSame(DataCryptManager.getInstance().getDataCrypt("K2"), db1.getDefaultCrypt());

		IIDODataLoader db2 = IDODataLoaderManager.get("DB2");
		assertEquals(DefaultIDODataloader2.class, db2.getClass());
		assertEquals("UTF-8", db2.getCharSet());

		// An unknown resource must get the one loader instance held by JexSystem's class manager,
		// not a new loader.
		assertSame(JexSystem.getClassManager().getIDODataLoader(), IDODataLoaderManager.get("NONE"));
		assertEquals(DefaultIDODataloader2.class, IDODataLoaderManager.get("NONE").getClass());
	}

	@Test
	void encryptedItemsAreStoredEncryptedAndReadBackDecrypted() throws Exception {
		// K9 has no entry: DB1's loader serves it by its defaultCrypt K2, DB2's, which has none, by "default".
		storeAndRead(IDODataLoaderManager.get("DB1"), "K2");
		storeAndRead(IDODataLoaderManager.get("DB2"), "default");
	}

	/**
	 * defaultCrypt names the crypt entry whose output the stored S2 value must equal.
	 */
	private static void storeAndRead(IIDODataLoader loader, String defaultCrypt) throws Exception {
		try (Connection con = h2(); Statement st = con.createStatement()) {
			st.execute("CREATE TABLE T4 (S1 VARCHAR(100), S2 VARCHAR(100))");
			JexDataInIDO in = JexDataCreator.createIDOData("ENC001");
			in.put("S1", "secret one");
			in.put("S2", "secret two");
			try (PreparedStatement ps = con.prepareStatement(in._getSQL())) {
				IDODataLoaderTest.bind(con, ps, in, loader);
				ps.executeUpdate();
			}

			// A plain statement reads the columns without going through the loader, so the values
			// seen are exactly what was stored.
			ResultSet rs = st.executeQuery("SELECT S1, S2 FROM T4");
			rs.next();
			// The stored text is compared with a fresh encryption, so the cipher must give the
			// same output for the same input and key.
			assertEquals(DataCryptManager.getInstance().getDataCrypt("K1").encrypt("secret one"), rs.getString(1));
			assertEquals(DataCryptManager.getInstance().getDataCrypt(defaultCrypt).encrypt("secret two"), rs.getString(2));

			in = JexDataCreator.createIDOData("ENC002");
			PreparedStatement ps = con.prepareStatement(in._getSQL());
			JexDataListResultSet<JexDataOutIDO> rows = new JexDataListResultSet<JexDataOutIDO>(in, ps, ps.executeQuery(), loader, 0);
			assertTrue(rows.next());
			assertEquals("secret one", rows.get().get("S1"));
			assertEquals("secret two", rows.get().get("S2"));
		}
	}
}
