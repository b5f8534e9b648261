package jex.data;

/**
 * Checks single data objects and data lists; each has an isError, error code and error message
 * overload.
 */
public interface IDataChecker {

  /**
   * 检查数据项是否有错
   * 
   * @param data 数据项
   * 
   * @return 是否有错
   */
  boolean isError(JexData data);
  
  /**
   * 取得错误码
   * 
   * @param data 数据项
   * 
   * @return 错误码
   */
  String getErrorCode(JexData data);
  
  /**
   * 取得错误信息
   * 
   * @param data 数据项
   * 
   * @return 错误信息
   */
  String getErrorMessage(JexData data);
  
  /**
   * 检查数据列表是否有错
   * 
   * @param list 数据列表
   * 
   * @return 是否有错
   */
  boolean isError(JexDataList<?> list);
  
  /**
   * 取得错误码
   * 
   * @param list 数据列表
   * 
   * @return 错误码
   */
  String getErrorCode(JexDataList<?> list);
  
  /**
   * 取得错误信息
   * 
   * @param list 数据列表
   * 
   * @return 错误信息
   */
  String getErrorMessage(JexDataList<?> list);
}
