/*
 * Contract for condition nodes: operands are set by init, list nodes collect children through
 * addSubCondition, and isTrue evaluates against a field map.
 */
package jex.data.rule.condition;

import java.util.Map;

public interface IJexDataCondition {
	
	public abstract void init(JexDataConditionValue left,JexDataConditionValue right);
	public abstract boolean isTrue(Map<String,Object> data) ;
	
	public abstract boolean isListOperator();
	public abstract boolean isCloseSubAdd();
	public abstract boolean addSubCondition(IJexDataCondition op);
	public abstract String toString(Map<String,Object> data);
}
