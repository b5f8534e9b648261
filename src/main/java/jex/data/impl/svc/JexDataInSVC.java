/*
 * Represents the input side of service business data that is bound to a RuleSVC rule. Every
 * constructor passes straight to JexDataInIMO. The direction is fixed to INPUT. The class can
 * build an output twin (JexDataOutSVC) or a fresh input copy, and each of these shares the same id
 * and rule.
 */
package jex.data.impl.svc;

import jex.data.impl.imo.JexDataInIMO;
import jex.data.rule.RuleSVC;
import jex.enums.JexIOType;

/**
 * 业务数据的定义信息(IN)
 * 
 *
 */
public class JexDataInSVC extends JexDataInIMO 
{
    private static final long serialVersionUID = -2609506696126777086L;

    /**
     * 缺省构造函数
     */
    public JexDataInSVC(String strId)
    {
        super(strId);
    }

    /**
     * 构造函数
     */
    public JexDataInSVC(RuleSVC svcRule)
    {
        super(svcRule);
    }

    /**
     * 构造函数
     */
    public JexDataInSVC(String strId, RuleSVC svcRule)
    {
        super(strId, svcRule);
    }

    /**
     * 构造函数
     */
    public JexDataInSVC(JexDataInSVC svcParent, String strId, RuleSVC svcRule)
    {
        super(svcParent, strId, svcRule);
    }

    /**
     * 获取 业务数据的定义信息
     */
    public RuleSVC _getRule()
    {
        // Narrows the inherited rule to RuleSVC so callers need no cast; every constructor here
        // that takes a rule takes a RuleSVC.
        return (RuleSVC) super._getRule();
    }

    /**
     * 获取数据的IO类型(IN/OUT)
     * 
     * @return IO类型(IN/OUT)
     */
    public JexIOType _getIOType()
    {
        return JexIOType.INPUT;
    }

    /**
     * 获取反转的数据
     */
    protected JexDataOutSVC createReverseDataImpl()
    {
        // The reverse object keeps this id and rule but flips the direction to OUT; it is built
        // without a parent, so any parent link is not carried over.
        return new JexDataOutSVC(_getId(), _getRule());
    }

    /**
     * 获取新的数据
     */
    public JexDataInSVC createNewData()
    {
        // Builds a parentless INPUT copy that shares this id and rule.
        return new JexDataInSVC(_getId(), _getRule());
    }
}
