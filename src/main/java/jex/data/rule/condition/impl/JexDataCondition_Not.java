/*
 * Negates a single sub-condition: evaluation inverts the first sub-condition's result, and with no
 * sub-condition present it returns false.
 */
package jex.data.rule.condition.impl;

import java.util.Map;

import jex.data.rule.condition.AbstractJexDataCondition;
import jex.data.rule.condition.IJexDataCondition;

public class JexDataCondition_Not extends AbstractJexDataCondition {
	@Override
	public boolean isListOperator() {
		return true;
	}

	@Override
	protected boolean isCloseSubAdd(IJexDataCondition oper) {
		return false;
	}

	@Override
	public boolean isTrue(Map<String, Object> data) {
		// Sub-conditions after the first are ignored when evaluating, though toString prints them
		// all after the "!".
		if (this.getSubSize() > 0) {
			return !this.getSub(0).isTrue(data);
		}
		return false;
	}

	@Override
	public String toString() {
		return this.toString(null);
	}

	public String toString(Map<String, Object> data) {
		StringBuilder result = new StringBuilder();
		result.append("!");
		for (int i = 0; i < this.getSubSize(); i++) {
			IJexDataCondition con = this.getSub(i);
			// A null map selects the sub-condition's plain toString rather than the data-aware
			// one.
			if (data == null) {
				result.append(con.toString());
			} else {
				result.append(con.toString(data));
			}
		}
		return result.toString();
	}

}
