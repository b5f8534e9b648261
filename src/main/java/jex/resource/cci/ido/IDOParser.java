package jex.resource.cci.ido;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the field markers of SQL text.
 */
public class IDOParser {
	/**
	 * A name must start with a letter or underscore, so a cast such as "a::int" yields "int".
	 * Colons inside quoted literals match too.
	 */
	private static final Pattern FIELD = Pattern.compile(":([A-Za-z_][A-Za-z0-9_]*)");

	/**
	 * @return the field names written ":NAME" in sql, in order; null for null sql
	 */
	public static String[] parseId(String sql) {
		if (sql == null) return null;
		List<String> result = new ArrayList<String>();
		Matcher m = FIELD.matcher(sql);
		while (m.find()) {
			result.add(m.group(1));
		}
		// Duplicates are kept once per occurrence: ":A or :A" gives [A, A].
		return result.toArray(new String[result.size()]);
	}
}
