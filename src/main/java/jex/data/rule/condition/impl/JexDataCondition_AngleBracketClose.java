/*
 * Closing-bracket marker that prints as ")". Its isTrue ands its children in order, stops at the
 * first false, and returns true as soon as it meets an || child, so children after that are not
 * checked. It is never a list operator, and isCloseSubAdd is false for any condition.
 */
package jex.data.rule.condition.impl;

import java.util.Map;

import jex.data.rule.condition.AbstractJexDataCondition;
import jex.data.rule.condition.IJexDataCondition;

/**
 * 反向括号判断类
 */
public class JexDataCondition_AngleBracketClose extends AbstractJexDataCondition
{
    public boolean isTrue(Map<String, Object> data)
    {
        IJexDataCondition operator = null;
        for(int i = 0; i < this.getSubSize(); i++)
        {
            operator = getSub(i);
            /*如果是Or运算符，则不需要检测*/
            if(operator instanceof JexDataCondition_Or)
            {
                return true;
            }
            if(!operator.isTrue(data))
            {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public boolean isListOperator()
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
        return toString();
    }

    public String toString()
    {
        return ")";
    }
}
