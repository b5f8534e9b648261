/*
 * RuleIMO variant reporting data type SVC instead of the wrapped data rule's own type.
 */
package jex.data.rule;

import jex.data.rule.data.DataRuleIMO;
import jex.enums.JexDataType;

public class RuleSVC extends RuleIMO {

	private static final long serialVersionUID = -3252867763033258369L;

	public RuleSVC(DataRuleIMO rule){
		super(rule);
	}

	public JexDataType getDataType() {
		return JexDataType.SVC;
	}
}
