/*
 * Base for condition nodes that stores the two operands passed to init and, when the subclass
 * reports itself a list operator, collects child conditions in the order they are added. A child
 * that the subclass's isCloseSubAdd(operator) recognises as closing is not stored but sets a flag.
 * The no-argument isCloseSubAdd reports that flag, so the parser stops adding to this node.
 */
package jex.data.rule.condition;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class AbstractJexDataCondition implements IJexDataCondition {

	public AbstractJexDataCondition(){
	}
	
	private JexDataConditionValue _leftCondition = null;
	private JexDataConditionValue _rightCondition = null;
	@Override
	public void init(JexDataConditionValue left, JexDataConditionValue right) {
		_leftCondition = left;
		_rightCondition = right;
	}
	public JexDataConditionValue getLeftConditionValue(){
		return _leftCondition;
	}
	public JexDataConditionValue getRightConditionValue(){
		return _rightCondition;
	}
	/**
	 * Stays null until the first child is added; getSubSize treats null as zero children.
	 */
	private List<IJexDataCondition> _listCondition = null;
	private boolean _bCloseAdd = false;
	
	public int getSubSize(){
		return _listCondition == null?0:_listCondition.size();
	}
	public IJexDataCondition getSub(int n){
		return _listCondition.get(n);
	}
	protected LinkedList<IJexDataCondition> toLinkedList(){
		LinkedList<IJexDataCondition> result = new LinkedList<IJexDataCondition>();
		for(int i=0;i<getSubSize();i++) {
			result.add(getSub(i));
		}
		return result;
	}
	
	@Override
	public boolean addSubCondition(IJexDataCondition operator) {
		if(this.isListOperator()){
			if(_listCondition == null) {
				_listCondition = new LinkedList<IJexDataCondition>();
			}
			if(!this.isCloseSubAdd(operator)){
				_listCondition.add(operator);
			}else{
				_bCloseAdd = true;
			}
		}
		return false;
	}

	@Override
	public boolean isCloseSubAdd() {
		// Non-list nodes count as closed at once, so the parser's stack never adds children to
		// them.
		if(!this.isListOperator()){
			return true;
		}
		return _bCloseAdd;
	}

	public abstract boolean isListOperator();
	protected abstract boolean isCloseSubAdd(IJexDataCondition operator);
	public abstract boolean isTrue(Map<String,Object> fields);
}
