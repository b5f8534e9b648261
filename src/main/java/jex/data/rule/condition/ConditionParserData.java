/*
 * Splits a condition string into string tokens, one per call to next, advancing an offset kept
 * across calls. A value ends at a space or at an END_TOKEN character, and parentheses are
 * single-character tokens. Operator characters are read as two-character operators, with single
 * forms allowed only where noted below, and quote flags keep spaces inside a quoted value.
 */
package jex.data.rule.condition;

import jex.exception.JexRuntimeException;

public class ConditionParserData {
	
	private static final char[] END_TOKEN = new char[]{'!','(','=','&',':','|',')','\'','"','<','>','='};
	private char[] _chars = null;
	private int _nOffSet = 0;
	public ConditionParserData(String condition) throws JexDataConditionException{
		char[] chars = condition.toCharArray();
		if(chars[0] == '&' || chars[0] == '|' ){
			throw new JexDataConditionException("JEXD3000000","DynamicSQL Condition parse error");
		}
		_chars = chars;
	}
	
	/**
	 * Returns null once the input is used up. For A==B successive calls give A, == and B, because
	 * A stops at the '=' end character and leaves the offset on it.
	 */
	public String next(){
		StringBuilder result = new StringBuilder();
		boolean bAddField = false;
		boolean bDoubleQuote = false;
		boolean bSingleQuote = false;
		int nMax = _chars.length;
		while(_nOffSet < nMax) {
			char c = _chars[_nOffSet];
			if(bAddField && isEndField(c)) {
				// While a quote is open, a quote character does not end the value, so the closing
				// quote is appended.
				if((bDoubleQuote ||  bSingleQuote) && (c == '"' || c == '\'')){
				}else {
					break;
				}
			}
			if(c == '(' || c == ')'){
				if(result.length() > 0) return result.toString();
				result.append(c);
				_nOffSet++;
				return result.toString();
			}
			if(c == ' ' && result.length() > 0 && !bDoubleQuote && !bSingleQuote){ 
				_nOffSet++;
				return result.toString();
			}
			if(c == '=' || c == '!' || c == '&' || c == '|' || c == '<' || c == '>'){
				switch (c) {
				// '=' and '!' must be followed by '=' or '('. Before '(' the single symbol is
				// returned and the '(' is left for the next call; otherwise the pair is returned.
				case '=':
					result.append(c);
					c = _chars[++_nOffSet];
					if(c != '=' && c != '(') throw new JexRuntimeException("JEXD3000000",new String[]{"DynamicSQL Condition parse error '=' or '('"});
					if(c == '('){
						return result.toString();
					}
					break;
				case '!':
					result.append(c);
					c = _chars[++_nOffSet];
					if(c != '=' && c != '(') throw new JexRuntimeException("JEXD3000000",new String[]{"DynamicSQL Condition parse error '=' or '('"});
					if(c == '('){
						return result.toString();
					}
					break;
				case '&':
					result.append(c);
					c = _chars[++_nOffSet];
					if(c != '&') throw new JexRuntimeException("JEXD3000000",new String[]{"DynamicSQL Condition parse error'='"});
					break;
				case '|':
					result.append(c);
					c = _chars[++_nOffSet];
					if(c != '|') throw new JexRuntimeException("JEXD3000000",new String[]{"DynamicSQL Condition parse error '='"});
					break;
				// < and > become <= and >= when '=' follows; otherwise the single symbol is
				// returned and the next character is left unread.
				case '<':
				case '>':
					result.append(c);
					c = _chars[++_nOffSet];
					if(c == '='){
					}else{
						return result.toString();
					}
					break;
				default:
					break;
				}
				result.append(c);
				_nOffSet++;
				return result.toString();
			}
			
			if(c != ' ' || bDoubleQuote || bSingleQuote){
				if(c == '"'){
					if(bSingleQuote) throw new JexRuntimeException("JEXD3000000",new String[]{"DynamicSQL Condition parse error  ' \" mismatch"});
					bDoubleQuote = !bDoubleQuote;
				}else if(c == '\''){
					if(bDoubleQuote) throw new JexRuntimeException("JEXD3000000",new String[]{"DynamicSQL Condition parse error  \" ' mismatch"});
					bSingleQuote = !bSingleQuote;
				}
				bAddField = true;
				result.append(c);
			}
			_nOffSet++;
		}
		return result.length() > 0?result.toString():null;
	}
	
	private boolean isEndField(char c) {
		for(char cc : END_TOKEN) {
			if(cc == c) return true;
		}
		return false;
	}
}
