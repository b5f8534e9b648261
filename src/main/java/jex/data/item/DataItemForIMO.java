/*
 * Extends the base field definition with layout data for fixed- or variable-length records:
 * mapping name, target, offset, function name and value, a full-width flag, the length split into
 * digits before and after the point, alignment and padding character. _nFixType is a bit set: bit
 * VARIABLE marks variable length, and each of the other DataItemConst bits marks that a fixed
 * prefix or suffix byte block is attached. setFixData maps a key constant to its bit, and
 * setFixValue stores or removes the bytes and keeps the bit in step, so getFixType and getFixValue
 * agree. initialize calls the base version first, then reads this class's keys from the same map.
 */
package jex.data.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jex.enums.JexDataFieldType;
import jex.util.StringUtil;

/**
 * 业务数据定义信息的对象
 * 
 *
 */
public class DataItemForIMO extends DataItem
{
    /**
     * 业务数据定义信息的空数组
     */
    public static final DataItemForIMO[] DATA_ITEM_ZERO = new DataItemForIMO[0];

    /**
     * XML中业务数据(XML)的数据类型的key信息
     */
    public static final String KEY_FIELD_DATA_TYPE = "typeDat";

    private static final long serialVersionUID = 4843095593115166868L;

    /**
     * 映射对象名
     */
    String _strTargetId = null;

    /**
     * 属性信息的数据结构映射名
     */
    String _strMappingName = null;

    /**
     * 数据定义的固定/变长标志
     */
    int _nFixType = DataItemConst.FIX;
    
    /**
     * 对数据定义信息的值进行函数处理时的函数名
     */
    String _strFunctionName = null;

    /**
     * 对数据定义信息的值进行函数处理时的函数值
     */
    String _strFunctionValue = null;

    /**
     * 数据定义信息是否是全角对象
     */
    boolean _bFullChar = false;

    /**
     * 元素的最大长度
     */
    private int _nLength = 0;
    
    /**
     * 元素的小数点后的最大长度
     */
    private int _nPointLength = 0;
    
    /**
     * 元素展开时的对齐方式(左/右)
     */
    int _nAlign = DataItemConst.ALIGN_LEFT;

    /**
     * 元素展开时，补充的文字对象
     */
    char _charPadding = ' ';
    
    /**
     * 匹配属性的偏移位置
     */
    int _nOffSet = -1;
    
    /**
     * 如果该数据定义是固定的，获取该数据定义的固定前缀/后缀/变长头的信息
     */
    private Map<String, byte[]> _fixAttribute = null;

    /**
     * 构造函数
     */
    public DataItemForIMO()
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
    public DataItemForIMO(String strId, String strName, boolean bRequired)
    {
        super(strId, strName, bRequired);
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
    public DataItemForIMO(String strId, String strName, boolean bRequired, JexDataFieldType jexFieldDataType, String strResource)
    {
        super(strId, strName, bRequired, jexFieldDataType, strResource);
    }

    /**
     * 获取映射对象
     */
    public String getTarget()
    {
        // Null when the target key was missing or blank.
        return this._strTargetId;
    }

    /**
     * 获取数据的固定/变长标志
     */
    public int getFixType()
    {
        return this._nFixType;
    }

    /**
     * 是否是全角数据对象
     *
     * @return true:全角数据对象
     */
    public boolean isFullChar()
    {
        return _bFullChar;
    }

    /**
     * 获取函数名称
     */
    public String getFunctionName()
    {
        return this._strFunctionName;
    }

    /**
     * 获取函数值
     */
    public String getFunctionValue()
    {
        return this._strFunctionValue;
    }

    /**
     * 获取数据定义的最大长度(小数点前的部分)
     */
    public int getLength()
    {
        // Returns this class's own _nLength, which hides DataItem's field of the same name; the
        // base initialize writes the other one, and this one holds only the digits before the
        // point.
        return this._nLength;
    }
    
    /**
     * 获取数据定义的小数点后的最大长度
     */
    public int getPointLength()
    {
        // Zero when the length value has no point.
        return this._nPointLength;
    }

    /**
     * 获取展开时的对齐方式(左/右)
     */
    public int getAlign()
    {
        // ALIGN_LEFT (0) unless initialize saw an align value starting with R or r.
        return _nAlign;
    }
    
    /**
     * 元素展开时，补充的文字对象
     */
    public char getPaddingChar()
    {
        return _charPadding;
    }

    /**
     * 设置该记录要素是固定的
     */
    protected void setFixLengthType()
    {
        // Clears only the VARIABLE bit and keeps the prefix and suffix bits, since FIX is 0; e.g.
        // 0x05 becomes 0x04.
        this._nFixType &= ~(DataItemConst.VARIABLE);
    }
    
    /**
     * 设置该记录要素是变长的
     */
    public void setVariableType()
    {
        // Sets bit 0x01 and keeps the others; e.g. 0x04 becomes 0x05.
        this._nFixType |= DataItemConst.VARIABLE;
    }

    /**
     * 获取数据定义的匹配映射属性名
     */
    public String getMappingName()
    {
        return this._strMappingName;
    }

    /**
     * 设置记录的固定字段定义的信息
     * 
     * @param strKey
     *            要素的固定字段定义的key值
     * @param bytesFix
     *            要素的固定字段定义的值
     */
    protected void setFixData(String strKey, byte[] bytesFix)
    {
        // Maps each of the eleven fix key constants to its flag bit; any other key, including
        // null, matches no branch and is ignored.
        if (DataItemConst.KEY_ATT_FIX_FIELD_PRE.equals(strKey))
        {
            setFixValue(strKey, DataItemConst.VARIABLE_FIELD_PRE, bytesFix);
        }
        else if (DataItemConst.KEY_ATT_FIX_FIELD_SUF.equals(strKey))
        {
            setFixValue(strKey, DataItemConst.VARIABLE_FIELD_SUF, bytesFix);
        }
        else if (DataItemConst.KEY_ATT_FIX_LENGTH.equals(strKey))
        {
            setFixValue(strKey, DataItemConst.VARIABLE_FIELD_LENGTH, bytesFix);
        }
        else if (DataItemConst.KEY_ATT_FIX_RECS_PRE.equals(strKey))
        {
            setFixValue(strKey, DataItemConst.VARIABLE_RECORDS_PRE, bytesFix);
        }
        else if (DataItemConst.KEY_ATT_FIX_RECS_SUF.equals(strKey))
        {
            setFixValue(strKey, DataItemConst.VARIABLE_RECORDS_SUF, bytesFix);
        }
        else if (DataItemConst.KEY_ATT_FIX_REC_PRE.equals(strKey))
        {
            setFixValue(strKey, DataItemConst.VARIABLE_RECORD_PRE, bytesFix);
        }
        else if (DataItemConst.KEY_ATT_FIX_REC_SUF.equals(strKey))
        {
            setFixValue(strKey, DataItemConst.VARIABLE_RECORD_SUF, bytesFix);
        }
        else if (DataItemConst.KEY_ATT_FIX_COMMON_PRE.equals(strKey))
        {
            setFixValue(strKey, DataItemConst.VARIABLE_COMMON_PRE, bytesFix);
        }
        else if (DataItemConst.KEY_ATT_FIX_COMMON_SUF.equals(strKey))
        {
            setFixValue(strKey, DataItemConst.VARIABLE_COMMON_SUF, bytesFix);
        }
        else if (DataItemConst.KEY_ATT_FIX_GROUP_PRE.equals(strKey))
        {
            setFixValue(strKey, DataItemConst.VARIABLE_GROUP_PRE, bytesFix);
        }
        else if (DataItemConst.KEY_ATT_FIX_GROUP_SUF.equals(strKey))
        {
            setFixValue(strKey, DataItemConst.VARIABLE_GROUP_SUF, bytesFix);
        }
    }

    /**
     * 设置记录的固定字段定义的信息
     * 
     * @param strKey
     *            要素的固定字段定义的key值
     * @param nType
     *            定义的标志信息(固定前缀/固定后缀/固定长度信息前缀等)
     * @param bytesFix
     *            要素的固定字段定义的值
     */
    protected void setFixValue(String strKey, int nType, byte[] bytesFix)
    {
        // With no map yet and nothing to store, the map is not created.
        if (this._fixAttribute == null && bytesFix == null)
        {
            return;
        }

        if (this._fixAttribute == null)
        {
            // ConcurrentHashMap rejects null keys and values; null bytes are handled before the
            // put, and setFixData passes only constant keys.
            this._fixAttribute = new ConcurrentHashMap<String, byte[]>();
        }

        if (bytesFix == null)
        {
            // Null bytes remove the entry and clear its bit; e.g. with 0x03, removing FIELD_PRE
            // (0x02) leaves 0x01.
            this._fixAttribute.remove(strKey);
            this._nFixType &= ~nType;
        }
        else
        {
            // The map holds the caller's array itself, and the bit is set alongside it; e.g. 0x01
            // with FIELD_PRE becomes 0x03.
            this._fixAttribute.put(strKey, bytesFix);
            this._nFixType |= nType;
        }
    }

    /**
     * 如果该数据定义是固定的，获取该数据定义的固定前缀/后缀/变长头的信息
     * 
     * @param strKey
     *            要素的固定字段定义的key值
     * 
     * @return 如果该数据定义是固定的，获取该数据定义的固定前缀/后缀/变长头的信息
     */
    public byte[] getFixValue(String strKey)
    {
        // Null until the first non-null fix value is stored.
        if (this._fixAttribute == null)
        {
            return null;
        }

        return this._fixAttribute.get(strKey);
    }
    
    /**
     * 获取该数据的偏移位置信息
     *  @return 该数据的偏移位置信息
     */
    public int getOffSet() {
        // -1 when no offSet was configured.
        return _nOffSet;
    }
    
    /**
     * 根据设定信息，初始化数据定义信息
     * 
     * @param map
     *            数据定义信息的设定信息
     */
    public void initialize(Map<String, Object> map)
    {
        // The base fields come first; the base method also returns early on a null map.
        super.initialize(map);

        if (map == null) {
           return;
        }
        
        Object objTmp = null;

        //设定数据映射名
        objTmp = StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_MAPPING_NAME), null);
        // An absent mapping name keeps the previous value, while a blank one clears it to null.
        if (objTmp != null) {
            this._strMappingName = StringUtil.isBlank((String)objTmp) ? null : (String)objTmp;
        }

        //设定映射对象
        this._strTargetId = (String) StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_TARGET), null);
        // A blank target is normalised to null so getTarget returns either null or a non-blank
        // name.
        if (StringUtil.isBlank(this._strTargetId)) {
            this._strTargetId = null;
        }

        //设定映射偏移位置
        this._nOffSet = StringUtil.toInt(StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_OFF_SET), null), -1);

        //设定函数相关信息
        this._strFunctionName = (String) StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_FUNCTION_NAME), null);
        this._strFunctionValue = (String) StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_FUNCTION_VALUE), null);

        //设定是否是全角标志
        this._bFullChar =  StringUtil.toBoolean(StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_FULL_CHAR), null));

        // An explicit padding string wins, and a blank one gives a space. Otherwise the raw
        // typeDat value chooses the padding: "9" or "X9" gives '0', and anything else gives a
        // space. For example, no padding key with typeDat "9" pads with '0'.
        objTmp = map.get(DataItemConst.KEY_PADDING);
        if (objTmp instanceof String) {
            this._charPadding = StringUtil.isBlank((String)objTmp) ? ' ' : StringUtil.toChar((String)objTmp);
        }
        else {
            //根据属性的数据类型设置展开时补充的文字
            objTmp = map.get(KEY_FIELD_DATA_TYPE);
            if ("9".equals(objTmp) || "X9".equals(objTmp)) {
                this._charPadding = '0';
            }
            else {
                this._charPadding = ' ';
            }
        }

        //设定数据的最大长度
        String strTmp = StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_LENGTH), "0").toString();
         // The length is split at the point: "12.2" gives length 12 and point length 2, "8" gives
         // 8 and 0, and a missing key falls back to "0".
         int nTmp = strTmp.indexOf(".");
        if (nTmp != -1) {
            this._nLength = StringUtil.toInt(strTmp.substring(0, nTmp));
            this._nPointLength = StringUtil.toInt(strTmp.substring(nTmp + 1));
        }
        else {
            this._nLength = StringUtil.toInt(strTmp);
            this._nPointLength = 0;
        }
        
        //设置数据的展开的对齐方式
        strTmp = (String) StringUtil.jsonNull2Def(map.get(DataItemConst.KEY_ALIGN), null);
        // Alignment is reset to left on every call; only a value starting with R or r, such as
        // "Right", makes it right.
        _nAlign = DataItemConst.ALIGN_LEFT;
        if (!StringUtil.isBlank(strTmp) && (strTmp.charAt(0) == 'R' || strTmp.charAt(0) == 'r'))
        {
            _nAlign = DataItemConst.ALIGN_RIGHT;
        }
    }

}
