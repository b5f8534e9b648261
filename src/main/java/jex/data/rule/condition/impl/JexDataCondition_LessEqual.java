/*
 * Decides whether the left value is less than or equal to the right, inheriting from
 * JexDataCondition_Greater and overriding only the comparison and its text form. Numbers compare
 * as longs, character values by their first character, and other value types give false.
 */
package jex.data.rule.condition.impl;

import java.util.Map;

import jex.data.rule.condition.ConditionValueType;
import jex.util.JexUtil;

public class JexDataCondition_LessEqual extends JexDataCondition_Greater {
	@Override
	protected boolean checkValue(Object objLeftValue, Object objRightValue, ConditionValueType fieldType) {
		switch (fieldType) {
		case TYPE_NUMBER:
			// With left falling back to the largest long and right to the smallest, a value that
			// fails to convert never passes.
			if (JexUtil.toLong(objLeftValue, Long.MAX_VALUE) <= JexUtil.toLong(objRightValue, Long.MIN_VALUE)) {
				return true;
			} else {
				return false;
			}
		case TYPE_CHAR:
			char[] charLeft = objLeftValue.toString().toCharArray();
			char[] charRight = objRightValue.toString().toCharArray();
			// An empty left passes even when the right is empty too, since the right is only
			// checked afterwards.
			if ((charLeft == null || charLeft.length < 1)) {
				return true;
			} else if (charRight == null || charRight.length < 1) {
				return false;
			} else if (charLeft[0] <= charRight[0]) {
				return true;
			} else {
				return false;
			}
		default:
			return false;
		}
	}

	@Override
	public String toString() {
		return this.toString(null);
	}

	@Override
	public String toString(Map<String, Object> data) {
		return new StringBuilder(this.getLeftConditionValue().toString(data, this.getRightConditionValue())).append(" <= ")
				.append(this.getRightConditionValue().toString(data, this.getLeftConditionValue())).toString();
	}
}
