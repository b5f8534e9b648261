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
		IJexDataCondition op = ConditionParser.parser(
				"(Length(:A) > 1  && :B != null) && (isBlank(:C) == true) && (:D != 'CCC')");
		assertTrue(op.isTrue(map));
		map.put("D", "CCC");
		assertFalse(op.isTrue(map));

		assertThrows(JexDataConditionException.class, () -> ConditionParser.parser("&& :A == 1"));
	}
}
