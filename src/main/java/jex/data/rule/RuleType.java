/*
 * Kinds of rule entry, as returned by getRuleType methods.
 */
package jex.data.rule;

import java.io.Serializable;

public enum RuleType implements Serializable {
	RULE, COMMON, RECORD, MATCH, GROUP;
}
