/*
 * Holds the SQL definition of an IDO rule per database vendor. addVendor stores each IDOVendor by
 * id and keeps the one whose id is "default" apart as the fallback. Every getter resolves a vendor
 * through getVendor and delegates to it. When no vendor matches and no default was added, getters
 * return null, or false for hasDynamicField.
 */
package jex.data.rule.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jex.data.ido.SQLType;
import jex.data.item.DataItemForIDO;
import jex.data.rule.RuleType;
import jex.data.rule.data.ext.IDODynamicRule;
import jex.data.rule.data.ext.IDOVendor;
import jex.enums.JexDataType;
import jex.sys.info.IServiceInfo;

public class DataRuleIDO extends AbstractDataRule {
	private static final long serialVersionUID = 8181299519690136859L;
	
	private SQLType _sqlType = null;
	private Map<String, IDOVendor> _mapVendor = null;
	private IDOVendor _defaultVendor = null;
	
	public DataRuleIDO(IServiceInfo info, JexDataType dataType,
			RuleType ruleType, String target) {
		super(info, dataType, ruleType, target);
	}
	
	public DataRuleIDO(IServiceInfo info, String id, JexDataType dataType,
			RuleType ruleType, String target) {
		super(info, id, dataType, ruleType, target);
	}
	
	public void setSQLType(SQLType sqlType) {
		checkProtect();
		_sqlType = sqlType;
	}
	
	public SQLType getSQLType() {
		return _sqlType;
	}
	
	/**
	 * A null vendor is ignored before the protect check, so it never throws; a later vendor with
	 * the same id replaces the earlier one, including the default.
	 */
	public void addVendor(IDOVendor vendor){
		if (vendor == null) return;
		checkProtect();
		if ("default".equals(vendor.getId())){
			_defaultVendor = vendor;
		} else {
			if ( _mapVendor == null ) {
				_mapVendor = new HashMap<String, IDOVendor>();
			}
			_mapVendor.put(vendor.getId(), vendor);
		}
	}
	
	/**
	 * Looks for an exact match in the map first, then falls back to the default vendor. A null
	 * name or a map that was never created goes straight to the default. For example, with vendors
	 * "default" and "v1" added, getVendor("v2") returns the default and getVendor("v1") its own
	 * entry.
	 */
	protected IDOVendor getVendor(String vendor){
		IDOVendor idoVendor = null;
		
		if (_mapVendor != null){
			if (vendor != null){
				idoVendor = _mapVendor.get(vendor);
				if (idoVendor == null){
					idoVendor = _defaultVendor;
				}
			} else {
				idoVendor = _defaultVendor;
			}
		} else {
			idoVendor = _defaultVendor;
		}
		return idoVendor;
	}
	
	public String getSQL(String vendor){
		IDOVendor idoVendor = getVendor(vendor);
		return idoVendor != null ? idoVendor.getSQL() : null;  
	}
	
	/**
	 * The returned array is the vendor's own, not a copy.
	 */
	public DataItemForIDO[] getOutputDataItem(String vendor){
		IDOVendor idoVendor = getVendor(vendor);
		return idoVendor != null ? idoVendor.getOutputDataItem() : null;
	}
	
	public DataItemForIDO[] getInputDataItem(String vendor){
		IDOVendor idoVendor = getVendor(vendor);
		return idoVendor != null ? idoVendor.getInputDataItem() : null;
	}

	
	public IDODynamicRule getDynamicRule(String vendor, String id){
		IDOVendor idoVendor = getVendor(vendor);
		return idoVendor != null ? idoVendor.getDynamicRule(id) : null;
	}
	
	/**
	 * Null rather than an empty iterator when no vendor resolves or it has no dynamic rules.
	 */
	public Iterator<IDODynamicRule> getDynamicRules(String vendor) {
		IDOVendor idoVendor = getVendor(vendor);
		return idoVendor != null ? idoVendor.getDynamicRules() : null;
	}

	public boolean hasDynamicField(String vendor) {
		IDOVendor idoVendor = getVendor(vendor);
		return idoVendor != null ? idoVendor.hasDynamicField() : false;
	}
}
