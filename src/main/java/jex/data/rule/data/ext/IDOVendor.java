/*
 * Holds one vendor's SQL text, its input and output items, and its dynamic rules keyed by id;
 * DataRuleIDO picks an instance by vendor id and delegates to it.
 */
package jex.data.rule.data.ext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jex.data.item.DataItemForIDO;
import jex.resource.cci.ido.IDOType;

public class IDOVendor {
	
	private String _strId = null;
	private String _strSQL = null;
	private boolean _bDynamicField = false;
	private DataItemForIDO[] _inputDataItem = null;
	private DataItemForIDO[] _outputDataItem = null;
	private Map<String, IDODynamicRule> _mapDynamic = null;
	
	public IDOVendor(String id){
		_strId = id;
	}
	
	public String getId(){
		return _strId;
	}
	
	public void setSQL(String sql){
		_strSQL = sql;
	}
	
	public String getSQL(){
		return _strSQL;
	}
	
	/**
	 * Recomputes the dynamic flag on each call. It is true when any item has IDOType.DYNAMIC, and
	 * false for a null array or items with none.
	 */
	public void setInputDataItem(DataItemForIDO[] items){
		_bDynamicField = false;
		_inputDataItem = items;
		if ( items != null ) {
			for ( DataItemForIDO item :items ) {
				if ( item.getIDODataType() == IDOType.DYNAMIC ) {
					_bDynamicField = true;
					break;
				}
			}
		}
	}
	
	public DataItemForIDO[] getInputDataItem(){
		return _inputDataItem; 
	}
	
	public void setOutputDataItem(DataItemForIDO[] items){
		_outputDataItem = items;
	}
	
	public DataItemForIDO[] getOutputDataItem(){
		return _outputDataItem;
	}
	
	/**
	 * Rules are keyed by id, so a rule with an existing id replaces the earlier one.
	 */
	public void addDyanmicRule(IDODynamicRule rule){
		if ( _mapDynamic == null ) {
			_mapDynamic = new HashMap<String, IDODynamicRule>();
		}
		_mapDynamic.put(rule.getId(), rule);
	}
	
	public IDODynamicRule getDynamicRule(String id){
		return _mapDynamic != null ? _mapDynamic.get(id) : null;
	}

	/**
	 * Iterates in HashMap order, not insertion order, and returns null when no rule was added.
	 */
	public Iterator<IDODynamicRule> getDynamicRules(){
		return _mapDynamic != null ? _mapDynamic.values().iterator() : null;
	}
	
	public boolean hasDynamicField(){
		return _bDynamicField;
	}

	public int getDynamicRuleSize() {
		return _mapDynamic != null ? _mapDynamic.size() : 0;
	}
}
