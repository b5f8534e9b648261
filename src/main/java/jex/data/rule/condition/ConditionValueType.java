/*
 * Kinds of operand value the parser assigns to condition tokens.
 */
package jex.data.rule.condition;

public  enum ConditionValueType {
	TYPE_NULL,
	TYPE_STRING,
	TYPE_NUMBER,
	TYPE_BOOLEAN,
	TYPE_CHAR,
	TYPE_FIELD,
	TYPE_FUNCTION;
}
