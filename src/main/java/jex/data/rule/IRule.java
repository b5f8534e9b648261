/*
 * Serializable rule contract giving an id, target, data type, service info, and the input and
 * output data item arrays.
 */
package jex.data.rule;

import java.io.Serializable;

import jex.data.item.DataItem;
import jex.enums.JexDataType;
import jex.sys.info.IServiceInfo;

public interface IRule extends Serializable {

	public String getId();

	public String getTarget();

	public JexDataType getDataType();

	public DataItem[] getInputDataItems();

	public DataItem[] getOutputDataItems();

	public IServiceInfo getServiceInfo();
}
