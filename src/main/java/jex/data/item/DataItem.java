/*
 * Holds the definition of one business data field: its id, name, required, masking, encryption and
 * enabled flags, field type, resource id, format, default value and length. Values come either
 * from the constructors or from initialize, which reads a key/value map using the key names in
 * DataItemConst. Subclasses override initialize and call it first, then read their own keys from
 * the same map. Only initialize fills the format, default, length, masking and encryption data;
 * the constructors leave them at their field defaults.
 */
package jex.data.item;

import java.io.Serializable;
import java.util.Map;

import jex.enums.JexDataFieldType;
import jex.util.StringUtil;

/**
 * 业务数据定义信息的对象
 * 
 *
 */
public class DataItem  implements Serializable
{
    private static final long serialVersionUID = -2202087304286676388L;
    
    /**
     * 业务数据定义信息的空数组
     */
    public static final DataItem[] DATA_ITEM_ZERO = new DataItem[0];

    /**
     * 属性信息的ID
     */
    private String _strId = null;
    
    /**
     * 属性信息的描述
     */
    private String _strName = null;

    /**
     * 属性信息的必须标识
     */
    private boolean _bRequired = false;

    /**
     * 属性信息的数据类型
     */    
    private JexDataFieldType _jexDataFieldType = null;
    
    /**
     * 属性信息是否需要脱敏
     */    
    private boolean _bMaskData = false;

    /**
     * 属性信息是否需要加密
     */    
    private boolean _bEncrypt = false;

    /**
     * 属性信息的加密Key值
     */    
    private String _strEncryptId = null;

    /**
     * 属性信息的加密后Value值
     */    
    private String _strEncryptValue = null;
    
    /**
     * 属性信息是否启用
     */
    private boolean _bUse = true;

    /**
     * 属性信息的描述资源ID
     */
    private String _strResourceId = null;

    /**
     * 属性的格式化信息
     */
    String _strFormat = null;

    /**
     * 属性的缺省值
     */
    String _strDefaultValue = null;
    
    /**
     * 元素的最大长度
     */
    int _nLength = 0;
    
    
    
    /**
     * 构造函数
     */
    public DataItem()
    {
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
    public DataItem(String strId, String strName, boolean bRequired)
    {
        this._strId = strId;
        this._strName = strName;
        this._bRequired = bRequired;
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
    public DataItem(String strId, String strName, boolean bRequired, JexDataFieldType jexFieldDataType, String strResource)
    {
        this._strId = strId;
        this._strName = strName;
        this._bRequired = bRequired;
        this._jexDataFieldType = jexFieldDataType;
        this._strResourceId = strResource;
    }

    /**
     * 业务数据定义信息的ID
     */
    public String getId()
    {
        return this._strId;
    }
    
    /**
     * 业务数据定义信息的名称
     */
    public String getName()
    {
        return _strName;
    }

    /**
     * 业务数据定义信息的必须的标识
     */
    public boolean isRequired()
    {
        return _bRequired;
    }

    /**
     * 获取数据的类型
     * 
     * @return 数据类型
     */
    public JexDataFieldType getFieldType()
    {
        return _jexDataFieldType;
    }

    /**
     * 属性信息是否需要脱敏
     */    
    public boolean isMasking()
    {
        return _bMaskData;
    }

    /**
     * 属性信息是否需要加密
     */    
    public boolean isEncrypt()
    {
        return _bEncrypt;
    }

    /**
     * 属性信息的加密Key值
     */    
    public String getEncryptId()
    {
        return _strEncryptId;
    }

    /**
     * 属性信息的加密后Value值
     */    
    public String getEncryptValue()
    {
        return _strEncryptValue;
    }
    
    /**
     * 属性信息的资源ID
     */
    public String getResource()
    {
        return this._strResourceId;
    }

    /**
     * 属性信息是否启用
     */
    public boolean isUse()
    {
        return _bUse;
    }

    /**
     * 数据定义信息的最大长度
     */
    public int getLength()
    {
        return _nLength;
    }

    /**
     * 数据定义信息的缺省值
     */
    public String getDefaultValue()
    {
        return _strDefaultValue;
    }
    
    /**
     * 根据设定信息，初始化数据定义信息
     * 
     * @param map
     *            数据定义信息的设定信息
     */
	protected void initialize(Map<String, Object> map)
    {
        // A null map leaves every field as the constructor set it.
        if (map == null)
        {
            return;
        }
        
        //设置数据定义信息的ID信息
        this._strId = ((String) StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_ID), "")).trim();
        //设置数据定义信息的描述资源ID
        this._strResourceId = (String) StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_RESOURCE), null);
        //设置数据定义信息的名称
        this._strName = (String) StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_NAME), null);
        //设置数据定义信息的必须标识
        this._bRequired = StringUtil.toBoolean(StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_REQUIRED), "false"));
        //设置数据定义信息的脱敏标识
        this._bMaskData = StringUtil.toBoolean(StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_MASKING), "false"));
        //设置数据定义信息的是否启用标识
        this._bUse = StringUtil.toBoolean(StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_USE), "true"), true);
        //设置数据定义信息的加密标识        
        Object objTmp = StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_ENCRYPT), null);
        // The encrypt value doubles as the key id: any non-blank value other than "N" or "false"
        // (in any case) turns encryption on and is kept as the encrypt id, so "k1" gives encrypt
        // true with id "k1", while "false" leaves it off.
        if (!StringUtil.isBlank((String)objTmp) && !"N".equalsIgnoreCase((String)objTmp) && !"false".equalsIgnoreCase((String)objTmp)) {
            this._bEncrypt = true;
            this._strEncryptId = (String)objTmp;
        }
        objTmp = StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_ENCRYPT_VALUE), null);
        // The encrypted value is kept only when the step above turned encryption on, so this has
        // to run after it.
        if (this._bEncrypt && !StringUtil.isBlank((String)objTmp)) {
            this._strEncryptValue = (String)objTmp;
        }
        //设置数据定义信息的格式化信息
        objTmp = StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_FORMAT), null);
        // If the format key yields null, the current format is kept; a blank format clears it to
        // null.
        if (objTmp != null) {
            this._strFormat = StringUtil.isBlank((String)objTmp) ? null : (String)objTmp;
        }
        //设置数据定义信息的缺省信息
        objTmp = StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_DEFAULT), null);
        // "default" takes precedence; "defaultValue" is read only when "default" yields null.
        if (objTmp == null) {
            objTmp = StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_DEFAULT2), null);
        }
        this._strDefaultValue = objTmp == null ?  null : (String)objTmp;
        // The literal text "null" is treated as no default at all.
        if (this._strDefaultValue != null && "null".equals(this._strDefaultValue)) {
            this._strDefaultValue = null;
        }
        //设置数据定义信息的长度信息
        this._nLength = StringUtil.toInt(map.get(DataItemConst.KEY_LENGTH), 0);

        
        //根据属性的数据类型设置数据类型
        objTmp = StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_TYPE), null);
        // String.valueOf turns a null into the text "null", so a missing type still passes a
        // string to JexDataFieldType.parse.
        _jexDataFieldType = JexDataFieldType.parse(String.valueOf(objTmp));
    }

    /**
     * Only initialize sets the format; on an item built by a constructor this returns null.
     */
    public String getFormat()
    {
        return this._strFormat;
    }

    public String toString()
    {
        // Produces "{id:name:type}", e.g. an item built with id "acctNo", no name and no type
        // prints "{acctNo:null:null}".
        return new StringBuilder().append("{").append(getId()).append(":").append(getName()).append(":").append(_jexDataFieldType).append("}").toString();
    }

}
