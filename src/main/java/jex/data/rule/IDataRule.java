/*
 * Contract for a rule definition that yields its IRule, types, id, target and service, and
 * resolves nested definitions by id.
 */
package jex.data.rule;

import jex.enums.JexDataType;
import jex.sys.info.IServiceInfo;

public interface IDataRule {

	public IRule getRule();

	public RuleType getRuleType();

	public JexDataType getDataType();

	public String getId();

	public String getTarget();

	public IDataRule getRuleInfoSub(String id);

	public IServiceInfo getServiceInfo();

}
