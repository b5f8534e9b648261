package jex.data.item;

/**
 * 业务数据定义信息对象的定义的常量数据
 * 
 *
 */
public class DataItemConst
{
    /**
     * 业务数据定义信息的ID的key信息
     */
    public static final String KEY_ID = "id";

    /**
     * 业务数据定义信息的名称的key信息
     */
    public static final String KEY_NAME = "name";

    /**
     * 业务数据定义信息的必须的key信息
     */
    public static final String KEY_REQUIRED = "required";
    
    /**
     * 业务数据的数据类型的key信息
     */
    public static final String KEY_TYPE = "type";
    
    /**
     * 业务数据(XML)的脱敏的key信息
     */
    public static final String KEY_MASKING = "mask";

    /**
     * 业务数据(XML)的启用的key信息
     */
    public static final String KEY_USE = "use";

    /**
     * 业务数据(XML)的加密key信息
     */
    public static final String KEY_ENCRYPT = "encrypt";

    /**
     * 业务数据(XML)的加密后Value信息
     */
    public static final String KEY_ENCRYPT_VALUE = "encryptValue";

    /**
     * 业务数据(XML)的资源ID信息
     */
    public static final String KEY_RESOURCE = "resource";

    /**
     * 业务数据(XML)的设定的缺省值的key信息
     */
    public static final String KEY_DEFAULT = "default";

    /**
     * 业务数据(XML)的设定的缺省值的key信息
     */
    public static final String KEY_DEFAULT2 = "defaultValue";
    
    /**
     * XML中业务数据的长度的key信息
     */
    public static final String KEY_LENGTH = "length";

    /**
     * XML中业务数据的格式化的key信息
     */
    public static final String KEY_FORMAT = "format";
    
    /**
     * XML中业务数据的匹配信息的key信息
     */
    public static final String KEY_MATCH = "match";
    
    /**
     * XML中业务数据的匹配信息的Default的key信息
     */
    public static final String KEY_MATCH_DEFAULT = "DEFAULT";
    
    /**
     * XML中业务数据的调整位置的key信息
     */
    public static final String KEY_ALIGN = "align";
    
    /**
     * XML中业务数据的调整时填补字符的key信息
     */
    public static final String KEY_PADDING = "padding";

    /**
     * XML中业务数据的映射对象属性名的key信息
     */
    public static final String KEY_TARGET = "target";
    
    /**
     * XML中业务数据的半角全角区分的key信息
     */
    public static final String KEY_FULL_CHAR = "fullChar";
    
    /**
     * XML中业务数据的函数名的key信息
     */
    public static final String KEY_FUNCTION_NAME = "func";

    /**
     * XML中业务数据的函数值的key信息
     */
    public static final String KEY_FUNCTION_VALUE = "funcValue";
    
    /**
     * XML中业务数据的对象映射名的key信息
     */
    public static final String KEY_MAPPING_NAME = "mappingName";
    
    /**
     * XML中业务数据的偏移位置
     */
    public static final String KEY_OFF_SET = "offSet"; 
    
    /**
     * XML中业务数据的关于长度的固定标志信息
     */
    public static final int FIX = 0x00;
    
    /**
     * XML中业务数据的关于长度的变长标志信息
     */
    public static final int VARIABLE = 0x01;

    /**
     * XML中业务数据的字段的长度标识的信息
     */
    public static final int VARIABLE_FIELD_PRE = 0x02;

    /**
     * XML中业务数据的字段的长度描述的信息
     */
    public static final int VARIABLE_FIELD_LENGTH = 0x04;

    /**
     * XML中业务数据的字段的固定后缀标识的信息
     */
    public static final int VARIABLE_FIELD_SUF = 0x08;

    /**
     * XML中业务数据的该要素所属记录数的长度标识的信息
     */
    public static final int VARIABLE_RECORDS_PRE = 0x10;
    
    /**
     * XML中业务数据的该要素所属记录数的固定后缀的信息
     */
    public static final int VARIABLE_RECORDS_SUF = 0x20;

    /**
     * XML中业务数据的当要素属于变长记录时单个记录的长度标识的信息
     */
    public static final int VARIABLE_RECORD_PRE = 0x40;

    /**
     * XML中业务数据的当要素属于变长记录时单个记录的固定后缀的信息
     */
    public static final int VARIABLE_RECORD_SUF = 0x80;

    /**
     * XML中业务数据的通用区固定长度的标识的信息
     */
    public static final int VARIABLE_COMMON_PRE = 0x100;
    
    /**
     * XML中业务数据的通用区固定长度的固定后缀的信息
     */
    public static final int VARIABLE_COMMON_SUF = 0x200;

    /**
     * XML中业务数据的分组固定长度的标识的信息
     */
    public static final int VARIABLE_GROUP_PRE = 0x400;
    
    /**
     * XML中业务数据的分组固定长度的固定后缀的信息
     */
    public static final int VARIABLE_GROUP_SUF = 0x800;

    /**
     * key值: 该要素的固定前缀的内容信息
     */
    public static final String KEY_ATT_FIX_FIELD_PRE = "_key_att_fix_pre_";
    
    /**
     * key值: 该要素的固定后缀的内容信息
     */
    public static final String KEY_ATT_FIX_FIELD_SUF = "_key_att_fix_suf_";
    
    /**
     * key值: 该要素的固定前缀中，表现长度信息的前缀内容信息
     */
    public static final String KEY_ATT_FIX_LENGTH = "_key_att_fix_length_";

    /**
     * key值: 该要素所属记录数的固定前缀的内容信息
     */
    public static final String KEY_ATT_FIX_RECS_PRE = "_key_att_fix_recs_pre_";
    
    /**
     * key值: 该要素所属记录数的固定后缀的内容信息
     */
    public static final String KEY_ATT_FIX_RECS_SUF = "_key_att_fix_recs_suf_";
    
    /**
     * key值: 单个记录的固定前缀的内容信息
     */
    public static final String KEY_ATT_FIX_REC_PRE = "_key_att_fix_rec_pre_";

    /**
     * key值: 单个记录的固定后缀的内容信息
     */
    public static final String KEY_ATT_FIX_REC_SUF = "_key_att_fix_rec_suf_";
    
    /**
     * key值: 通用区固定的前缀的内容信息
     */
    public static final String KEY_ATT_FIX_COMMON_PRE = "_key_att_fix_common_pre_";
    
    /**
     * key值: 通用区固定的后缀的内容信息
     */
    public static final String KEY_ATT_FIX_COMMON_SUF = "_key_att_fix_common_suf_";
    
    /**
     * key值: 分组固定的前缀的内容信息
     */
    public static final String KEY_ATT_FIX_GROUP_PRE = "_key_att_fix_group_pre_";
    
    /**
     * key值: 分组固定的后缀的内容信息
     */
    public static final String KEY_ATT_FIX_GROUP_SUF = "_key_att_fix_group_suf_";

    /**
     * 设置记录的记录类型匹配信息的要素ID. 
     */
    public static final String KEY_ATT_MATCH_TARGET = "_key_att_match_target_";
    
    /**
     * 右对齐标志信息
     */
    public static final int ALIGN_RIGHT = 1;

    /**
     * 左对齐标志信息
     */
    public static final int ALIGN_LEFT = 0;

    /**
     * 映射群的IDO数据类型
     */
    public static final String KEY_TYPE_IDO = "typeIdo";
    
    /**
     * 映射群是否Callable的结果集
     */
    public static final String KEY_CALLABLE_RESULT = "callableResult";
    
}
