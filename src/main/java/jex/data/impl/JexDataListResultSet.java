/*
 * Presents a JDBC ResultSet as a read-only JexDataList of output IDOs. Each cursor move that lands
 * on a row builds a fresh output object from the input IDO's createReverseData and fills it from
 * that row with the loader; get() returns that object. Reads can be capped by a page size counted
 * in _nPageSize. Running out of rows with auto-close on closes both the ResultSet and its
 * statement. Adding, removing, hasNext, hasPrevious and the JSON string methods all throw, and
 * iteration goes through IDOIterator, which shares the list's cursor.
 */
package jex.data.impl;

import java.io.IOException;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jex.JexContext;
import jex.data.JexDataList;
import jex.data.ido.loader.IIDODataLoader;
import jex.data.impl.ido.JexDataInIDO;
import jex.data.impl.ido.JexDataOutIDO;
import jex.exception.JexRuntimeException;
import jex.json.JSONArray;
import jex.json.util.JSONUtil;
import jex.resource.ResourceSpec;
import jex.sys.excepiton.ExceptionManager;

/**
 * <pre>
 * JDBC ResultSet과 연관된 JexDataList구현체
 * </pre>
 * 
 */
public class JexDataListResultSet<E extends JexDataOutIDO> implements JexDataList<E> {

    /**
     * Serial 번호(버전)
     */
    private static final long serialVersionUID = -7068486992944373129L;

    /**
     * 
     *  Iterator 구현 
     */
    class IDOIterator implements Iterator<E> {

        /**
         *  Next있는지 체크
         */
        private boolean             _bHasNext    = true;

        /**
         * ResultSet 
         */
        private JexDataListResultSet<E> _resultSet   = null;

        /**
         *  현재 Data
         */
        private E                  _data        = null;

        /**
         * The iterator has no cursor of its own; it moves the list it wraps. Calling that list's
         * next between iterator calls therefore skips rows.
         */
        IDOIterator(JexDataListResultSet<E> resultSet) {
            _resultSet = resultSet;
        }

        /**
         *  Next가 있는지 체크
         *  
         * @return 존재 유무
         */
        public boolean hasNext() {
            // Reads one row ahead and keeps it in _data, so repeated hasNext calls do not consume
            // rows. Once the list reports no more rows, the flag stays false for good.
            if (_bHasNext) {
                if (_data == null) {
                    if (_resultSet.next())
                        _data = (E) _resultSet.get();
                    else
                        _bHasNext = false;
                }
            }
            return _bHasNext;
        }

        /**
         * <pre>
         * hasNext()에서 읽어 둔 Data가 있으면 반환하고, 더 이상 없으면 Null 반환
         * </pre>
         */
        public synchronized E next() {
            // A row prefetched by hasNext is handed out and cleared so it is returned only once.
            // Otherwise the list is advanced directly.
            if (_data != null) {
                E result = _data;
                _data = null;
                return result;
            }
            if (_resultSet.next()) return _resultSet.get();
            return null;
        }

        /**
         *  제거
         */
        public void remove() {
            throw new JexRuntimeException("JEXU3000003");
        }
    }

    /**
     * 실제 ResultSet
     */
    private ResultSet          _result             = null;

    /**
     * PreaparedStatement
     */
    private PreparedStatement  _state              = null;

    /**
     * Input IDO
     */
    private JexDataInIDO      _inputData          = null;

    /**
     *  현재 Data
     */
    private JexDataOutIDO      _data               = null;

    /**
     * Out IDO Loader객체
     */
    private IIDODataLoader        _loader             = null;

    /**
     *  Attribute 객체
     */
    private Map<String, Object> _attribute          = null;

    /**
     * Previous 지원 여부
     */
    private boolean             _bSupportPrevious   = true;

    /**
     * 자동 닫힘 여부
     */
    private boolean             _bAutoClose         = true;

    /**
     * 최대 Page 사이즈
     */
    private int                 _nMaxPageSize       = 0;

    /**
     * 읽혀진 페이지 
     */
    private int                 _nPageSize          = 0;

    /**
     * 생성 시간
     */
    private long _lTime=System.currentTimeMillis();

    /**
     * <pre>
     *  생성자
     * </pre>
     * 
     * @param inputData Input IDO
     * @param state 쿼리 실행 할 Statement 문
     * @param result ResultSet
     * @param loader Out IDO Loader
     * @param pageSize 최대 페이지 사이즈
     */
    public JexDataListResultSet(JexDataInIDO inputData,PreparedStatement state, ResultSet result, IIDODataLoader loader,
            int pageSize) {
        _state = state;
        _result = result;
        _inputData = inputData;
        _loader = loader;
        _nMaxPageSize = pageSize;
        // Registration happens before the probe below, so the resource manager holds this list
        // even when the ResultSet turns out to be forward-only.
        if (JexContext.getContext(false) != null && JexContext.getContext(false).getResourceManager() != null) JexContext
                .getContext().getResourceManager().addExtResource(this);
        try {
            // Probes with beforeFirst. A forward-only ResultSet throws here, which turns previous
            // support off instead of failing construction. On a scrollable ResultSet the probe
            // also leaves the cursor before the first row.
            _result.beforeFirst();
            _bSupportPrevious = true;
        } catch (Throwable t) {
            _bSupportPrevious = false;
        }
    }

    public boolean isSupportPrevious() {
        return _bSupportPrevious;
    }

    public JexDataInIDO getInputData() {
        return _inputData;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#getAttribute(java.lang.String)
     */
    public Object getAttribute(String key) {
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
        if (_attribute == null) return null;
        return _attribute.keySet().iterator();
    }

    /**
     * <pre>
     * 실제 ResultSet 반환
     * </pre>
     * 
     * @return ResultSet(실제)
     */
    protected ResultSet getResultSet() {
        return _result;
    }

    /**
     * <pre>
     * ResultSet으로 부터 데이터 로딩
     * </pre>
     * 
     */
    private void loadData() {
        try {
            // Each row gets a new output object, so an object returned earlier by get() is not
            // refilled by later moves.
            _data=(JexDataOutIDO)getInputData().createReverseData();
            _data.loadData(getResultSet(),_loader);
        } catch (Exception e) {
            // Any failure in creating or filling the row object is wrapped as a runtime exception.
            throw ExceptionManager.toJexRuntimeException("JEXD3000004", e);
        }
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#add(java.lang.Object)
     */
    public void add(E e) {
        throw new JexRuntimeException("JEXU3000003");
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#beforeFirst()
     */
    public boolean beforeFirst() {
        try {
            _result.beforeFirst();
            // Rewinding also restarts the page count, so a capped list can be read again from the
            // top.
            _nPageSize = 0;
            return true;
        } catch (Exception e) {
            throw ExceptionManager.toJexRuntimeException("JEXU3000001", e);
        }
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#close()
     */
    public void close() {
        // Close failures are ignored, and the statement is closed after the ResultSet. The fields
        // are then cleared, so next returns false from then on and get returns null.
        if (_result != null) try {
            _result.close();
        } catch (Exception ig) {
        }
        if (_state != null) try {
            _state.close();
        } catch (Exception ig) {
        }
        _result = null;
        _data = null;
        _inputData = null;
        _loader = null;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#first()
     */
    public boolean first() {
        try {
            boolean result = getResultSet().first();
            if (result) {
                // Landing on the first row counts as one row read toward the page cap.
                _nPageSize = 1;
                loadData();
            }
            return result;
        } catch (Exception e) {
            throw ExceptionManager.toJexRuntimeException("", e);
        }

    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#last()
     */
    public boolean last() {
        try {
            boolean result = getResultSet().last();
            if (result) {
                // Sets the count to the cap, so with a cap above zero a following next reports no
                // more rows.
                _nPageSize = _nMaxPageSize;
                loadData();
            }
            return result;
        } catch (Exception e) {
            throw ExceptionManager.toJexRuntimeException("", e);
        }

    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#next()
     */
    public boolean next() {
        try {
            if (_result == null) return false;
            // Enforces the page cap: with _nMaxPageSize 10, the eleventh call returns false
            // without touching the ResultSet, and this path does not auto-close. A cap of 0 or
            // less means no limit.
            if (_nMaxPageSize > 0 && _nMaxPageSize <= _nPageSize) return false;
            boolean result = getResultSet().next();
            if (result) {
                _nPageSize++;
                loadData();
            } else if (isAutoClose()) close();
            return result;
        } catch (Exception e) {
            throw ExceptionManager.toJexRuntimeException("", e);
        }

    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#previous()
     */
    public boolean previous() {
        try {
            boolean result = getResultSet().previous();
            if (result) {
                // Moving back gives one row back to the page count.
                _nPageSize--;
                loadData();
            }
            return result;
        } catch (Exception e) {
            throw ExceptionManager.toJexRuntimeException("", e);
        }

    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#get()
     */
    @SuppressWarnings("unchecked")
    public E get() {
        // Null before the first successful move and after close.
        return (E) _data;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#isBeforeFirst()
     */
    public boolean isBeforeFirst() {
        try {
            return _result.isBeforeFirst();
        } catch (Exception e) {
            throw ExceptionManager.toJexRuntimeException("", e);
        }
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#isFirst()
     */
    public boolean isFirst() {
        try {
            return _result.isFirst();
        } catch (Exception e) {
            throw ExceptionManager.toJexRuntimeException("", e);
        }
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#isLast()
     */
    public boolean isLast() {
        try {
            return _result.isLast();
        } catch (Exception e) {
            throw ExceptionManager.toJexRuntimeException("", e);
        }
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#hasNext()
     */
    public boolean hasNext() {
        // Whether more rows remain is learned from next's return value, or from the iterator's
        // hasNext, which reads a row ahead.
        throw new JexRuntimeException("JEXU3000003");
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#hasPrevious()
     */
    public boolean hasPrevious() {
        throw new JexRuntimeException("JEXU3000003");
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#remove(int)
     */
    public E remove(int index) {
        throw new JexRuntimeException("JEXU3000003");
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#remove(jex.data.JexData)
     */
    public void remove(E data) {
        throw new JexRuntimeException("JEXU3000003");
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#mark()
     */
    public void mark() {
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexDataList#reset()
     */
    public void reset() {
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#isMarkSupported()
     */
    public boolean isMarkSupported() {
        // Reported false to match mark and reset, which do nothing here.
        return false;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#toJSONString()
     */
    public String toJSONString() {
        throw new JexRuntimeException("JEXU3000003");
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#toJSONJexString()
     */
    public String toJSONJexString() {
        throw new JexRuntimeException("JEXU3000003");
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#toJSONMaskString()
     */
    public String toJSONMaskString() {
        throw new JexRuntimeException("JEXU3000003");
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#toSimpleJSONString()
     */
    public String toSimpleJSONString() {
        throw new JexRuntimeException("JEXU3000003");
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#writeJSONString(java.io.Writer)
     */
    public void writeJSONString(Writer out) throws IOException {
        throw new JexRuntimeException("JEXU3000003");
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Iterable#iterator()
     */
    public Iterator<E> iterator() {
        // Every call makes a new iterator over the same ResultSet cursor, so two iterators used
        // together split the rows between them.
        return new IDOIterator(this);
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#isAutoClose()
     */
    public boolean isAutoClose() {
        return _bAutoClose;
    }

    /*
     * (non-Javadoc)
     * @see jex.resource.IJexResource#_getSpec()
     */
    public ResourceSpec _getSpec() {
        // The spec comes from the input IDO, so there is none after close.
        return _inputData != null ? _inputData._getSpec() : null;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#setAutoClose(boolean)
     */
    public void setAutoClose(boolean b) {
        // Turning auto-close off keeps the ResultSet and statement open after the last row, which
        // leaves calling close to the caller.
        _bAutoClose=b;
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#toJSON()
     */
    public JSONArray toJSON() {
        return (JSONArray)JSONUtil.toObject(toJSONJexString());
    }

    /*
     * (non-Javadoc)
     * @see jex.data.JexData#_getCreateTime()
     */
    public long _getCreateTime(){
        return _lTime;
    }
}
