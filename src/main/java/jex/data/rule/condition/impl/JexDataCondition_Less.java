/*
 * Decides whether the left value is less than the right, reusing the JexDataCondition_Greater
 * machinery and overriding only the comparison and its text form. Numbers are compared as longs,
 * character values by their first character alone, and every other value type yields false.
 */
package jex.data.rule.condition.impl;

import java.util.Map;

import jex.data.rule.condition.ConditionValueType;
import jex.util.JexUtil;

public class JexDataCondition_Less extends JexDataCondition_Greater {
	@Override
	protected boolean checkValue(Object objLeftValue, Object objRightValue, ConditionValueType fieldType) {
		switch (fieldType) {
		case TYPE_NUMBER:
			// The fallbacks are the largest long on the left and the smallest on the right, so a
			// value that fails to convert is never less.
			if (JexUtil.toLong(objLeftValue, Long.MAX_VALUE) < JexUtil.toLong(objRightValue, Long.MIN_VALUE)) {
				return true;
			} else {
				return false;
			}
		case TYPE_CHAR:
			char[] charLeft = objLeftValue.toString().toCharArray();
			char[] charRight = objRightValue.toString().toCharArray();
			// An empty left string counts as less than anything, even an empty right, because it
			// is checked before the right.
			if ((charLeft == null || charLeft.length < 1)) {
				return true;
			} else if (charRight == null || charRight.length < 1) {
				return false;
			} else if (charLeft[0] < charRight[0]) {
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
		return new StringBuilder(this.getLeftConditionValue().toString(data, this.getRightConditionValue())).append(" < ")
				.append(this.getRightConditionValue().toString(data, this.getLeftConditionValue())).toString();
	}
}
