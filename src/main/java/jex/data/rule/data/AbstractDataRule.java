/*
 * Holds the id, data type, rule type, target and child rules of one data rule, and builds the
 * matching IRule from the data type on first use. Subclasses add their item definitions and call
 * checkProtect in each setter. Once setProtect has run, this rule and every AbstractDataRule below
 * it reject further changes with IllegalStateException. The service info is transient, so it is
 * null after deserialization while the other fields survive.
 */
package jex.data.rule.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import jex.data.rule.IDataRule;
import jex.data.rule.IRule;
import jex.data.rule.RuleBCS;
import jex.data.rule.RuleIDO;
import jex.data.rule.RuleIMO;
import jex.data.rule.RuleSVC;
import jex.data.rule.RuleType;
import jex.enums.JexDataType;
import jex.sys.info.IServiceInfo;

public class AbstractDataRule implements IDataRule, Serializable {
	private static final long serialVersionUID = 4865527933148701756L;

	/**
	 * Once set to true it stays true; no method here clears it.
	 */
	private boolean _bProtect = false;
	
	private String _strId = null;
	private transient IServiceInfo _serviceInfo = null;
	private JexDataType _dataType = null;
	private Map<String, IDataRule> _mapSub = null;
	private IRule _rule = null;
	private RuleType _ruleType = null;
	private String _strTarget = null; 

	/**
	 * Uses the service's own id as the rule id, so info must be non-null.
	 */
	protected AbstractDataRule(IServiceInfo info, JexDataType dataType, RuleType ruleType, String target) {
		this(info, info.getId(), dataType, ruleType, target);
	}

	protected AbstractDataRule(IServiceInfo info, String id, JexDataType dataType, RuleType ruleType, String target) {
		_strId = id;
		_serviceInfo = info;
		_dataType = dataType;
		_ruleType = ruleType;
		_strTarget = target;
	}
	
	
	/**
	 * Protects this rule and, recursively, each sub-rule that is an AbstractDataRule; other
	 * IDataRule implementations in the map are left as they are. The loop walks an array snapshot
	 * of the map values.
	 */
	public void setProtect() {
	   _bProtect = true;
       if ( _mapSub != null ) {
    	   for (IDataRule rule : _mapSub.values().toArray(new IDataRule[_mapSub.values().size()])){
        	   if ( rule instanceof AbstractDataRule ) {
        		   ((AbstractDataRule)rule).setProtect();
        	   }
           }    	   
       }
	}
	
	protected void checkProtect() {
		if ( _bProtect ) throw new IllegalStateException("DataRule is protect");
	}
	
	/**
	 * The rule is built once and cached; a null result from createRule is not cached, so it is
	 * retried on the next call.
	 */
	public IRule getRule() {
		if (_rule == null){
			_rule = createRule();
		}
		return _rule;
	}


	/**
	 * SVC, WSVC and BAT all map to RuleSVC. Each case casts this to the subclass that rule needs,
	 * so a different subclass throws ClassCastException. Any other data type yields null.
	 */
	protected IRule createRule() { 
		switch(this.getDataType()){
		case SVC:
		case WSVC:
		case BAT:
			return new RuleSVC((DataRuleIMO)this);
		case BCS:
			return new RuleBCS((DataRuleIMO)this);
		case IDO:
			return new RuleIDO((DataRuleIDO)this);
		case IMO:
		case CMO:	
			return new RuleIMO((DataRuleIMO)this);
			default:
				return null;
		}
	}

	public RuleType getRuleType() {
		return _ruleType;
	}

	public JexDataType getDataType() {
		return _dataType;
	}

	public String getId() {
		return _strId;
	}


	public String getTarget() {
		return _strTarget;
	}

	public IDataRule getRuleInfoSub(String id) {
		if ( _mapSub != null ){
			return _mapSub.get(id);
		}
		return null;
	}

	/**
	 * Sub-rules are keyed by id, so a second rule with the same id replaces the first; throws once
	 * protected.
	 */
	public void addSubDataRule(IDataRule rule) {
	    checkProtect();
	    if ( _mapSub == null ){
	    	_mapSub = new HashMap<String, IDataRule>();
	    }
	    _mapSub.put(rule.getId(), rule);
	}

	public IServiceInfo getServiceInfo() {
		return _serviceInfo;
	}

}
