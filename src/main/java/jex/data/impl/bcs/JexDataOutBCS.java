/*
 * Output-side data object for the BCS rule kind. It keeps all SVC output behaviour, returns its
 * rule as a RuleBCS, and builds its reverse as a JexDataInBCS.
 */
package jex.data.impl.bcs;

import jex.data.impl.svc.JexDataOutSVC;
import jex.data.rule.RuleBCS;

public class JexDataOutBCS extends JexDataOutSVC {

    private static final long serialVersionUID = -7913696302633987845L;
    
    public JexDataOutBCS(String id) {
        super(id);
    }
    
    public JexDataOutBCS(RuleBCS rule) {
        super(rule);
    }
    
    public JexDataOutBCS(String id, RuleBCS rule) {
        super(id, rule);
    }
    
    public JexDataOutBCS(JexDataOutBCS parent, String id, RuleBCS rule) {
        super(parent, id, rule);
    }
    
    @Override
    public RuleBCS _getRule() {
        return (RuleBCS) super._getRule();
    }
    
    @Override
    protected JexDataInBCS createReverseDataImpl() {
        // The reverse is the input side and reuses this object's id and rule, mirroring
        // JexDataInBCS.createReverseDataImpl.
        return new JexDataInBCS(_getId(), _getRule());
    }
}
