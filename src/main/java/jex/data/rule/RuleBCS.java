/*
 * RuleSVC variant over an IMO data rule that keeps all inherited behaviour but reports data type
 * BCS.
 */
package jex.data.rule;

import jex.data.rule.data.DataRuleIMO;
import jex.enums.JexDataType;

public class RuleBCS extends RuleSVC {

	private static final long serialVersionUID = -5084978564823163516L;

	public RuleBCS(DataRuleIMO rule) {
		super(rule);
	}

	public JexDataType getDataType() {
		return JexDataType.BCS;
	}
}
