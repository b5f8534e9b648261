/*
 * Defines the SQL statement kinds, each mapped to a fixed integer code from 0 (SELECT) to 6
 * (EXECUTE). valueOf(int) maps a code back to its constant.
 */
package jex.data.ido;

/**
 * SQL Type 
 * <pre> 
 * ----------------------------------------
 * <strong>SQLType</strong> 
 * 
 * </pre> 
 */
public enum SQLType {

	/**
	 * select
	 */
	SELECT {
		@Override
		public int getType() {	
			return 0;
		}
	},
	/**
	 * insert
	 */
	INSERT { 
		@Override
		public int getType() {	
			return 1;
		}
	},
	/**
	 * update
	 */
	UPDATE { 
		@Override
		public int getType() {	
			return 2;
		}
	},
	/**
	 * delete
	 */
	DELETE { 
		@Override
		public int getType() {	
			return 3;
		}
	},
	/**
	 * stored procedure
	 */
	STORED_PROCEDURE {
		@Override
		public int getType() {	
			return 4;
		}
	},
	/**
	 * batch insert / update
	 */
	BATCH { 
		@Override
		public int getType() {	
			return 5;
		}
	},
	/**
	 * execute
	 */
	EXECUTE { 
		@Override
		public int getType() {	
			return 6;
		}
	};
	
	public int getType() {
		return -1;
	}
	
	public static SQLType valueOf(int type) {
		
		for (SQLType sqlType : SQLType.values()) {
			if (sqlType.getType() == type) {
				return sqlType;
			}
		}
		
		// A code that matches no constant falls back to SELECT instead of returning null; for
		// example, 9 or -1 both give SELECT.
		return SQLType.SELECT;
	}
}
