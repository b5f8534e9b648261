/*
 * Holds one token from ConditionTokenizer: its text and, for a function call, the argument
 * strings. The two-argument constructor marks the token as a function exactly when args is
 * non-null.
 */
package jex.data.rule.condition;

import java.util.List;

public class ConditionToken {
	private String _strValue = null;
	private boolean _bFunction = false;
	private List<String> _listArgs = null;
	
	public ConditionToken (String str) {
		this(str,false,null);
	}
	public ConditionToken (String str,List<String> args) {
		this(str,args != null,args);
	}
	public ConditionToken (String str, boolean bFunction, List<String> args) {
		_strValue = str;
		_bFunction = bFunction;
		_listArgs = args;
	}
	
	public String getValue() {
		return _strValue;
	}
	public boolean isFunction() {
		return _bFunction;
	}
	public List<String> getArgs() {
		return _listArgs;
	}
	
	@Override
	public String toString() {
		return _strValue;
	}
	
	

}
