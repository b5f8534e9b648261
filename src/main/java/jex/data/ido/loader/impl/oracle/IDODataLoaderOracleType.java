/*
 * Maps Oracle-specific IDO types onto Jex types. The only constant, IDO_CURSOR, pairs the JDBC
 * cursor type code with IDOType.EXT1, while the base methods return -1, null and false.
 */
package jex.data.ido.loader.impl.oracle;

import jex.resource.cci.ido.IDOType;

public enum IDODataLoaderOracleType {
    /**
     * 커서 IDO Type
     */
    IDO_CURSOR{
        public int getJavaType() { return oracle.jdbc.OracleTypes.CURSOR; }
        public IDOType getJexType() { return IDOType.EXT1; }
        public boolean equalsType(IDOType type){ 
            if(getJexType()==type) return true;
            return false;
        }
    };
    
    public boolean equalsType(IDOType type){ return false;}
    
    public int getJavaType(){ return -1; }
    
    public IDOType getJexType(){ return null;}
}
