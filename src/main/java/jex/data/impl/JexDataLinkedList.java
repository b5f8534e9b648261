/*
 * Keeps JexData items in an ArrayList and walks them with one cursor, _nIndex, which starts at -1
 * (before the first item). next, previous, first, last and beforeFirst move the cursor, and get()
 * reads the item under it. mark and reset save and restore that cursor position in a slot that
 * starts at 0. Attributes live in a map created on the first setAttribute. JSON output and the
 * resource spec come from the stored items, and subclasses reach the backing list through
 * getListImpl.
 */
package jex.data.impl;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jex.data.JexData;
import jex.data.JexDataList;
import jex.json.JSONArray;
import jex.json.parser.JSONParser;
import jex.json.util.JSONUtil;
import jex.resource.ResourceSpec;

/**
 * <pre>
 *     데이터를 리스트로 다루는 구현 클래스.
 * </pre>
 * 
 */
public class JexDataLinkedList<E extends JexData> implements JexDataList<E> {

    /**
     * Serial 번호(버전)
     */
    private static final long serialVersionUID = -5326346010281768421L;

    /**
     *  Data의 실제 LIST 객체
     */
    private List<E> _list = new ArrayList<E>();

    /**
     * 생성 시간
     */
    private long _lTime = System.currentTimeMillis();

    /**
     * Attribute Map 객체
     */
    private Map<String, Object> _attribute = null;

    /**
     * 포인터 객체
     */
    private int _nIndex = -1;

    /**
     * Mark 위치
     */
    private int _nMake = 0;

    /**
     * All list access here goes through this accessor except iterator(), which reads the field
     * directly.
     */
    protected List<E> getListImpl() {
        return _list;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#getAttribute(java.lang.String)
     */
    public Object getAttribute(String key) {
        // The attribute map stays null until the first setAttribute, so reads and removes before
        // that return null.
        if (_attribute == null) return null;
        return _attribute.get(key);
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#removeAttribute(java.lang.String)
     */
    public Object removeAttribute(String key) {
        if (_attribute == null) return null;
        return _attribute.remove(key);
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#setAttribute(java.lang.String, java.lang.Object)
     */
    public void setAttribute(String key, Object value) {
        if (_attribute == null) _attribute = new HashMap<String, Object>();
        _attribute.put(key, value);
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#getAttributes()
     */
    public Iterator<String> getAttributes() {
        // Returns null, not an empty iterator, when no attribute was ever set.
        if (_attribute == null) return null;
        return _attribute.keySet().iterator();
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#close()
     */
    public void close() {
        // Only the items are dropped; the cursor, the mark and the attributes are kept.
        getListImpl().clear();
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#add(jex.data.JexData)
     */
    public void add(E data) {
        getListImpl().add(data);
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#addAll(jex.data.JexDataList)
     */
    public void addAll(JexDataList<E> list) {
        // Another JexDataLinkedList has its backing list copied in bulk, and its cursor is
        // untouched. Other lists are read through their own cursor, which is marked, rewound and
        // reset around the loop when they support previous. A source whose mark and reset do
        // nothing, such as JexDataListResultSet, is left past its last row. A source without
        // previous support yields only the rows after its current position.
        if (!(list instanceof JexDataLinkedList)) {
            if(list.isSupportPrevious()){
                list.mark();
                list.beforeFirst();
            }
            while (list.next())
                getListImpl().add(list.get());
            if(list.isSupportPrevious())
                list.reset();
        } else
            getListImpl().addAll(((JexDataLinkedList) list).getListImpl());
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#beforeFirst()
     */
    public boolean beforeFirst() {
        // On an empty list the cursor is left where it is and false is returned.
        if (getListImpl().size() < 1) return false;
        _nIndex = -1;
        return true;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#first()
     */
    public boolean first() {
        if (getListImpl().size() < 1) return false;
        _nIndex = 0;
        return true;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#get()
     */
    public E get() {
        // The cursor must be on an item. At -1, or past the end after removals, ArrayList.get
        // throws IndexOutOfBoundsException.
        return getListImpl().get(_nIndex);
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#hasNext()
     */
    public boolean hasNext() {
        // True while an item follows the cursor. With 3 items, index 1 gives 2 > 1 (true), and
        // index 2 gives false.
        if (getListImpl().size() - 1 > _nIndex) return true;
        return false;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#hasPrevious()
     */
    public boolean hasPrevious() {
        if (getListImpl().size() > 0 && _nIndex > 0) return true;
        return false;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#last()
     */
    public boolean last() {
        if (getListImpl().size() < 1) return false;
        _nIndex = getListImpl().size() - 1;
        return true;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#next()
     */
    public boolean next() {
        if (getListImpl().size() < 1) return false;
        // Steps ahead, and steps back if that ran past the end, so a failed next leaves the cursor
        // on the last item. With 3 items at index 2, the check 3 < 3 fails and the index returns
        // to 2.
        _nIndex++;
        if (_nIndex < getListImpl().size()) return true;
        _nIndex--;
        return false;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#previous()
     */
    public boolean previous() {
        if (getListImpl().size() < 1) return false;
        // Mirrors next: from index 0 or -1, a failed previous leaves the cursor where it started.
        _nIndex--;
        if (_nIndex >= 0) return true;
        _nIndex++;
        return false;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#remove(int)
     */
    public E remove(int index) {
        // Removals do not move the cursor, so afterwards it may point at a different item or past
        // the end.
        return getListImpl().remove(index);
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#remove(jex.data.JexData)
     */
    public void remove(E data) {
        getListImpl().remove(data);
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#isBeforeFirst()
     */
    public boolean isBeforeFirst() {
        if (_nIndex == -1) return true;
        return false;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#isFirst()
     */
    public boolean isFirst() {
        if (_nIndex == 0) return true;
        return false;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#isLast()
     */
    public boolean isLast() {
        // On an empty list the cursor at -1 equals size - 1, so this reports true.
        if (_nIndex == getListImpl().size() - 1) return true;
        return false;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#size()
     */
    public int size() {
        return getListImpl().size();
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#get(int)
     */
    public E get(int index) {
        return getListImpl().get(index);
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#isSupportPrevious()
     */
    public boolean isSupportPrevious() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#mark()
     */
    public void mark() {
        // The mark is a plain index, so if items are removed in between, reset can land on a
        // different item.
        _nMake = _nIndex;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#reset()
     */
    public void reset() {
        _nIndex = _nMake;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#isMarkSupported()
     */
    public boolean isMarkSupported() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#toJSONString()
     */
    public String toJSONString() {
        return JSONUtil.toJSONString(getListImpl());
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#toJSONJexString()
     */
    public String toJSONJexString() {
        return JSONParser.toJSONString(getListImpl());
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#toJSONMaskString()
     */
    public String toJSONMaskString() {
        // The mask and simple variants hand the whole list object to JSONParser, while
        // toJSONJexString passes only the backing list.
        return JSONParser.toJSONString(this);
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#toSimpleJSONString()
     */
    public String toSimpleJSONString() {
        return JSONParser.toJSONString(this);
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#writeJSONString(java.io.Writer)
     */
    public void writeJSONString(Writer out) throws IOException {
        JSONParser.writeJSONString(out, this);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Iterable#iterator()
     */
    public Iterator<E> iterator() {
       // Independent of the cursor: iterating neither reads nor moves _nIndex.
       return _list.iterator();
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#isAutoClose()
     */
    public boolean isAutoClose() {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see jex.resource.IJexResource#_getSpec()
     */
    public ResourceSpec _getSpec() {
        // The spec is taken from the first item, so an empty list has none.
        return size()>0?get(0)._getSpec():null;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#setAutoClose(boolean)
     */
    public void setAutoClose(boolean b) {
    }

    public JSONArray toJSON() {
        JSONArray result=new JSONArray();
        for(JexData data:getListImpl()){
            // Null items are skipped, so the array can be shorter than size().
            if(data==null) continue;
            result.add(data.toJSON());
        }
        return result;
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString(){
        return toJSON().toJSONString();
    }
    
    public long _getCreateTime(){
        // Milliseconds since the epoch, captured when the list was constructed.
        return _lTime;
    }
}
