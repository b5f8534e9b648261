/*
 * Builds an SQL statement piece by piece, together with three index-aligned lists that hold, for
 * each parameter, its value, its IDOType and its enc key. addParameter appends to all three lists
 * at once and can append an SQL fragment in the same call, so a placeholder and its value are
 * added in order. The not-null and not-blank variants skip both the value and its fragment, which
 * keeps the placeholder count matching the parameter list. removeParameter and clear change every
 * list together, so index i always describes one parameter.
 */
package jex.data.impl.ido;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jex.resource.cci.ido.IDOType;
import jex.util.JexUtil;
import jex.util.StringUtil;

public class IDODynamic implements Serializable {
    
    private static final long serialVersionUID = -1272633498337933537L;
    
    private StringBuilder    _sbSQL        = new StringBuilder();     // 쿼리
    private List<Object>     _listParam    = new ArrayList<>();    // 파라미터
    /**
     * Position i here and in _listEncType belongs to the parameter at position i of _listParam.
     */
    private List<IDOType>     _listType = new ArrayList<>();
    private List<String>     _listEncType = new ArrayList<>();
    
    /**
     * Replaces the SQL text and leaves the parameter lists untouched.
     */
    public void setSQL(String sql) {
        _sbSQL.setLength(0);
        _sbSQL.append(sql);
    }
    
    public void addSQL(String sql) {
        _sbSQL.append(sql);
    }
    
    public String getSQL() {
        return _sbSQL.toString();
    }
    
    /**
     * Defaults to IDOType.VARCHAR, while the not-null and not-blank shortcuts default to VARCHAR2.
     */
    public void addParameter(Object o) {
        addParameter(o, IDOType.VARCHAR);
    }
    
    public void addParameter(Object o, IDOType idoType) {
        addParameter(o, idoType, null);
    }
    
    public void addParameter(Object o, IDOType idoType, String sql) {
        addParameter(o, idoType, sql, null);
    }
    
    /**
     * All three lists grow by one in a single call, so they keep equal length. A non-null fragment
     * is appended to the end of the current SQL; a null fragment adds nothing to the SQL.
     */
    public void addParameter(Object o, IDOType idoType, String sql, String encKey) {
        _listParam.add(o);
        _listType.add(idoType);
        _listEncType.add(encKey);
        if(sql != null) {
            addSQL(sql);
        }
    }
    
    public void addNotNullParameter(Object o, String sql) {
        addNotNullParameter(o, IDOType.VARCHAR2, sql, null);
    }
    
    public void addNotNullParameter(Object o, IDOType idoType, String sql) {
        addNotNullParameter(o, idoType, sql, null);
    }
    
    /**
     * A null value adds neither the parameter nor its fragment. For example,
     * addNotNullParameter(null, " AND A = ?") leaves both the SQL and the size unchanged.
     */
    public void addNotNullParameter(Object o, IDOType idoType, String sql, String encKey) {
        if(o != null) {
            addParameter(o, idoType, sql, encKey);
        }
    }
    
    public void addNotBlankParameter(Object o, String sql) {
        addNotBlankParameter(o, IDOType.VARCHAR2, sql, null);
    }
    
    public void addNotBlankParameter(Object o, IDOType idoType, String sql) {
        addNotBlankParameter(o, idoType, sql, null);
    }
    
    /**
     * The blank test is StringUtil.isBlank on the raw object. When it holds, the value and its
     * fragment are both skipped, as in the not-null variant.
     */
    public void addNotBlankParameter(Object o, IDOType idoType, String sql, String encKey) {
        if(!StringUtil.isBlank(o)) {
            addParameter(o, idoType, sql, encKey);
        }
    }
    
    public int size() {
        return _listParam.size();
    }
    
    public Object getParameter(int i) {
        return _listParam.get(i);
    }
    
    public IDOType getParameterType(int i) {
        return _listType.get(i);
    }
    
    public String getParameterEncType(int i) {
        return _listEncType.get(i);
    }
    
    /**
     * Removes index i from every list but leaves the SQL text alone, so any fragment added with
     * this parameter stays in the statement.
     */
    public Object removeParameter(int i) {
        _listType.remove(i);
        _listEncType.remove(i);
        return _listParam.remove(i);
    }
    
    /**
     * Empties all three lists and the SQL together, so the object can be reused for a new
     * statement.
     */
    public void clear() {
        _listType.clear();
        _listParam.clear();
        _listEncType.clear();
        _sbSQL.setLength(0);
    }
    
    /**
     * Produces a boxed dump: a header with the given id, one row per parameter in list order, then
     * the SQL text.
     */
    public String toDebugString(String id) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbSql = new StringBuilder();
        sb.append("+--------------------------------------------------------------------------------").append(JexUtil.getLineSeparator());
        sb.append("| KEY : ").append(id).append(JexUtil.getLineSeparator());
        sb.append("+--------------------------------------------------------------------------------").append(JexUtil.getLineSeparator());
        
        if(size() > 0) {
            int nMax = size();
            for(int i = 0; i < nMax; i++) {
                // The first column is printed empty; each row shows the parameter's type and then
                // its value.
                sb.append(String.format("| %-20s | %-20s | %s", "", getParameterType(i), getParameter(i))).append(JexUtil.getLineSeparator());
            }
        }
        
        sbSql.append("--").append("|-----------[SQL]----------------------------------------------------------------").append(JexUtil.getLineSeparator());
        sb.append(getSQL()).append(JexUtil.getLineSeparator());
        sb.append("+-------------------------------------------------------------------------------").append(JexUtil.getLineSeparator());
        
        return sb.toString();
    }
}
