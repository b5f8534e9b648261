/*
 * Contract shared by a single condition and a group, so a group can hold either.
 */
package jex.data.rule.data.ext;

import jex.data.item.DataItem;

public interface IIDODynamicCondition {
	String getOperator();
	String getSQL();
	DataItem[] getInputDataItem();
	boolean isSelectCondition(IIDODynamicCondition condition);
}
