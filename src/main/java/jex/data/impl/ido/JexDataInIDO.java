/*
 * Input data for an IDO call. Its SQL, SQL type and input items come from the rule, and the SQL is
 * chosen by the vendor resolved from the target. A field whose item has the DYNAMIC type is
 * created on first read as a JexDataInIDODynamic that shares this object's map, and it stays
 * stored under that key. IDOArray values are written straight into the map. hasField also looks
 * through the input items of every dynamic rule for the current vendor.
 */
package jex.data.impl.ido;

import java.util.Iterator;
import java.util.Map;

import jex.data.JexData;
import jex.data.ido.IDOArray;
import jex.data.ido.SQLType;
import jex.data.item.DataItem;
import jex.data.item.DataItemForIDO;
import jex.data.rule.RuleIDO;
import jex.data.rule.data.ext.IDODynamicRule;
import jex.enums.JexIOType;
import jex.enums.JexTransactionType;
import jex.resource.cci.ido.IDOType;

public class JexDataInIDO extends JexDataIDO {
    
    /**
     * Serial ID
     */
    private static final long serialVersionUID = -4096455108714416986L;
    
    /**
     * Only stored and returned here; it stays null until setTransactionType is called.
     */
    private JexTransactionType _transActionType = null;

    
    protected JexDataInIDO() {
        ;
    }

    public JexDataInIDO(String id) {
        super(id);
    }

    protected JexDataInIDO(JexDataIDO parent, String id) {
        super(parent, id);
    }
    
    public JexDataInIDO(RuleIDO rule) {
        super(rule);
    }

    public JexDataInIDO(String id, RuleIDO rule) {
        super(id, rule);
    }
    
    /*
     * 트랜잭션 타입 설정
     */
    public void setTransactionType(JexTransactionType ttype){
        _transActionType = ttype;
    }
    
    /*
     * 트랜잭션 타입 조회
     */
    public JexTransactionType getTransactionType(){
        return _transActionType;
    }
    
    @Override
    public JexIOType _getIOType() {
        return JexIOType.INPUT;
    }
    
    /**
     * SQL 조회
     */
    public String _getSQL() {
        // Because the vendor comes from the target, changing the target can change which SQL is
        // returned.
        return _getRule().getSQL(_getVendor());
    }
    
    /**
     * SQL 타입 조회
     */
    public SQLType _getSQLType() {
        return _getRule().getSQLType();
    }
    
    @Override
    protected DataItem[] _getDataItems() {
        return _getRule().getInputDataItems();
    }
    
    @Override
    protected JexDataOutIDO createReverseDataImpl() {
        return new JexDataOutIDO(_getId(), _getRule());
    }
    
    @Override
    public JexDataInIDO createNewData() {
        return new JexDataInIDO(_getId(), _getRule());
    }
    
    /**
     * 다이나믹 정보가 있다면 다이나믹 처리 후 값 반환
     * 
     * @param key 필드 아이디
     * @return 다이나믹 VO
     */
    @Override
    protected Object _get(String key, boolean checkField) {
        Object objResult = super._get(key, checkField);
        
        // A missing value for a DYNAMIC item is filled in by creating sub data and storing it in
        // the map, so later reads return the same object. If no dynamic rule matches, nothing is
        // stored and null is returned.
        if(objResult == null) {
            DataItemForIDO item = _getDataItem(key);
            if(item != null && item.getIDODataType() == IDOType.DYNAMIC) {
                objResult = createSubData(key);
                if(objResult != null) {
                    getMap().put(key, objResult);
                }
            }
            
        }
        
        return objResult;
    }
    
    @Override
    public void putAll(JexData data) {
        // Unlike the base class, there is no user-set check, and null values are put too; the loop
        // walks the source's items.
        if(data == null) return;
        
        int nMax = data._getItemSize();
        for(int i = 0; i < nMax; i++) {
            DataItem item = data._getDataItem(i);
            _put(item.getId(), data.get(item.getId()), false);
        }
    }
    
    
    @Override
    public void putAll(Map<?, ?> data) {
        if(data == null) return;

        // Every key is put under its toString form, with no field check.
        Iterator<?> ite = data.keySet().iterator();
        while(ite != null && ite.hasNext()) {
            Object obj = ite.next();
            _put(obj.toString(), data.get(obj.toString()), false);
        }
    }

    /**
     * IDOArray일 경우 맵에 직접 put
     */
    @Override
    protected Object _put(String key, Object value, boolean checkField) {
        // An IDOArray goes straight into the map. A previous value of VALUE_NULL is reported as
        // null.
        if(value instanceof IDOArray) {
            if(checkField) {
                checkField(key);
            }
            
            Object result = getMap().put(key, value);
            return result == VALUE_NULL ? null : result;
        } else {
            return super._put(key, value, checkField);
        }
    }
    
    @Override
    public JexData createSubData(String id) {
        DataItemForIDO item = _getDataItem(id);
        
        if(item != null && item.getIDODataType() == IDOType.DYNAMIC) {
            // The dynamic rule is looked up by the current vendor and the item's target, and the
            // sub data is built over this object's own map.
            IDODynamicRule dataRule = _getRule().getDataRule().getDynamicRule(_getVendor(), item.getTarget());
            if(dataRule != null) {
                return new JexDataInIDODynamic(this, getMap(), dataRule);
            }
        }
        
        return null;
    }
    
    public boolean hasDynamicField() {
        return _getRule().hasDynamicField();
    }
    
    
    /**
     * 필드 보유 여부 판단
     * 기본 필드에 없으면 모든 다이나믹 규칙의 입력 필드에서 조회
     */
    @Override
    public boolean hasField(String key) {
        if(super.hasField(key)) {
            return true;
        }
        
        // 다이나믹 필드 처리
        if(_getRule() != null && _getRule().getDataRule() != null &&  _getVendor() != null) {
            Iterator<IDODynamicRule> ite = _getRule().getDataRule().getDynamicRules(_getVendor());
            while(ite != null && ite.hasNext()) {
                IDODynamicRule rule = ite.next();
                
                DataItem[] items = rule.getInputDataItems();
                if(items == null) {
                    continue;
                }
                
                // 조건 없이 해당 key가 필드에 있는지 조회
                for(DataItem item : items) {
                    if(item != null && item.getId().equals(key)) {
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
}
