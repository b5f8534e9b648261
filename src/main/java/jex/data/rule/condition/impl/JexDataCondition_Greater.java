package jex.data.rule.condition.impl;

import java.util.Map;

import jex.data.rule.condition.ConditionValueType;
import jex.util.JexUtil;

/**
 * 大于号判断类
 */
public class JexDataCondition_Greater extends JexDataCondition_Equal
{
    /**
     * Only char and number are ordered. Char compares only the first character, so "b" > "abc" is
     * true. A value that cannot be converted becomes the smallest long on the left and the largest
     * on the right, which gives false.
     */
    protected boolean checkValue(Object objLeftValue, 
            Object objRightValue,
            ConditionValueType fieldType)
    {
        if(fieldType == ConditionValueType.TYPE_CHAR)
        {
            char[] charLeft = objLeftValue.toString().toCharArray();
            char[] charRight = objRightValue.toString().toCharArray();
            if(charLeft == null || charLeft.length < 1)
            {
                return false;
            }
            if(charRight == null || charRight.length < 1)
            {
                return true;
            }
            if(charLeft[0] > charRight[0])
            {
                return true;
            }
            return false;
        }
        else if(fieldType == ConditionValueType.TYPE_NUMBER)
        {
            Long numLeft = JexUtil.toLong(objLeftValue, Long.MIN_VALUE);
            Long numRight = JexUtil.toLong(objRightValue, Long.MAX_VALUE);
            if(numLeft > numRight)
            {
                return true;
            }
            return false;
        }
        
        /*return false other value type*/
        return false;
    }
    
    public String toString()
    {
        return toString(null);
    }
    
    public String toString(Map<String, Object> data)
    {
        return new StringBuilder(getLeftConditionValue().toString(data, getRightConditionValue()))
            .append(" > ").append(getRightConditionValue().toString(data, getLeftConditionValue())).toString();
    }
}
