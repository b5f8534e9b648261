package jex.data;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

import jex.data.impl.JexDataRecordList;
import jex.data.item.DataItem;
import jex.enums.JexDataType;
import jex.enums.JexIOType;
import jex.enums.JexState;
import jex.json.JSONObject;
import jex.resource.ResourceSpec;
import jex.sys.info.IServiceInfo;

/**
 * JEX数据主接口<br>
 */
public interface JexData extends Cloneable, Serializable {
  
  /**
   *   值为NULL的特殊值 
   **/
  static final Object VALUE_NULL = new Object();

  /**
   * 数据创建的时间戳<br>
   * 
   * @return long 时间戳（ms）
   */
  public long _getCreateTime();

  /**
   * 流程唯一ID<br>
   * 
   * @return 流程唯一ID
   */
  public String _getId();

  /**
   * 配置文件定义的名称信息<br>
   * 
   * @return 名称信息
   */
  public String _getName();

  /**
   * 取得ProxyId<br>
   * 
   * @return ProxyId
   */
  public String _getTarget();

  /**
   * 取得外置属性
   * 
   * @param key 属性ID
   * 
   * @return Object 外置属性值
   */
  public Object getAttribute(String key);

  /**
   * 定义外置属性
   * 
   * @param key 属性ID
   * @param value 属性值
   */
  public void setAttribute(String key, Object value);

  /**
   * 删除外置属性
   * 
   * @param key 属性ID
   * 
   * @return Object 外置属性值
   */
  public Object removeAttribute(String key);

  /**
   * 获取外置属性ID列表
   * 
   * @return Iterator<String> 外置属性ID列表
   */
  public Iterator<String> getAttributes();

  /**
   * 取得定义个字段的数量
   * 
   * @return int 该数据包含的字段数量
   */
  public int _getItemSize();

  /**
   * 根据ID获取字段定义信息
   * 
   * @param id 字段ID
   * 
   * @return DataItem 数据定义信息
   */
  public DataItem _getDataItem(String id);

  /**
   * 根据数据定义ID取得字段信息<br>
   * 
   * @param num 字段的数字ID
   * 
   * @return DataItem 数据定义信息
   */
  public DataItem _getDataItem(int num);

  /**
   * 根据自身的数据反向关系生成对应的数据关系
   * 
   * @return JexData 数据对象
   */
  public JexData createReverseData();

  /**
   * 创建一个新的下级数据
   * 
   * @param id 字段ID
   * 
   * @return JexData 数据对象
   */
  public JexData createSubData(String id);

  /**
   * 创建一个新的当前类的数据
   * 
   * @return JexData 数据对象
   */
  public JexData createNewData();

  /**
   * 获取当前数据对应的数据类型
   * 
   * @return JexDataType 数据类型
   */
  public JexDataType _getDataType();

  /**
   * 获取父节点<br>
   * 
   * @return 父节点
   */
  public JexData _getParentData();

  /**
   * 获取原始的父节点ID<br>
   * 
   * @return 原始父节点ID
   */
  public String _getPrntId();

  /**
   * 根据当前父子节点的关系，获取根数据<br>
   * 
   * @return 根数据
   */
  public JexData _getRootData();

  /**
   * 获取下属子数据列表
   * 
   * @return 子数据列表
   */
  public JexData[] _getChildData();

  /**
   * 获取数据内容
   * 
   * @param key ID
   * 
   * @return 字段值
   */
  public Object get(String key);

  /**
   * 获取列表数据
   * 
   * @param key ID
   * 
   * @return 列表
   */
  public JexDataList<JexData> getList(String key);

  /**
   * 获取记录列表数据<br>
   * 
   * @param key ID
   * 
   * @return 列表
   */
  public JexDataRecordList<JexData> getRecord(String key);

  /**
   * 以字符串方式取得数据内容<br>
   * 
   * @param key ID
   * 
   * @return 字段值
   */
  public String getString(String key);

  /**
   * 取得二进制的字段数据<br>
   * 
   * @param key ID
   * 
   * @return 字段值
   */
  public byte[] getBytes(String key);

  /**
   * 取得子数据<br>
   * 
   * @param key ID
   * 
   * @return 字段值
   */
  public JexData getJexData(String key);

  /**
   * 设置数据内容
   * 
   * @param key ID
   * @param value 数据
   * 
   * @return 之前的字段值
   */
  public Object put(String key, Object value);

  /**
   * 将指定的子数据内容，设置为对应字段的数据<br>
   * 
   * @param data 数据
   * @param keys 子字段ID列表
   */
  public void put(final JexData data, final String... keys);

  /**
   * 根据对应的字段，删除数据
   * 
   * @param key ID
   */
  public void remove(String key);

  /**
   * 将指定数据的内容全部导入到本数据中<br>
   * 
   * @param data 数据
   */
  public void putAll(JexData data);

  /**
   * 将指定映射的内容全部导入到本数据中<br>
   * 
   * @param mapData 数据映射
   */
  public void putAll(Map<?, ?> mapData);

  /**
   * 判定字典的定义中是否存在指定字段<br>
   * 
   * @param id ID
   * 
   * @return 是否存在指定字段
   */
  public boolean hasField(String id);

  /**
   * 取得接口的IO类型
   * 
   * @return IO类型
   */
  public JexIOType _getIOType();

  /**
   * 数据发送的开始时间戳
   * 
   * @return 开始时间戳
   */
  public long _getStartTime();

  /**
   * 获取当前状态
   * 
   * @return 当前状态
   */
  public JexState _getState();

  /**
   * 变更当前状态
   * 
   * @param state 状态
   */
  public void _setState(JexState state);

  /**
   * 转换成JSON类型数据
   * 
   * @return JSONObject对象
   */
  public JSONObject toJSON();
  
  /**
   * 将数据转化为JSON格式的String值
   * 
   * @return JSON格式的String值
   */
  public String toJSONString();
  
  /**
   * 转换成JSON类型数据
   * 
   * @param compact 是否使用压缩格式
   * 
   * @return JSONObject对象
   */
  public JSONObject toJSON(boolean compact);

  /**
   * 根据JSON的内容逐一赋值
   * 
   * @param map 数据值
   */
  public void _setData(Map<?, ?> map);
  
  /**
   * 清除所有属性信息
   */
  public void clearAttribute();
  
  /**
   * 重置当前JexData，包括所有字段值、属性、时间戳等的清理
   */
  public void clear();

  /**
   * 判断数据是否被锁定
   * 
   * @return 数据锁定标志
   */
  public boolean isLockData();

  /**
   * 将数据设定为锁定状态<br>
   * 锁定状态下，不支持对字段数据的修改
   */
  public void lockData();

  /**
   * 取得系统配置信息<br>
   * 
   * @return ServiceInfo 系统配置信息<br>
   */
  public IServiceInfo _getServiceInfo();

  /**
   * 获取当前数据对应的具体的资源定义<br>
   * 
   * @return 当前的资源定义
   */
  public ResourceSpec _getSpec();
}
