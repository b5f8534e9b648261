/*
 * Sub data for one DYNAMIC field of a JexDataInIDO. It takes its rule, target and vendor from the
 * parent. It reads through the parent's map until its first put; that put copies the parent's
 * entries into its own map and switches to it, so later writes stay local. The matching conditions
 * of the dynamic rule are chosen by testing them against the current map values, and the result is
 * cached until a non-IDOArray value is put. The SQL, the input items and the JSON form all follow
 * the chosen conditions, and the rule's default condition is used when none match.
 */
package jex.data.impl.ido;

import java.util.Iterator;
import java.util.Map;

import jex.data.JexData;
import jex.data.JexDataList;
import jex.data.ido.IDOArray;
import jex.data.item.DataItem;
import jex.data.rule.RuleIDO;
import jex.data.rule.data.ext.IDODynamicCondition;
import jex.data.rule.data.ext.IDODynamicConditionGroup;
import jex.data.rule.data.ext.IDODynamicRule;
import jex.data.rule.data.ext.IIDODynamicCondition;
import jex.exception.JexRuntimeException;
import jex.json.JSONObject;
import jex.util.JexUtil;
import jex.util.StringUtil;

public class JexDataInIDODynamic extends JexDataInIDO{
    
    /**
     * Serial ID
     */
    private static final long serialVersionUID = -6009270450484790078L;
    
    private IDODynamicRule _dynamicRule = null;
    /**
     * Cached selection from _getCondition; null means the conditions must be tested again.
     */
    private IIDODynamicCondition _dynamicCondition = null;
    
    /**
     * Stays false until the first _put, which switches reads and writes from the parent's map to
     * this object's own map.
     */
    boolean _bUserPut = false;
    
    // 상위 데이터에서 처리하기 위한 데이터 맵
    private Map<String, Object> _dataMap = null;
    
    protected JexDataInIDODynamic(JexDataInIDO parent, Map<String, Object> parentMap, IDODynamicRule dynamicRule) {
        // The id comes from the dynamic rule; the parent is passed up so _getParentData can supply
        // the rule, target and vendor.
        super(parent, dynamicRule.getId());
        
        _dynamicRule = dynamicRule;
        _dataMap = parentMap; // 상위 데이터에서 처리
    }
    
    
    @Override
    public JexDataInIDO _getParentData() {
        return (JexDataInIDO) super._getParentData();
    }
    
    /**
     * 다이나믹 규칙 반환
     * @return dynamicRule
     */
    protected IDODynamicRule _getDynamicRule() {
        return _dynamicRule;
    }
    
    
    @Override
    public RuleIDO _getRule() {
        return _getParentData()._getRule();
    }
    
    @Override
    public String _getTarget() {
        return _getParentData()._getTarget();
    }
    
    
    @Override
    public String _getVendor() {
        return _getParentData()._getVendor();
    }
    
    /**
     * 필드 보유 여부 판단
     * 일부러 super메서드가 아닌 _getDataItems()메서드를 호출하지 않음
     * 다이나믹 조건이 다를 경우 인식 오류를 만들수있음
     */
    @Override
    public boolean hasField(String key) {
        // The dynamic rule's full input item list is checked, so the answer does not change when
        // the map values change which condition is selected.
        if(_getDataItemAll() != null) {
            for(DataItem item : _getDataItemAll()) {
                if(item != null && item.getId().equals(key)) {
                    return true;
                }
            }
            
            return false;
        } else {
            return false;
        }
    }
    
    @Override
    protected Object _put(String key, Object value, boolean checkField) {
        // Copy on first write: the parent's entries are copied into the map from the superclass's
        // getMap, and _dataMap then points at that map.
        if(!_bUserPut) {
            _bUserPut = true;
            super.getMap().putAll(_dataMap);
            _dataMap = super.getMap();
        }
        
        // The field check runs only after the switch to this object's own map.
        if(checkField) {
            checkField(key);
        }
        
        // An IDOArray keeps the cached condition. Any other value clears it, so the next
        // _getCondition tests the conditions again against the new values; that branch returns the
        // previous value as stored.
        if(value instanceof IDOArray) {
            Object result = getMap().put(key, value);
            return result == VALUE_NULL ? null : result;
        } else {
            _dynamicCondition = null;
            return getMap().put(key, value);
        }
    }

    @Override
    protected Map<String, Object> getMap() {
        return  _dataMap;
    }
    
    public int _getConditionSize() {
        return _getDynamicRule().size();
    }
    
    public IDODynamicCondition _getCondition(int n) {
        // Passing -1 returns the rule's default condition instead of an indexed one.
        return n != -1 ? _getDynamicRule().getCondition(n) : _getDynamicRule().getDefaultCondition();
    }
    
    /**
     * 조건 목록에서 조건을 만족시키는 조건 반환
     * 해당 조건이 없을 경우 기본 조건 반환
     */
    public IIDODynamicCondition _getCondition() {
        // When the map is empty, no condition is tested. Otherwise conditions are tested in index
        // order. With c0 false and c1 and c2 true, a single-condition rule selects {c1} and a
        // multi-condition rule selects {c1, c2}. If none match, the default is added when it
        // exists; otherwise the group stays empty.
        if(_dynamicCondition == null) {
            // 다중 조건이 true일 경우 ConditionGroup반환
            IDODynamicConditionGroup group = new IDODynamicConditionGroup(_getDynamicRule());
            
            if(getMap() != null && getMap().size() > 0) {
                IDODynamicCondition condition = null;
                try {
                    int nMax = _getDynamicRule().size();
                    for(int i = 0; i < nMax; i++) {
                        condition = _getDynamicRule().getCondition(i);
                        
                        if(condition != null && condition.getCondition() != null &&  condition.getCondition().isTrue(getMap())) {
                            group.add(condition);
                            
                            if(!_getDynamicRule().isMultiCondition()) {
                                break;
                            }
                        }
                    }
                } catch(Throwable t) {
                    // Any failure while testing is rethrown with this object's id and the
                    // condition being tested.
                    throw new JexRuntimeException("[" + 
                            _getId() + "]" + condition, t);
                }
            }
            
            // 조건이 없을 경우 기본값 설정
            if(group.size() < 1 && _getDynamicRule().getDefaultCondition() != null) {
                group.add(_getDynamicRule().getDefaultCondition());
            }
            
            // Caching the group means repeated calls to _getSQL and _getDataItems reuse one
            // selection until a put clears it.
            _dynamicCondition = group;
        }
        
        return _dynamicCondition;
    }
    
    
    /**
     * 조건에 만족하는 SQL 반환
     * 
     */
    @Override
    public String _getSQL() {
        // The SQL comes from the selected condition group, so it follows the current map values.
        return _getCondition() != null ? _getCondition().getSQL() : null;
    }
    
    @Override
    protected DataItem[] _getDataItems() {
        // The input items come from the selected condition group rather than from all conditions,
        // so this list can change as values are put.
        return _getCondition() != null ? _getCondition().getInputDataItem() : null;
    }
    
    protected DataItem[] _getDataItemAll() {
        return _getDynamicRule().getInputDataItems();
    }
    
    @Override
    public void putAll(Map<?, ?> data) {
        if(data == null) return;
        
        Iterator<?> ite = data.keySet().iterator();
        while(ite != null && ite.hasNext()) {
            Object objKey = ite.next();
            Object objValue = data.get(objKey);
            
            // Nulls and nested JexData or JexDataList values are skipped; the other values are put
            // as by _put, without a field check.
            if( objValue != null &&
                !(objValue instanceof JexDataList) &&
                !(objValue instanceof JexData)) 
            {
                _put(objKey.toString(), objValue, false);    
            }
        }
        
    }
    
    
    @Override
    public JSONObject toJSON(boolean compact) {
        JSONObject result = new JSONObject();
        
        // Only the items of the selected conditions are written, and only when their value is
        // neither null nor VALUE_NULL.
        for(DataItem item : _getDataItems()) {
            Object obj = getMap().get(item.getId());
            
            if(obj != null && obj != VALUE_NULL) {
                result.put(item.getId(), obj);    
            }
        }
        
        return result;
    }
    
    
    /**
     * The dump lists every input item with its value in quotes. It then lists each condition that
     * has non-blank SQL, marked O when the condition is in the selected group and showing its
     * condition text or "default". After that comes the SQL section, with the same marks.
     */
    public String toDebugString(String fieldId) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbSql = new StringBuilder();
        sb.append("+--------------------------------------------------------------------------------").append(JexUtil.getLineSeparator());
        sb.append("| KEY : ").append(StringUtil.null2void(fieldId)).append("(").append(_getId()).append(")").append(JexUtil.getLineSeparator());
        sb.append("+--------------------------------------------------------------------------------").append(JexUtil.getLineSeparator());
        
        Object objValue = null;
        if(_getDataItems() != null) {
            for(DataItem item : _getDataItemAll()) {
                objValue = _get(item.getId(), false);
                if(objValue != null) {
                    objValue = "\"" + objValue + "\"";
                }
                sb.append(String.format("| %-20s | %s", item.getId(), objValue)).append(JexUtil.getLineSeparator());
            }
        }
        
        sb.append("|-----------[Condition]----------------------------------------------------------").append(JexUtil.getLineSeparator());
        sbSql.append("|-----------[SQL]----------------------------------------------------------------").append(JexUtil.getLineSeparator());
        
        for(int i = 0; i < _getConditionSize(); i++) {
            IDODynamicCondition con = _getCondition(i);
            if(con != null && !StringUtil.isBlank(con.getSQL())) {
                if(_getCondition().isSelectCondition(con)) {
                    sb.append("| O | ");
                    sbSql.append("| O | ");
                } else {
                    sb.append("|   | ");
                    sbSql.append("|   | ");
                }
                
                if(con.getCondition() != null) {
                    sb.append(con.getCondition().toString()).append(JexUtil.getLineSeparator());
                } else {
                    sb.append("default").append(JexUtil.getLineSeparator());
                }
                
                sbSql.append((con.getDebugSQL())).append(JexUtil.getLineSeparator());
            }
        }
        
        sb.append(sbSql);
        sb.append("+-------------------------------------------------------------------------------").append(JexUtil.getLineSeparator());
        
        return sb.toString();
    }
}
