/*
 * Data object for the CMO kind with no behaviour of its own. Each constructor passes its arguments
 * unchanged to JexDataIMO, so rule handling, items and values all come from that class.
 */
package jex.data.impl.cmo;

import jex.data.impl.imo.JexDataIMO;
import jex.data.item.DataItemForIMO;
import jex.data.rule.RuleIMO;

public class JexDataCMO extends JexDataIMO {
    
    private static final long serialVersionUID = 7398517251584813485L;
    
    /**
     * Setup is left to the superclass's implicit no-argument constructor.
     */
    public JexDataCMO() {
        ;
    }
    
    public JexDataCMO(String id) {
        super(id);
    }
    
    public JexDataCMO(RuleIMO rule) {
        super(rule);
    }
    
    public JexDataCMO(String id, RuleIMO rule) {
        super(id, rule);
    }
    
    public JexDataCMO(JexDataIMO parent, String id, RuleIMO rule) {
        super(parent, id, rule);
    }
    
    public JexDataCMO(JexDataIMO parent, DataItemForIMO field, RuleIMO rule, String targetValue) {
        super(parent, field, rule, targetValue);
    }
}
