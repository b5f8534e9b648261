package jex.data;

import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;

import jex.json.JSONArray;
import jex.json.ext.JSONAware;
import jex.resource.ResourceSpec;

/**
 * 数据清单接口<br>
 */
public interface JexDataList<E extends JexData> extends Closeable, Serializable, JSONAware, Iterable<E> {

  /**
   * 获取时间戳
   * 
   * @return 当前列表的创建时间戳
   */
  public long _getCreateTime();

  /**
   * 是否支持向前查找
   * 
   * @return 是否支持向前查找
   */
  public boolean isSupportPrevious();

  /**
   * 将指定的元素追加到此清单的尾部<br>
   * 
   * @param item 数据
   */
  public void add(E item);

  /**
   * 删除指定的位置数据<br>
   * 
   * @param index 指定的位置
   * 
   * @return 被删除的元素
   */
  public E remove(int index);

  /**
   * 从列表中删除第一次出现的指定元素或当前元素<br>
   * 
   * @param item 指定的元素，不设定时代表删除当前元素
   */
  public void remove(E item);

  /**
   * 取得当前元素<br>
   * 
   * @return 当前元素
   */
  public E get();

  /**
   * 是否还有下一条<br>
   * 
   * @return 是否还有下一条
   */
  public boolean hasNext();

  /**
   * 获取下一条数据<br>
   * 
   * @return 是否获取成功
   */
  public boolean next();

  /**
   * 是否还有上一条<br>
   * 
   * @return 是否还有上一条
   */
  public boolean hasPrevious();

  /**
   * 获取上一条数据<br>
   * 
   * @return 是否获取成功
   */
  public boolean previous();

  /**
   * 移动到第一条数据<br>
   * 
   * @return 是否成功
   */
  public boolean first();

  /**
   * 移动到最后一条数据<br>
   * 
   * @return 是否成功
   */
  public boolean last();

  /**
   * 移动到第一条数据之前<br>
   * 
   * @return 是否成功
   */
  public boolean beforeFirst();

  /**
   * 是否在第一条数据之前<br>
   * 
   * @return 是否在第一条数据之前
   */
  public boolean isBeforeFirst();

  /**
   * 当前是否是第一条数据<br>
   * 
   * @return 当前是否是第一条数据
   */
  public boolean isFirst();

  /**
   * 当前是否是最后一条数据<br>
   * 
   * @return 当前是否是最后一条数据
   */
  public boolean isLast();

  /**
   * 关闭列表，释放资源<br>
   * 
   * @exception IOException
   */
  public void close() throws IOException;

  /**
   * 获取外置属性
   * 
   * @param key 属性ID
   * 
   * @return Object 外置属性值
   */
  public Object getAttribute(String key);

  /**
   * 设置外置属性
   * 
   * @param key 属性ID
   * @param value 属性值
   */
  public void setAttribute(String key, Object value);

  /**
   * 移除指定的外置属性
   * 
   * @param key 属性ID
   * 
   * @return Object 属性值
   */
  public Object removeAttribute(String key);

  /**
   * 获取属性ID列表
   * 
   * @return Iterator<String> 属性ID列表
   */
  public Iterator<String> getAttributes();

  /**
   * 做一个标记 <br>
   * 在之后的时间段可以通过恢复当前标记点，方便的处理列表位置元素
   */
  public void mark();

  /**
   * 恢复之前的标记点，恢复标记点后清空标记，如果标记已经失效则抛出异常
   */
  public void reset();

  /**
   * 是否支持标记<br>
   * 
   * @return 是否支持标记
   */
  public boolean isMarkSupported();

  /**
   * 是否自动关闭<br>
   * 
   * @return 是否自动关闭
   */
  public boolean isAutoClose();

  /**
   * 设置是否自动关闭<br>
   * 
   * @param autoClose 是否自动关闭
   */
  public void setAutoClose(boolean autoClose);

  /**
   * 认定当前SPEC<br>
   * 认定当前SPEC，联动的操作使用
   * 
   * @return 认定后的当前SPEC
   */
  public ResourceSpec _getSpec();

  /**
   * 转换为JSON格式数据<br>
   * 
   * @return JSON格式数据
   */
  public JSONArray toJSON();

  /**
   * 转化为指定格式的json数据，当用户希望转化为json格式的String值时，如果列表数据内容为JEXDATA数组数据， 该json值形式为："a":[{b:1,c:2},{b:1,c:2}]
   * 
   * @return JSON格式的string值
   */
  public String toJSONString();
  
}
