/*
 * Builds an executable data rule from a service's XML configuration, choosing a SQL-backed rule
 * for the IDO data type and an item-mapping rule for every other type. The static parser entry
 * point hands off to parserImpl on one shared instance. parserImpl reads the "target" attribute,
 * delegates to a create method and then calls setProtect on the result. IDO rules get one vendor
 * entry per SQL text, each with in/out items, and optional sub-rules whose ":ID" markers become
 * "?" placeholders. toDataItem is the common reader that turns numbered item nodes into typed item
 * arrays.
 */
package jex.data.rule.parser;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jex.data.ido.SQLType;
import jex.data.item.DataItem;
import jex.data.item.DataItemForIDO;
import jex.data.item.DataItemForIMO;
import jex.data.rule.IDataRule;
import jex.data.rule.RuleType;
import jex.data.rule.condition.ConditionParser;
import jex.data.rule.condition.IJexDataCondition;
import jex.data.rule.data.AbstractDataRule;
import jex.data.rule.data.DataRuleIDO;
import jex.data.rule.data.DataRuleIMO;
import jex.data.rule.data.ext.IDODynamicCondition;
import jex.data.rule.data.ext.IDODynamicRule;
import jex.data.rule.data.ext.IDOVendor;
import jex.enums.JexDataType;
import jex.resource.cci.ido.IDOParser;
import jex.sys.excepiton.ExceptionManager;
import jex.sys.info.IServiceInfo;
import jex.util.DomainUtil;
import jex.util.StringUtil;
import jex.util.config.Config;
import jex.util.config.impl.XMLConfig;

/**
 * 创建DataRule
 */
public class DataRuleParser
{
    /**
     * Eagerly created single instance; it keeps no per-call state, so concurrent parser calls
     * share it.
     */
    private static DataRuleParser _instance = new DataRuleParser();

    /**
     * 通过配置创建DataRule
     * 
     * @param info 服务信息
     * @param dataType 数据类型
     * @param config 配置
     * @return IDataRule
     */
    public static IDataRule parser(IServiceInfo info, JexDataType dataType, Config config)
    {
        // Static facade so callers never construct the parser; the private constructor below
        // enforces that.
        return getInstance().parserImpl(info, dataType, config);
    }

    private static DataRuleParser getInstance()
    {
        return _instance;
    }

    private DataRuleParser()
    {
    }

    /**
     * 解析配置文件，获取DataRule
     * 
     * @param info 服务信息
     * @param dataType 数据类型
     * @param config 配置信息
     * @return IDataRule
     */
    protected IDataRule parserImpl(IServiceInfo info, JexDataType dataType, Config config)
    {
        // Any data type other than IDO, including null, takes the IMO branch.
        IDataRule result = null;

        if (dataType == JexDataType.IDO)
        {
            result = createIDODataRule(info, dataType, config.get("jex", "target"), config);
        }
        else
        {
            result = createIMODataRule(info, dataType, config.get("jex", "target"), config);
        }

        // setProtect is applied only after every item and sub-rule has been attached, because
        // construction needs the rule's mutators.
        if (result instanceof AbstractDataRule)
        {
            ((AbstractDataRule) result).setProtect();
        }

        return result;
    }

    private IDataRule createIDODataRule(IServiceInfo info, JexDataType dataType, String target, Config config)
    {
        DataRuleIDO result = new DataRuleIDO(info, dataType, RuleType.RULE, target);

        // The type attribute may be numeric or a name: "2" goes to SQLType.valueOf(2), while
        // "UPDATE" is not an int, so toInt yields -1 and the name lookup runs instead.
        int nType = StringUtil.toInt(config.get("jex", "type"), -1);
        if (nType == -1)
        {
            // A missing or unknown type name makes the name lookup throw, and the rule then falls
            // back to SELECT instead of failing the parse.
            try
            {
                result.setSQLType(SQLType.valueOf(config.get("jex", "type")));
            }
            catch (Throwable t)
            {
                result.setSQLType(SQLType.SELECT);
            }
        }
        else
        {
            result.setSQLType(SQLType.valueOf(nType));
        }

        // The SQL layout is detected before loading because the two loaders read vendor SQL and
        // items from different paths.
        if (isNewVersionIDO(config))
        {
            loadIDODataRule_New(result, config);
        }
        else
        {
            loadIDODataRule_OLD(result, config);
        }

        return result;
    }

    private boolean isNewVersionIDO(Config config)
    {
        // Returns false only when some key under jex/rule/sql is literally "default"; a null key
        // list or any other keys select the per-vendor layout.
        List<String> list = config.keys("jex/rule/sql");
        if (list == null || list.size() < 0)
        {
            return true;
        }

        for (String s : list)
        {
            if ("default".equals(s))
            {
                return false;
            }
        }

        return true;
    }

    private void loadIDODataRule_OLD(DataRuleIDO result, Config config)
    {
        // In this layout all vendors share one input and one output item array read from
        // jex/rule/in and jex/rule/out.
        DataItemForIDO[] input = (DataItemForIDO[]) toDataItem(config, "jex/rule/in", false);
        DataItemForIDO[] output = (DataItemForIDO[]) toDataItem(config, "jex/rule/out", false);
        String strSQL = null;

        IDOVendor idoVendor = null;

        List<String> listVendor = config.keys("jex/rule/sql");

        if (listVendor != null)
        {
            for (String vendor : listVendor)
            {
                // Each key under jex/rule/sql names a vendor whose attribute holds the SQL;
                // vendors with blank SQL are skipped rather than added empty.
                strSQL = config.get("jex/rule/sql", vendor);
                if (StringUtil.isBlank(strSQL))
                {
                    continue;
                }

                idoVendor = new IDOVendor(vendor);
                idoVendor.setInputDataItem(input);
                idoVendor.setOutputDataItem(output);

                idoVendor.setSQL(parseBodySQL(strSQL.trim(), input));

                result.addVendor(idoVendor);
            }
        }
    }

    private void loadIDODataRule_New(DataRuleIDO result, Config config)
    {
        String strSQL = null;

        IDOVendor idoVendor = null;

        DataItemForIDO[] input = null;
        DataItemForIDO[] output = null;

        // Here every child key of jex/rule is treated as a vendor id, and each vendor carries its
        // own sql attribute and its own in/out items.
        List<String> listVendor = config.keys("jex/rule");

        if (listVendor != null)
        {
            for (String vendor : listVendor)
            {
                strSQL = config.get("jex/rule/" + vendor, "sql");
                if (StringUtil.isBlank(strSQL))
                {
                    continue;
                }

                idoVendor = new IDOVendor(vendor);

                input = (DataItemForIDO[]) toDataItem(config, "jex/rule/" + vendor + "/in", false);
                output = (DataItemForIDO[]) toDataItem(config, "jex/rule/" + vendor + "/out", false);

                idoVendor.setInputDataItem(input);
                idoVendor.setOutputDataItem(output);

                idoVendor.setSQL(parseBodySQL(strSQL.trim(), input));

                // Dynamic sub-rules are read from the same vendor subtree, so they need the vendor
                // id that is already set on idoVendor.
                if (input != null)
                {
                    loadIDODynamic(idoVendor, config);
                }

                result.addVendor(idoVendor);
            }
        }
    }

    /**
     * The Config must actually be an XMLConfig, because indexed getSubConfig is only available
     * there and the cast throws otherwise.
     */
    private void loadIDODynamic(IDOVendor result, Config conf)
    {
        XMLConfig config = (XMLConfig) conf;

        String strId = null;
        String strOperator = null;
        String strOpener = null;
        String strCloser = null;
        boolean bMulti = false;

        String strSql = null;
        String strCondition = null;

        XMLConfig configRule = null;

        DataItemForIDO[] itemDynamic = null;
        DataItemForIDO[] inputAll = null;

        IJexDataCondition dataCondition = null;
        IDODynamicRule dynamicRule = null;

        List<String> listKey = config.keys("jex/rule/" + result.getId() + "/subRule");

        if (listKey == null)
        {
            return;
        }

        for (String target : listKey)
        {
            // A sub-rule without an id attribute uses its config key as its id.
            strId = config.get("jex/rule/" + result.getId() + "/subRule/" + target, "id");
            if (StringUtil.isBlank(strId))
            {
                strId = target;
            }

            strOperator = config.get("jex/rule/" + result.getId() + "/subRule/" + target, "op");
            strOpener = config.get("jex/rule/" + result.getId() + "/subRule/" + target, "open");
            strCloser = config.get("jex/rule/" + result.getId() + "/subRule/" + target, "close");

            // Only the exact ctype value "G" marks the sub-rule as multi; any other value or
            // absence leaves it false.
            bMulti = "G".equals(config.get("jex/rule/" + result.getId() + "/subRule/" + target, "ctype"));

            // These items are the pool that every condition's ":ID" markers are resolved against.
            inputAll = (DataItemForIDO[]) toDataItem(config, "jex/rule/" + result.getId() + "/subRule/" + target + "/in", false);

            dynamicRule = new IDODynamicRule(strId, inputAll, strOperator, strOpener, strCloser, bMulti);

            int i = 0;
            // Rule nodes are read by index 0, 1, 2 … until getSubConfig returns null, so the
            // conditions keep their document order.
            while (true)
            {
                configRule = config.getSubConfig("jex/rule/" + result.getId() + "/subRule/" + target + "/rule", i);
                if (configRule == null)
                {
                    break;
                }

                dataCondition = null;

                strSql = configRule.get("rule", "sql");
                strOperator = configRule.get("rule", "operator");
                strCondition = configRule.get("rule", "condition");

                itemDynamic = toDynamicInput(strSql, inputAll);

                // A condition text of "default" in any case is stored as a null condition; any
                // other text is parsed, so a missing condition reaches ConditionParser as is.
                if (!"default".equalsIgnoreCase(strCondition))
                {
                    dataCondition = ConditionParser.parser(strCondition);
                }

                dynamicRule.addCondition(new IDODynamicCondition(parseDynamicSQL(strSql, itemDynamic), strOperator, dataCondition, itemDynamic));

                i++;
            }

            result.addDyanmicRule(dynamicRule);
        }
    }

    /**
     * The returned array follows the order and repetition of the ids in the SQL, so parameter i
     * binds to the i-th "?".
     */
    private DataItemForIDO[] toDynamicInput(String sql, DataItemForIDO[] allInput)
    {

        String[] strTargetIds = IDOParser.parseId(sql);

        List<DataItemForIDO> result = new LinkedList<DataItemForIDO>();

        if (strTargetIds != null)
        {
            for (String id : strTargetIds)
            {
                // An id absent from allInput aborts the whole parse through getSelectDataItem's
                // runtime exception.
                result.add(getSelectDataItem(id, allInput));
            }
        }

        return result.toArray(new DataItemForIDO[result.size()]);
    }

    private String parseBodySQL(String sql, DataItemForIDO[] dataItems)
    {
        return sql;
    }

    private String parseDynamicSQL(String sql, DataItemForIDO[] dataItems)
    {
        // Each :ID marker becomes "?", in the order IDOParser.parseId found them.
        for (DataItemForIDO dataItem : dataItems)
        {
            sql = StringUtil.replace(sql, ":" + dataItem.getId(), "?", false);
        }
        return sql;
    }

    /**
     * The first item whose id equals the requested id wins; the comparison is case-sensitive.
     */
    private DataItemForIDO getSelectDataItem(String id, DataItemForIDO[] dataItems)
    {
        for (DataItemForIDO dataItem : dataItems)
        {
            if (dataItem.getId().equals(id))
            {
                return dataItem;
            }
        }

        throw ExceptionManager.toJexRuntimeException("", new String[] { "undefined field " + id });
    }

    private IDataRule createIMODataRule(IServiceInfo info, JexDataType dataType, String target, Config config)
    {
        DataRuleIMO result = new DataRuleIMO(info, dataType, RuleType.RULE, target);

        // The true flag makes toDataItem build DataItemForIMO items and return a DataItemForIMO[].
        result.setInputDataItem(toDataItem(config, "jex/rule/in", true));
        result.setOutputDataItem(toDataItem(config, "jex/rule/out", true));

        List<String> listKey = config.keys("jex/rule/subRule");

        if (listKey == null)
        {
            return result;
        }

        DataRuleIMO subRule = null;

        String strType = null;
        String strId = null;

        for (String key : listKey)
        {
            // A blank type defaults the sub-rule to MATCH; a non-blank name must match a RuleType
            // constant or valueOf throws.
            strType = config.get("jex/rule/subRule/" + key, "type");

            strId = config.get("jex/rule/subRule/" + key, "id");
            if (StringUtil.isBlank(strId))
            {
                strId = key;
            }

            if (StringUtil.isBlank(strType))
            {
                subRule = new DataRuleIMO(info, strId, dataType, RuleType.MATCH, target);
            }
            else
            {
                subRule = new DataRuleIMO(info, strId, dataType, RuleType.valueOf(strType), target);
            }

            // MATCH sub-rules hold one item list per child branch, while every other type reads a
            // single item list directly under its own key.
            if (subRule.getRuleType() == RuleType.MATCH)
            {
                loadMatchRule(config, subRule, key);
            }
            else
            {
                subRule.setInputDataItem(toDataItem(config, "jex/rule/subRule/" + key, true));
            }

            result.addSubDataRule(subRule);
        }

        return result;
    }

    /**
     * Each child key under the sub-rule becomes a named input list on the same rule.
     */
    protected void loadMatchRule(Config config, DataRuleIMO rule, String id)
    {
        List<String> listSubKey = config.keys("jex/rule/subRule/" + id);

        if (listSubKey == null)
        {
            return;
        }

        String strSubId = null;

        for (String subKey : listSubKey)
        {
            strSubId = config.get("jex/rule/subRule/" + id + "/" + subKey, "id");
            if (StringUtil.isBlank(strSubId))
            {
                strSubId = subKey;
            }
            // Every id except "default" loses its first character, so "_A" becomes "A", and a
            // one-character id becomes blank and is skipped.
            if (!"default".equalsIgnoreCase(strSubId))
            {
                strSubId = strSubId.substring(1);
            }
            if (StringUtil.isBlank(strSubId))
            {
                continue;
            }

            rule.setInputDataItem(strSubId, toDataItem(config, "jex/rule/subRule/" + id + "/" + subKey, true));
        }
    }

    /**
     * Always returns an array, empty when the tag has no item nodes, whose runtime class matches
     * imoType so callers can cast it to the concrete item array.
     */
    protected DataItem[] toDataItem(Config config, String tag, boolean imoType)
    {
        XMLConfig xmlConfig = (XMLConfig) config;

        List<DataItem> result = new LinkedList<DataItem>();
        String strTag = tag + "/item";
        XMLConfig configItem = null;
        Map<String, String> att = null;

        int i = 0;
        while (true)
        {
            // Items are read as tag/item at index 0, 1, 2 … until the first gap, so a missing
            // index ends the list early.
            configItem = xmlConfig.getSubConfig(strTag, i);
            if (configItem == null)
            {
                break;
            }
            else
            {
                att = configItem.getAttributes("item");
                result.add(imoType ? DomainUtil.parseIMODataItem(att) : DomainUtil.parseIDODataItem(att));
            }

            i++;
        }

        // The element type of the returned array comes from this flag, not from the parsed items,
        // so imoType must agree with what parseIMODataItem or parseIDODataItem produced.
        if (imoType)
        {
            return result.toArray(new DataItemForIMO[result.size()]);
        }
        return result.toArray(new DataItemForIDO[result.size()]);
    }
}
