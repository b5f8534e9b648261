/*
 * Cuts the string form of a field between a begin index and an optional end index. Each index is
 * either a fixed number or a field reference (":name") whose value is read at evaluation. In the
 * int fields, -1 means the index is not fixed and is taken from the matching name field instead.
 * Any failure while evaluating yields a ConditionError instead of throwing, and the equality check
 * reads that as false.
 */
package jex.data.rule.condition.function;

import java.util.List;
import java.util.Map;

import jex.data.rule.condition.ConditionError;
import jex.data.rule.condition.ConditionValueType;
import jex.util.JexUtil;

/**
 * 截取字符串
 */
public class JexDataConditionFunction_Substring implements IJexDataConditionFunction
{
    /**
     * 字段ID
     */
    private String _strFieldId = null;
    /**
     * -1 means the begin index is read from the field named by _strBeginIndex.
     */
    private int    _nBeginIndex = -1;
    private int    _nEndIndex = -1;
    private String _strBeginIndex = null;
    private String _strEndIndex   = null;
    
    public void initiation(List<String> args)
    {
        _strFieldId = args.get(0).substring(1);
        String strTmp = args.get(1);
        // ":from" stores the field name "from"; "2" stores the fixed index 2.
        if(strTmp.charAt(0) == ':')
        {
            _strBeginIndex = strTmp.substring(1);
        }
        else
        {
            _nBeginIndex  = JexUtil.toInt(args.get(1));
        }
        // The end index is optional; without a third argument both end fields keep their unset
        // values.
        if(args.size() > 2)
        {
            strTmp = args.get(2);
            if(strTmp.charAt(0) == ':')
            {
                _strEndIndex = strTmp.substring(1);
            }
            else
            {
                _nEndIndex = JexUtil.toInt(strTmp);
            }
        }
    }
    
    public Object getFunctionValue(Map<String, Object> data)
    {
        try
        {
            Object obj = data.get(_strFieldId);
            
            int nEndIndex = getEndIndex(data);
            
            // With "abcdef", begin 1 and end 4 give "bcd"; with no end, begin 1 gives "bcdef".
            return nEndIndex != -1? obj.toString().substring(getBeginIndex(data), nEndIndex): 
                obj.toString().substring(getBeginIndex(data));
        }
        catch(Throwable t)
        {
            // A missing field, a non-numeric index or an index out of range all land here.
            return new ConditionError();
        }
    }
    
    private int getBeginIndex(Map<String, Object> data)
    {
        // An index taken from data is converted with JexUtil.toInt.
        return _nBeginIndex == -1? JexUtil.toInt(data.get(_strBeginIndex)): _nBeginIndex;
    }
    
    private int getEndIndex(Map<String, Object> data)
    {
        // With no end given, -1 is returned and the call falls back to one-argument substring.
        return _nEndIndex == -1 && _strEndIndex != null? JexUtil.toInt(data.get(_strEndIndex)):
            _nEndIndex;
    }
    
    public String toString()
    {
        String strEnd = toStringEnd();
        if(strEnd != null)
        {
            return new StringBuilder("Substring(:").append(_strFieldId)
                    .append(", ").append(toStringBegin()).append(", ").append(strEnd)
                    .append(")").toString();
        }
        return new StringBuilder("Substring(:").append(_strFieldId).append(", ")
                .append(toStringBegin()).append(")").toString();
    }
    
    private String toStringBegin()
    {
        return _nBeginIndex == -1? new StringBuilder(":").append(_strBeginIndex).toString(): 
            String.valueOf(_nBeginIndex);
    }
    
    private String toStringEnd()
    {
        /*no end index was given*/
        if(_nEndIndex == -1 && _strEndIndex == null)
        {
            return null;
        }
        // Prints ":name" for an index taken from a field, otherwise the number.
        return _nEndIndex == -1? new StringBuilder(":").append(_strEndIndex).toString(): 
            String.valueOf(_nEndIndex);
    }
    
    public ConditionValueType getFunctionResultType()
    {
        return ConditionValueType.TYPE_STRING;
    }

    public String makeDebugValue(Map<String, Object> data)
    {
        if(data != null)
        {
            // Indices are resolved the same way evaluation resolves them, so the text shows the
            // positions actually used.
            int nBeginIndex = getBeginIndex(data);
            int nEndIndex   = getEndIndex(data);
            
            if(nEndIndex != -1)
            {
                return new StringBuilder("Substring(")
                        .append(data.get(_strFieldId)).append(", ").append(nBeginIndex)
                        .append(", ").append(nEndIndex).append(")").toString();
            }
            return new StringBuilder("Substring(")
                    .append(data.get(_strFieldId)).append(", ").append(nBeginIndex)
                    .append(")").toString();
        }
        return this.toString();
    }
}
