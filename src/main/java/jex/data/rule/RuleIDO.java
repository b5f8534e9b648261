/*
 * Adapts a DataRuleIDO to the IRule contract: id, target, SQL, SQL type and service info are
 * forwarded to it, and the data type is always IDO. Input items, output items and the
 * dynamic-field check are asked of the data rule per database vendor, which is derived from the
 * target's resource spec on first use and then cached.
 */
package jex.data.rule;

import jex.data.ido.SQLType;
import jex.data.item.DataItem;
import jex.data.rule.data.DataRuleIDO;
import jex.enums.JexDataType;
import jex.resource.ResourceSpec;
import jex.sys.JexSystem;
import jex.sys.info.IServiceInfo;

public class RuleIDO implements IRule {

	private static final long serialVersionUID = -4943560681801055282L;

	private DataRuleIDO _rule = null;

	/**
	 * Cached vendor name; null until getVendor first computes it.
	 */
	private String _strVendor = null;

	public RuleIDO(DataRuleIDO rule){
		_rule = rule;
	}

	public String getId(){
		return getDataRule().getId();
	}

	public DataRuleIDO getDataRule() {
		return _rule;
	}

	public JexDataType getDataType() {
		return JexDataType.IDO;
	}

	public SQLType getSQLType(){
		return getDataRule().getSQLType();
	}

	public String getSQL(String vendor){
		return getDataRule().getSQL(vendor);
	}

	/**
	 * Returns null when the data rule has no sub entry for the id; otherwise that entry's rule
	 * must be a RuleIDO for the cast.
	 */
	public RuleIDO getSubRuleIDO(String id){
		if(getDataRule().getRuleInfoSub(id) != null) {
			return (RuleIDO) getDataRule().getRuleInfoSub(id).getRule();
		} else {
			return null;
		}
	}

	public String getTarget() {
		return getDataRule().getTarget();
	}

	public DataItem[] getInputDataItems() {
		return getDataRule().getInputDataItem(getVendor());
	}

	/**
	 * Uses "default" when there is no target, no registered resource spec, or the lookup returns
	 * null; a non-null result is kept, so later spec changes are not picked up.
	 */
	public String getVendor(){
		if(_strVendor == null){
			_strVendor = "default";
			if(getTarget() != null && JexSystem.hasResourceSpec(getTarget()) == true){
				ResourceSpec spec = JexSystem.getResourceSpec(getTarget());
				if(spec != null){
					_strVendor = spec.getVendor();
				}
			}
		}

		return _strVendor;
	}

	public DataItem[] getOutputDataItems() {
		return getDataRule().getOutputDataItem(getVendor());
	}

	public IServiceInfo getServiceInfo(){
		return getDataRule().getServiceInfo();
	}

	public boolean hasDynamicField(){
		return getDataRule().hasDynamicField(getVendor());
	}

}
