/*
 * Checks that IDODataLoaderForOracle binds through Oracle calls. It uses a dynamic proxy for
 * OracleCallableStatement that records each call and returns a real H2 result set from getCursor.
 * Binding ORA001 must register a cursor out parameter, send the clob with setStringForClob, then
 * send the blob as a binary stream, in that order. Loading the output must then return that
 * cursor.
 */
package jex.data.ido.loader.impl.oracle;

import static jex.TestData.h2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import jex.data.ido.loader.IDODataLoaderTest;
import jex.data.impl.ido.JexDataInIDO;
import jex.data.impl.ido.JexDataOutIDO;
import jex.data.loader.JexDataCreator;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;

class IDODataLoaderForOracleTest {

	@Test
	void cursorClobAndBlobGoThroughTheOracleCalls() throws Exception {
		try (Connection con = h2()) {
			// A real ResultSet, so the loaded output can be compared with this exact object.
			ResultSet cursor = con.createStatement().executeQuery("SELECT 1");
			List<String> calls = new ArrayList<String>();
			OracleCallableStatement cs = (OracleCallableStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { OracleCallableStatement.class }, (proxy, method, args) -> {
						// Records the method name with its arguments, for example
						// "registerOutParameter[1, …]"; every method except getCursor returns
						// null.
						calls.add(method.getName() + Arrays.asList(args));
						return "getCursor".equals(method.getName()) ? cursor : null;
					});

			JexDataInIDO in = JexDataCreator.createIDOData("ORA001");
			in.put("CL", "clob text");
			in.put("BL", new byte[] { 1, 2 });
			IDODataLoaderForOracle loader = new IDODataLoaderForOracle();
			IDODataLoaderTest.bind(con, cs, in, loader);
			assertEquals("registerOutParameter[1, " + OracleTypes.CURSOR + "]", calls.get(0));
			assertEquals("setStringForClob[2, clob text]", calls.get(1));
			// The stream argument prints differently each run, so only the index and a single
			// argument are matched.
			assertTrue(calls.get(2).matches("setBinaryStream\\[3, [^,]*]"), calls.get(2));

			JexDataOutIDO out = (JexDataOutIDO) in.createReverseData();
			out.loadData(cs, loader);
			assertEquals(cursor, out.get("CUR"));
		}
	}
}
