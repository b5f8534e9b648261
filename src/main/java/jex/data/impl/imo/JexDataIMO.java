/*
 * Data object for a tree of IO messages: it keeps raw bytes, a charset, a callback stored as an
 * attribute and a two-way link to the message of the opposite direction. Its items are the rule's
 * input items chosen by a target value. The createSubData overloads all end in the three-argument
 * form. That form sends the work to a CMO parent, or else to the root object. createSubDataImpl
 * then finds the sub rule from the field's resource, derives a target value from the field's
 * target query when none was given, climbs to ancestors when this rule has no such sub rule, and
 * throws JEXR0000002 when nothing resolves.
 */
package jex.data.impl.imo;

import jex.data.AbstractJexData;
import jex.data.JexData;
import jex.data.item.DataItem;
import jex.data.item.DataItemForIMO;
import jex.data.loader.JexDataCreator;
import jex.data.rule.RuleIMO;
import jex.enums.JexDataType;
import jex.enums.JexIOType;
import jex.sys.excepiton.ExceptionManager;
import jex.util.DomainUtil;
import jex.util.StringUtil;

/**
 * IOMessage operation을 담당하는 데이터 객체
 */
public class JexDataIMO extends AbstractJexData {

	private static final long serialVersionUID = -4609566129352545922L;

	/**
	 * A distinct String instance used as a "no target given" marker: createSubDataImpl compares it
	 * with ==, so an equal string passed by a caller counts as an explicit value and skips the
	 * target query.
	 */
	private static final String _NULL_VALUE_ = new String();

	public static final String KEY_CALL_BACK = "@NIO_CALL_BACK";

	/**
	 * IO메시지에 대한 출력/입력 메시지 객체 참조
	 */
	private JexDataIMO _reversData = null;

	/**
	 * IO메시지에 대한 binary 데이터
	 */
	private byte[] _buffData = null;

	/**
	 * IO메시지에 대한 character set 정보
	 */
	private String _strCharSet = null;

	private String _strTargetValue = null;

	protected JexDataIMO() {
	}

	public JexDataIMO(String id) {
		super(id);
	}

	public JexDataIMO(RuleIMO rule) {
		super(rule);
	}

	public JexDataIMO(String id, RuleIMO rule) {
		super(id, rule);
	}

	public JexDataIMO(JexDataIMO parent, String id, RuleIMO rule) {
		super(parent, id, rule);
	}

	/**
	 * The target value picks which item layout of the rule this object uses, through
	 * getInputDataItems.
	 */
	public JexDataIMO(JexDataIMO parent, DataItemForIMO field, RuleIMO rule, String targetValue) {
		super(parent, field.getId(), rule);
		_strTargetValue = targetValue;
	}

	public void _setCallBack(Object obj) {
		setAttribute(KEY_CALL_BACK, obj);
	}

	public Object _getCallBack() {
		return getAttribute(KEY_CALL_BACK);
	}

	public void _removeCallBack() {
		removeAttribute(KEY_CALL_BACK);
	}

	public String getTargetValue() {
		return _strTargetValue;
	}

	@Override
	public RuleIMO _getRule() {
		return (RuleIMO) super._getRule();
	}

	/**
	 * IO 메시지에 대한 데이터 설정
	 */
	public void _setData(byte[] buff) {
		_buffData = buff;
	}

	/**
	 * IO 메시지 데이터를 가져옴
	 */
	public byte[] _getData() {
		return _buffData;
	}

	/**
	 * IO 메시지에 대한 경우 대극성이 되는 데이터 객체 설정
	 * 
	 * @param data
	 *            JexDataIMO
	 */
	public void _setReverseData(JexDataIMO data) {

		// Links both sides: after a._setReverseData(b), b._getReverseData() returns a. Passing
		// null clears only this side and leaves the old partner still pointing here.
		_reversData = data;

		if (data != null) {
			data._reversData = this;
		}
	}

	/**
	 * IO 메시지에 대한 경우 대극성이 되는 데이터 객체를 가져옴. Input IO 메시지이면 output IO 메시지를
	 * output IO 메시지이면 Input IO 메시지를 가져옴
	 * 
	 * @return JexDataIMO
	 */
	public JexDataIMO _getReverseData() {
		return _reversData;
	}

	@Override
	public JexDataType _getDataType() {
		return _getRule().getDataType();
	}

	@Override
	public DataItemForIMO _getDataItem(String id) {
		return (DataItemForIMO) super._getDataItem(id);
	}

	@Override
	public DataItemForIMO _getDataItem(int num) {
		return (DataItemForIMO) super._getDataItem(num);
	}

	public String _getCharSet() {
		return _strCharSet;
	}

	public void _setCharSet(String charSet) {
		_strCharSet = charSet;
	}

	@Override
	public JexDataIMO _getParentData() {
		return (JexDataIMO) super._getParentData();
	}

	@Override
	public JexDataIMO _getRootData() {
		return (JexDataIMO) super._getRootData();
	}

	@Override
	protected DataItem[] _getDataItems() {
		// A null rule yields DUMMY_DATAITEM rather than null.
		return _getRule() != null ? _getRule().getInputDataItems(getTargetValue()) : DUMMY_DATAITEM;
	}

	@Override
	public JexIOType _getIOType() {
		return JexIOType.HYBRID;
	}

	/**
	 * CMO 데이터 객체를 생성
	 */
	public JexDataIMO createCMOData(String id) {
		return JexDataCreator.createCMOData(id);
	}

	@Override
	public final JexDataIMO createSubData(String id) {
		return createSubData(id, _NULL_VALUE_);
	}

	public final JexDataIMO createSubData(DataItemForIMO item) {
		return createSubData(item, _NULL_VALUE_);
	}

	public final JexDataIMO createSubData(String id, String targetValue) {
		return createSubData(_getDataItem(id), targetValue);
	}

	public final JexDataIMO createSubData(DataItemForIMO item, String targetValue) {
		return createSubData(this, item, targetValue);
	}

	protected final JexDataIMO createSubData(JexDataIMO parent, DataItemForIMO item, String targetValue) {

		// A CMO parent builds the child with its own rule. Otherwise a non-root object forwards to
		// its root, and the root's rule drives createSubDataImpl with the same parent.
		if (parent != null && parent._getRule().getDataType() == JexDataType.CMO) {
			return parent.createSubDataImpl(parent, item, targetValue);
		} else {
			if (_getRootData() != this) {
				return _getRootData().createSubData(parent, item, targetValue);
			} else {
				return createSubDataImpl(parent, item, targetValue);
			}
		}
	}

	protected JexDataIMO createSubDataImpl(JexDataIMO parent, DataItemForIMO field, String targetValue) {

		if (_getRule() != null) {

			// The sub rule is looked up by the field's resource.
			RuleIMO rule = _getRule().getSubRuleIMO(field.getResource());

			// Errors from the query are swallowed, leaving the marker in place as the target
			// value.
			if (targetValue == _NULL_VALUE_ && !StringUtil.isBlank(field.getTarget())) {
				try {
					targetValue = StringUtil.null2void((String) DomainUtil.getQueryData(field.getTarget(), parent));
				} catch (Throwable t) {
				}
			}

			if (rule != null) {
				return new JexDataIMO(parent, field, rule, targetValue);

			} else if (parent != null) {

				// When asked on its own behalf, this object retries through its parent. The
				// ancestor that resolves the rule then becomes the new child's parent, instead of
				// the original one.
				if (parent == this) {
					parent = _getParentData();
				}

				if (parent != null) {
					return parent.createSubDataImpl(parent, field, targetValue);
				}
			}
		}

		// Reached when no rule along the chain resolves. The message joins the parent id, or the
		// field id when there is no parent, with the target value.
		if (parent != null)
			throw ExceptionManager.toJexRuntimeException("JEXR0000002",
					new String[] { parent._getId() + ":" + targetValue });
		else
			throw ExceptionManager.toJexRuntimeException("JEXR0000002",
					new String[] { field.getId() + ":" + targetValue });
	}

	@Override
	public JexDataIMO getJexData(String key) {
		return (JexDataIMO) super.getJexData(key);
	}

	@Override
	protected JexData createReverseDataImpl() {
		// The hybrid base has no reverse counterpart; the input and output subclasses supply one.
		return null;
	}

	@Override
	public JexDataIMO createNewData() {
		return new JexDataIMO(_getId(), _getRule());
	}

}
