/*
 * Schema-less JexData that accepts any key. hasField always answers true, and each put records a
 * DataItem for its key on first use, so _getItemSize and the indexed _getDataItem reflect the keys
 * written so far. Its _put replaces the base version: plain values become FIELD items, lists of
 * maps become record lists of nested JexDataMap rows, and JexDataList values are stored as
 * records. IO type and data type come from the constructor unless a rule supplies the data type.
 */
package jex.data;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jex.data.impl.JexDataRecordList;
import jex.data.item.DataItem;
import jex.data.item.DataItemForIMO;
import jex.enums.JexDataFieldType;
import jex.enums.JexDataType;
import jex.enums.JexIOType;

/**
 * 数据MAP<br>
 * 不限制字段的输出<br>
 */
public class JexDataMap extends AbstractJexData {
  private static final long serialVersionUID = 757908363436984494L;

  /** 字段定义列表 */
  private DataItem[] _dataItems = new DataItem[0];

  /** 当前数据的IO类型定义 */
  private JexIOType _ioTp = JexIOType.INPUT;

  /** 当前数据的数据类型 */
  private JexDataType _dataType = JexDataType.UNKNOWN;

  /**
   * constructor
   * 
   * @param id 流程ID
   */
  public JexDataMap(String id) {
    this(id, JexIOType.INPUT);
  }

  /**
   * constructor
   * 
   * @param id 流程ID
   * @param ioType IO类型
   */
  public JexDataMap(String id, JexIOType ioType) {
    this(id, ioType, null);
  }

  /**
   * constructor
   * 
   * @param id 流程ID
   * @param ioType IO类型
   * @param dataType 数据类型<br>
   *          不指定时，标记为UNKNOWN类型
   */
  public JexDataMap(String id, JexIOType ioType, JexDataType dataType) {
    // No rule is passed, so _getDataType uses _dataType. Null arguments keep INPUT and UNKNOWN.
    super(id);

    if (ioType != null) {
      _ioTp = ioType;
    }

    if (dataType != null) {
      _dataType = dataType;
    }
  }

  /**
   * 不限制字段，允许所有字段名称加入。
   * 
   * @param id 字段名称
   */
  public boolean hasField(String id) {
    // Because of this, checkField never throws, even in debug mode.
    return true;
  }

  @Override
  protected DataItem[] _getDataItems() {
    return _dataItems;
  }

  /**
   * 将指定数据的内容全部导入到本数据中
   * 
   * @param data 数据
   */
  public void putAll(JexData data) {
    checkUserSet();

    // Each item defined in the source is copied through put, so the lock is checked per key and a
    // null source value removes the key here.
    int nSize = data._getItemSize();
    DataItem item = null;
    for (int i = 0; i < nSize; i++) {
      item = data._getDataItem(i);
      put(item.getId(), data.get(item.getId()));
    }
  }

  /**
   * 将指定映射的内容全部导入到本数据中<br>
   * 
   * @param data 数据映射
   */
  public void putAll(java.util.Map<?, ?> data) {
    checkUserSet();

    Object objKey = null;
    Iterator<?> ite = data.keySet().iterator();
    while (ite != null && ite.hasNext()) {
      objKey = ite.next();
      // Null keys are skipped; other keys are stored under their toString() value.
      if (objKey == null) {
        continue;
      }

      put(objKey.toString(), data.get(objKey));
    }
  }

  protected synchronized DataItem _createDataItem(String id, JexDataFieldType fieldType) {
    // An existing item is returned first, so a key's field type is fixed by its first write.
    for (DataItem item : _dataItems) {
      if (item.getId().equals(id)) {
        return item;
      }
    }

    // 生成未定义的DataItem
    DataItem itemNew = new DataItemForIMO(id, id, false, fieldType, null);
    // Copy-on-append: with two existing items, a new array of length three is built with the new
    // item at index 2, then swapped in.
    DataItem itemNews[] = new DataItem[_dataItems.length + 1];
    System.arraycopy(_dataItems, 0, itemNews, 0, _dataItems.length);
    itemNews[itemNews.length - 1] = itemNew;
    _dataItems = itemNews;

    return itemNew;
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  protected Object _put(String key, Object value, boolean checkField) {
    if (value == null) {
      return getMap().remove(key);
    }

    Object result = null;
    if (value instanceof JexDataList) {
      JexDataList list = (JexDataList) value;
      DataItem item = _getDataItem(key);

      // 若数据项不存在，则新建并加入数据项列表
      if (item == null) {
        item = _createDataItem(key, JexDataFieldType.RECORD);
      }

      // If the key first held a plain value, its item is FIELD, so a later JexDataList for that
      // key removes it instead of storing the list.
      if (item.getFieldType() == JexDataFieldType.RECORD) {
        // 标记当前位置并移动到第一条数据之前
        if (list.isSupportPrevious()) {
          // The cursor is moved before the first row while storing, then restored to the caller's
          // marked position.
          list.mark();
          list.beforeFirst();
        }

        // 保存列表
        result = getMap().put(key, list);

        if (list.isSupportPrevious()) {
          // 恢复到标记位置
          list.reset();
        }
      }
      else if (item.getFieldType() != JexDataFieldType.RECORD) {
        result = getMap().remove(key);
      }
    }
    else if (value instanceof List) {
      // 创建数据项
      _createDataItem(key, JexDataFieldType.RECORD);

      JexDataMap sub = null;
      Iterator ite = null;
      Map map = null;
      List lists = (List) value;
      JexDataRecordList recs = new JexDataRecordList();
      // Each non-empty map becomes a HYBRID JexDataMap row whose entries pass through the row's
      // own _put, so nested lists and maps convert the same way. Empty maps and non-map elements
      // add no row.
      getMap().put(key, recs);
      Object objKey = null;
      Object objValue = null;

      // 逐项进行处理
      for (Object o : lists) {
        if (o instanceof Map) {
          map = (Map) o;
          ite = map.keySet().iterator();
          if (ite != null && ite.hasNext()) {
            sub = (JexDataMap) createSubData(key);
            while (ite != null && ite.hasNext()) {
              objKey = ite.next();
              objValue = map.get(objKey);
              sub._put(objKey.toString(), objValue, false);
            }
            recs.add(sub);
          }
        }
      }
    }
    else {
      // 创建数据项
      _createDataItem(key, JexDataFieldType.FIELD);
      result = getMap().put(key, value);
    }

    // The previous value is returned, with VALUE_NULL mapped to null.
    return result == VALUE_NULL ? null : result;
  }

  public JexIOType _getIOType() {
    return _ioTp;
  }

  protected JexData createReverseDataImpl() {
    // Keeps the same id with the reverse IO type; the data type given to this constructor is not
    // carried over.
    return new JexDataMap(_getId(), _getIOType().getReverseIOType());
  }

  public JexData createSubData(String id) {
    return new JexDataMap(id, JexIOType.HYBRID);
  }

  public void clear() {
    // Dropping the item array forgets every key recorded by earlier puts.
    _dataItems = new DataItem[0];

    super.clear();
  }

  public JexDataType _getDataType() {
    // A rule's data type takes precedence over the constructor value.
    if (_getRule() != null) {
      return _getRule().getDataType();
    }
    else {
      return _dataType;
    }
  }
}
