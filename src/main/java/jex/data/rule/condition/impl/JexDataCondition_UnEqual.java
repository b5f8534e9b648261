package jex.data.rule.condition.impl;

import java.util.Map;

import jex.data.rule.condition.ConditionValueType;
import jex.util.JexUtil;

public class JexDataCondition_UnEqual extends JexDataCondition_Equal {

	@Override
	protected boolean checkValue(Object objLeftValue, Object objRightValue,
			ConditionValueType fieldType) {
		// When either side is declared as TYPE_NULL, the objects are compared by reference, so
		// only two nulls count as equal.
		if ((this.getLeftConditionValue().getResultType() == ConditionValueType.TYPE_NULL
				|| this.getRightConditionValue().getResultType() == ConditionValueType.TYPE_NULL)) {
			if (objLeftValue != objRightValue) {
				return true;
			} else {
				return false;
			}
		} else if (objLeftValue == null || objRightValue == null) {
			return true;
		}

		switch (fieldType) {
		case TYPE_STRING:
			return !objLeftValue.equals(objRightValue);
		case TYPE_NUMBER:
			// The fallbacks differ and no literal takes them, so a value that fails to convert is
			// unequal to anything.
			if (JexUtil.toLong(objLeftValue, Long.MIN_VALUE) != JexUtil.toLong(objRightValue, Long.MAX_VALUE)) {
				return true;
			} else {
				return false;
			}
		case TYPE_BOOLEAN: {
			// An unreadable right defaults to true and an unreadable left to the opposite of the
			// right, and XOR yields true only when the two booleans differ.
			boolean bRight = JexUtil.toBoolean(objRightValue, true);
			return JexUtil.toBoolean(objLeftValue, !bRight) ^ bRight;
		}
		case TYPE_CHAR:
			char[] charLeft = objLeftValue.toString().toCharArray();
			char[] charRight = objRightValue.toString().toCharArray();
			// This is a full character comparison, unlike the ordering conditions, which look only
			// at the first character.
			if (charLeft.length != charRight.length) {
				return true;
			} else {
				for (int i = 0; i < charRight.length; i++) {
					if (charLeft[i] != charRight[i]) {
						return true;
					}
				}
			}
			return false;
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
		return new StringBuilder(this.getLeftConditionValue().toString(data,
				this.getRightConditionValue())).append(" != ")
				.append(this.getRightConditionValue().toString(data,
						this.getLeftConditionValue())).toString();
	}

}
