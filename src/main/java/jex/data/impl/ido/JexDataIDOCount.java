package jex.data.impl.ido;

import jex.data.item.DataItem;
import jex.data.item.DataItemForIDO;

/**
 * Output data that carries only an integer count under one fixed COUNT item. It reports loaded
 * data only for a positive count, has no reverse input, and copies itself with its current count.
 */
public class JexDataIDOCount extends JexDataOutIDO {
    
    /**
     * Serial ID
     */
    private static final long serialVersionUID = -1268921733279472921L;
    
    private static final DataItemForIDO[] ITEMS = new DataItemForIDO[] {
        new DataItemForIDO("COUNT", "처리결과", false)
    };
    
    private int _nCount = 0;
    
    public JexDataIDOCount(String id, int cnt) {
        super(id);
        
        _nCount = cnt;
    }
    
    @Override
    public boolean isLoadData() {
        // A count of 0 or below reports no loaded data.
        if(getCount() > 0) {
            return true;
        } else {
            return false;
        }
    }
    
    public void setCount(int n) {
        _nCount = n;
    }
    
    public int getCount() {
        return _nCount;
    }
    
    @Override
    public String _getId() {
        // The id is always "admin", whatever id was passed to the constructor, so createNewData
        // also builds its copy with "admin".
        return "admin";
    }
    
    @Override
    public String _getName() {
        return "";
    }
    
    @Override
    protected JexDataInIDO createReverseDataImpl() {
        // Count results have no input counterpart.
        return null;
    }
    
    @Override
    protected DataItem[] _getDataItems() {
        return ITEMS;
    }
    
    @Override
    public JexDataIDOCount createNewData() {
        return new JexDataIDOCount(_getId(), getCount());
    }
}
