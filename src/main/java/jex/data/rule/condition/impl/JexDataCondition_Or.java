/*
 * Acts as a separator token between conditions rather than a test: it never evaluates to true,
 * ignores its operands, accepts no sub-conditions, and renders as " || " whether or not data is
 * given.
 */
package jex.data.rule.condition.impl;

import java.util.Map;

import jex.data.rule.condition.IJexDataCondition;
import jex.data.rule.condition.JexDataConditionValue;

public class JexDataCondition_Or implements IJexDataCondition {

	@Override
	public boolean isTrue(Map<String, Object> data) {
		return false;
	}

	@Override
	public void init(JexDataConditionValue left, JexDataConditionValue right) {

	}

	@Override
	public boolean addSubCondition(IJexDataCondition operator) {
		return false;
	}

	@Override
	public boolean isListOperator() {
		return false;
	}

	@Override
	public boolean isCloseSubAdd() {
		return true;
	}

	@Override
	public String toString() {
		return " || ";
	}

	@Override
	public String toString(Map<String, Object> data) {
		return this.toString();
	}

}
