/*
 * Builds a condition function from its id by reflection: the id is mapped to a class in this
 * package, created through its no-argument constructor, then given its arguments. Any failure is
 * wrapped in a JexRuntimeException.
 */
package jex.data.rule.condition.function;

import java.util.List;

import jex.exception.JexRuntimeException;

/**
 * Condition Function创建类
 */
public class FunctionManager
{
    public static IJexDataConditionFunction createFunction(String id, List<String> args)
    {
        String strClassName = getClassName(id);
        IJexDataConditionFunction result = null;
        try
        {
            result = (IJexDataConditionFunction) Class.forName(strClassName).newInstance();
            result.initiation(args);
            return result;
        }
        catch (Throwable t)
        {
            throw new JexRuntimeException(t);
        }
    }
    
    /**
     * 从Function的Id获取对应的Function类的完整类名
     */
    private static String getClassName(String id)
    {
        String strId = id.toLowerCase();
        // Lowercases, then capitalises the first letter: "ISBLANK" becomes "Isblank", naming
        // JexDataConditionFunction_Isblank. An empty id throws here.
        strId = strId.substring(0, 1).toUpperCase() + strId.substring(1);
        
        return FunctionManager.class.getPackage().getName() + ".JexDataConditionFunction_" + strId;
    }
}
