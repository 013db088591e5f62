package mipt.math;

/**
 * Counter of the arithmetic operations done with {@link CountScalarNumber}s.
 */

public class Count {
  
  private int operationCount = 0;
  
  private boolean used = false;
  
  Count() {
  }
  
  /**
   * Returns true if counting numbers were created or used since the last <code>clearAll()</code>.
   */
  public synchronized boolean isUsed() {
    return used;
  }
  
  /**
   * Returns the number of operations done since the last <code>clearAll()</code>.
   */
  public synchronized int getOperationCount() {
    return operationCount;
  }
  
  /**
   * Sets the count to zero and marks counting as not used.
   */
  public synchronized void clearAll() {
    operationCount = 0;
    used = false;
  }
  
  /**
   * Marks counting as used (a counting number was created).
   */
  synchronized void use() {
    used = true;
  }
  
  /**
   * Counts one more operation.
   */
  synchronized void operationDone() {
    operationCount++;
    used = true;
  }
  
}
