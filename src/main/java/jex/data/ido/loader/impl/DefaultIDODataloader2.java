package jex.data.ido.loader.impl;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import jex.resource.cci.ido.IDOType;

/**
 * <pre>
 * ------------------------------------------------
 * <strong>IDODataLoader</strong>
 *
 * CLOB 처리 수정한 DefaultLoader. 
 * Character Stream  사용하도록 변경.
 * 
 * </pre>
 */
public class DefaultIDODataloader2 extends DefaultIDODataloader {

	public DefaultIDODataloader2() {
		
	}
	
	public DefaultIDODataloader2(String charSet) {
		super(charSet);
	}

    /**
     * <pre>
     * CLOB 데이터 삽입을 위해 값설정 CLOB Stream Type
     * </pre>
     * @param ido
     * @param st
     * @param index
     * @param val
     * @exception SQLException 
     */
    @Override
    protected void setCLOBData(IDOType ido, PreparedStatement st, int index, Object val) throws SQLException {
        
        if (val == null) {
            // A null value is bound as the item's java type, or as CLOB when no IDO type is given.
            st.setNull(index, ido != null ? ido.getJavaType() : Types.CLOB);
        } else {
            int nLen = 0;
            InputStream in = null;
            Reader reader = null;
            if (val instanceof String) {
                reader = new StringReader(val.toString());
                // For String input the stream length passed to the driver is the character count.
                nLen = val.toString().length();
            } else {
                in = toInputStream(val);
                if (in != null) {
                    // Other input is read to its end, as available() counts bytes, not
                    // characters, and may be below the full size. The reader decodes those
                    // bytes with the platform default charset.
                    nLen = -1;
                    reader = new InputStreamReader(in);
                }
            }
            
            if (reader != null) {
                if (nLen < 0) st.setCharacterStream(index, reader);
                else st.setCharacterStream(index, reader, nLen);
            } else {
                // When the value cannot be turned into a stream, SQL NULL is bound instead.
                st.setNull(index, ido != null ? ido.getJavaType() : Types.CLOB);
            }
        }
    }
}
