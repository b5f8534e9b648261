/*
 * Extends the base field definition with settings for IDO mapping: whether the field is a Callable
 * result set, its IDOType, and a target name. initialize first fills the base fields, then reads
 * these three keys from the same map. The type starts as VARCHAR and is replaced only by a
 * non-blank typeIdo value.
 */
package jex.data.item;

import java.util.Map;

import jex.resource.cci.ido.IDOType;
import jex.util.StringUtil;

/**
 * 业务数据定义信息的对象
 * 
 *
 */
public class DataItemForIDO extends DataItem
{
    /**
     * 业务数据定义信息的空数组
     */
    public static final DataItemForIDO[] DATA_ITEM_ZERO = new DataItemForIDO[0];

    private static final long serialVersionUID = -6558811117036654720L;
    
    /**
     * 当前要素是否是Callable的结果集
     */
    private boolean _bCallableResult = false;
    
    /**
     * IDO的要素数据类型
     */
    private IDOType _idoDataType = IDOType.VARCHAR;

    /**
     * 映射对象名
     */
    private String _strTarget = null;

    /**
     * 构造函数
     */
    public DataItemForIDO()
    {
        super();
    }

    /**
     * 构造函数
     * 
     * @param strId
     *            属性信息的ID
     * @param strName
     *            属性信息的描述
     * @param bRequired
     *            属性信息的必须标识
     */
    public DataItemForIDO(String strId, String strName, boolean bRequired)
    {
        super(strId, strName, bRequired);
    }

    /**
     * 是否是Callable的结果集
     */
    public boolean isCallableResult() {
        return _bCallableResult;
    }

    /**
     * 获取IDO的数据类型
     */
    public IDOType getIDODataType()
    {
        return _idoDataType;
    }
    
    /**
     * 获取IDO的映射对象名
     */
    public String getTarget()
    {
        return _strTarget;
    }
    
    /**
     * 根据设定信息，初始化数据定义信息
     * 
     * @param map
     *            数据定义信息的设定信息
     */
    public void initialize(Map<String, Object> map)
    {
        // The base fields are set first; the base method also returns early on a null map.
        super.initialize(map);

        if (map == null) {
           return;
        }

        // A missing callableResult reads as false.
        this._bCallableResult = StringUtil.toBoolean(map.get(DataItemConst.KEY_CALLABLE_RESULT), false);

        String strTmp = (String) StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_TYPE_IDO), null);
       
        if (!StringUtil.isBlank(strTmp)) {
            // Enum.valueOf matches constant names exactly, so the value is upper-cased first
            // ("varchar" → VARCHAR); a name that is not in IDOType makes valueOf throw
            // IllegalArgumentException.
            strTmp = strTmp.toUpperCase();
            IDOType typeTmp = IDOType.valueOf(strTmp);
            if (typeTmp != null)
            {
                // STRING is stored as VARCHAR, so _idoDataType, which is set only here, never
                // holds STRING.
                this._idoDataType =  typeTmp != IDOType.STRING ? typeTmp : IDOType.VARCHAR;
            }
        }
        
        strTmp = (String) StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_TARGET), null);
        // A blank target leaves the earlier value in place, which is null unless set before.
        if (!StringUtil.isBlank(strTmp)) {
            this._strTarget = strTmp;
        }
    }
}
