package jex.sys.info.impl;

import java.io.File;
import java.util.Map;

import jex.data.JexData;
import jex.data.loader.JexDataCreator;
import jex.data.rule.IRule;
import jex.data.rule.parser.DataRuleParser;
import jex.enums.JexDataType;
import jex.enums.JexIOType;
import jex.sys.info.IServiceInfo;
import jex.util.config.impl.XMLConfig;

/**
 * A service read from its file: the file name without ".xml" is the id, the root element's
 * attributes are the service's attributes and its rule is parsed from the body.
 */
public class ServiceInfo implements IServiceInfo {
	private String _strId = null;
	private JexDataType _dataType = null;
	private Map<String, String> _attribute = null;
	private IRule _rule = null;

	public ServiceInfo(File file, JexDataType dataType) {
		// Only a trailing ".xml" is stripped, case-sensitively: "SVC001.xml" gives "SVC001", while
		// "A.XML" keeps its suffix.
		_strId = file.getName().replaceAll("\\.xml$", "");
		_dataType = dataType;
		XMLConfig config = new XMLConfig(file.toURI().toString());
		// The root element must be named "jex"; otherwise the attributes are empty and getName
		// returns null.
		_attribute = config.getAttributes("jex");
		// The parser gets this object before _rule is assigned, so getRule() on it returns null
		// while parsing.
		_rule = DataRuleParser.parser(this, dataType, config).getRule();
	}

	public String getId() {
		return _strId;
	}

	public String getName() {
		return getAttribute("name");
	}

	public String getAttribute(String key) {
		return _attribute.get(key);
	}

	public IRule getRule() {
		return _rule;
	}

	public JexData createInputData() {
		return JexDataCreator.createJexData(getId(), _dataType, getRule(), JexIOType.INPUT);
	}
}
