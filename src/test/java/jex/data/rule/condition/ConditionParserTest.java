/*
 * Parses condition strings with ConditionParser into IJexDataCondition objects and evaluates them
 * through isTrue against a map, where ":name" reads that key's value. The tests cover comparisons,
 * logic operators with brackets and precedence, built-in functions, and malformed input that must
 * throw.
 */
package jex.data.rule.condition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConditionParserTest {

	@Test
	void mainExpressionHoldsAndLeadingAndIsRefused() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("A", "AAA");
		map.put("B", "");
		map.put("D", "CCC1");
		// The map has no "C", so isBlank(:C) must treat an absent key as blank for the whole
		// expression to hold.
		IJexDataCondition op = ConditionParser.parser(
				"(Length(:A) > 1  && :B != null) && (isBlank(:C) == true) && (:D != 'CCC')");
		assertTrue(op.isTrue(map));
		map.put("D", "CCC");
		assertFalse(op.isTrue(map));

		assertThrows(JexDataConditionException.class, () -> ConditionParser.parser("&& :A == 1"));
	}

	private static Map<String, Object> values() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("A", "abc");
		map.put("N", "5");
		map.put("E", "");
		map.put("C", "b");
		return map;
	}

	private static boolean holds(String condition) {
		return ConditionParser.parser(condition).isTrue(values());
	}

	@Test
	void comparisons() {
		assertTrue(holds(":N == 5"));
		assertTrue(holds(":A == \"abc\""));
		assertTrue(holds(":C == 'b'"));
		// "X" is absent from values(), so a missing key compares equal to null.
		assertTrue(holds(":X == null"));
		assertFalse(holds(":A == null"));
		assertTrue(holds(":N != 6"));
		assertFalse(holds(":A != \"abc\""));
		assertTrue(holds(":N < 6"));
		assertTrue(holds(":N <= 5"));
		assertTrue(holds(":N > 4"));
		assertFalse(holds(":N >= 6"));
		assertTrue(holds(":C > 'a'"));
		assertFalse(holds(":C < 'a'"));
		// "abc" is not numeric, so comparing it with a number or boolean gives false, and only !=
		// holds.
		assertFalse(holds(":A == 0"));
		assertTrue(holds(":A != 0"));
		assertFalse(holds(":A == false"));
		assertFalse(holds(":A < 1"));
		assertFalse(holds(":A > -2"));
		// toString(map) shows the condition with each field reference replaced by its value.
		assertEquals("5 == 5", ConditionParser.parser(":N == 5").toString(values()));
	}

	@Test
	void logicAndBrackets() {
		assertFalse(holds(":N == 5 && :A == \"x\""));
		assertTrue(holds(":N == 5 || :A == \"x\""));
		assertFalse(holds("!(:N == 5)"));
		assertTrue(holds("(:A == \"x\" || :N == 5) && :C == 'b'"));
		// False only if && binds tighter than ||: false || (true && false).
		assertFalse(holds(":A == \"x\" || :N == 5 && :C == 'x'"));
		// (false && true) || true gives true.
		assertTrue(holds(":A == \"x\" && :N == 5 || :C == 'b'"));
	}

	@Test
	void functions() {
		assertTrue(holds("Length(:A) == 3"));
		assertTrue(holds("isBlank(:E)"));
		assertFalse(holds("!isBlank(:E)"));
		assertTrue(holds("Substring(:A, 1) == \"bc\""));
		// "abc" from 1 to 2 gives "b", so the end index is exclusive.
		assertTrue(holds("Substring(:A, 1, 2) == \"b\""));
	}

	@Test
	void mistakesAreRefused() {
		assertThrows(RuntimeException.class, () -> ConditionParser.parser(":A == \"abc"));
		assertThrows(RuntimeException.class, () -> ConditionParser.parser(":A xx 1"));
		assertThrows(JexDataConditionException.class, () -> ConditionParser.parser(":A"));
		// An empty argument list yields zero args, not one empty argument.
		assertEquals(0, new ConditionTokenizer("f() == 1").next().getArgs().size());
	}
}
