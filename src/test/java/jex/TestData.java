package jex;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the tests.
 */
public class TestData {

	/**
	 * Takes pairs of key and value. Keys must be Strings, an odd count fails on the last key, and
	 * a repeated key keeps its last value.
	 */
	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> result = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			result.put((String) kv[i], kv[i + 1]);
		}
		return result;
	}

	/**
	 * @return a connection to a new H2 database in memory, gone when the connection closes
	 */
	public static Connection h2() throws SQLException {
		// An unnamed in-memory URL gives each call its own empty database.
		return DriverManager.getConnection("jdbc:h2:mem:");
	}
}
