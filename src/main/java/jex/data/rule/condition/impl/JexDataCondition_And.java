/*
 * Marker for && among a bracket's children: the bracket recognises this type and ands the next
 * operand into its current result. On its own it is always true and takes no operands or children.
 */
package jex.data.rule.condition.impl;

import java.util.Map;

import jex.data.rule.condition.IJexDataCondition;
import jex.data.rule.condition.JexDataConditionValue;

/**
 * And判断类
 */
public class JexDataCondition_And implements IJexDataCondition
{
    public boolean isTrue(Map<String, Object> data)
    {
        return true;
    }
    
    /**
     * Refuses every child condition.
     */
    public boolean addSubCondition(IJexDataCondition operator)
    {
        return false;
    }

    public void init(JexDataConditionValue left, JexDataConditionValue right)
    {
    }
    
    public boolean isListOperator()
    {
        return false;
    }

    public boolean isCloseSubAdd()
    {
        return true;
    }
    
    public String toString()
    {
        return " && ";
    }
    
    public String toString(Map<String, Object> data)
    {
        return toString();
    }
}
