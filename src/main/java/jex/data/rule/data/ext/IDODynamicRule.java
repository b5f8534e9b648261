/*
 * Describes one named dynamic section of IDO SQL: the operator, opener and closer that wrap it,
 * and whether several conditions may be chosen. It also holds the candidate conditions in
 * insertion order.
 */
package jex.data.rule.data.ext;

import java.util.LinkedList;
import java.util.List;

import jex.data.item.DataItem;

public class IDODynamicRule {
	private String _strId = null;
	private String _strOperator = null;
	private String _strOpener = null;
	private String _strCloser = null;
	private boolean _bMulti = false;
	private DataItem[] _inputItems = null;
	private IDODynamicCondition _defaultCondition = null;
	 
	private List<IDODynamicCondition> _list = new LinkedList<IDODynamicCondition>();
	
	public IDODynamicRule(String id, DataItem[] inputItems, String operator, String opener, String closer, boolean multi){
		_strId = id;
		_inputItems = inputItems;
		_strOperator = operator;
		_strOpener = opener;
		_strCloser = closer;
		_bMulti = multi;
	}
	
	
	public String getId(){
		return _strId;
	}
	
	public DataItem[] getInputDataItems(){
		return _inputItems;
	}
	
	public boolean isMultiCondition(){
		return _bMulti;
	}
	
	public String getOperator() {
		return _strOperator;
	}

	public String getOpener() {
		return _strOpener;
	}
	

	public String getCloser() {
		return _strCloser;
	}



	/**
	 * A condition with no data condition becomes the default, and the last such one added wins; it
	 * is still added to the list as well.
	 */
	public void addCondition(IDODynamicCondition condition){
		if ( condition.getCondition()== null ){
			_defaultCondition = condition;
		}
		_list.add(condition);
	}
	
	public IDODynamicCondition getDefaultCondition(){
		return _defaultCondition;
	}
	
	public int  size(){
		return _list.size();
	}

	/**
	 * Index must be within 0 and size() - 1, otherwise the list throws.
	 */
	public IDODynamicCondition getCondition(int n){
		return _list.get(n);
	}
	
}
