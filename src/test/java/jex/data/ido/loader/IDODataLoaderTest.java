/*
 * Exercises IDO loaders against H2 in memory. bind walks an input's items in order and passes
 * along the parameter index that each setIDOValue returns. query adds the loader chosen by the
 * input's target and wraps the executed query in a JexDataListResultSet. The tests cover vendor
 * SQL with paging and statement closing, a fallback SQL, and storing and reading each column type
 * from several Java value forms. They also cover a stored procedure whose result loads only once,
 * and a context end that deletes blob files and closes lists.
 */
package jex.data.ido.loader;

import static jex.TestData.h2;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;

import jex.JexContext;
import jex.data.ido.IDOArray;
import jex.data.ido.loader.impl.DefaultIDODataloader2;
import jex.data.impl.JexDataListResultSet;
import jex.data.impl.ido.JexDataInIDO;
import jex.data.impl.ido.JexDataOutIDO;
import jex.data.loader.JexDataCreator;
import jex.exception.JexRuntimeException;

public class IDODataLoaderTest {

	/**
	 * H2 calls this through the TWICE alias, which requires a public static method.
	 */
	public static int twice(int x) {
		return x * 2;
	}

	/**
	 * Runs each statement in turn on one Statement, which try-with-resources closes even if a
	 * statement fails.
	 */
	static void exec(Connection con, String... sql) throws SQLException {
		try (Statement st = con.createStatement()) {
			for (String s : sql) {
				st.execute(s);
			}
		}
	}

	/**
	 * Binds the input items in order, as a caller does.
	 */
	public static void bind(Connection con, PreparedStatement ps, JexDataInIDO in, IIDODataLoader loader) throws SQLException {
		// JDBC parameter indexes start at 1.
		int nIndex = 1;
		for (int i = 0; i < in._getItemSize(); i++) {
			// Overloads are chosen at compile time, so the cast is what routes callable statements
			// to the CallableStatement overload, which can register out parameters such as the
			// Oracle cursor.
			nIndex = ps instanceof CallableStatement ? loader.setIDOValue(con, (CallableStatement) ps, nIndex, in, in._getDataItem(i))
					: loader.setIDOValue(con, ps, nIndex, in, in._getDataItem(i));
		}
	}

	/**
	 * The returned list holds ps and the result set, and closing them is left to iteration or to
	 * the context.
	 */
	public static JexDataListResultSet<JexDataOutIDO> query(Connection con, PreparedStatement ps, JexDataInIDO in, int pageSize)
			throws SQLException {
		IIDODataLoader loader = IDODataLoaderManager.get(in._getTarget());
		bind(con, ps, in, loader);
		return new JexDataListResultSet<JexDataOutIDO>(in, ps, ps.executeQuery(), loader, pageSize);
	}

	/**
	 * Joins ID and NAME for each row, so row 2 named b gives "2b".
	 */
	static List<String> names(Connection con, JexDataInIDO in, int pageSize) throws SQLException {
		PreparedStatement ps = con.prepareStatement(in._getSQL());
		List<String> result = new ArrayList<String>();
		for (JexDataOutIDO row : query(con, ps, in, pageSize)) {
			result.add(row.getString("ID") + row.getString("NAME"));
		}
		// The statement must be closed after full iteration only when pageSize is 0; with page
		// size 1 the list stops after one row and ps stays open.
		assertEquals(pageSize == 0, ps.isClosed());
		return result;
	}

	@Test
	void selectWithTheVendorsSqlPagedAndClosedAtTheEnd() throws Exception {
		try (Connection con = h2()) {
			exec(con, "CREATE TABLE T1 (ID INT, NAME VARCHAR(10))", "INSERT INTO T1 VALUES (1, 'a'), (2, 'b'), (3, 'c')");
			JexDataInIDO in = JexDataCreator.createIDOData("SEL001");
			// The input carries the H2 text of its SQL for the target.
			assertEquals("SELECT ID, NAME FROM T1 WHERE ID >= ? ORDER BY ID", in._getSQL());
			in.put("ID", "2");
			assertEquals(java.util.Arrays.asList("2b", "3c"), names(con, in, 0));
			// ID >= 2 over rows 1 to 3 gives 2b and 3c, and page size 1 keeps only 2b.
			assertEquals(java.util.Arrays.asList("2b"), names(con, in, 1));
		}
	}

	@Test
	void oldLayoutFallsBackToDefaultSql() throws Exception {
		try (Connection con = h2()) {
			exec(con, "CREATE TABLE T1 (ID INT, NAME VARCHAR(10))", "INSERT INTO T1 VALUES (1, 'a'), (2, 'b')");
			// SEL002 has no vendor-specific SQL, so its default SQL is used.
			JexDataInIDO in = JexDataCreator.createIDOData("SEL002");
			in.put("ID", "1");
			assertEquals(java.util.Arrays.asList("1a"), names(con, in, 0));
		}
	}

	@Test
	void everyTypeIsStoredAndReadBack() throws Exception {
		// Blob source for row 3, passed as a File; its two bytes must come back from BL.
		File file = File.createTempFile("blob", ".bin");
		Files.write(file.toPath(), new byte[] { 7, 8 });
		Calendar day = Calendar.getInstance();
		day.clear();
		// A day with every time field cleared, so each DATE column must read back as exactly this
		// millisecond value.
		day.set(2024, 0, 2);
		try (Connection con = h2()) {
			exec(con, "CREATE TABLE T2 (V VARCHAR(10), C CHAR(5), I INT, L BIGINT, N DECIMAL(10, 2), D DOUBLE, F REAL, "
					+ "DT DATE, B BOOLEAN, CL CLOB, BL BLOB)");
			// Row 1 passes the date as a millisecond string, the blob as a byte array and the clob
			// as a two-part stream.
			insert(con, IDODataLoaderManager.get("DB1"), 1, String.valueOf(day.getTimeInMillis()), new byte[] { 1, 2 }, stream("clob ", "1"));
			// Row 2 passes the date as text, the blob as a String whose bytes are stored, and the
			// clob as a String.
			insert(con, IDODataLoaderManager.get("DB1"), 2, "2024-01-02", "text", "clob 2");
			// Row 3 uses DefaultIDODataloader2 directly with a java.util.Date, a File and a
			// stream.
			insert(con, new DefaultIDODataloader2(), 3, day.getTime(), file, stream("clob ", "3"));
			// An Integer is not an accepted blob value, and the insert must fail with
			// SQLException.
			assertThrows(SQLException.class, () -> insert(con, IDODataLoaderManager.get("DB1"), 4, "2024-01-02", Integer.valueOf(5), "clob 4"));
			// Row 5 shows that a null date still inserts; its row is not read back below.
			insert(con, IDODataLoaderManager.get("DB1"), 5, null, "text", "clob 5");

			JexDataInIDO in = JexDataCreator.createIDOData("TYPES002");
			IDOArray ids = new IDOArray();
			ids.addAll(java.util.Arrays.asList("1", "2", "3"));
			// An IDOArray binds several values to one item, here selecting rows 1, 2 and 3.
			in.put("I", ids);
			PreparedStatement ps = con.prepareStatement(in._getSQL());
			List<JexDataOutIDO> rows = new ArrayList<JexDataOutIDO>();
			for (JexDataOutIDO row : query(con, ps, in, 0)) {
				rows.add(row);
			}
			assertEquals(3, rows.size());
			JexDataOutIDO row = rows.get(0);
			assertEquals("v1", row.get("V"));
			// CHAR(5) pads "ab" to five characters on read.
			assertEquals("ab   ", row.getString("C"));
			assertEquals("1", row.get("I"));
			// A BIGINT beyond int range must come back intact as text.
			assertEquals("10000000000", row.get("L"));
			// DECIMAL(10, 2) keeps two decimals, so 1.5 reads back as 1.50.
			assertEquals("1.50", row.get("N"));
			assertEquals("2.5", row.get("D"));
			assertEquals("0.5", row.get("F"));
			assertEquals("true", row.get("B"));
			assertEquals("clob 1", row.get("CL"));
			// Blobs come back as Files holding the stored bytes.
			assertArrayEquals(new byte[] { 1, 2 }, Files.readAllBytes(((File) row.get("BL")).toPath()));
			assertArrayEquals("text".getBytes(), Files.readAllBytes(((File) rows.get(1).get("BL")).toPath()));
			assertArrayEquals(new byte[] { 7, 8 }, Files.readAllBytes(((File) rows.get(2).get("BL")).toPath()));
			assertEquals("clob 3", rows.get(2).get("CL"));
			for (JexDataOutIDO r : rows) {
				// Each date form, whether millisecond string, text or Date, must read back as the
				// same millisecond string.
				assertEquals(String.valueOf(day.getTimeInMillis()), r.get("DT"));
			}
		}
	}

	/**
	 * A stream whose available() is below its full size.
	 */
	private static InputStream stream(String a, String b) {
		// SequenceInputStream.available() reports only the current part, here 5 of the 6 bytes, so
		// storing "clob 1" needs the loader to read to the end of the stream.
		return new SequenceInputStream(new ByteArrayInputStream(a.getBytes()), new ByteArrayInputStream(b.getBytes()));
	}

	/**
	 * Inserts one TYPES001 row with fixed values except V, I, the date, the clob and the blob, and
	 * asserts that exactly one row changed.
	 */
	private static void insert(Connection con, IIDODataLoader loader, int i, Object date, Object blob, Object clob) throws SQLException {
		JexDataInIDO in = JexDataCreator.createIDOData("TYPES001");
		in.put("V", "v" + i);
		in.put("C", "ab");
		in.put("I", String.valueOf(i));
		in.put("L", "10000000000");
		in.put("N", "1.5");
		in.put("D", "2.5");
		in.put("F", "0.5");
		in.put("DT", date);
		in.put("B", "true");
		in.put("CL", clob);
		in.put("BL", blob);
		try (PreparedStatement ps = con.prepareStatement(in._getSQL())) {
			bind(con, ps, in, loader);
			assertEquals(1, ps.executeUpdate());
		}
	}

	@Test
	void storedProcedureResultIsReadOnce() throws Exception {
		try (Connection con = h2()) {
			// The alias maps TWICE to the static twice method, found by class name.
			exec(con, "CREATE ALIAS TWICE FOR \"" + getClass().getName() + ".twice\"");
			JexDataInIDO in = JexDataCreator.createIDOData("PROC001");
			in.put("X", "21");
			IIDODataLoader loader = IDODataLoaderManager.get(in._getTarget());
			try (CallableStatement cs = con.prepareCall(in._getSQL())) {
				bind(con, cs, in, loader);
				cs.execute();
				// The reverse data of the input is the output side, and loadData fills it from the
				// callable statement.
				JexDataOutIDO out = (JexDataOutIDO) in.createReverseData();
				out.loadData(cs, loader);
				// 21 doubled through TWICE gives 42.
				assertEquals("42", out.get("RESULT"));
				// A second load from the same statement must fail with code JEXU3000001.
				JexRuntimeException e = assertThrows(JexRuntimeException.class, () -> out.loadData(cs, loader));
				assertEquals("JEXU3000001", e.getCode());
			}
		}
	}

	@Test
	void contextEndReleasesBlobFilesAndLists() throws Exception {
		try (Connection con = h2()) {
			exec(con, "CREATE TABLE T2 (V VARCHAR(10), C CHAR(5), I INT, L BIGINT, N DECIMAL(10, 2), D DOUBLE, F REAL, "
					+ "DT DATE, B BOOLEAN, CL CLOB, BL BLOB)");
			insert(con, IDODataLoaderManager.get("DB1"), 1, "2024-01-02", "text", "clob 1");
			// Creates the current context; end must release the list and blob files made while it
			// is active.
			JexContext context = JexContext.getContext(true);
			JexDataInIDO in = JexDataCreator.createIDOData("TYPES002");
			IDOArray ids = new IDOArray();
			// Three equal ids select the same row three times, so iteration is not finished after
			// one next and closing ps is left to context.end().
			ids.addAll(java.util.Arrays.asList("1", "1", "1"));
			in.put("I", ids);
			PreparedStatement ps = con.prepareStatement(in._getSQL());
			JexDataListResultSet<JexDataOutIDO> list = query(con, ps, in, 0);
			assertTrue(list.next());
			File blob = (File) list.get().get("BL");
			assertTrue(blob.isFile());
			context.end();
			// The blob's whole parent folder must be removed, not just the file.
			assertFalse(blob.getParentFile().exists());
			assertTrue(ps.isClosed());
			// end also removes the context itself.
			assertFalse(JexContext.hasContext());
		}
	}
}
