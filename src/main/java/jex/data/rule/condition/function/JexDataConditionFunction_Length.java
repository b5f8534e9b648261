/*
 * Gives the length of a field value's string form as a number; a null or missing value counts as
 * 0.
 */
package jex.data.rule.condition.function;

import java.util.List;
import java.util.Map;

import jex.data.rule.condition.ConditionValueType;

/**
 * 获取字段值得长度
 */
public class JexDataConditionFunction_Length implements IJexDataConditionFunction
{
    /**
     * 字段ID
     */
    private String _strFieldId = null;
    
    public void initiation(List<String> args)
    {
        _strFieldId = args.get(0).substring(1);
    }
    
    public Object getFunctionValue(Map<String, Object> data)
    {
        Object obj = data.get(_strFieldId);
        
        // A value of 12345 becomes "12345" and yields 5.
        return obj == null? Integer.valueOf(0): obj.toString().length();
    }
    
    public String toString()
    {
        return new StringBuilder("Length(:").append(_strFieldId).append(")").toString();
    }

    public ConditionValueType getFunctionResultType()
    {
        return ConditionValueType.TYPE_NUMBER;
    }

    public String makeDebugValue(Map<String, Object> data)
    {
        if(data != null)
        {
            // The raw value prints unquoted; a null value prints as null.
            return new StringBuilder("Length(")
                    .append(data.get(_strFieldId)).append(")").toString();
        }
        return this.toString();
    }
}
