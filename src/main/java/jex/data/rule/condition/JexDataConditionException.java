/*
 * Exception for condition parse errors, with constructors that pass an error code, message strings
 * and a cause, in various combinations, to JexRuntimeException.
 */
package jex.data.rule.condition;

import jex.exception.JexRuntimeException;

public class JexDataConditionException extends JexRuntimeException {
	private static final long serialVersionUID = -77673901189034148L;
	public JexDataConditionException(Throwable t){
		super(t);
	}
	public JexDataConditionException(String code,String...msg){
		super(code,msg);
	}
	public JexDataConditionException(String code,Throwable t){
		super(code,t);
	}
	public JexDataConditionException(String code,Throwable t,String...msg){
		super(code,t,msg);
	}
}
