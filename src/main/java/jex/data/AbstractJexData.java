/*
 * Holds the field values of one JexData node in a Hashtable keyed by field id. It also keeps
 * optional side attributes, a lifecycle state, a lock flag, and links to a parent node and child
 * nodes. Reads go through _get, which falls back to a field's default value. Writes go through
 * _put, which shapes list, map and sub-data values according to the field definition from
 * _getDataItems, then links any stored JexData back to this node as its parent. Subclasses supply
 * the field definitions, IO type, sub-data and reverse data. The rule given at construction
 * supplies the data type, service info and default target.
 */
package jex.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jex.data.impl.JexDataLinkedList;
import jex.data.impl.JexDataRecordList;
import jex.data.item.DataItem;
import jex.data.loader.JexDataCreator;
import jex.data.rule.IRule;
import jex.data.util.JexDataUtil;
import jex.enums.JexDataFieldType;
import jex.enums.JexDataType;
import jex.enums.JexIOType;
import jex.enums.JexState;
import jex.exception.JexRuntimeException;
import jex.json.JSONArray;
import jex.json.JSONObject;
import jex.resource.ResourceSpec;
import jex.sys.JexSystem;
import jex.sys.info.IServiceInfo;
import jex.util.DomainUtil;
import jex.util.StringUtil;

/**
 * JexData抽象实现类<br>
 */
public abstract class AbstractJexData implements JexData {
  private static final long serialVersionUID = 6536135861358075582L;

  protected static DataItem[] DUMMY_DATAITEM = new DataItem[0];

  /** JexData数据对应的Map */
  private Map<String, Object> _map = new Hashtable<String, Object>();

  /** 外置属性对应的Map */
  private Map<String, Object> _attribute = null;

  /** 进入运行状态时的时间戳(ns) */
  private long _lTime = 0;

  /** JexData的状态 */
  private JexState _state = JexState.NEW;

  /** 父数据结构 */
  private JexData _parentData = null;

  /** 子数据结构 */
  private List<JexData> _listChildData = null;

  /** JexData创建时的时间戳（ms） */
  private long _lCreateTime = System.currentTimeMillis();

  /** 配置文件定义的ID */
  private String _strTarget = null;

  /** 流程中的唯一ID */
  private String _strId = null;

  /** 数据接口的规则 */
  private IRule _rule = null;

  /** 是否锁定 */
  private boolean _bLockData = false;

  /** 是否注销*/
  private boolean _bLogOff = false;
  
  /**
   * 构造函数<br>
   */
  protected AbstractJexData() {
  }

  /**
   * 构造函数<br>
   * 
   * @param id 流程中的ID
   */
  public AbstractJexData(String id) {
    this(id, null);
  }

  /**
   * 构造函数<br>
   * 
   * @param rule 数据规则
   */
  public AbstractJexData(IRule rule) {
    // The rule must be non-null here, because its id is read before delegating.
    this(rule.getId(), rule);
  }

  /**
   * 构造函数
   * 
   * @param id 流程中的ID
   * @param rule 数据规则
   */
  public AbstractJexData(String id, IRule rule) {
    this(null, id, rule);
  }

  /**
   * 构造函数<br> 外部接口调用层使用
   * 
   * @param parent 父节点
   * @param id 流程中的ID
   * @param rule 数据规则
   */
  public AbstractJexData(AbstractJexData parent, String id, IRule rule) {
    // The parent link is set with addchild false, so this constructor does not add the node to the
    // parent's child list; a null parent is ignored.
    _setId(id);
    _setRule(rule);
    _setParent(parent, false);
  }

  /**
   * 设置数据规则
   * 
   * @param rule 数据规则
   */
  protected void _setRule(IRule rule) {
    _rule = rule;

    // A rule also supplies the configured target; with a null rule the target is left as it was.
    if (rule != null) {
      // 根据规则设置对应的配置ID
      _setTarget(rule.getTarget());
    }
  }

  public IServiceInfo _getServiceInfo() {
    // Null when no rule was set, which makes getAttribute skip its fallback and _getName return an
    // empty string.
    return _getRule() != null ? _getRule().getServiceInfo() : null;
  }

  /**
   * 获取数据规则
   * 
   * @return IRule 数据规则
   */
  public IRule _getRule() {
    return _rule;
  }

  /**
   * 处理父节点、数据的设置
   * 
   * @param id 流程中的ID
   * @param obj 数据
   */
  protected void _processInputValue(String id, Object obj) {
    // Only stored values that are JexData, or JexDataLinkedList elements that are AbstractJexData,
    // get this node as parent; other values are left alone and the key is not used.
    if (obj instanceof JexData) {
      ((AbstractJexData) obj)._setParent(this);
    }
    else if (obj instanceof JexDataLinkedList) {
      JexDataLinkedList<JexData> list = (JexDataLinkedList) obj;

      for (int i = 0; i < list.size(); i++) {
        JexData data = list.get(i);
        if (data instanceof AbstractJexData) {
          ((AbstractJexData) data)._setParent(this);
        }
      }
    }
  }

  protected void _setId(String id) {
    _strId = id;
  }

  public String _getId() {
    return _strId;
  }

  protected Map<String, Object> getMap() {
    return _map;
  }

  public long _getCreateTime() {
    return _lCreateTime;
  }

  public JexData _getParentData() {
    return _parentData;
  }

  public JexData _getRootData() {
    // Walks up parent links recursively; a node without a parent is its own root.
    return _getParentData() != null ? _getParentData()._getRootData() : this;
  }

  public JexData[] _getChildData() {
    // Null, not an empty array, when no child was ever added or after clear(); otherwise a new
    // array snapshot, so changing it leaves the child list untouched.
    if (_listChildData == null) {
      return null;
    }

    return _listChildData.toArray(new JexData[_listChildData.size()]);
  }

  public void _setParent(JexData data) {
    _setParent(data, true);
  }

  /**
   * 设置父节点
   * 
   * @param data 父节点
   * @param addchild 是否添加到父节点的子列表中
   */
  protected void _setParent(JexData data, boolean addchild) {
    // Setting a null parent or the same parent again changes nothing, and a parent of another data
    // type is ignored, keeping any previous parent.
    if (data == null || _parentData == data) {
      return;
    }

    // 父子节点的数据类型必须保持一致
    if (_getDataType() != data._getDataType()) {
      return;
    }

    _parentData = data;

    // Only an AbstractJexData parent can record this node as its child.
    if (addchild && _parentData instanceof AbstractJexData) {
      ((AbstractJexData) _parentData).addChildData(this);
    }
  }

  /**
   * 向子节点清单中添加新节点
   * 
   * @param data 子节点
   */
  protected void addChildData(AbstractJexData data) {
    if (_listChildData == null) {
      _listChildData = new ArrayList<JexData>();
    }

    // 仅当不在子节点清单中时，才添加
    if (_listChildData.indexOf(data) == -1) {
      _listChildData.add(data);
    }
  }

  /**
   * 从子节点清单中删除指定节点
   * 
   * @param data 子节点
   */
  protected void removeChildData(AbstractJexData data) {
    if (_listChildData == null) {
      return;
    }

    _listChildData.remove(data);
  }

  public Object getAttribute(String key) {
    Object obj = null;

    if (_attribute != null) {
      obj = _attribute.get(key);
    }

    // Own attributes win; the service info is asked only when the own value is missing or null.
    if (obj == null && _getServiceInfo() != null) {
      obj = _getServiceInfo().getAttribute(key);
    }

    return obj;
  }

  public boolean hasAttribute() {
    // Counts only attributes set on this data, not those that getAttribute can reach through the
    // service info.
    if (_attribute != null && _attribute.size() > 0) {
      return true;
    }
    else {
      return false;
    }
  }

  public void clearAttribute() {
    if (_attribute == null) {
      return;
    }

    _attribute.clear();
  }

  public Object removeAttribute(String key) {
    if (_attribute == null) {
      return null;
    }

    return _attribute.remove(key);
  }

  public void setAttribute(String key, Object value) {
    if (_attribute == null) {
      _attribute = new HashMap<String, Object>();
    }

    _attribute.put(key, value);
  }

  /**
   * 添加全部外置属性<br>
   * 
   * @param map 外置属性Map
   * @deprecated 该方法不符合命名规则，改为{@link #putAllAttribute(Map)}
   */
  @Deprecated
  protected void putAlllAttribute(Map<String, ?> map) {
    putAllAttribute(map);
  }

  /**
   * 取得外置属性列表<br>
   * 
   * @return 外置属性列表
   */
  protected Map<String, Object> getAttributeMap() {
    return _attribute;
  }

  /**
   * 添加外置属性<br>
   * 
   * @param map 外置属性Map
   */
  protected void putAllAttribute(Map<String, ?> map) {
    if (map == null) {
      return;
    }

    if (_attribute == null) {
      _attribute = new HashMap<String, Object>();
    }

    String strKey = null;
    Object objValue = null;
    Iterator<String> ite = map.keySet().iterator();
    // For example, a map of "@x"->1, "name"->"a" and "age"->null stores only "name"; a null value
    // never overwrites an existing attribute.
    while (ite != null && ite.hasNext()) {
      strKey = ite.next();
      if (strKey.startsWith("@")) { // 忽略系统的属性
        continue;
      }

      objValue = map.get(strKey);
      if (objValue != null) {
        _attribute.put(strKey, objValue);
      }
    }
  }

  public Iterator<String> getAttributes() {
    if (_attribute == null) {
      return null;
    }

    return _attribute.keySet().iterator();
  }

  public long _getStartTime() {
    return _lTime;
  }

  public JexState _getState() {
    return _state;
  }

  /**
   * 设置数据的状态
   * 
   * @param state 数据状态
   */
  public void _setState(JexState state) {
    _state = state;
    // Only the RUNNABLE transition stamps _lTime; other states keep the previous stamp, which
    // stays 0 until the first RUNNABLE. A nanoTime value is only meaningful as a difference from
    // another nanoTime reading.
    if (_state == JexState.RUNNABLE) {
      _lTime = System.nanoTime();
    }
  }

  public DataItem _getDataItem(String id) {
    if (_getDataItems() == null || id == null) {
      return null;
    }

    // Linear scan by id; the first matching item wins.
    for (DataItem item : _getDataItems()) {
      if (id.equals(item.getId())) {
        return item;
      }
    }

    return null;
  }

  public DataItem _getDataItem(int num) {
    if (_getDataItems() == null) {
      return null;
    }
    else {
      // num indexes the array from _getDataItems directly, so it must lie between 0 and
      // _getItemSize() - 1.
      return _getDataItems()[num];
    }
  }

  public Object get(String key) {
    return _get(key, true);
  }

  public void remove(String key) {
    // Only the raw entry is removed; a later get still returns the field's default value for FIELD
    // items.
    getMap().remove(key);
  }

  @SuppressWarnings("unchecked")
  public JexDataList<JexData> getList(String key) {
    return (JexDataList<JexData>) get(key);
  }

  @SuppressWarnings("unchecked")
  public JexDataRecordList<JexData> getRecord(String key) {
    Object result = get(key);
    // Normalises the stored value to a JexDataRecordList and caches the result in the map, so
    // later calls return the same list.
    if (!(result instanceof JexDataRecordList)) {

      // 处理字符型列表
      if (result instanceof String) {
        String s = result.toString();
        result = null;

        // A string starting with "[" is parsed as a JSON array and stored through _put without a
        // field check, then read again so the conversion done by _put is what gets returned; any
        // other string yields null.
        if (s.startsWith("[")) {
          JSONArray array = JSONObject.fromArray(s);
          _put(key, array, false);
          result = get(key);
        }
      }

      if (result instanceof JexDataLinkedList) {
        JexDataRecordList<JexData> data = new JexDataRecordList<JexData>();
        data.addAll((JexDataLinkedList) result);
        // The copy is written straight into the map rather than through _put, so parent links are
        // not reprocessed.
        getMap().put(key, data);
        result = data;
      }
    }

    return (JexDataRecordList<JexData>) result;
  }

  public String getString(String key) {
    Object result = get(key);
    return result != null ? result.toString() : null;
  }

  public byte[] getBytes(String key) {
    // A direct cast: a stored value that is not a byte array raises ClassCastException.
    return (byte[]) get(key);
  }

  public JexData getJexData(String key) {
    Object result = get(key);

    // 对String类型进行特殊处理
    if (result instanceof String) {
      String s = result.toString();
      result = null;

      // Same pattern as getRecord: only a string starting with "{" is parsed and re-stored, and
      // any other string yields null.
      if (s.startsWith("{")) {
        JSONObject json = JSONObject.fromObject(s);
        _put(key, json, false);
        result = get(key);
      }
    }

    return (JexData) result;
  }

  public Object put(String key, Object value) {
    // Throws when the data is locked; _put then runs checkField, which rejects undefined fields
    // only in debug mode.
    checkUserSet();

    return _put(key, value, true);
  }

  public void putAll(JexData data) {
    checkUserSet();

    if (data == null) {
      return;
    }

    DomainUtil.copyDomain(data, this);
  }

  @SuppressWarnings("unchecked")
  public void putAll(Map<?, ?> data) {
    checkUserSet();

    if (data == null) {
      return;
    }

    DataItem item = null;
    Object objValue = null;
    // Only fields defined here are read from the map, and null values are skipped so existing
    // values survive. For example, with items a and b and the map {a=1, c=2}, only a becomes 1, c
    // is ignored and b is untouched.
    for (int i = 0; i < _getItemSize(); i++) {
      item = _getDataItem(i);

      objValue = data.get(item.getId());
      if (objValue != null) {
        _put(item.getId(), objValue, false);
      }
    }
  }

  public void put(JexData data, String... keys) {
    checkUserSet();

    if (data == null) {
      return;
    }

    // Without keys, the whole data is stored as one value under its own id. With keys, each named
    // field is copied from data to the same key here, and a null source value removes that key.
    if (keys == null || keys.length == 0) {
      _put(data._getId(), data, true);
    }
    else {
      for (String key : keys) {
        _put(key, data.get(key), true);
      }
    }
  }

  /**
   * 取得数据内容<br>
   * 获取数据，根据{@link DataItem}定义的缺省值处理
   * 
   * @param key ID
   * @param checkField 是否进行检测字段的逻辑检查
   * 
   * @return 字段值
   */
  protected Object _get(String key, boolean checkField) {
    if (checkField) {
      checkField(key);
    }

    // A missing entry falls back to the default value only for FIELD items. VALUE_NULL marks an
    // explicit null and is returned to the caller as null.
    Object result = getMap().get(key);
    if (result == null) {
      DataItem item = _getDataItem(key);
      if (item != null && item.getFieldType() == JexDataFieldType.FIELD) {
        result = item.getDefaultValue();
      }
    }

    return result == VALUE_NULL ? null : result;
  }

  /**
   * 设置数据内容
   * 
   * @param key ID
   * @param value 数据值
   * @param checkField 是否进行检测字段的逻辑检查
   * 
   * @return 之前的字段值
   */
  protected Object _put(String key, Object value, boolean checkField) {
    if (checkField) {
      checkField(key);
    }

    // The Hashtable store rejects null values, so a null write removes the key and returns the
    // previous raw value.
    if (value == null) {
      return getMap().remove(key);
    }

    Object objSaveValue = value;
    Object result = null;
    DataItem item = _getDataItem(key);

    // Undefined keys and FIELD items are stored as given; the other branches reshape the value by
    // field type.
    if (item == null || item.getFieldType() == JexDataFieldType.FIELD) {
      result = getMap().put(key, value);
    }
    else {
      if (value instanceof JexDataList) {
        JexDataList list = (JexDataList) value;

        if (item == null || item.getFieldType() == JexDataFieldType.RECORD) {

          // A list that fails the type check against this data's id, data type and item is copied
          // into a new record list by DomainUtil._changeList. The stored list is rewound with
          // beforeFirst so readers start at the first row.
          if (!DomainUtil.checkListType(list, _getId(), _getDataType(), item)) {
            JexDataRecordList<JexData> rec = new JexDataRecordList<JexData>();

            DomainUtil._changeList(list, rec, this, item.getId());
            list = rec;
          }
          
          list.beforeFirst();

          objSaveValue = list;
          result = getMap().put(key, list);

        }
        else {
          // A list given for a non-record field is not stored: the key is removed and no parent
          // links are set.
          result = getMap().remove(key);
          objSaveValue = null;
        }
      }
      else if (value instanceof List) {
        JexData sub = null;
        List lists = (List) value;
        JexDataRecordList<JexData> recs = new JexDataRecordList<JexData>();
        // The record list is stored before it is filled. Elements that are not maps are dropped.
        result = getMap().put(key, recs);
        // 逐项进行处理
        for (Object list : lists) {
          if (list instanceof Map) {
            sub = createSubData(key);
            DomainUtil.setMap2JexData(sub, (Map) list);
            recs.add(sub);
          }
        }

        objSaveValue = recs;
      }
      else if (value instanceof Map) {
        JexData sub = null;

        // A map value becomes sub-data. COMMON fields use JexDataCreator.createCMOData and other
        // field types use createSubData; DomainUtil.setMap2JexData then copies the map entries in.
        if (item.getFieldType() == JexDataFieldType.COMMON) {
          sub = JexDataCreator.createCMOData(key);
        }
        else {
          sub = createSubData(key);
        }

        DomainUtil.setMap2JexData(sub, (Map) value);
        objSaveValue = sub;
        result = getMap().put(key, sub);
      }
      else {
        result = getMap().put(key, value);
      }
    }

    // 设置父节点
    _processInputValue(key, objSaveValue);

    // The previous value is returned with VALUE_NULL mapped to null, as in _get.
    return result == VALUE_NULL ? null : result;
  }

  public boolean hasField(String id) {
    if (_getDataItem(id) != null) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * 检测定义的字段
   * 
   * @param id 字段ID
   */
  protected void checkField(String id) {
    // Outside debug mode any key is accepted. In debug mode a key without a DataItem raises
    // JEXU3000008, with the data type, id and key in the message.
    if (JexSystem.isDebugMode()) { // DeBug模式下检测未定义的字段
      if (hasField(id) == false) {
        throw new JexRuntimeException("JEXU3000008", new String[] { "TP:" + _getDataType() + ", SVC:" + _getId()
          + ", ID:" + id });
      }
    }
  }

  public String _getPrntId() {
    // Recurses up to the root and returns the root's id.
    if (_getParentData() != null) {
      return _getParentData()._getPrntId();
    }
    else {
      return _getId();
    }
  }

  public String _getTarget() {
    // A non-blank forced target from DomainUtil overrides the target set by the rule or by
    // _setTarget.
    String strTarget = DomainUtil.getForceTarget(this);
    return StringUtil.isBlank(strTarget) ? _strTarget : strTarget;
  }

  public void _setTarget(String s) {
    _strTarget = s;
  }

  public String toJSONString() {
    return toJSON().toString();
  }

  public JSONObject toJSON() {
    return toJSON(false);
  }

  public JSONObject toJSON(boolean compact) {
    return JexDataUtil.toJSON(this, compact);
  }

  public void clear() {
    getMap().clear();

    clearAttribute();

    _parentData = null;
    if (_listChildData != null) {
      // The field is nulled before the old list is emptied, so _getChildData returns null
      // afterwards. The children's own parent links and this node's entry in a former parent's
      // child list are not touched.
      List<JexData> tmp = _listChildData;
      _listChildData = null;
      tmp.clear();
    }

    // Timestamps, state, lock and log-off flag are reset as for a new object; the id, rule and
    // target are kept.
    _lCreateTime = System.currentTimeMillis();
    _lTime = 0;
    _state = JexState.NEW;
    _bLockData = false;
    _bLogOff = false;
  }

  public void _setData(Map<?, ?> map) {
    checkUserSet();

    // The lock is checked before JexDataUtil copies the map's values in.
    JexDataUtil.setJSONData(this, map);
  }

  public int _getItemSize() {
    return _getDataItems() != null ? _getDataItems().length : 0;
  }

  public String _getName() {
    return _getServiceInfo() != null ? _getServiceInfo().getName() : "";
  }

  public String toString() {
    return toJSON().toString();
  }

  /**
   * 检测是否可以进行数据设置
   */
  protected void checkUserSet() {
    // After lockData(), put, both putAll overloads and _setData throw JEXU3000009 until clear()
    // resets the flag.
    if (isLockData()) {
      throw new JexRuntimeException("JEXU3000009", new String[] {});
    }
  }

  // ------------------------------------------------------------------------------------------------
  // 抽象方法
  // ------------------------------------------------------------------------------------------------
  /**
   * 取得字段配置项列表<br>
   * 
   * @return 字段配置项列表
   */
  protected abstract DataItem[] _getDataItems();

  public abstract JexIOType _getIOType();

  protected abstract JexData createReverseDataImpl();

  public JexDataType _getDataType() {
    // Taken from the rule; JexDataMap overrides this to fall back to its own type when no rule is
    // set.
    return _getRule().getDataType();
  }

  public JexData createNewData() {
    return JexDataCreator.createDataFullClass(this.getClass());
  }

  public abstract JexData createSubData(String id);

  public boolean isLockData() {
    return _bLockData;
  }

  public void lockData() {
    _bLockData = true;
  }

  public ResourceSpec _getSpec() {
    // Null when no target resolves; otherwise the spec is looked up by target in JexSystem.
    return _getTarget() != null ? JexSystem.getResourceSpec(_getTarget()) : null;
  }

  public final JexData createReverseData() {
    JexData result = createReverseDataImpl();

    // 设置返回数据的资源ID为相同值（自己扩展的类型可以不用设定）
    if (_getTarget() != null && result instanceof AbstractJexData) {
      ((AbstractJexData) result)._setTarget(_getTarget());
    }

    return result;
  }

  public boolean isLogOff() {
    return _bLogOff;
  }

  public void setLogOff(boolean b) {
    _bLogOff = b;
  }
}
