package jex.data.rule.condition.impl;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jex.data.rule.condition.AbstractJexDataCondition;
import jex.data.rule.condition.IJexDataCondition;

/**
 * 括号类
 */
public class JexDataCondition_AngleBracket extends AbstractJexDataCondition
{
    private boolean _bRootTag = false;
    
    public JexDataCondition_AngleBracket()
    {
        this(false);
    }
    
    public JexDataCondition_AngleBracket(boolean rootTag)
    {
        _bRootTag = rootTag;
    }
    
    protected boolean isRootTag()
    {
        return _bRootTag;
    }
    
    /**
     * The children are a flat sequence such as A && B || C. Each && or || consumes the following
     * operand immediately, so a trailing operator throws from removeFirst.
     */
    public boolean isTrue(Map<String, Object> data)
    {
        if(getSubSize() < 1)
        {
            return false;
        }
        
        IJexDataCondition operator = null;
        IJexDataCondition operator2 = null;
        List<Boolean> listResult = new LinkedList<Boolean>();
        
        LinkedList<IJexDataCondition> listOperator = toLinkedList();
        
        /*按照次序检测判断结果*/
        while(!listOperator.isEmpty() && ((operator = listOperator.removeFirst()) != null))
        {
            if(operator instanceof JexDataCondition_Or)
            {
                /*the operator following the or*/
                operator2 = listOperator.removeFirst();
                // Any true result gathered so far means the whole bracket is true. For example, in
                // A || B with A true, B is never evaluated.
                for(Boolean value: listResult)
                {
                    /*if there is a true value, condition is true!*/
                    if(value.booleanValue())
                    {
                        return true;
                    }
                }
                /*if next operator is true, condition is true!*/
                if(operator2.isTrue(data))
                {
                    return true;
                }
                // This records a false for the operand after ||, so later && checks see it.
                listResult.add(Boolean.valueOf(false));
            }
            else if(operator instanceof JexDataCondition_And)
            {
                operator2 = listOperator.removeFirst();
                // Any false result so far, including one recorded after an ||, makes the bracket
                // false.
                for(Boolean value: listResult)
                {
                    /*if there is a false result, and condition is always false!*/
                    if(!value.booleanValue())
                    {
                        return false;
                    }
                }
                /*if next operator is false, condition is false*/
                if(operator2.isTrue(data))
                {
                    listResult.add(Boolean.valueOf(true));
                }
                else
                {
                    return false;
                }
            }
            else
            {
                if(operator.isTrue(data))
                {
                    listResult.add(Boolean.valueOf(true));
                }
                else
                {
                    listResult.add(Boolean.valueOf(false));
                }
            }
        }
        // The result comes from the first operand alone. A chain of && that did not return early
        // had all true results, and a chain of || that did not return had all false ones.
        return listResult.get(0).booleanValue();
    }
    
    @Override
    public boolean isListOperator()
    {
        return true;
    }

    @Override
    public String toString()
    {
        return toString(null);
    }
    
    public String toString(Map<String, Object> data)
    {
        StringBuilder result = new StringBuilder();
        // The root bracket is the whole expression and is printed without its own parentheses.
        if(!isRootTag()) result.append("(");
        
        IJexDataCondition con = null;
        for(int i = 0; i < this.getSubSize(); i++)
        {
            con = this.getSub(i);
            if(data == null)
            {
                result.append(con.toString());
            }
            else
            {
                result.append(con.toString(data));
            }
        }
        
        if(!isRootTag()) result.append(")");
        return result.toString();
    }
    
    @Override
    protected boolean isCloseSubAdd(IJexDataCondition oper)
    {
        if(oper instanceof JexDataCondition_AngleBracketClose)
        {
            return true;
        }
        return false;
    }
}
