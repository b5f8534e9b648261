/*
 * Represents one candidate SQL fragment of a dynamic rule, with the operator that joins it to its
 * neighbours and the input items its placeholders bind. The optional data condition renders it as
 * text through toString.
 */
package jex.data.rule.data.ext;

import java.util.Map;

import jex.data.item.DataItem;
import jex.data.item.DataItemForIDO;
import jex.data.rule.condition.IJexDataCondition;
import jex.util.StringUtil;

public class IDODynamicCondition implements IIDODynamicCondition {
	private String _strOperator = null;
	private String _strSQL = null;
	private DataItemForIDO[] _inputItem = null;
	private IJexDataCondition _condition = null;
	
	public IDODynamicCondition(String sql, String operator, IJexDataCondition condition, DataItemForIDO[] input){
		_strSQL = sql;
		_condition = condition;
		_inputItem = input;
		// A null operator becomes an empty string, and surrounding spaces are trimmed.
		_strOperator = StringUtil.null2void(operator).trim();
	}
	
	public IJexDataCondition getCondition(){
		return _condition;
	}
	
	/**
	 * Builds a readable form by passing the SQL through StringUtil.replace once per input item, in
	 * array order, substituting "?" with ":" followed by that item's id.
	 */
	public String getDebugSQL(){
		String strResult = StringUtil.null2void(getSQL());
		if ( _inputItem != null ) {
			for ( DataItemForIDO item : _inputItem ) {
				strResult = StringUtil.replace(strResult, "?", ":" +  item.getId(), false);
			}
			return strResult;
		}
		return strResult;
	}

	public String getSQL() {
		return _strSQL;
	}

	public DataItem[] getInputDataItem() {
		return _inputItem;
	}

	/**
	 * Selected only when the argument is this very instance and this condition's SQL is not blank.
	 */
	public boolean isSelectCondition(IIDODynamicCondition condition) {
		if ( !StringUtil.isBlank(getSQL()) && this == condition ) {
			return true;
		}
		return false;
	}

	
	public String toString(Map<String, Object> data) {
		if ( getCondition() != null ) {
			return getCondition().toString(data);
		}
		return "";
	}

	@Override
	public String toString() {
		return toString(null);
	}

	public String getOperator() {
		return _strOperator;
	}
}
