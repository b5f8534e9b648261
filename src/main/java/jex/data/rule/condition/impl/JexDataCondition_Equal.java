/*
 * Evaluates left == right between two operands resolved against a data map. The comparison type
 * comes from the non-field side: the right operand's result type when the left is a field,
 * otherwise the left's. checkValue then compares the two values by that type. Greater overrides
 * only checkValue and reuses this evaluation. toString renders the condition as written, or with
 * data values filled in.
 */
package jex.data.rule.condition.impl;

import java.util.Map;

import jex.data.rule.condition.AbstractJexDataCondition;
import jex.data.rule.condition.ConditionError;
import jex.data.rule.condition.ConditionValueType;
import jex.data.rule.condition.IJexDataCondition;
import jex.util.JexUtil;

/**
 * 等号判断类
 */
public class JexDataCondition_Equal extends AbstractJexDataCondition
{
    public boolean isTrue(Map<String, Object> data)
    {
        Object objLeftValue  = getLeftConditionValue().getValue(data);
        Object objRightValue  = getRightConditionValue().getValue(data);
        
        /*if condition value is error, the condition is false*/
        if(objLeftValue instanceof ConditionError || objRightValue instanceof ConditionError)
        {
            return false;
        }
        
        // ":age == 30" uses the right side's number type, and "30 == :age" uses the left's. Two
        // field operands give TYPE_FIELD, which falls to the default branch and is false.
        if(getLeftConditionValue().getType() == ConditionValueType.TYPE_FIELD)
        {
            return checkValue(objLeftValue, objRightValue, 
                    getRightConditionValue().getResultType());
        }
        else
        {
            return checkValue(objLeftValue, objRightValue, 
                    getLeftConditionValue().getResultType());
        }
    }
    
    protected boolean checkValue(Object objLeftValue, 
            Object objRightValue,
            ConditionValueType fieldType)
    {
        // A null literal on either side compares by identity, so ":x == null" is true only when
        // the field's value is null.
        if(getLeftConditionValue().getResultType()  == ConditionValueType.TYPE_NULL || 
                getRightConditionValue().getResultType() == ConditionValueType.TYPE_NULL )
        {
            if(objLeftValue == objRightValue)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        
        /*if compare value is null, return false*/
        if(objLeftValue == null || objRightValue == null)
        {
            return false;
        }
        
        switch(fieldType)
        {
            // equals is class-sensitive, so a field holding the Integer 5 does not equal the
            // string literal "5".
            case TYPE_STRING:
            {
                /*if condition value is string, equal is string equal*/
                return objLeftValue.equals(objRightValue)? true: false;
            }
            case TYPE_NUMBER:
            {
                /*if condition value is number, equal is number equal*/
                // The fallbacks differ and no literal takes them, so a value that fails to convert
                // equals nothing.
                long numLeft = JexUtil.toLong(objLeftValue, Long.MIN_VALUE);
                long numRight = JexUtil.toLong(objRightValue, Long.MAX_VALUE);
                if(numLeft == numRight)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            case TYPE_BOOLEAN:
            {
                // An unconvertible left takes the opposite of the right, so it equals nothing; two
                // unconvertible values compare as unequal.
                boolean bRight = JexUtil.toBoolean(objRightValue, true);
                boolean bLeft = JexUtil.toBoolean(objLeftValue, !bRight);
                
                if(bLeft == bRight)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            // Compares the string forms character by character, so a Character 'a' equals the
            // literal 'a'.
            case TYPE_CHAR:
            {
                /*if condition value is char[], then equal is char[] equal*/
                char[] charLeft = objLeftValue.toString().toCharArray();
                char[] charRight = objRightValue.toString().toCharArray();
                if(charLeft.length != charRight.length)
                {
                    return false;
                }
                for(int i = 0; i < charRight.length; i++)
                {
                    if(charLeft[i] != charRight[i])
                    {
                        return false;
                    }
                }
                return true;
            }
            default:
            {
                return false;
            }
        }
    }

    /**
     * Comparisons are leaves and take no child conditions.
     */
    @Override
    public boolean addSubCondition(IJexDataCondition operator)
    {
        return false;
    }

    @Override
    public boolean isListOperator()
    {
        return false;
    }

    @Override
    public boolean isCloseSubAdd()
    {
        return false;
    }

    @Override
    protected boolean isCloseSubAdd(IJexDataCondition oper)
    {
        return false;
    }
    
    public String toString(Map<String, Object> data)
    {
        // With the right operand hidden, only the left side is printed, each side formatted by the
        // other's type.
        if(this.getRightConditionValue().isShow())
        {
            return new StringBuilder(getLeftConditionValue().toString(data, getRightConditionValue()))
            .append(" == ").append(getRightConditionValue().toString(data, getLeftConditionValue())).toString();
        }
        return getLeftConditionValue().toString(data, getRightConditionValue());
    }

    public String toString()
    {
        return toString(null);
    }
}
