/*
 * Supplies the current timeout and retry count, and receives each failure through retry, which may
 * rethrow it.
 */
package com.zenvitec.volley;

public interface RetryPolicy {

  public int getCurrentTimeout();

  public int getCurrentRetryCount();

  public void retry(VolleyError error) throws VolleyError;
}
