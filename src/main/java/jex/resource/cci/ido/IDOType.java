package jex.resource.cci.ido;

import java.sql.Types;

/**
 * Types of IDO items with their java.sql.Types code; -1 where none applies.
 */
public enum IDOType {
	/**
	 * Several names share a code; VARCHAR2 and STRING both bind as VARCHAR.
	 */
	VARCHAR(Types.VARCHAR), VARCHAR2(Types.VARCHAR), STRING(Types.VARCHAR), CHAR(Types.CHAR),
	CLOB(Types.CLOB), LONGVARCHAR(Types.LONGVARCHAR),
	INT(Types.INTEGER), INTEGER(Types.INTEGER), LONG(Types.BIGINT), FLOAT(Types.FLOAT), DOUBLE(Types.DOUBLE),
	NUMERIC(Types.NUMERIC), NUMBER(Types.NUMERIC), DECIMAL(Types.DECIMAL),
	DATE(Types.DATE), BOOLEAN(Types.BOOLEAN), BLOB(Types.BLOB), LONGVARBINARY(Types.LONGVARBINARY),
	/**
	 * -1 is also the value of Types.LONGVARCHAR, so getJavaType alone does not tell these apart.
	 * isExtensionType identifies EXT1.
	 */
	DYNAMIC(-1),
	/** slot for a vendor's own type, e.g. an Oracle cursor */
	EXT1(-1);

	private int _nJavaType = -1;

	IDOType(int javaType) {
		_nJavaType = javaType;
	}

	public int getJavaType() {
		return _nJavaType;
	}

	public boolean isExtensionType() {
		return this == EXT1;
	}
}
