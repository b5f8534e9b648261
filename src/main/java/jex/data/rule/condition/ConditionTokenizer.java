/*
 * Reads a condition string into ConditionToken objects, one per call to next, through an offset
 * kept across calls. A value ends at a space or an END_TOKEN character. A name followed, after
 * optional spaces, by '(' becomes a function token whose arguments getFunctionArgs reads up to the
 * next ')'. Operator characters are read as two-character operators, and quoted literals are read
 * whole with backslash escapes.
 */
package jex.data.rule.condition;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import jex.exception.JexRuntimeException;

public class ConditionTokenizer {
	
	/**
	 * Characters that end a value already begun; a ':' met before any character is read starts a
	 * field name instead.
	 */
	private static final char[] END_TOKEN = new char[]{'!','(','=','&',':','|',')','\'','"','<','>','='};
	private char[] _chars = null;
	private int _nOffSet = 0;
	public ConditionTokenizer(String condition) throws JexDataConditionException{
		char[] chars = condition.toCharArray();
		if(chars[0] == '&' || chars[0] == '|' ){
			throw new JexDataConditionException("JEXD3000000","DynamicSQL Condition parse error");
		}
		_chars = chars;
	}
	
	/**
	 * Returns null when only spaces remain. For Length(:A) > 1 successive calls give the function
	 * Length with args [:A], then >, then 1.
	 */
	public ConditionToken next(){
		StringBuilder result = new StringBuilder();
		boolean bAddField = false;
		int nMax = _chars.length;
		while(_nOffSet < nMax) {
			char c = _chars[_nOffSet];
			if(bAddField && isEndField(c)) {
				if(result.length() < 1) return null;
				if(c == '('){
					return new ConditionToken(result.toString(),true,getFunctionArgs());
				}else{
					return new ConditionToken(result.toString());
				}
			}
			if(c == '(' || c == ')'){
				if(result.length() > 0) {
					return new ConditionToken(result.toString(),true,getFunctionArgs());
				}
				result.append(c);
				_nOffSet++;
				return new ConditionToken(result.toString());
			}
			if(c == ' ' && result.length() > 0){
				// a name followed by spaces and '(' is a function call
				for(int i=_nOffSet;i<nMax;i++) {
					if(_chars[i] != ' ') {
						if(_chars[i] == '(') return new ConditionToken(result.toString(),true,getFunctionArgs());
						else break;
					}
				}
				_nOffSet++;
				return new ConditionToken(result.toString());
			}
			if(c == '=' || c == '!' || c == '&' || c == '|' || c == '<' || c == '>'){
				switch (c) {
				// A lone '=' throws; only == is a valid equality token.
				case '=':
					result.append(c);
					c = _chars[++_nOffSet];
					if(c != '=') throw new JexRuntimeException("JEXD3000000",new String[]{"DynamicSQL Condition parse error '='"});
						break;
				// A '!' not followed by '=' is returned alone, leaving the next character unread.
				case '!':
					result.append(c);
					c = _chars[++_nOffSet];
					if(c != '='){
						return new ConditionToken(result.toString());
					}
					break;
				case '&':
					result.append(c);
					c = _chars[++_nOffSet];
					if(c != '&') throw new JexRuntimeException("JEXD3000000",new String[]{"DynamicSQL Condition parse error '='"});
					break;
				case '|':
					result.append(c);
					c = _chars[++_nOffSet];
					if(c != '|') throw new JexRuntimeException("JEXD3000000",new String[]{"DynamicSQL Condition parse error '='"});
					break;
				// < and > take a following '=' to form <= or >=; otherwise the next character is
				// left for the following call.
				case '<':
				case '>':
					result.append(c);
					c = _chars[++_nOffSet];
					if(c == '='){
					}else{
						return new ConditionToken(result.toString());
					}
					break;
				default:
					break;
				}
				result.append(c);
				_nOffSet++;
				return new ConditionToken(result.toString());
			}
			if(c != ' '){
				// Quoted literal, read to the matching unescaped quote with both quotes kept. A
				// backslash is dropped and makes the next character literal, so 'it\'s' yields
				// 'it's'. Two backslashes in a row throw, and a missing closing quote throws.
				if((c == '"') || (c == '\'')){
					_nOffSet++;
					result.append(c);
					final char quote = c;
					
					boolean bEscape = false;
					while(_nOffSet < nMax) {
						c = _chars[_nOffSet++];
						if(c == '\\') {
							if(bEscape) throw new JexRuntimeException("JEXD3000000",new String[]{"DynamicSQL Condition parse  error'\\'"});
							bEscape = true;
						}else {
							result.append(c);
							if(!bEscape && (c == quote)) {
								return new ConditionToken(result.toString());
							}
							bEscape = false;
						}
					}
					throw new JexRuntimeException("JEXD3000000",new String[]{"DynamicSQL Condition parse  error unclose '" + quote + "'"});
					
				}
				bAddField = true;
				result.append(c);
			}
			_nOffSet++;
		}
		return result.length() > 0?new ConditionToken(result.toString()):null;
	}
	
	/**
	 * Nested parentheses are not supported, because arguments end at the first ")". Given "f()",
	 * start equals end and the result is an empty list. Arguments are not quote-aware: "f(a, b)"
	 * gives ["a","b"].
	 */
	private List<String> getFunctionArgs() {
		List<String> result = new LinkedList<String>();
		int nStart = -1;
		int nEnd = -1;
		int nMax = _chars.length;
		while(_nOffSet < nMax) {
			if(nStart == -1 && _chars[_nOffSet] == '(') {
				nStart = ++_nOffSet;
			}else if(nEnd == -1 && _chars[_nOffSet] == ')') {
				nEnd = _nOffSet;
				_nOffSet++;
				break;
			}else {
				_nOffSet++;
			}
		}
		if(nEnd == -1) throw new JexRuntimeException("JEXD3000000",new String[]{"DynamicSQL Condition parse  error unclose '('"});
		if(nStart != nEnd) {
			String str = new String(_chars,nStart, nEnd - nStart);
			StringTokenizer st = new StringTokenizer(str,",");
			while(st.hasMoreElements()) {
				result.add(st.nextToken().trim());
			}
		}
		return result;
	}
	private boolean isEndField(final char c) {
		for(char cc : END_TOKEN) {
			if(cc == c) return true;
		}
		return false;
	}
}
