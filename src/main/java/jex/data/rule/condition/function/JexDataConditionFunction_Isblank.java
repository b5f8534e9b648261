/*
 * Tests whether one field's value is blank through StringUtil.isBlank, giving a boolean result
 * that comparisons treat as TYPE_BOOLEAN.
 */
package jex.data.rule.condition.function;

import java.util.List;
import java.util.Map;

import jex.data.rule.condition.ConditionValueType;
import jex.util.StringUtil;

/**
 * 检测字段是否已赋值
 */
public class JexDataConditionFunction_Isblank implements IJexDataConditionFunction
{
    /**
     * 字段ID
     */
    private String _strFieldId = null;
    
    public void initiation(List<String> args)
    {
        // The argument is a field reference: its first character is dropped, so ":name" gives
        // "name".
        _strFieldId = args.get(0).substring(1);
    }
    
    public Object getFunctionValue(Map<String, Object> data)
    {
        Object obj = data.get(_strFieldId);
        
        return StringUtil.isBlank(obj);
    }
    
    public String toString()
    {
        return new StringBuilder("isBlank(:").append(_strFieldId).append(")").toString();
    }
    
    public int getResultValueType()
    {
        return 0;
    }

    public ConditionValueType getFunctionResultType()
    {
        return ConditionValueType.TYPE_BOOLEAN;
    }

    public String makeDebugValue(Map<String, Object> data)
    {
        // With no data, the call is rendered as written instead.
        if(data != null)
        {
            Object obj = data.get(_strFieldId);
            if(obj == null)
            {
                return "isBlank(null)";
            }
            return new StringBuilder("isBlank('").append(obj).append("')").toString();
        }
        return this.toString();
    }
}
