/*
 * Condition function contract: initiation takes the raw arguments once after creation; the other
 * methods evaluate, type and render against data.
 */
package jex.data.rule.condition.function;

import java.util.List;
import java.util.Map;

import jex.data.rule.condition.ConditionValueType;

/**
 * CONDITION FUNCTION接口类
 * @see jex.data.rule.condition.ConditionValueType
 */
public interface IJexDataConditionFunction
{
    void initiation(List<String> args);
    
    Object getFunctionValue(Map<String, Object> mapData);
    
    ConditionValueType getFunctionResultType();
    
    String makeDebugValue(Map<String, Object> data);
}
