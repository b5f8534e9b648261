/*
 * Collects the conditions chosen for one IDODynamicRule and joins them into one SQL fragment and
 * one combined array of input items. Both results are cached, and each add or remove clears the
 * caches. Changes made inside a member condition after a cache is built are not seen. Operator,
 * opener and closer come from the rule.
 */
package jex.data.rule.data.ext;

import java.util.LinkedList;
import java.util.List;

import jex.data.item.DataItem;
import jex.data.item.DataItemForIDO;
import jex.util.StringUtil;

public class IDODynamicConditionGroup implements IIDODynamicCondition {
	private String _strSQL = null;
	private DataItemForIDO[] _dataItems = null;
	private IDODynamicRule _rule = null;
    

    /**
     * Order matters: getSQL and getInputDataItem both follow list order, so each placeholder lines
     * up with its item.
     */
    private List<IIDODynamicCondition> _list = new LinkedList<IIDODynamicCondition>();

    public IDODynamicConditionGroup(IDODynamicRule rule){
    	_rule = rule;
    }
    
    protected IDODynamicRule getRule() {
    	return _rule;
    }
    
    public String getOperator() {
    	return getRule().getOperator();
    }
    
    public boolean isMuiltCondition() {
    	return getRule().isMultiCondition();
    }
    
    /**
     * Clearing both caches makes the next getSQL and getInputDataItem rebuild from the list.
     */
    public void add(IIDODynamicCondition condition){
    	_list.add(condition);
    	_strSQL = null;
    	_dataItems = null;
    }
    
    public void remove(int num){
    	_list.remove(num);
    	_strSQL = null;
    	_dataItems = null;
    }
    
    public void remove(IIDODynamicCondition num){
    	_list.remove(num);
    	_strSQL = null;
    	_dataItems = null;
    }
    
    public IIDODynamicCondition get(int num){
    	return _list.get(num);
    }

    public int size(){
    	return _list.size();
    }
	
	 
	
	
	/**
	 * Builds the rule operator, opener, each condition and the closer, each followed by a space;
	 * null conditions and blank SQL are skipped. When the rule has an operator, the condition at
	 * index 0 is written without its own operator, since the rule's operator already leads.
	 * Example: rule operator AND, opener "(", closer ")", conditions "a=?" and OR "b=?" give "AND
	 * ( a=? OR b=? ) ". An empty list gives "".
	 */
	public String getSQL() {
		if ( _strSQL == null ) {
			StringBuilder sb = new StringBuilder();
			if ( size() > 0 ) {
				if ( !StringUtil.isBlank(getRule().getOperator()) ) {
					sb.append(getRule().getOperator()).append(" ");
				}
				if ( !StringUtil.isBlank(getRule().getOpener()) ) {
					sb.append(getRule().getOpener()).append(" ");
				}
				IIDODynamicCondition con = null;
				for ( int i = 0; i < _list.size() ; i++ ) {
					con = _list.get(i);
					if ( con != null && !StringUtil.isBlank(con.getSQL()) ) {
						if ( i == 0 && !StringUtil.isBlank(getRule().getOperator()) ) {
							sb.append(con.getSQL()).append(" ");
						} else {
							sb.append(con.getOperator()).append(" ").append(con.getSQL()).append(" ");
						}
					}
				}
				if ( !StringUtil.isBlank(getRule().getCloser()) ) {
					sb.append(getRule().getCloser()).append(" ");
				}
			}
			_strSQL = sb.toString();
		}	
		return _strSQL;
	}

	/**
	 * Concatenates the input items of every condition in list order and skips conditions that have
	 * none; an empty list gives an empty array.
	 */
	public DataItem[] getInputDataItem() {
		if ( _dataItems == null ){
			List<DataItem> list = new LinkedList<DataItem>();
			DataItem[] items = null;
			for ( IIDODynamicCondition con : _list ) {
				items = con.getInputDataItem();
				if ( items == null ) continue;
				for ( DataItem item : items ){
					list.add(item);
				}
			}
			_dataItems = list.toArray(DataItemForIDO.DATA_ITEM_ZERO);
			list.clear();
		}
		return _dataItems;
	}

	
	/**
	 * True when the argument is one of this group's own members by identity; nested groups are not
	 * searched.
	 */
	public boolean isSelectCondition(IIDODynamicCondition condition) {
		for ( IIDODynamicCondition con :_list ) {
			if ( con == condition ) return true;
		}
		return false;
	}
}
