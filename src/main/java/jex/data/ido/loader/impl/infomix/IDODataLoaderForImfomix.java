package jex.data.ido.loader.impl.infomix;

import com.informix.jdbc.IfxBblob;
import com.informix.jdbc.IfxBlob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import jex.JexContext;
import jex.data.ido.loader.impl.DefaultIDODataloader;
import jex.data.item.DataItemForIDO;
import jex.log.JexLogFactory;
import jex.log.JexLogger;
import jex.resource.cci.ido.IDOType;
import jex.util.JexUtil;
import jex.util.StreamUtil;
import jex.util.file.FileUtil;

/**
 * <pre>
 * ------------------------------------------------
 * <strong>IDODataLoaderForImfomix</strong>
 * Infomix 제품에 맞는 DataAgent Class
 * 
 * </pre>
 */
public class IDODataLoaderForImfomix extends DefaultIDODataloader {

	//- Logger
	private static JexLogger LOG = JexLogFactory.getLogger(IDODataLoaderForImfomix.class);

	public IDODataLoaderForImfomix() {
		
	}
	
	public IDODataLoaderForImfomix(String charset) {
		super(charset);
	}

	@Override
	protected Object changeDBValue(final DataItemForIDO dataItem, final Object obj) throws SQLException {
				
		// A null value passes through as null without being logged.
		if (obj == null) {
			return null;
		}

		if(LOG.isDebug()) {
			LOG.debug(new Object[]{"changeDBValue :: ", dataItem.getId(), ":", dataItem.getIDODataType(), ":", obj.getClass(), ":", String.valueOf(obj), ": byte[] ? : ", obj instanceof byte[]});
		}
		
		//- BLOB 처리
		if (obj instanceof IfxBblob) {

			IfxBblob blob = (IfxBblob) obj;
			InputStream input = null;
			
			try {
				input = blob.getBinaryStream();
				if (JexUtil.isNull(input)) {
					return null;				
				}
			
				return makeBlobData(dataItem, input);

			} finally {
				if (!JexUtil.isNull(input)) {
					try { input.close(); } catch (Exception e){}
				}
			}
			
		} else if (obj instanceof IfxBlob) {
			
			IfxBlob blob = (IfxBlob) obj;
			InputStream input = null;
			
			try {
				input = blob.toBinaryStream();
				if (JexUtil.isNull(input)) {
					return null;				
				}
			
				return makeBlobData(dataItem, input);

			} finally {
				if (!JexUtil.isNull(input)) {
					try { input.close(); } catch (Exception e){}
				}
			}
			
		} else if (obj instanceof byte[]) {
			
			// Raw bytes become a file only for BLOB items. For every other type they are decoded
			// as text with the platform default charset.
			if (dataItem.getIDODataType() == IDOType.BLOB) {
				if (LOG.isDebug()) {
					LOG.debug("BLOB 처리");			
				}
				
				Object ret = makeBlobData(dataItem, (byte[]) obj);
				
				if (LOG.isDebug()) {
					LOG.debug("BLOB " + obj + ">" + ret);			
				}
				
				return ret;
				
			} else {
				if (LOG.isDebug()) {
					LOG.debug("String 타입 처리");			
				}
				
				return new String((byte[]) obj);				
			}
			
		} else {		
			// Any value that is not an Informix blob or byte array is left to the default
			// conversion.
			return super.changeDBValue(dataItem, obj);
		}		
	}

	@Override
	protected File makeBlobData(final DataItemForIDO dataItem, final InputStream input) throws SQLException {
		
		if (input == null) {
			return null;
		}
		
		FileOutputStream output = null;
		File result = null;
		File tempDir = null;
		
		try {
			// A temp directory is created per call, with a prefix built from the item id. It is
			// registered with the current context's resource manager only when both exist.
			tempDir = FileUtil.createTempDirectory("id_" + dataItem.getId(), "result", null);
			if(JexContext.getContext(false) != null && JexContext.getContext(false).getResourceManager() != null) {
				JexContext.getContext(false).getResourceManager().addExtResource(tempDir);
			}
			// The file is named after the item id inside its own directory, so repeated ids never
			// collide.
			result = new File(tempDir, dataItem.getId());
			output = new FileOutputStream(result);
			StreamUtil.copyStream(output, input, -1);
			output.flush();
									
			// The directory is registered a second time after the copy, under the same context
			// condition.
			if(JexContext.getContext(false) != null && JexContext.getContext(false).getResourceManager() != null) {
				JexContext.getContext(false).getResourceManager().addExtResource(tempDir);
			}
			return result;
			
		} catch (IOException e) {
			// The IOException is wrapped with its cause kept, so callers see a single SQLException
			// type.
			SQLException se = new SQLException("BLOB Stream load faild!");
			se.initCause(e);
			throw se;
		} finally {
			if (!JexUtil.isNull(output)) {
				try { output.close(); } catch (Exception e){}
			}
		}
	}
	
	@Override
	protected File makeBlobData(final DataItemForIDO dataItem, final byte[] input) throws SQLException {
		
		if (input == null) {
			return null;
		}
		
		FileOutputStream output = null;
		File result = null;
		File tempDir = null;
		
		try {
			tempDir = FileUtil.createTempDirectory("id_" + dataItem.getId(), "result", null);
			if(JexContext.getContext(false) != null && JexContext.getContext(false).getResourceManager() != null) {
				JexContext.getContext(false).getResourceManager().addExtResource(tempDir);
			}
			result = new File(tempDir, dataItem.getId());
			output = new FileOutputStream(result);
			// The whole array is written, so an empty array yields an empty file rather than null.
			output.write(input);
			output.flush();
									
			return result;
			
		} catch (IOException e) {
			SQLException se = new SQLException("BLOB Stream load faild!");
			se.initCause(e);
			throw se;
		} finally {
			if (!JexUtil.isNull(output)) {
				try { output.close(); } catch (Exception e){}
			}
		}

    }
}
