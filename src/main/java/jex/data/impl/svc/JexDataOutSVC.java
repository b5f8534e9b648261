/*
 * Represents the output side of service business data that is bound to a RuleSVC rule, delegating
 * all state to JexDataOutIMO. The class mirrors JexDataInSVC. Its reverse is an input object with
 * the same id and rule, and createNewData gives a fresh output copy.
 */
package jex.data.impl.svc;

import jex.data.impl.imo.JexDataIMO;
import jex.data.impl.imo.JexDataOutIMO;
import jex.data.rule.RuleSVC;

/**
 * 业务数据的定义信息(OUT)
 * 
 *
 */
public class JexDataOutSVC extends JexDataOutIMO
{
    private static final long serialVersionUID = -7913696302633987845L;

    /**
     * 缺省构造函数
     */
    public JexDataOutSVC(String strId)
    {
        super(strId);
    }

    /**
     * 构造函数
     */
    public JexDataOutSVC(RuleSVC svcRule)
    {
        super(svcRule);
    }

    /**
     * 构造函数
     */
    public JexDataOutSVC(String strId, RuleSVC svcRule)
    {
        super(strId, svcRule);
    }

    /**
     * 构造函数
     */
    public JexDataOutSVC(JexDataIMO svcParent, String strId, RuleSVC svcRule)
    {
        super(svcParent, strId, svcRule);
    }

    /**
     * 获取 业务数据的定义信息
     */
    public RuleSVC _getRule()
    {
        // Narrows the inherited rule to RuleSVC; every constructor here that takes a rule takes a
        // RuleSVC.
        return (RuleSVC) super._getRule();
    }

    /**
     * 获取相反的数据
     */
    protected JexDataInSVC createReverseDataImpl()
    {
        // Flips to the INPUT direction with the same id and rule; the new object has no parent.
        return new JexDataInSVC(_getId(), _getRule());        
    }
    
    /**
     * 获取新的数据
     */
    public JexDataOutSVC createNewData()
    {
        return new JexDataOutSVC(_getId(), _getRule());
    }
}
