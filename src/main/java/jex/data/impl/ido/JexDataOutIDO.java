/*
 * Holds the output values of an IDO call, filled once from either a stored-procedure call or a
 * result set through an IIDODataLoader. Both loadData methods set a one-shot flag, walk the rule's
 * output items and ask the loader for each value by a 1-based index, storing it under the item id.
 * Any failure is logged with the last item and index and rethrown as an SQLException.
 * createNewData and createReverseDataImpl build fresh output and input objects from the same id
 * and rule only.
 */
package jex.data.impl.ido;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import jex.data.ido.loader.IIDODataLoader;
import jex.data.item.DataItem;
import jex.data.item.DataItemForIDO;
import jex.data.rule.RuleIDO;
import jex.enums.JexIOType;
import jex.exception.JexRuntimeException;
import jex.log.JexLogFactory;
import jex.log.JexLogger;

public class JexDataOutIDO extends JexDataIDO {

	private static final long serialVersionUID = -2184801033114536820L;

	private static JexLogger LOG = JexLogFactory.getLogger(JexDataOutIDO.class);

	/**
	 * Set at the start of either loadData and never cleared here, so a second load on the same
	 * object throws even if the first one failed.
	 */
	private boolean _bLoadData = false;

	protected JexDataOutIDO() {
	}

	public JexDataOutIDO(String id) {
		super(id);
	}

	public JexDataOutIDO(RuleIDO rule) {
		super(rule);
	}

	public JexDataOutIDO(String id, RuleIDO rule) {
		super(id, rule);
	}

	public JexDataOutIDO(RuleIDO rule, Map<String, Object> attribute) {
		super(rule);
		if (attribute != null)
			putAllAttribute(attribute);
	}

	public JexDataOutIDO(String id, RuleIDO rule, Map<String, Object> attribute) {
		super(id, rule);
		if (attribute != null)
			putAllAttribute(attribute);
	}

	public boolean isLoadData() {
		return _bLoadData;
	}

	/**
	 * Fills values from a call's output parameters. Only items flagged as callable results consume
	 * an index: with items A (result), B (not), C (result), A reads parameter 1, C reads parameter
	 * 2 and B is skipped.
	 */
	public void loadData(CallableStatement state, IIDODataLoader loader) throws SQLException {

		if (_bLoadData)
			throw new JexRuntimeException("JEXU3000001");

		_bLoadData = true;
		DataItemForIDO item = null;
		int nIndex = 1;

		try {
			DataItemForIDO[] items = (DataItemForIDO[]) _getDataItems();

		    // A rule with no output items leaves the object empty but already marked as loaded.
		    if (items == null) {
			    return;
		    }
			
			for(DataItemForIDO current : items){
				item = current;
				if (item.isCallableResult()) {
					_put(item.getId(), loader.getIDOValue(item, state, nIndex++), false);
				}
			} 
				
		} catch (Throwable t) {
			// nIndex is advanced by the post-increment before getIDOValue runs, so a failure
			// reading position 2 is reported with index 3.
			processThrowable(t, item, nIndex);
		}
	}

	/**
	 * Result-set variant: every item is read, the i-th item from column i.
	 */
	public void loadData(ResultSet result, IIDODataLoader loader) throws SQLException {

		if (_bLoadData)
			throw new JexRuntimeException("JEXU3000001");

		_bLoadData = true;
		DataItemForIDO item = null;
		int nIndex = 1;

		try {
			DataItemForIDO[] items = (DataItemForIDO[]) _getDataItems();

		    if (items == null) {
			    return;
		    }
			
			for(DataItemForIDO current : items){
				item = current;
			
				Object obj = loader.getIDOValue(item, result, nIndex++); 
				_put(item.getId(), obj, false);
			} 

		} catch (Throwable t) {
			processThrowable(t, item, nIndex);
		}
	}

	/**
	 * Logs only when error logging is enabled. An SQLException is rethrown as is; anything else is
	 * set as the cause of a new message-less SQLException, so callers see one checked type.
	 */
	protected void processThrowable(Throwable t, DataItem item, int index) throws SQLException {
		if (LOG.isError()) {
			if (item != null) {
				LOG.error("ido load error !! :: ", _getId(), "::", item.getId(), " ::", index, t);
			} else {
				LOG.error("ido load error !! :: ", _getId(), "::", index, t);
			}
		}

		if (t instanceof SQLException) {
			throw (SQLException) t;
		} else {

			SQLException sqlEx = new SQLException();
			sqlEx.initCause(t);
			throw sqlEx;
		}
	}

	@Override
	public JexIOType _getIOType() {
		return JexIOType.OUTPUT;
	}

	@Override
	protected DataItem[] _getDataItems() {
		// loadData casts this array to DataItemForIDO[], which succeeds only if the rule returns
		// an array of that runtime type.
		return _getRule().getOutputDataItems();
	}

	@Override
	protected JexDataInIDO createReverseDataImpl() {
		// Only the id and rule are passed, so attributes given to this object are not handed to
		// the input object.
		return new JexDataInIDO(_getId(), _getRule());
	}

	@Override
	public JexDataOutIDO createNewData() {
		return new JexDataOutIDO(_getId(), _getRule());
	}

}
