package jex.data.ido.loader.impl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.Map;

import jex.JexContext;
import jex.data.crypt.DataCryptManager;
import jex.data.crypt.IDataCrypt;
import jex.data.ido.IDOArray;
import jex.data.ido.loader.IIDODataLoader;
import jex.data.impl.ido.IDODynamic;
import jex.data.impl.ido.JexDataIDO;
import jex.data.impl.ido.JexDataInIDODynamic;
import jex.data.item.DataItemForIDO;
import jex.exception.JexRuntimeException;
import jex.resource.cci.ido.IDOType;
import jex.sys.excepiton.ExceptionManager;
import jex.util.DomainUtil;
import jex.util.JexUtil;
import jex.util.StreamUtil;
import jex.util.StringUtil;
import jex.util.date.DateTime;
import jex.util.file.FileUtil;

/**
 * 이 클래스는 JexDynamicData을 jdbc설정합니다.
 * 
 * @fdesc Jex의 요청값을 JDBC에 값을 설정합니다.
 */
@SuppressWarnings("all")
public class DefaultIDODataloader implements IIDODataLoader {

	/** 
	 * 이 속성은 initiation에서 처리하는 이 도메인의 기본 암호화 구현체를 설정할 key값 입니다.
	 */
	protected String KEY_DEFAULT_CRYPT = "defaultCrypt";
	
	/** 이 속성은 DB charset입니다. */
	protected String _strDBCharSet = null;
	
	/** 이 속성은 기본암호화 구현체 */
	protected IDataCrypt _crypt = null;
	
	/**
	 * 이 생성자는 Default Constructor
	 * 
	 */
	public DefaultIDODataloader(){
		this(null);
	}
	
	/**Constructor
	 * @param charSet
	 */
	public DefaultIDODataloader(String charSet){
		try {
			setCharSet(charSet);
		} catch (UnsupportedEncodingException ue) {
			throw new JexRuntimeException(ue);
		}
	}

	/**
	 * 이 메소드는 DB charset을 설정합니다.
	 * @param charSet 설정할 charset, 공백일 경우 charset을 해제합니다.
	 */
	public void setCharSet(String charSet) throws UnsupportedEncodingException {
		if (!StringUtil.isBlank(charSet)){
			//지원되지 않는 charset일 경우 UnsupportedEncodingException 발생
			"".getBytes(charSet);
			this._strDBCharSet = charSet;
		}
		else {
			this._strDBCharSet = null;
		}
	}

	/**
	 * 이 메소드는 DB charset을 반환합니다.
	 * @return DB charset
	 */
	public String getCharSet() {
		return _strDBCharSet;
	}

	public void initiation(Map<String, String> map) {
		if (map == null) return ;
		// A charset given to the constructor wins over the map value.
		if (_strDBCharSet == null){
			String strCharSet = map.get("charset");
			if (!StringUtil.isBlank(strCharSet)){
				try {
					setCharSet(strCharSet);
				} catch (UnsupportedEncodingException ue) {
					throw new JexRuntimeException(ue);
				}
			}
		}
		
		String strTmp = map.get(KEY_DEFAULT_CRYPT);
		if (!StringUtil.isBlank(strTmp)){
			// Lookup is made with false, as in getCrypt; an unknown id may leave the default crypt
			// null.
			this._crypt = DataCryptManager.getInstance().getDataCrypt(strTmp, false);
		}

	}	
	
	/**
	 * 이 메소드는 JEX에 정의된 암호화 구현체를 획득합니다.
	 * 
	 * @return 정의되어진 암호화 객체
	 */
	protected IDataCrypt getCrypt(String id){
		// An id with no entry of its own falls back to the default crypt set in initiation, else,
		// when there is none, to the global "default" entry; with neither, encrypt and decrypt wrap
		// the resulting failure in an SQLException.
		IDataCrypt result = DataCryptManager.getInstance().getDataCrypt(id, false, getDefaultCrypt() == null);
		return (result != null) ? result : getDefaultCrypt();
	}
	
	/**
	 * 이 메소드는 기본암호화 구현체를 획득합니다.
	 * 
	 * @return 기본암호화 구현체
	 */
	public IDataCrypt getDefaultCrypt(){
		return this._crypt;
	}
	
	/**
	 * 이 메소드는 아스키 String 문자열 Format지정된 길이에 따라 문자열을 뒤에 움직구면 공백을 추가합니다.
	 * @param item 설정한 문자열 길이 정보가 보관된 객체
	 * @param s 설정할 문자열
	 * @return
	 */
	public String charToString(DataItemForIDO item, String s) {
		if (item!= null && item.getLength()>0){
			// Pads or aligns s to the item length with spaces; a length of zero or less leaves s
			// unchanged.
			return new String(StringUtil.setMask(s, item.getLength(), ' ', 'R'));
		}
		return s;
	}

	/**
	 * 이 메소드는 PrepareStatement에 Data값을 설정합니다.
	 * @param con
	 * @param state
	 * @param index
	 * @param data
	 * @param item
	 */
	public int setIDOValue(Connection con, CallableStatement state, int index, JexDataIDO data, DataItemForIDO item) throws SQLException{
		
		// Callable Result값 정의
		if (item.isCallableResult()){
			setCallableResultType(state, index, item);
			// An out parameter still takes a placeholder, so the index moves past it although no
			// value is bound.
			return ++index;
		}
		
		// Non-result items are bound just like a plain PreparedStatement parameter.
		return setIDOValue(con, (PreparedStatement)state, index, data, item);
	}	
	
	
	/**
	 * 이 메소드는 PrepareStatement에 Data값을 설정합니다.
	 * @param con
	 * @param state
	 * @param index
	 * @param data
	 * @param item
	 */
	public int setIDOValue(Connection con, PreparedStatement state, int index, JexDataIDO data, DataItemForIDO item) throws SQLException{
		//item으로부터 임시값을 totext설정
		//암호화 작업을 DataCrypt처리
		//데이타베이스에 적용할 타입별 형변환
			Object obj = encrypt(item, DomainUtil.getValue(data, item));
			return setIDOValueImpl(con, state, index, obj, item.getIDODataType(), item);
	}
	
	/**
	 * 이 메소드는 PrepareStatement에 Data값을 설정합니다.
	 * @param con
	 * @param state
	 * @param index
	 * @param value
	 * @param idoType
	 * @param item
	 */
	protected int setIDOValueImpl(Connection con, PreparedStatement state, int index, Object value, IDOType idoType, DataItemForIDO item) throws SQLException{
		
		
		switch (idoType){
		
			case INTEGER:
			case INT:
			{
				if (value instanceof IDOArray){
					IDOArray list = (IDOArray)value;
					Object obj = null;
					for (Iterator itor = list.iterator(); itor.hasNext();){
						obj = itor.next();
						state.setInt(index++, JexUtil.toInt(obj));
					}
					// The loop leaves index one past the last element; stepping back one lets the
					// shared index++ at the end of the method land on the next free slot. With
					// index 3 and three elements, slots 3, 4 and 5 are bound and 6 is returned.
					index--;
				}
				else {
					state.setInt(index, JexUtil.toInt(value));
				}
				break;
			}
			case FLOAT:
			{
				if (value instanceof IDOArray){
					IDOArray list = (IDOArray)value;
					Object obj = null;
					for (Iterator itor = list.iterator(); itor.hasNext();){
						obj = itor.next();
						state.setFloat(index++, JexUtil.toFloat(obj));
					}
					index--;
				}
				else {
					state.setFloat(index, JexUtil.toFloat(value));
				}
				break;
			}
			case DOUBLE:
			{
				if (value instanceof IDOArray){
					IDOArray list = (IDOArray)value;
					Object obj = null;
					for (Iterator itor = list.iterator(); itor.hasNext();){
						obj = itor.next();
						state.setDouble(index++, JexUtil.toDouble(obj));
					}
					index--;
				}
				else {
					state.setDouble(index, JexUtil.toDouble(value));
				}
				break;
			}
			case LONG:
			{
				if (value instanceof IDOArray){
					IDOArray list = (IDOArray)value;
					Object obj = null;
					for (Iterator itor = list.iterator(); itor.hasNext();){
						obj = itor.next();
						state.setLong(index++, JexUtil.toLong(obj));
					}
					index--;
				}
				else {
					state.setLong(index, JexUtil.toLong(value));
				}
				break;
			}
			case NUMERIC:
			case NUMBER:
			case DECIMAL:
			{
				if (value instanceof IDOArray){
					IDOArray list = (IDOArray)value;
					Object obj = null;
					for (Iterator itor = list.iterator(); itor.hasNext();){
						obj = itor.next();
						state.setBigDecimal(index++, toBigDecimal(obj));
					}
					index--;
				}
				else {
					state.setBigDecimal(index, toBigDecimal(value));
				}
				
				break;
			}
			case CHAR:
			{
				if (value == null){
					state.setNull(index, Types.CHAR);
				}
				else {
					if (value instanceof IDOArray){
						IDOArray list = (IDOArray)value;
						Object obj = null;
						for (Iterator itor = list.iterator(); itor.hasNext();){
							obj = itor.next();
							state.setString(index++, toDBInputString(obj));
						}
						index--;
					}
					else {
						// Only a single CHAR value is padded to the item length; array elements
						// are bound as they are.
						state.setString(index, charToString(item, toDBInputString(value)));
					}
				}
				break;
			}
			case VARCHAR:
			case STRING:
			{
				if (value == null){
					state.setNull(index, Types.VARCHAR);
				}
				else {
					if (value instanceof IDOArray){
						IDOArray list = (IDOArray)value;
						Object obj = null;
						for (Iterator itor = list.iterator(); itor.hasNext();){
							obj = itor.next();
							state.setString(index++, toDBInputString(obj));
						}
						index--;
					}
					else {
						state.setString(index, toDBInputString(value));
					}
				}
				break;
			}
			case LONGVARCHAR:
			case CLOB:
			{
				if (state instanceof CallableStatement){
					setCLOBData(idoType, (CallableStatement)state, index, value);
				}
				else {
					setCLOBData(idoType, state, index, value);
				}
				break;
			}
			case DATE:
			{
				if (value instanceof String){
					String strObj = (String)value;
					// A 13-character string is read as epoch milliseconds; any other length is
					// parsed as a date string by DateTime.
					if (strObj.length() == 13){
						//13자리 문자열은 millisecond 값으로 처리
						state.setDate(index, new Date(JexUtil.toLong(value)));
					}
					else {
						state.setDate(index, new Date(DateTime.getInstance().getCalendar(String.valueOf(value)).getTimeInMillis()));
					}
				}
				else if (value instanceof java.util.Date){
					java.util.Date date = (java.util.Date)value;
					state.setDate(index, new Date(date.getTime()));
				}
				// Null binds SQL NULL; any other value is handed to the driver as a DATE.
				else if (value == null){
					state.setNull(index, Types.DATE);
				}
				else {
					state.setObject(index, value, Types.DATE);
				}
				break;
			}
			case LONGVARBINARY:
			case BLOB:
			{
				if (state instanceof CallableStatement){
					setBLOBData(idoType, (CallableStatement)state, index, value);
				}
				else {
					setBLOBData(idoType, state, index, value);
				}
				
				break;
			}
			case BOOLEAN:
			{
				// No null check here, so a null value is bound as whatever JexUtil.toBoolean
				// returns for null.
				state.setBoolean(index, JexUtil.toBoolean(value));
				break;
			}
			case DYNAMIC:
			{
				if (value instanceof JexDataInIDODynamic){
					JexDataInIDODynamic dynamic = (JexDataInIDODynamic)value;
					
					final int nMax = dynamic._getItemSize();
					for(int i = 0; i < nMax; i++){
						// Each item of the dynamic data is bound in turn and the returned index is
						// fed back, so a dynamic value can take any number of placeholders,
						// including none.
						index = setIDOValue(con, state, index, dynamic, dynamic._getDataItem(i));
					}
					
					// Returns directly because every nested call has already advanced the index;
					// falling through to index++ would skip one placeholder.
					return index;
				}
				else if (value instanceof IDODynamic){
					IDODynamic dynamic = (IDODynamic)value;
					
					Object obj = null;//Object에 실제 값 반영시작
					for (int i = 0; i < dynamic.size(); i++){
						obj = dynamic.getParameter(i);
						if (dynamic.getParameterEncType(i) != null){
							// Per-parameter encryption uses the outer item, which may be null when
							// this dynamic value is itself nested.
							obj = encrypt(dynamic.getParameterEncType(i), obj, item);
						}
						// A null item is passed, so nested CHAR values are not padded and nested
						// CLOB or BLOB values must not rely on an item.
						index = setIDOValueImpl(con, state, index, obj, dynamic.getParameterType(i), null);
					}
					
					return index;
				}
				else {
					// A DYNAMIC value of any other type binds nothing and uses no placeholder.
					return index;
				}
			}
			
			//binary stream,...
			default:
			{
				if (value == null){
					state.setNull(index, idoType.getJavaType());
				}
				else {
					state.setObject(index, value, idoType.getJavaType());
				}
			}
		}
		


		// Every case that breaks used exactly one placeholder, or stepped back to its last one for
		// an array, so a single increment yields the next free index.
		index++;
		return index;
	}
	
	/**
	 * 이 메소드는 <code>Object</code>를 <code>BigDecimal</code>로 형변환 합니다.
	 * String으로 형변환할수 없을경우 0이 리턴됩니다.
	 * @param obj void
	 * @return BigDecimal
	 */
	protected BigDecimal toBigDecimal(Object obj) {
		// Null and unparsable values both become 0 rather than SQL NULL, so a NUMERIC column never
		// receives NULL from this method.
		if (obj == null) return new BigDecimal(0);
		
		try {
			return new BigDecimal(obj.toString());
		}
		catch (Throwable t) {
			return new BigDecimal(0);
		}
	}
	
	/**
	 * 이 메소드는 DB입력시 CharSet변환을 수행하여 String으로 변환처리합니다.
	 * @param obj
	 * @return
	 */
	protected String toDBInputString(Object obj) {
		String strResult = String.valueOf(obj);
		if (getCharSet() != null){
			try {
				// The string is encoded with the platform default charset and decoded with the DB
				// charset, so the result depends on both charsets matching that pairing.
				strResult = new String(strResult.getBytes(), getCharSet());
			}
			catch (UnsupportedEncodingException se){
				throw ExceptionManager.toJexRuntimeException(se);
			}
		}
		return strResult;
	}

	//==================================================
	// get IDO values! implements CallableStatement
	//==================================================	
	
	/**
	 * 이 메소드는 CallableStatement에서 값을 추출합니다.
	 */
	public Object getIDOValue(DataItemForIDO item, CallableStatement state, int index) throws SQLException {
		return changeDBValue(item, state.getObject(index));
	}
	
	/**
	 * 이 메소드는 ResultSet에서 값을 추출합니다.
	 * @return 추출된 Object <code>Object</code>
	 */
	public Object getIDOValue(DataItemForIDO item, ResultSet result, int index) throws SQLException {
		return changeDBValue(item, result.getObject(index));
	}
	
	protected void setCLOBData(DataItemForIDO item, CallableStatement state, int index, Object obj) throws SQLException {
		setCLOBData(item, (PreparedStatement)state, index, obj);
	}
	
	protected void setCLOBData(DataItemForIDO item, PreparedStatement state, int index, Object obj) throws SQLException {
		setCLOBData(item.getIDODataType(), state, index, obj);
	}
	
	protected void setCLOBData(IDOType types, PreparedStatement state, int index, Object obj) throws SQLException {
		InputStream in = toInputStream(obj);
		if (in != null){ //not null
			// The stream is read to its end, as available() may report fewer bytes than it holds.
			state.setAsciiStream(index, in);
		}
		else {
			//null
			state.setNull(index, types != null ? types.getJavaType(): Types.CLOB);
		}
		
	}
	
	protected void setBLOBData(DataItemForIDO item, CallableStatement cstate, int index, Object obj) throws SQLException {
		setBLOBData(item, (PreparedStatement)cstate, index, obj);
	}

	protected void setBLOBData(DataItemForIDO item, PreparedStatement state, int index, Object obj) throws SQLException {
		setBLOBData(item.getIDODataType(), state, index, obj);
	}
	
	protected void setBLOBData(IDOType types, PreparedStatement state, int index, Object obj) throws SQLException {
		InputStream in = toInputStream(obj);
		if (in != null){ //not null
			state.setBinaryStream(index, in);
		}
		else {
			//null
			state.setNull(index, types != null ? types.getJavaType(): Types.BLOB);
		}
	}
	
	protected InputStream toInputStream(Object obj) throws SQLException {
		if (obj == null){
			return null;
		}
		
		if (obj instanceof InputStream){
			return (InputStream)obj;
		}
		else if (obj instanceof byte[]){
			return new ByteArrayInputStream((byte[])obj);
		}
		else if (obj instanceof String){
			if (getCharSet() != null){
				try {
					return new ByteArrayInputStream(obj.toString().getBytes(getCharSet()));
				}
				catch (UnsupportedEncodingException se){
					throw ExceptionManager.toJexRuntimeException(se);
				}
			}
			else {
				return new ByteArrayInputStream(obj.toString().getBytes());
			}
		}
		else if (obj instanceof File){
			File file = (File)obj;
			try {
				// A missing path or a directory binds SQL NULL instead of failing.
				if (!file.isFile() || !file.exists()) return null;
				FileInputStream in = new FileInputStream(file);

				//스트림 자원 관리여부 처리
				if (JexContext.getContext(false) != null && JexContext.getContext(false).getResourceManager() != null){
					JexContext.getContext(false).getResourceManager().addExtResource(in);
				}
				else {
					// With no resource manager to close it, the file is read whole and closed here.
					try {
						return new ByteArrayInputStream(StreamUtil.loadStream(in, -1));
					}
					finally {
						in.close();
					}
				}

				return in;
			}
			catch (IOException ie){
				SQLException se = new SQLException("Stream load faild![" + file.getAbsolutePath() + "]");
				se.initCause(ie);
				throw se;
			}
		}
		else {
			// Only null, InputStream, byte[], String and File are accepted for CLOB and BLOB
			// values.
			throw new SQLException("undefaild type ::" + obj.getClass() + "::" + obj);
		}
	}
	
	/**
	 * CallableStatement에 Result값을 지정을 위한 Result값 처리의 확장을 위한 처리
	 * @param state
	 * @param index
	 * @param item
	 */
	protected void setCallableResultType(CallableStatement state, int index, DataItemForIDO item) throws SQLException  {		
		// A DYNAMIC result registers nothing, yet the caller still advances the index.
		if (item.getIDODataType() == IDOType.DYNAMIC){
			return ;
		}
		
		// A Java type of -1 means no SQL type is set; such results are registered as VARCHAR.
		if (item.getIDODataType().getJavaType() != -1){
			state.registerOutParameter(index, item.getIDODataType().getJavaType());
		}
		else {
			//지정되지 않을 경우 기본은 String처리로 수행
			state.registerOutParameter(index, Types.VARCHAR);
		}
	}
	/**
	 * 추출한 DB값에 대하여 Item 지정값대로 후처리 프로세스 값을 변경한다.
	 * 1 Encrypt Value decrypt
	 * @param item
	 * @param obj
	 * @return
	 * @throws SQLException
	 */
	protected Object changeDBValue(DataItemForIDO item, Object obj) throws SQLException {
		// A DB null is returned as null before decryption, so decrypt never sees null.
		if (obj == null) return null;
		
		//전처리 작업 사용자 정의 객체 임시값 변환 작업
		Object objResult = obj;
		if (obj instanceof Clob){
			objResult = getClob(item, (Clob)obj);
		}
		else if (obj instanceof Blob){
			objResult = getBlob(item, (Blob)obj);
		}
		else {
			// Dates are returned as epoch milliseconds in a string, which the DATE binding above
			// reads back through its 13-character rule for current-era dates.
			if (obj instanceof Date){
				Date dateResult = (Date)obj;
				objResult = String.valueOf(dateResult.getTime());
			}
			// Everything other than Clob and Blob is turned into a String, so callers never get
			// numeric types.
			objResult = objResult.toString();
		}

		//decrypt
		if (item.isEncrypt()){
			return decrypt(item, objResult);
		}
		
		return objResult;
	}
	
	/**
	 * 이 메소드는 DB에 입력할 값을 Item에 설정된 암호화 구현체로 암호화합니다.
	 * @param item
	 * @param obj
	 * @return
	 */
	protected Object encrypt(DataItemForIDO item, Object obj) throws SQLException {
		if (item.isEncrypt()){
			return encrypt(item.getEncryptId(), obj, item);
		}
		return obj;
	}
	
	/**
	 * 이 메소드는 DB에 입력할 값을 encId로 지정된 암호화 구현체로 암호화합니다.
	 * @param encId
	 * @param obj
	 * @param item
	 * @return
	 */
	protected Object encrypt(String encId, Object obj, DataItemForIDO item) throws SQLException {
		if (encId != null){
			try {
				IDataCrypt crypt = getCrypt(encId);
				return crypt.encrypt(item, obj);
			}
			catch (Throwable t) {
				SQLException se = new SQLException();
				se.initCause(t);
				throw se;
			}
		}
		return obj;
	}
	
	/**
	 * 이 메소드는 DB값을 Item에 설정된 암호화 구현체로 DB에서 추출된값을 변환 후처리합니다.
	 * @param item
	 * @param obj
	 * @return
	 */
	protected Object decrypt(DataItemForIDO item, Object obj) throws SQLException {
		if (item.isEncrypt()){
			try {
				IDataCrypt crypt = getCrypt(item.getEncryptId());
				return crypt.decrypt(item, obj);
			}
			catch (Throwable t) {
				SQLException se = new SQLException();
				se.initCause(t);
				throw se;
			}
		}
		return obj;
	}
	
	/**
	 * 이 메소드는 CharSet에 따라 CLOB를 추출하기 위해 필요한 기능을 중개한다.
	 * CharSet의 지정에 의해 InputStream or Reader 를 선택한다.
	 * @param clob
	 * @return
	 */
	protected String getClob(DataItemForIDO item, Clob clob) throws SQLException {
		// With a DB charset the CLOB is read as ASCII bytes and decoded with that charset; without
		// one it is read as characters.
		return (getCharSet() != null) ? getClobStream(item, clob): getClobReader(item, clob);
	}
	
	/**
	 * 이 메소드는 CharSet에 따라 CLOB를 추출하기 위해 필요한 기능을 중개한다.
	 * @param clob
	 * @return
	 */
	protected String getClobStream(DataItemForIDO item, Clob clob) throws SQLException {	
		if (JexUtil.isNull(clob)) return null;
		
		InputStream input = null;
		try {	
			input = clob.getAsciiStream();
			if (JexUtil.isNull(input)) return null;
			
			if (getCharSet() != null){
				return new String(StreamUtil.loadStream(input, -1), getCharSet());
			}
			else {
				return new String(StreamUtil.loadStream(input, -1));
			}
			
		}
		catch (IOException ie){
			throw new SQLException("Stream load faild! [" + item.getId() + "]");
		}
		finally {
			if (!JexUtil.isNull(input)){
				try {
					input.close();
				}
				catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * 이 메소드는 CharSet에 따라 CLOB를 추출하기 위해 필요한 기능을 중개한다.
	 * @param clob
	 * @return
	 */
	protected String getClobReader(DataItemForIDO item, Clob clob) throws SQLException {
		if (JexUtil.isNull(clob)) return null;
		
		Reader input = null;
		try {	
			input = clob.getCharacterStream();
			if (JexUtil.isNull(input)) return null;
			
			
			//Char Read Buffer를 이용하여 내용 추출
			char[] buff = new char[1024];
			StringBuilder sbResult = new StringBuilder();
			int nIndex = -1;
			while((nIndex = input.read(buff)) != -1){
				sbResult.append(buff, 0, nIndex);
			}
			
			return sbResult.toString();
		}
		catch (IOException ie){
			throw new SQLException("Stream load faild! [" + item.getId() + "]");
		}
		finally {
			if (!JexUtil.isNull(input)){
				try {
					input.close();
				}
				catch (Exception e) {
				}
			}
		}

	}
	
	/**
	 * 이 메소드는 Blob 데이터를 추출합니다.
	 * 여기서 주의할점은 Blob 데이터가 커다랄 경우 Memory에 파일로부터 읽는 InputStream과 데이터가 중복될수 있습니다.
	 * 그러므로 Large BLOB Data는 이 메소드를 사용하지 마시고 사용자 로직에서 직접 파일을 생성하지 않도록 직접 구현하시기 바랍니다.
	 * 
	 * @param blob 입력이되는 Blob
	 * @return 추출된 데이터가 저장된 File
	 */
	protected File getBlob(DataItemForIDO item, Blob blob) throws SQLException {
		// The returned file lives in a temp directory tied to the item id; the stream is closed in
		// any case after copying.
		if (blob == null) return null;
		InputStream input = null;
		try {	
			input = blob.getBinaryStream();
			if (JexUtil.isNull(input)) return null;
			
			return makeBlobData(item, input);
		}
		finally {
			if (!JexUtil.isNull(input)){
				try {
					input.close();
				}
				catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * 이 메소드는 InputStream의 데이터를 File 출력합니다.
	 * File은 임시 디렉토리(id_id명) 하위에 id명을 파일명으로 생성됩니다.
	 * 생성된 임시 디렉토리는 JexContext의 자원관리에 등록됩니다.
	 * @param item
	 * @param input
	 * @return
	 */
	protected File makeBlobData(DataItemForIDO item, InputStream input) throws SQLException {
		if (input == null) return null;
		
		FileOutputStream output = null;
		File result = null;
		File tempDir = null;
		try {	
			// Each call makes a fresh temp directory, so the file name (the item id) does not
			// collide between calls.
			tempDir = FileUtil.createTempDirectory("id_" + item.getId(), "result", null);
			
			//스트림 자원 관리여부 처리
			if (JexContext.getContext(false) != null && JexContext.getContext(false).getResourceManager() != null){
				JexContext.getContext(false).getResourceManager().addExtResource(tempDir);
			}
			
			result = new File(tempDir, item.getId());
			output = new FileOutputStream(result);
			StreamUtil.copyStream(output, input, -1);
			output.flush();
			
			//스트림 자원 관리여부 처리
			if (JexContext.getContext(false) != null && JexContext.getContext(false).getResourceManager() != null){
				JexContext.getContext(false).getResourceManager().addExtResource(tempDir);
			}

			return result;
		}
		catch (IOException ie){
			SQLException se = new SQLException("BLOB Stream load faild!");
			se.initCause(ie);
			throw se;
		}
		finally {
			if (!JexUtil.isNull(output)){
				try {
					output.close();
				}
				catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * 이 메소드는 데이터를 File 출력합니다.
	 * File은 임시 디렉토리(id_id명) 하위에 id명을 파일명으로 생성됩니다.
	 * 생성된 임시 디렉토리는 JexContext의 자원관리에 등록됩니다.
	 * @param item
	 * @param input 입력할 Binary 데이터
	 * @return 생성된 반환되는 파일 출력된 데이터
	 */
	protected File makeBlobData(DataItemForIDO item, byte[] input) throws SQLException {
		if (input == null) return null;
		
		FileOutputStream output = null;
		File result = null;
		File tempDir = null;
		try {	
			tempDir = FileUtil.createTempDirectory("id_" + item.getId(), "result", null);
			
			//스트림 자원 관리여부 처리
			if (JexContext.getContext(false) != null && JexContext.getContext(false).getResourceManager() != null){
				JexContext.getContext(false).getResourceManager().addExtResource(tempDir);
			}
			
			result = new File(tempDir, item.getId());
			output = new FileOutputStream(result);
			output.write(input);
			output.flush();
			return result;
		}
		catch (IOException ie){
			SQLException se = new SQLException("BLOB Stream load faild!");
			se.initCause(ie);
			throw se;
		}
		finally {
			if (!JexUtil.isNull(output)){
				try {
					output.close();
				}
				catch (Exception e) {
				}
			}
		}
	}

}
