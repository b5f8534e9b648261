/*
 * Input side of an IO message. It adds a socket timeout and a push flag, both only stored, and its
 * reverse is an output object built from the same id, rule and attribute map.
 */
package jex.data.impl.imo;

import jex.data.rule.RuleIMO;
import jex.enums.JexIOType;

/**
 * IOMessage 전문의 input IO 메시지를 관리하는 데이터객체
 */
public class JexDataInIMO extends JexDataIMO {

	private static final long serialVersionUID = 6912242568143151600L;

	/**
	 * push 서비스 실행 요청 여부
	 */
	private boolean _bPushService = false;

	/**
	 * Stays at -1 until setSoTimeout is called.
	 */
	private int _nTimeOut = -1;

	protected JexDataInIMO() {
	}

	public JexDataInIMO(String id) {
		super(id);
	}

	public JexDataInIMO(RuleIMO rule) {
		super(rule);
	}

	public JexDataInIMO(String id, RuleIMO rule) {
		super(id, rule);
	}

	public JexDataInIMO(JexDataInIMO parent, String id, RuleIMO rule) {
		super(parent, id, rule);
	}

	public int getSoTimeout() {
		return _nTimeOut;
	}

	public void setSoTimeout(int n) {
		_nTimeOut = n;
	}

	public void setPushTransaction(boolean push) {
		_bPushService = push;
	}

	public boolean isPushTransaction() {
		return _bPushService;
	}

	@Override
	public JexIOType _getIOType() {
		return JexIOType.INPUT;
	}

	@Override
	protected JexDataIMO createReverseDataImpl() {
		// Hands this object's attribute map to the output object's constructor, so a callback
		// stored under KEY_CALL_BACK can travel with the reply.
		return new JexDataOutIMO(_getId(), _getRule(), getAttributeMap());
	}

	@Override
	public JexDataInIMO createNewData() {
		return new JexDataInIMO(_getId(), _getRule());
	}

}
