/*
 * Adapts the default IDO data loader to Oracle JDBC. A stored-procedure OUT parameter of the
 * cursor IDO type is registered as an Oracle CURSOR and read back as a ResultSet, while every
 * other type goes to the parent loader. LOB values become Java values: a BLOB is copied into a
 * file inside a new temporary directory, and a CLOB is read whole into a String. On input, CLOB
 * values are bound through OraclePreparedStatement.setStringForClob and BLOB values as binary
 * streams, and a missing stream is bound as a typed SQL NULL.
 */
package jex.data.ido.loader.impl.oracle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jex.JexContext;
import jex.data.ido.loader.impl.DefaultIDODataloader;
import jex.data.item.DataItemForIDO;
import jex.resource.cci.ido.IDOType;
import jex.util.JexUtil;
import jex.util.StreamUtil;
import jex.util.file.FileUtil;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;

public class IDODataLoaderForOracle extends DefaultIDODataloader {
    
    public IDODataLoaderForOracle(){}
    public IDODataLoaderForOracle(String charset){ super(charset); }

    protected void setCallableResultType(CallableStatement state,int index,DataItemForIDO item) throws SQLException{
           // Only an extension type that is the cursor's IDO type (EXT1, per
           // IDODataLoaderOracleType) gets the CURSOR registration. Returning here keeps the
           // parent from registering the same parameter again with its own type.
           if(item.getIDODataType().isExtensionType() && item.getIDODataType()==IDODataLoaderOracleType.IDO_CURSOR.getJexType()) {
               state.registerOutParameter(index, oracle.jdbc.OracleTypes.CURSOR);
               return;
           }
        super.setCallableResultType(state, index, item);
    }
    
    public Object getIDOValue(DataItemForIDO item,CallableStatement state,int index) throws SQLException{
        // Unlike setCallableResultType, this branch checks only the cursor type and not
        // isExtensionType. The cast below needs the statement to implement
        // OracleCallableStatement.
        if(item.getIDODataType()== IDODataLoaderOracleType.IDO_CURSOR.getJexType()){
            //Cursor
            OracleCallableStatement ocs=(OracleCallableStatement)state;
            ResultSet resultSet=ocs.getCursor(index);
            // A non-null cursor is handed to the current JexContext's resource manager when both
            // exist. Without a context, the caller alone holds the open ResultSet.
            if(resultSet!=null){
              if(JexContext.hasContext() &&JexContext.getContext().getResourceManager()!=null)
                  JexContext.getContext().getResourceManager().addExtResource(resultSet);         
            }
            return resultSet;
        }
        // Values of any other type go through the parent's changeDBValue conversion.
        return changeDBValue(item,state.getObject(index));
    }
    
    /*
     * (non-Javadoc)
     * @see jex.data.ido.loader.impl.DefaultIDODataloader#getBlob(jex.data.item.DataItemForIDO, java.sql.Blob)
     */
    protected File getBlob(DataItemForIDO item, Blob blob) throws SQLException{
    	// A null blob, a blob rejected by the JexUtil check, or a null stream each yield null
    	// instead of a file.
    	if(blob==null) return null;
        InputStream input=null;
        FileOutputStream output=null;
        File result=null;
        File tempDir=null;
        try{
        	if(JexUtil.isNull(blob)) return null;
            input=blob.getBinaryStream();
            if(JexUtil.isNull(input)) return null;
            // The file is created inside a new temporary directory whose name starts with "id_"
            // plus the item id, and the file itself is named after the item id.
            tempDir=FileUtil.createTempDirectory("id_"+item.getId(), "result",null);
            result=new File(tempDir,item.getId());
            output=new FileOutputStream(result);
            StreamUtil.copyStream(output, input, -1);
            // The directory, not the file, is registered with the resource manager. The step is
            // skipped when getContext(false) gives no context or the context has no manager.
            if(JexContext.getContext(false)!=null && JexContext.getContext(false).getResourceManager()!=null)
            	JexContext.getContext(false).getResourceManager().addExtResource(tempDir);
        }catch (IOException e) {
			// IOExceptions from creating or writing the file are rethrown as SQLException with the
			// original as cause, which fits the method's throws clause.
			SQLException se=new SQLException("BLOB Stream load faild!");
			se.initCause(e);
			throw se;
		}finally{
			// Both streams are closed on every path. Close failures are swallowed so that they
			// cannot replace the result or the exception already in flight.
			if(!JexUtil.isNull(input)){
				try{ input.close();}catch(Exception Ig){}
			}
			if(!JexUtil.isNull(output)){
				try{ output.close();}catch(Exception Ig){}
			}
		}
        return result;
    }
    
    protected String getClob(DataItemForIDO item, Clob clob) throws SQLException{
    	if(JexUtil.isNull(clob)) return null;
        Reader reader=null;
        try{
	        reader=clob.getCharacterStream();
	        if(JexUtil.isNull(reader)) return null;
	        StringBuilder sb =new StringBuilder();
	        // Reads in 1024-character chunks and appends only nRead characters each pass. For
	        // example, 2500 characters arrive as 1024, 1024 and 452, and then read returns -1.
	        char[] charBuff=new char[1024];
	        int nRead=0;
	        while((nRead=reader.read(charBuff))!=-1){
	            sb.append(charBuff,0,nRead);
	        }
	        return sb.toString();
		}catch(IOException e){
			SQLException se=new SQLException("CLOB Stream load faild!");
			se.initCause(e);
			throw se;
		}finally{
			if(!JexUtil.isNull(reader)){
				try{reader.close();}catch(Exception Ig){}
			}
		}
    }
    
    /**
     * A null stream from toInputStream becomes an SQL NULL of type BLOB; otherwise the stream is
     * read to its end.
     */
    protected void setBLOBData(IDOType types,PreparedStatement state,int index,Object obj) throws SQLException{
    	InputStream in=toInputStream(obj);
    	if(in!=null){
    		state.setBinaryStream(index, in);
    	} else{
    		state.setNull(index, java.sql.Types.BLOB);
    	}
    }
    
    protected void setCLOBData(IDOType types,PreparedStatement state,int index,Object obj) throws SQLException{
		// A String is bound directly. Any other value is first turned into a stream and read into
		// bytes.
		if(obj instanceof String){
			((OraclePreparedStatement)state).setStringForClob(index, obj.toString());
		} else {
			InputStream in=toInputStream(obj);
			if(in!=null){
				try{
					// The bytes are decoded by the String(byte[]) constructor, which uses the
					// platform default charset.
					byte[] buff=StreamUtil.loadStream(in, -1);
					((OraclePreparedStatement)state).setStringForClob(index, new String(buff));
				}catch (IOException e) {
					throw new SQLException("CLOB Stream load faild!");
				}
			} else{
				// With no stream to read, the parameter is bound as SQL NULL of type CLOB.
				state.setNull(index, java.sql.Types.CLOB);
			}
		}

    }
}
