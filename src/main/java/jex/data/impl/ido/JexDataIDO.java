/*
 * Base for IDO data objects. It defines the shared key names used for paging and result limits. It
 * resolves the vendor from the resource spec registered for the current target and caches it;
 * changing the target clears the cache. It narrows the rule and item getters to their IDO types,
 * and when putting from a map it writes only this object's items that have non-null values. It
 * creates no sub data; createSubData returns null here and subclasses may override it.
 */
package jex.data.impl.ido;

import java.util.Map;

import jex.data.AbstractJexData;
import jex.data.JexData;
import jex.data.item.DataItem;
import jex.data.item.DataItemForIDO;
import jex.data.rule.RuleIDO;
import jex.enums.JexDataType;
import jex.resource.ResourceSpec;
import jex.sys.JexSystem;
import jex.util.DomainUtil;

public abstract class JexDataIDO extends AbstractJexData {
    
    /**
     * Serial ID
     */
    private static final long serialVersionUID = 911959564179892667L;
    
    /** IDO 인터페이스시 페이징 처리를 위한 공통 규칙 **/
    /** KEY : vendor */
    public static final String KEY_VENDOR = "vendor";
    
    /** KEY : 페이징 IDO_PAGE_NUM */
    public static final String KEY_PAGE_NUMBER = "IDO_PAGE_NUM";
    
    /** KEY : 페이징 IDO_PAGE_SIZE */
    public static final String KEY_PAGE_SIZE   = "IDO_PAGE_SIZE";
    
    /** KEY : 페이징 IDO_TOTAL_SIZE */
    public static final String KEY_TOTAL_SIZE  = "IDO_TOTAL_SIZE";
    
    /** KEY : 페이징 IDO_GET_NEXT */
    public static final String KEY_GET_NEXT    = "IDO_GET_NEXT";
    
    /** KEY : MaxResultCount */
    public static final String KEY_MAX_RESULT_CNT    = "IDO_MAX_RESULT_CNT";
    
    /**
     * Cached vendor; null means it has not been resolved yet for the current target.
     */
    private String _strVendor = null;
    
    protected JexDataIDO() {
        ;
    }
    
    @Override
    public void putAll(JexData data) {
        // The user-set check runs before DomainUtil copies anything into this object.
        checkUserSet();
        
        DomainUtil.copyDomain(data, this);
    }
    
    /**
     * 해당 Map의 key와 필드 아이디가 같은 아이템 중 값이 null이 아닌 것만 put한다.
     */
    @Override
    public void putAll(Map<?, ?> data) {
        checkUserSet();
        
        if(data == null) return;

        DataItem item = null;
        Object objValue = null;
        
        // The loop walks this object's items, not the map's keys, so map entries with no matching
        // item are ignored. For example, with items A and B and a map {A:1, B:null, X:2}, only A
        // is put.
        for(int i = 0; i < _getItemSize(); i++) {
            item = _getDataItem(i);
            objValue = data.get(item.getId());
            if(objValue != null) {
                _put(item.getId(), objValue, false);
            }
        }
    }

    public JexDataIDO(String id) {
        this(id, null);
    }
    
    protected JexDataIDO(JexDataIDO parent, String id) {
        super(parent, id, null);
    }
    
    public JexDataIDO(RuleIDO rule) {
        super(rule);
    }
    
    public JexDataIDO(String id, RuleIDO rule) {
        super(id, rule);
    }
    
    @Override
    public RuleIDO _getRule() {
        return (RuleIDO) super._getRule();
    }
    
    
    /**
     * @return Vendor
     */
    public String _getVendor() {
        // Resolution starts from "default" and switches to the spec's vendor only when a target is
        // set and has a registered spec. If the spec's vendor is null, the cache stays null and
        // the vendor is resolved again on the next call.
        if(_strVendor == null) {
            _strVendor = "default";
            if(_getTarget() != null && JexSystem.hasResourceSpec(_getTarget())) {
                ResourceSpec spec = JexSystem.getResourceSpec(_getTarget());
                if(spec != null) {
                    _strVendor = spec.getVendor();
                }
            }
        }
        
        return _strVendor;
    }
    
    @Override
    public void _setTarget(String s) {
        super._setTarget(s);
        
        // Clearing the cache makes the next _getVendor resolve against the new target.
        _strVendor = null;
    }
    
    @Override
    public DataItemForIDO _getDataItem(String id) {
        return (DataItemForIDO) super._getDataItem(id);
    }
    
    @Override
    public DataItemForIDO _getDataItem(int num) {
        return (DataItemForIDO) super._getDataItem(num);
    }
    
    @Override
    public JexDataType _getDataType() {
        return JexDataType.IDO;
    }
    
    @Override
    public JexData createSubData(String id) {
        return null;
    }
}
