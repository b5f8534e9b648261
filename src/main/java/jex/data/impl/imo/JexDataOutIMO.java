/*
 * Output side of an IO message. Its items are the rule's output items, and its reverse is an input
 * object built from the id and rule only. Constructors optionally take a parent and an attribute
 * map, and a null map is skipped.
 */
package jex.data.impl.imo;

import java.util.Map;

import jex.data.item.DataItem;
import jex.data.rule.RuleIMO;
import jex.enums.JexIOType;

/**
 * IOMessage를 구성하는 Transaction 데이터 객체의 Output IO 영역
 */
public class JexDataOutIMO extends JexDataIMO {

	private static final long serialVersionUID = -7495350904218962217L;

	protected JexDataOutIMO() {
	}

	public JexDataOutIMO(String id) {
		super(id);
	}

	public JexDataOutIMO(RuleIMO rule) {
		super(rule);
	}

	public JexDataOutIMO(String id, RuleIMO rule) {
		super(id, rule);
	}

	public JexDataOutIMO(String id, RuleIMO rule, Map<String, Object> attribute) {
		super(id, rule);
		if (attribute != null)
			putAllAttribute(attribute);
	}

	public JexDataOutIMO(JexDataIMO parent, String id, RuleIMO rule) {
		super(parent, id, rule);
	}

	public JexDataOutIMO(JexDataIMO parent, String id, RuleIMO rule, Map<String, Object> attribute) {
		super(parent, id, rule);
		if (attribute != null)
			putAllAttribute(attribute);
	}

	@Override
	public JexIOType _getIOType() {
		return JexIOType.OUTPUT;
	}

	@Override
	protected DataItem[] _getDataItems() {
		// No constructor of this class sets a target value, so getTargetValue() passes null here;
		// a null rule yields DUMMY_DATAITEM.
		return _getRule() != null ? _getRule().getOutputDataItems(getTargetValue()) : DUMMY_DATAITEM;
	}

	@Override
	protected JexDataInIMO createReverseDataImpl() {
		// Unlike the input side's reverse, no attributes are passed to the new input object.
		return new JexDataInIMO(_getId(), _getRule());
	}

	@Override
	public JexDataOutIMO createNewData() {
		return new JexDataOutIMO(_getId(), _getRule());
	}

}
