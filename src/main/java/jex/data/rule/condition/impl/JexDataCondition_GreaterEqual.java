package jex.data.rule.condition.impl;

import java.util.Map;

import jex.data.rule.condition.ConditionValueType;
import jex.util.JexUtil;

public class JexDataCondition_GreaterEqual extends JexDataCondition_Greater {
	@Override
	protected boolean checkValue(Object objLeftValue, Object objRightValue, ConditionValueType fieldType) {
		switch (fieldType) {
		case TYPE_NUMBER:
			// The fallbacks differ on each side: an unreadable left becomes the smallest long and an
			// unreadable right the largest, so a value that fails to convert never passes.
			if (JexUtil.toLong(objLeftValue, Long.MIN_VALUE) >= JexUtil.toLong(objRightValue, Long.MAX_VALUE)) {
				return true;
			} else {
				return false;
			}
		// Only the first character of each side is compared, so "b" >= "abc" is true.
		case TYPE_CHAR:
			char[] charLeft = objLeftValue.toString().toCharArray();
			char[] charRight = objRightValue.toString().toCharArray();
			// An empty left is never >= anything, while a nonempty left is always >= an empty
			// right.
			if ((charLeft == null || charLeft.length < 1)) {
				return false;
			} else if (charRight == null || charRight.length < 1) {
				return true;
			} else if (charLeft[0] >= charRight[0]) {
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
		return new StringBuilder(this.getLeftConditionValue().toString(data, this.getRightConditionValue())).append(" >= ")
				.append(this.getRightConditionValue().toString(data, this.getLeftConditionValue())).toString();
	}
}
