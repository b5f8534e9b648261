/*
 * Builds a tree of IJexDataCondition nodes from a condition string, under a root bracket node that
 * the method returns. Tokens from ConditionTokenizer arrive in order. A value, an operator and a
 * second value make one comparison node, while !, (, ), && and || become structural nodes
 * directly. A stack, _queue, holds the open groups: each new node is added to the innermost group
 * still open, and list-operator nodes are pushed so later nodes nest inside them.
 */
package jex.data.rule.condition;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import jex.data.rule.condition.impl.JexDataCondition_And;
import jex.data.rule.condition.impl.JexDataCondition_AngleBracket;
import jex.data.rule.condition.impl.JexDataCondition_AngleBracketClose;
import jex.data.rule.condition.impl.JexDataCondition_Equal;
import jex.data.rule.condition.impl.JexDataCondition_Greater;
import jex.data.rule.condition.impl.JexDataCondition_GreaterEqual;
import jex.data.rule.condition.impl.JexDataCondition_Less;
import jex.data.rule.condition.impl.JexDataCondition_LessEqual;
import jex.data.rule.condition.impl.JexDataCondition_Not;
import jex.data.rule.condition.impl.JexDataCondition_Or;
import jex.data.rule.condition.impl.JexDataCondition_UnEqual;
import jex.exception.JexRuntimeException;
import jex.util.JexUtil;
import jex.util.StringUtil;

public class ConditionParser {
	public static IJexDataCondition parser(String condition) throws JexDataConditionException {
		ConditionParser parser = new ConditionParser();
		return parser.parserImpl(condition);
	}
	private ConditionParser(){
	}
	
	protected void addLastOperator(IJexDataCondition op) {
		_queue.add(op);
	}
	/**
	 * Pops entries from the top until one still accepts children; closed groups and non-list nodes
	 * report isCloseSubAdd() true, so they are discarded lazily here rather than when they close.
	 */
	protected IJexDataCondition getLastOperator() {
		IJexDataCondition result = _queue.getLast();
		while(result.isCloseSubAdd()){
			_queue.removeLast();
			result = _queue.getLast();
		}
		return result;
	}
	/**
	 * After adding, the innermost open node is checked again; if it is a Not, it is popped, so a
	 * Not that was pushed as a group takes only the one condition that follows it.
	 */
	protected void addSubCondition(IJexDataCondition op) {
		IJexDataCondition last = this.getLastOperator();
		last.addSubCondition(op);
		last = this.getLastOperator();
		if(last instanceof JexDataCondition_Not) {
			this.removeLastOperator();
		}
	}
	protected IJexDataCondition removeLastOperator() {
		return _queue.removeLast();
	}
	protected IJexDataCondition parserImpl(String condition) throws JexDataConditionException {
		if(StringUtil.isBlank(condition)){
			return null;
		}
		char[] chars = condition.toCharArray();
		if(chars[0] == '&' || chars[0] == '|' ){
			throw new JexDataConditionException("JEXD3000000","DynamicSQL Condition parse");
		}
		// Bottom of the stack; top-level nodes are added to it.
		JexDataCondition_AngleBracket result = new JexDataCondition_AngleBracket(true);
		this.addLastOperator(result);
		ConditionTokenizer data = new ConditionTokenizer(condition);
		JexDataConditionValue left = null;
		JexDataConditionValue right = null;
		ConditionToken fieldOperator = null;
		IJexDataCondition op = null;
		ConditionToken field = null;
		// left, fieldOperator and right hold a half-read comparison: for :D != 'CCC' the tokens
		// :D, != and 'CCC' fill them in turn, and the third builds an UnEqual node on field D and
		// char CCC.
		while((field=data.next()) != null) {
			if(left == null){
				if(this.isIDOOperator(field)){
					op = toIDOOperator(field, null, null);
				}else{
					left = toOperatorValue(field, data);
				}
			}else if(fieldOperator == null){
				if(this.isIDOOperator(field)){
					// a boolean function used on its own is compared with true
					if(left.getType() == ConditionValueType.TYPE_FUNCTION && left.getConditionFunction().getFunctionResultType() == ConditionValueType.TYPE_BOOLEAN){
						JexDataConditionValue rightTemp = new JexDataConditionValue("true",ConditionValueType.TYPE_BOOLEAN,false);
						JexDataCondition_Equal jequals = new JexDataCondition_Equal();
						jequals.init(left, rightTemp);
						this.addSubCondition(jequals);
						this.addSubCondition(toIDOOperator(field, null, null));
					}
					else {
						// A non-boolean left value cannot stand before a structural token.
						throw new JexDataConditionException("JEXD3000000","DynamicSQL Condition parse error ["+left+"]");
					}
					left = null;
				}else{
					fieldOperator = field;
				}
			}else if(right == null){
				right = toOperatorValue(field, data);
				op = toIDOOperator(fieldOperator, left, right);
				right = left = null;
			}
			if(op != null){
				addSubCondition(op);
				// Nodes whose isListOperator is true are pushed so following nodes nest inside
				// them until they report closed.
				if(op.isListOperator()){
					addLastOperator(op);
				}
				
				fieldOperator = null;
				op = null;
			}
		}
		
		// A trailing value with no operator is kept only if it is a function whose result type is
		// boolean; it then becomes an Equal node comparing it with true, otherwise parsing fails.
		if(left != null){
			if(left.getType() == ConditionValueType.TYPE_FUNCTION && left.getConditionFunction().getFunctionResultType() == ConditionValueType.TYPE_BOOLEAN){
				right = new JexDataConditionValue("true",ConditionValueType.TYPE_BOOLEAN,false);
				op = new JexDataCondition_Equal();
				op.init(left, right);
				this.addSubCondition(op);
			}else{
				throw new JexDataConditionException("JEXD3000000","DynamicSQL Condition parse error ["+left+"]");
			}
		}
		
		return result;
	}
	
	
	
	
	protected boolean isIDOOperator(ConditionToken value){
		String strValue = value.getValue();
		if("!".equals(strValue)) return true;
		if("(".equals(strValue)) return true;
		if(")".equals(strValue)) return true;
		if("&&".equals(strValue)) return true;
		if("||".equals(strValue)) return true;
		return false;
	}
	
	/**
	 * Maps a symbol or case-insensitive keyword spelling to a new node and passes left and right
	 * to init; structural nodes get null operands, and an unknown spelling throws.
	 */
	protected IJexDataCondition toIDOOperator(ConditionToken value, JexDataConditionValue left, JexDataConditionValue right){
		String strValue = value.getValue();
		IJexDataCondition result = null;
		if("!".equals(strValue) || "not".equalsIgnoreCase(strValue)){
			result = new JexDataCondition_Not();
		}else if("!=".equals(strValue)){
			result = new JexDataCondition_UnEqual();
		}else if("&&".equals(strValue) || "and".equalsIgnoreCase(strValue)){
			result = new JexDataCondition_And();
		}else if("||".equals(strValue) || "or".equalsIgnoreCase(strValue)){
			result = new JexDataCondition_Or();
		}else if("(".equals(strValue)){
			result = new JexDataCondition_AngleBracket();
		}else if(")".equals(strValue)){
			result = new JexDataCondition_AngleBracketClose();
		}else if("==".equals(strValue)){
			result = new JexDataCondition_Equal();
		}else if("<".equals(strValue)){
			result = new JexDataCondition_Less();
		}else if(">".equals(strValue)){
			result = new JexDataCondition_Greater();
		}else if("<=".equals(strValue)){
			result = new JexDataCondition_LessEqual();
		}else if(">=".equals(strValue)){
			result = new JexDataCondition_GreaterEqual();
			
		}else{
			throw new JexRuntimeException("","DynamicSQL Operator unknown "+ " perator type " + strValue );
		}
		result.init(left, right);
		return result;
	}
	/**
	 * Classifies a value token by the first rule that matches: function token, ':'-prefixed field
	 * (colon dropped), double-quoted string, single-quoted char (quotes dropped), true/false,
	 * number, then null; anything else throws.
	 */
	protected JexDataConditionValue toOperatorValue(ConditionToken value, ConditionTokenizer ct){
		String field = value.getValue();
		
		if(value.isFunction()){
			return new JexDataConditionValue(field,ConditionValueType.TYPE_FUNCTION,value.getArgs());
		}else if(field.startsWith(":")){
			return new JexDataConditionValue(field.substring(1),ConditionValueType.TYPE_FIELD);
		}else if(field.startsWith("\"") && field.endsWith("\"")){
			return new JexDataConditionValue(field.substring(1, field.length() - 1),ConditionValueType.TYPE_STRING);
		}else if( field.startsWith("'") && field.endsWith("'")){
			return new JexDataConditionValue(field.substring(1, field.length() - 1),ConditionValueType.TYPE_CHAR);
		}else if(("true".equalsIgnoreCase(field) || "false".equalsIgnoreCase(field))){
			return new JexDataConditionValue(field,ConditionValueType.TYPE_BOOLEAN);
		}else if(JexUtil.toLong(field, Long.MIN_VALUE) != Long.MIN_VALUE){
			return new JexDataConditionValue(field,ConditionValueType.TYPE_NUMBER);
		}else if("null".equalsIgnoreCase(field)){
			return new JexDataConditionValue(null,ConditionValueType.TYPE_NULL);
		}else{
			throw new RuntimeException("DynamicSQL Operator unknown "+ " field type " + field);
		}
	}
	
	/**
	 * Stack of open nodes, innermost last; it lives in the instance, so each static parser call
	 * starts with an empty one.
	 */
	private LinkedList<IJexDataCondition> _queue = new LinkedList<IJexDataCondition>();
	
	/**
	 * Sample run: parses a condition using functions, fields, null and a char literal, then
	 * evaluates it against a map without C and prints the tree and the result.
	 */
	public static void main(String args[])throws Throwable {
		String value = "(Length(:A) > 1  && :B != null) && (isBlank(:C) == true) && (:D != 'CCC')";
		
		Map<String,Object> map = new HashMap<String,Object> ();
		IJexDataCondition op = ConditionParser.parser(value);
		map.put("A", "AAA");
		map.put("B", "");
		map.put("D", "CCC1");
		System.out.println(op);
		System.out.println(op.isTrue(map));
	}
}
