package jex.data.ido.loader;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import jex.data.impl.ido.JexDataIDO;
import jex.data.item.DataItemForIDO;
import jex.resource.cci.ido.IDOType;
import jex.util.DomainUtil;
import jex.util.StringUtil;

/**
 * <pre>
 * ------------------------------------------------
 * <strong>IDODataLoader</strong>
 * Database 제품별 (ex. oracle, DB2, MSSQL, ...) </br>
 * IDODataitem에 값을 매핑 하는 작업을 담당하는 Class
 * IDODataItem(호스트 Class)구현 Class에서 값 Mapping 담당
 * Database별 특성에 따라 IDODataLoader 구현해야 함
 * 
 * </pre>
 */
public abstract class AbstractIDODataLoader implements IIDODataLoader {

	/**
	 * <pre>
	 * 지정된 값을 Character Type 형식에 맞게 변환
	 * </pre>
	 * 
	 * @param item
	 * @param data
	 * @return
	 */
	public String charToString(final DataItemForIDO item, String data) {	
		// A length of zero or less leaves the data as it is. Otherwise setMask fills to the item
		// length with blanks in 'L' mode.
		if (item.getLength() > 0) {
			return new String(StringUtil.setMask(data, item.getLength(), ' ', 'L'));
		}
		return data;
	}

	/**
	 * DB List Char type인 경우 String 추출
	 * @param dataItem
	 * @param value
	 * @return
	 */
	public String stringToChar(final DataItemForIDO dataItem, final String value) {
		
		String strResult = null;		
		// value must not be null, because toCharArray is called on it directly.
		char[] chars = value.toCharArray();
		int nLast = -1;
		
		// Scan from the end for the last non-blank char, so only trailing spaces are removed and
		// leading ones stay. For example, "ab  " gives "ab" and "   " gives "".
		for (int i = chars.length - 1; i >= 0 ; i--) {
			if (chars[i] != ' ') {
				nLast = i;
				break;
			}
		}
		
		if (nLast == -1) {
			strResult = "";
		} else {
			strResult = new String(chars, 0, nLast + 1);
		}
		
		return strResult;
	}
	
	/**
	 * <pre>
	 * PreparedStatement에 값설정
	 * </pre>
	 * 
	 * @param preparedStatement
	 * @param parameterIndex
	 * @param addData
	 * @param dataItem
	 * @return
	 */
	public int setIDOValue(PreparedStatement preparedStatement, int parameterIndex, JexDataIDO addData, DataItemForIDO dataItem) throws SQLException {

		// The value is encrypted before binding, so setValue only ever sees the encrypted form for
		// encrypt items.
		if (dataItem.isEncrypt()) {
			return setValue(preparedStatement, parameterIndex, dataItem, encrypt(dataItem, DomainUtil.getValue(addData, dataItem)));
		} else {
			return setValue(preparedStatement, parameterIndex, dataItem, DomainUtil.getValue(addData, dataItem));
		}
	}
	
	/**
	 * <pre>
	 * CallableStatement에 값설정
	 * </pre>
	 * 
	 * @param callableStatement
	 * @param parameterIndex
	 * @param addData
	 * @param dataItem
	 * @return
	 */
	public int setIDOValue(CallableStatement callableStatement, int parameterIndex, JexDataIDO addData, DataItemForIDO dataItem) throws SQLException {
			
		// An OUT item binds no input value. The index moves on by exactly one here, while input
		// items return whatever index setValue reports.
		if (dataItem.isCallableResult()) {
			setCallableResultType(callableStatement, parameterIndex, dataItem);
			parameterIndex++;
		} else {
			if (dataItem.isEncrypt()) {
				return setValue(callableStatement, parameterIndex, dataItem, encrypt(dataItem, DomainUtil.getValue(addData, dataItem)));
			} else {
				return setValue(callableStatement, parameterIndex, dataItem, DomainUtil.getValue(addData, dataItem));
			}
		}
		return parameterIndex;
	}

	
	/**
	 * <pre>
	 * CallableStatement에 OUT Parameter Type 설정 
	 * </pre>
	 */
	protected void setCallableResultType(CallableStatement callableStatement, int parameterIndex, DataItemForIDO dataItem) throws SQLException {
		
		// DYNAMIC items register no OUT type, yet the caller still advances the index past them.
		if (dataItem.getIDODataType() == IDOType.DYNAMIC) {
			return;
		}

		// A java type of -1 means no JDBC type is mapped, so VARCHAR is registered instead.
		if (dataItem.getIDODataType().getJavaType() != -1) {
			callableStatement.registerOutParameter(parameterIndex, dataItem.getIDODataType().getJavaType());
		} else {
			callableStatement.registerOutParameter(parameterIndex, Types.VARCHAR);
		}
	}
	
	/**
	 * <pre>
	 * ResultSet에서 Data추출
	 * </pre>
	 * 
	 * @param dataItem
	 * @param rs
	 * @param index
	 * @return
	 */
	public Object getIDOValue(DataItemForIDO dataItem, ResultSet rs, final String index) throws SQLException {

		// Decryption is applied to the raw column value after it is read.
		if (dataItem.isEncrypt()) {
			return decrypt(dataItem, getValue(dataItem, rs, index));
		} else {
			return getValue(dataItem, rs, index);
		}
	}
	
	/**
	 * <pre>
	 * CallableStatement에서 Data추출
	 * </pre>
	 * 
	 * @param dataItem
	 * @param cs
	 * @param index
	 * @return
	 */
	public Object getIDOValue(DataItemForIDO dataItem, CallableStatement cs, final int index) throws SQLException {
		
		if (dataItem.isEncrypt()) {
			return decrypt(dataItem, getValue(dataItem, cs, index));
		} else {
			return getValue(dataItem, cs, index);
		}
	}
	
	/**
	 * Implementations return the parameter index to use for the next item.
	 */
	public abstract int setValue(PreparedStatement preparedStatement, int parameterIndex, DataItemForIDO dataItem, Object data) throws SQLException;
	
	public abstract int setValue(CallableStatement callableStatement, int parameterIndex, DataItemForIDO dataItem, Object data) throws SQLException;
	
	public abstract Object getValue(DataItemForIDO dataItem, ResultSet rs, String index) throws SQLException;
	
	public abstract Object getValue(DataItemForIDO dataItem, CallableStatement cs, int index) throws SQLException;
	
	public abstract Object encrypt(DataItemForIDO item, Object obj) throws SQLException;
	
	public abstract Object decrypt(DataItemForIDO item, Object obj) throws SQLException;

}
