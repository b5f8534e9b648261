/*
 * Holds one operand of a condition: a null, a string, number, boolean or char literal, a field
 * named by its text, or a function built from its name and arguments. getValue resolves the
 * operand against a data map, and getResultType tells comparisons which type to compare by.
 * toString renders the operand either as written (no data) or with field and function values
 * filled in for debugging. Function operands are built once, in the constructor, and the built
 * function then serves every evaluation and rendering.
 */
package jex.data.rule.condition;

import java.util.List;
import java.util.Map;

import jex.data.rule.condition.function.FunctionManager;
import jex.data.rule.condition.function.IJexDataConditionFunction;

/**
 * 判断的变量，常量，函数，变量类
 */
public class JexDataConditionValue
{
    /**
     * Read through isShow; the equality condition leaves its right side out of its text when this
     * is false.
     */
    private boolean _bShow            = true;
    private String  _strOperatorValue = null;

    private ConditionValueType  _valueType = ConditionValueType.TYPE_NULL;
    /**
     * Set only for function operands and null for every other type.
     */
    private IJexDataConditionFunction _function = null;
    
    public JexDataConditionValue(String operatorValue, ConditionValueType fieldType)
    {
        this(operatorValue, fieldType, true);
    }

    public JexDataConditionValue(String operatorValue, ConditionValueType fieldType, boolean show)
    {
        this(operatorValue, fieldType, show, null);
    }
    
    public JexDataConditionValue(String operatorValue, ConditionValueType fieldType, List<String> args)
    {
        this(operatorValue, fieldType, true, args);
    }

    public JexDataConditionValue(String operatorValue, ConditionValueType fieldType, boolean show, 
            List<String> args)
    {
        _bShow = show;
        _strOperatorValue = operatorValue;
        _valueType = fieldType;
        
        // Only function operands build a function; the operand text is the function id, and a
        // failed creation leaves the constructor as a JexRuntimeException.
        if(fieldType == ConditionValueType.TYPE_FUNCTION)
        {
            _function = FunctionManager.createFunction(operatorValue, args);
        }
    }

    public ConditionValueType getType()
    {
        return _valueType;
    }

    public boolean isShow()
    {
        return _bShow;
    }

    /**
     * A function operand reports what its function produces, so a Length call compares as
     * TYPE_NUMBER; any other operand reports its own type.
     */
    public ConditionValueType getResultType()
    {
        if (getType() == ConditionValueType.TYPE_FUNCTION)
        {
            return getConditionFunction().getFunctionResultType();
        }
        return getType();
    }

    public String getOperatorValue()
    {
        return _strOperatorValue;
    }

    public IJexDataConditionFunction getConditionFunction()
    {
        return _function;
    }

    /**
     * Literals come back as their raw text, so the number literal 30 yields the String "30" and
     * conversion is left to the comparison. Only field and function operands read data, so a null
     * map is accepted for literals.
     */
    public Object getValue(Map<String, Object> data)
    {
        if (getType() == ConditionValueType.TYPE_FUNCTION)
        {
            return getConditionFunction().getFunctionValue(data);
        }
        if (getType() == ConditionValueType.TYPE_NULL)
        {
            return null;
        }
        if (getType() == ConditionValueType.TYPE_FIELD)
        {
            return data.get(_strOperatorValue);
        }
        return _strOperatorValue;
    }

    public String toString()
    {
        return toString(null, null);
    }

    /**
     * Without data, fields print as ":name". With data, a field prints its value formatted by the
     * other operand's result type: age=30 prints 30 against a number literal and "30" against a
     * string.
     */
    public String toString(Map<String, Object> data, JexDataConditionValue other)
    {
        StringBuilder result = new StringBuilder();

        switch (getType())
        {
            case TYPE_NULL:
            {
                result.append("null");
                break;
            }
            case TYPE_STRING:
            {
                result.append("\"").append(getOperatorValue()).append("\"");
                break;
            }
            case TYPE_NUMBER:
            case TYPE_BOOLEAN:
            {
                result.append(getOperatorValue());
                break;
            }
            case TYPE_CHAR:
            {
                result.append("'").append(getOperatorValue()).append("'");
                break;
            }
            case TYPE_FIELD:
            {
                if(data == null)
                {
                    result.append(":").append(getOperatorValue());
                }
                else if(other != null)
                {
                    result.append(other.makeDebugValue(data.get(getOperatorValue())));
                }
                else
                {
                    result.append(this.makeDebugValue(data.get(getOperatorValue())));
                }
                break;
            }
            case TYPE_FUNCTION:
            {
                if(data == null)
                {
                    result.append(getConditionFunction().toString());
                }
                else
                {
                    result.append(getConditionFunction().makeDebugValue(data));
                }
                break;
            }
            // Any other type adds nothing and gives an empty string.
            default:
            {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Null prints as null without quotes whatever the type; any result type other than number or
     * char is double-quoted.
     */
    protected String makeDebugValue(Object obj)
    {
        if(obj == null)
        {
            return "null";
        }
        StringBuilder result = new StringBuilder();
        // When called through another operand, as for a field's value, this is that operand's
        // type, not the field's.
        switch(getResultType())
        {
            case TYPE_NUMBER:
            {
                result.append(obj);
                break;
            }
            case TYPE_CHAR:
            {
                result.append("'").append(obj).append("'");
                break;
            }
            default:
            {
                result.append("\"").append(obj).append("\"");
                break;
            }
        }
        return result.toString();
    }
}
