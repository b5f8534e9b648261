/*
 * Stores input and output item layouts for IMO-style rules: one default array per direction, plus
 * optional arrays keyed by a type id. Lookups by type fall back to the default array. Every setter
 * goes through checkProtect, so it throws once the rule is protected.
 */
package jex.data.rule.data;

import java.util.HashMap;
import java.util.Map;

import jex.data.item.DataItem;
import jex.data.rule.RuleType;
import jex.enums.JexDataType;
import jex.sys.info.IServiceInfo;

public class DataRuleIMO extends AbstractDataRule {
	private static final long serialVersionUID = -8209618145386202548L;
private DataItem[] _itemsInput = null;
	
	private DataItem[] _itemsOutput = null;

	private Map<String, DataItem[]> _mapInput = null;
	private Map<String, DataItem[]> _mapOutput = null;
	

	public DataRuleIMO(IServiceInfo info, JexDataType dataType, RuleType ruleType, String target) {
		super(info, dataType, ruleType, target);
	}
	
	public DataRuleIMO(IServiceInfo info, String id, JexDataType dataType, RuleType ruleType, String target) {
		super(info, id, dataType, ruleType, target);
	}

	public DataItem[] getInputDataItem() {
		return _itemsInput;
	}

	public void setInputDataItem(DataItem[] items) {
        checkProtect();
    	_itemsInput = items;
	}

	public DataItem[] getOutputDataItem() {
		return _itemsOutput;
	}

	public void setOutputDataItem(DataItem[] items) {
        checkProtect();
        _itemsOutput = items;
	}

	/**
	 * A null type, an unknown type, or a type mapped to null all return the default input array,
	 * which may itself be null.
	 */
	public DataItem[] getInputDataItem(String type) {
		if (type == null) return getInputDataItem();
		DataItem[] result = null;
		if ( _mapInput != null ) {
			result = _mapInput.get(type);
		}
		return result != null ? result : getInputDataItem();
	}

	/**
	 * A null id or "default" in any letter case sets the default array instead of a map entry; for
	 * example, setInputDataItem("DEFAULT", items) acts the same as setInputDataItem(items).
	 */
	public void setInputDataItem(String id, DataItem[] items) {
		checkProtect();
		if ( id != null && !"default".equalsIgnoreCase(id) ) {
			if ( _mapInput == null ) _mapInput = new HashMap<String, DataItem[]>();
			_mapInput.put(id, items);
		} else {
			setInputDataItem(items);
		}
	}

	public DataItem[] getOutputDataItem(String type) {
		if (type == null) return getOutputDataItem();
		DataItem[] result = null;
		if ( _mapOutput!= null ) {
			result = _mapOutput.get(type);
		}
		return result != null ? result : getOutputDataItem();
	}

	/**
	 * Uses the same keying as the input setter: a null id or "default" replaces the default output
	 * array.
	 */
	public void setOutputDataItem(String id, DataItem[] items) {
		checkProtect();
		if ( id != null && !"default".equalsIgnoreCase(id) ) {
			if ( _mapOutput == null ) _mapOutput = new HashMap<String, DataItem[]>();
			_mapOutput.put(id, items);
		} else {
			setOutputDataItem(items);
		}
	}

}
