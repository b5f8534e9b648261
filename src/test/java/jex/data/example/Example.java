/*
 * Runs end to end with the configuration file named by the jex.config property. It fills a
 * service's input and prints it as JSON. It then creates an H2 table in memory and binds an IDO
 * input's items in order, through the loader chosen by its target, before printing every row read
 * back.
 */
package jex.data.example;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import jex.data.JexData;
import jex.data.ido.loader.IDODataLoaderManager;
import jex.data.ido.loader.IIDODataLoader;
import jex.data.impl.JexDataListResultSet;
import jex.data.impl.ido.JexDataInIDO;
import jex.data.impl.ido.JexDataOutIDO;
import jex.data.loader.JexDataCreator;

/**
 * The README's example: a service's input as JSON, then an IDO select on H2 in memory.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// Set before the first JexDataCreator call below.
		System.setProperty("jex.config", "src/test/resources/example/jex.xml");

		JexData hello = JexDataCreator.createSVCData("HELLO");
		hello.put("LANG", "en");
		System.out.println("service HELLO, input filled: " + hello.toJSONString());

		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:"); Statement st = con.createStatement()) {
			st.execute("CREATE TABLE CITY (ID INT, NAME VARCHAR(20))");
			st.execute("INSERT INTO CITY VALUES (1, 'Seoul'), (2, 'Busan'), (3, 'Incheon')");

			JexDataInIDO in = JexDataCreator.createIDOData("CITIES");
			in.put("MIN", "2");
			System.out.println("service CITIES on " + in._getTarget() + ": " + in._getSQL() + " with " + in.toJSONString());

			IIDODataLoader loader = IDODataLoaderManager.get(in._getTarget());
			PreparedStatement ps = con.prepareStatement(in._getSQL());
			int nIndex = 1;
			// Each call returns the parameter index to use next, and that index feeds the
			// following call.
			for (int i = 0; i < in._getItemSize(); i++) {
				nIndex = loader.setIDOValue(con, ps, nIndex, in, in._getDataItem(i));
			}
			// Page size 0 gives every row.
			for (JexDataOutIDO row : new JexDataListResultSet<JexDataOutIDO>(in, ps, ps.executeQuery(), loader, 0)) {
				System.out.println("row: " + row);
			}
		}
	}
}
