/*
 * Checks dynamic SQL items in the IDO input DYN001. W1 and W2 hold either a JexDataInIDODynamic,
 * whose SQL is chosen from a vendor rule by which fields are set, or an IDODynamic built in code.
 * sql joins the body SQL to both fragments as a caller would. ids runs that text against a new
 * three-row H2 table and binds through IDODataLoaderTest.query.
 */
package jex.data.impl.ido;

import static jex.TestData.h2;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import jex.data.ido.loader.IDODataLoaderTest;
import jex.data.loader.JexDataCreator;
import jex.data.rule.data.ext.IDODynamicCondition;
import jex.data.rule.data.ext.IDODynamicRule;
import jex.resource.cci.ido.IDOType;

class JexDataInIDODynamicTest {

	private static JexDataInIDO input(String... kv) {
		JexDataInIDO in = JexDataCreator.createIDOData("DYN001");
		for (int i = 0; i < kv.length; i += 2) {
			in.put(kv[i], kv[i + 1]);
		}
		return in;
	}

	/**
	 * Body SQL and the SQL of both dynamic items, as a caller composes them.
	 */
	private static String sql(JexDataInIDO in) {
		return in._getSQL() + " " + dynamicSQL(in.get("W1")) + dynamicSQL(in.get("W2"));
	}

	private static String dynamicSQL(Object value) {
		// A value set in code is an IDODynamic, and a value from the definition is a
		// JexDataInIDODynamic.
		return value instanceof IDODynamic ? ((IDODynamic) value).getSQL() : ((JexDataInIDODynamic) value)._getSQL();
	}

	private static List<String> ids(String sql, JexDataInIDO in) throws SQLException {
		// Each call opens a new in-memory database, so the table is created every time.
		try (Connection con = h2()) {
			try (Statement st = con.createStatement()) {
				st.execute("CREATE TABLE T3 (ID INT, NAME VARCHAR(10))");
				st.execute("INSERT INTO T3 VALUES (1, 'a'), (2, 'b'), (3, 'c')");
			}
			List<String> result = new ArrayList<String>();
			for (JexDataOutIDO row : IDODataLoaderTest.query(con, con.prepareStatement(sql), in, 0)) {
				result.add(row.getString("ID"));
			}
			return result;
		}
	}

	@Test
	void subRuleIsParsedWithPlaceholders() {
		// Rule ONE for vendor h2, taken from this input's data rule.
		IDODynamicRule rule = input()._getRule().getDataRule().getDynamicRule("h2", "ONE");
		IDODynamicCondition con = rule.getCondition(0);
		assertEquals("NAME = ?", con.getSQL());
		// The named placeholder becomes ? in the SQL, while the debug SQL keeps :NAME and the item
		// list records NAME as the bound field.
		assertEquals("NAME = :NAME", con.getDebugSQL());
		assertEquals("NAME", con.getInputDataItem()[0].getId());
		assertEquals("ID > 0", rule.getDefaultCondition().getSQL());
	}

	@Test
	void conditionsPickTheSqlAndItsFields() throws SQLException {
		JexDataInIDO in = input("NAME", "b", "A", "2");
		// NAME picks the NAME condition in W1, and A alone gives a one-term group in W2; only row
		// 2 has name b and id 2.
		assertEquals("SELECT ID FROM T3 WHERE 1 = 1 AND NAME = ? AND ( ID = ? ) ", sql(in));
		assertEquals(Arrays.asList("2"), ids(sql(in), in));

		in = input("MIN", "2", "A", "1", "B", "3");
		// MIN picks ID >= ?, and A with B gives an OR group; ID >= 2 and (ID = 1 or ID = 3) leaves
		// row 3.
		assertEquals("SELECT ID FROM T3 WHERE 1 = 1 AND ID >= ? AND ( ID = ? OR ID = ? ) ", sql(in));
		assertEquals(Arrays.asList("3"), ids(sql(in), in));

		// With no field set, W1 uses its default condition and W2 an always-true group.
		assertEquals("SELECT ID FROM T3 WHERE 1 = 1 AND ID > 0 AND ( 1 = 1 ) ", sql(input()));
	}

	@Test
	void putAllChoosesTheConditionAgainAndLeavesTheParent() {
		JexDataInIDO in = input();
		JexDataInIDODynamic dynamic = (JexDataInIDODynamic) in.get("W1");
		assertEquals("AND ID > 0", dynamic._getSQL().trim());
		// putAll on the dynamic item chooses its condition again from its own fields, and the
		// parent input does not receive NAME.
		dynamic.putAll(Collections.singletonMap("NAME", "b"));
		assertEquals("AND NAME = ?", dynamic._getSQL().trim());
		assertNull(in.get("NAME"));
	}

	@Test
	void debugStringMarksTheChosenConditions() {
		String text = ((JexDataInIDODynamic) input("MIN", "2").get("W1")).toDebugString("W1");
		// O marks a chosen condition and a blank marks one not chosen.
		assertTrue(text.contains("| O | ID >= :MIN"), text);
		assertTrue(text.contains("|   | NAME = :NAME"), text);
	}

	@Test
	void dynamicBuiltInCodeBindsItsParameters() throws SQLException {
		IDODynamic dynamic = new IDODynamic();
		dynamic.addNotNullParameter(null, "AND NAME = ? ");
		dynamic.addNotBlankParameter(" ", "AND NAME = ? ");
		// The null and blank values are skipped, so only the ID >= ? parameter is kept, as size 1
		// confirms.
		dynamic.addParameter("2", IDOType.INT, "AND ID >= ? ");
		JexDataInIDO in = input();
		in.put("W1", dynamic);
		assertEquals("SELECT ID FROM T3 WHERE 1 = 1 AND ID >= ? AND ( 1 = 1 ) ", sql(in));
		assertEquals(1, dynamic.size());
		// ID >= 2 over rows 1 to 3 gives 2 and 3.
		assertEquals(Arrays.asList("2", "3"), ids(sql(in), in));
	}
}
