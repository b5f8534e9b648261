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
     * The children are a flat sequence such as A && B || C, where && binds tighter than ||. Each
     * && or || consumes the following operand immediately, so a trailing operator throws from
     * removeFirst. Each result kept stands for one run of && operands.
     */
    public boolean isTrue(Map<String, Object> data)
    {
        if(getSubSize() < 1)
        {
            return false;
        }
        
        IJexDataCondition operator = null;
        IJexDataCondition operand = null;
        List<Boolean> listResult = new LinkedList<Boolean>();
        
        LinkedList<IJexDataCondition> listOperator = toLinkedList();
        
        /*按照次序检测判断结果*/
        while(!listOperator.isEmpty() && ((operator = listOperator.removeFirst()) != null))
        {
            if(operator instanceof JexDataCondition_Or)
            {
                /*the operator following the or*/
                operand = listOperator.removeFirst();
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
                // The operand after || starts a new run, which a following && may still make false.
                listResult.add(Boolean.valueOf(operand.isTrue(data)));
            }
            else if(operator instanceof JexDataCondition_And)
            {
                operand = listOperator.removeFirst();
                // Only the current run is and-ed; once it is false, the operand is not evaluated.
                int nLast = listResult.size() - 1;
                if(listResult.get(nLast).booleanValue() && !operand.isTrue(data))
                {
                    listResult.set(nLast, Boolean.valueOf(false));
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
        // The bracket is true when any run is true.
        return listResult.contains(Boolean.TRUE);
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
