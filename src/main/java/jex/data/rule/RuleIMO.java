/*
 * Adapts a DataRuleIMO to the IRule contract by delegating each call to it, including the data
 * type, which RuleSVC and RuleBCS override. Item arrays can be fetched untyped or by a type
 * string, and sub-rules are looked up by id.
 */
package jex.data.rule;

import jex.data.item.DataItem;
import jex.data.rule.data.DataRuleIMO;
import jex.enums.JexDataType;
import jex.sys.info.IServiceInfo;

public class RuleIMO implements IRule {
	
	private static final long serialVersionUID = 807995991739012402L;

	private DataRuleIMO _rule = null;

	public RuleIMO(DataRuleIMO rule){
		_rule = rule;
	}

	/**
	 * @return Returns the data rule.
	 */
	public DataRuleIMO getDataRule() {
		return _rule;
	}

	public RuleType getRuleType(){
		return getDataRule().getRuleType();
	}

	public String getId(){
		return getDataRule().getId();
	}

	public JexDataType getDataType() {
		return getDataRule().getDataType();
	}

	public DataItem[] getInputDataItems() {
		return getDataRule().getInputDataItem();
	}

	public DataItem[] getOutputDataItems() {
		return getDataRule().getOutputDataItem();
	}

	/**
	 * Passes the type string to the data rule unchanged; the no-argument forms above call its
	 * untyped variants.
	 */
	public DataItem[] getInputDataItems(String type) {
		return getDataRule().getInputDataItem(type);
	}

	public DataItem[] getOutputDataItems(String type) {
		return getDataRule().getOutputDataItem(type);
	}

	/**
	 * Returns null when no sub entry has that id; otherwise that entry's rule must be a RuleIMO
	 * for the cast.
	 */
	public RuleIMO getSubRuleIMO(String id) {
		if(getDataRule().getRuleInfoSub(id) != null) {
			return (RuleIMO) getDataRule().getRuleInfoSub(id).getRule();
		} else {
			return null;
		}
	}

	public String getTarget() {
		return getDataRule().getTarget();
	}

	public IServiceInfo getServiceInfo(){
		return getDataRule().getServiceInfo();
	}
}
