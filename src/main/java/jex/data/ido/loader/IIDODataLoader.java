package jex.data.ido.loader;

import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import jex.data.crypt.IDataCrypt;
import jex.data.impl.ido.JexDataIDO;
import jex.data.item.DataItemForIDO;

/**
 * <pre>
 * ------------------------------------------------
 * <strong>IIDODataLoader</strong>
 * 
 * </pre>
 */
public interface IIDODataLoader {

	/**
	 * 초기화
	 * @param prop
	 */
	void initiation(Map<String, String> prop);	
	
	/**
	 * DB 데이터를 변환할 Character Set 설정.
	 * @param charSet
	 * @throws UnsupportedEncodingException
	 */
	public void setCharSet(String charSet) throws UnsupportedEncodingException;
	
	/**
	 * The manager applies the configured charset only while this returns null, so a charset set
	 * during initiation is kept.
	 */
	public String getCharSet();
	
	/**
	 * Each loader exposes its own crypt through this; per-id crypts are looked up separately
	 * through IDODataLoaderManager.getCrypt.
	 */
	public IDataCrypt getDefaultCrypt();

	/**
	 * DB char type 에 맞게 값 변환
	 * @param dataItem
	 * @param value
	 */
	public String charToString(final DataItemForIDO dataItem, final String value);
	
	/**
	 * 값설정
	 * @param con
	 * @param st
	 * @param index
	 * @param addData
	 * @param dataItem
	 * </br> 셋팅된 ParameterIndex값을 반환
	 * @throws SQLException
	 */
	public int setIDOValue(Connection con, PreparedStatement st, int index, JexDataIDO addData, DataItemForIDO dataItem) throws SQLException;
	
	/**
	 * 값설정
	 * @param con
	 * @param cs
	 * @param index
	 * @param addData
	 * @param dataItem
	 * @throws SQLException
	 */
	public int setIDOValue(Connection con, CallableStatement cs, int index, JexDataIDO addData, DataItemForIDO dataItem) throws SQLException;

	/**
	 * 값을 반환
	 * @param dataItem
	 * @param cs
	 * @param index
	 * @return
	 * @throws SQLException
	 */
	public Object getIDOValue(DataItemForIDO dataItem, CallableStatement cs, final int index) throws SQLException;
	
	/**
	 * 값을 반환
	 * @param dataItem
	 * @param rs
	 * @param index
	 * @return
	 * @throws SQLException
	 */
	public Object getIDOValue(DataItemForIDO dataItem, ResultSet rs, final int index) throws SQLException;


}
