/*
 * Converts values read from an Informix database before they are stored in a data item. Informix
 * blob objects are streamed into the blob form built by makeBlobData. Raw byte arrays become blob
 * data or a String, depending on the item's IDO type. Any other value goes to the parent
 * DefaultIDODataloader conversion.
 */
package jex.data.ido.loader.impl.infomix;

import com.informix.jdbc.IfxBblob;
import com.informix.jdbc.IfxBlob;

import java.io.InputStream;
import java.sql.SQLException;

import jex.data.ido.loader.impl.DefaultIDODataloader;
import jex.data.item.DataItemForIDO;
import jex.log.JexLogFactory;
import jex.log.JexLogger;
import jex.resource.cci.ido.IDOType;
import jex.util.JexUtil;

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
				
		// Returning early on null keeps the debug log's obj.getClass() and the type checks below
		// from running on null.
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
				// If there is no stream, the result is null rather than empty blob data.
				if (JexUtil.isNull(input)) {
					return null;				
				}
			
				return makeBlobData(dataItem, input);

			} finally {
				// Errors from close are swallowed, so they cannot replace the returned value or an
				// exception thrown by makeBlobData.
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
				
				// Bytes for non-BLOB items are decoded with the platform default charset.
				return new String((byte[]) obj);				
			}
			
		} else {		
			return super.changeDBValue(dataItem, obj);
		}		
	}
}
