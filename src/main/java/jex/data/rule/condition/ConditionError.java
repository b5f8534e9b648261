/*
 * Declares an empty class with no fields, constructors or methods.
 */
package jex.data.rule.condition;

public class ConditionError {
}
