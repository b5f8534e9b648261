/*
 * Input-side data object for the BCS rule kind. It keeps all SVC input behaviour, returns its rule
 * as a RuleBCS, and builds its reverse as a JexDataOutBCS.
 */
package jex.data.impl.bcs;

import jex.data.impl.svc.JexDataInSVC;
import jex.data.rule.RuleBCS;

public class JexDataInBCS extends JexDataInSVC {
    
    private static final long serialVersionUID = -2609506696126777086L;
    
    public JexDataInBCS(String id) {
        super(id);
    }
    
    public JexDataInBCS(RuleBCS rule) {
        super(rule);
    }
    
    public JexDataInBCS(String id, RuleBCS rule) {
        super(id, rule);
    }
    
    public JexDataInBCS(JexDataInBCS parent, String id, RuleBCS rule) {
        super(parent, id, rule);
    }
    
    @Override
    public RuleBCS _getRule() {
        return (RuleBCS) super._getRule();
    }
    
    @Override
    protected JexDataOutBCS createReverseDataImpl() {
        // The reverse is the output side and is built from this object's id and rule, so both
        // sides describe the same BCS rule.
        return new JexDataOutBCS(_getId(), _getRule());
    }
}
