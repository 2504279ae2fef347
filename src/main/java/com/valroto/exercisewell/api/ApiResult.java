/*
 * Gson can fill it from a reply; uploadTrainRecord also builds one itself, with the error text and
 * false, when the call fails.
 */
package com.valroto.exercisewell.api;

/** A reply that carries a message and a value: for an upload, whether the server kept it. */
public class ApiResult<T> {
  private String message;
  private T data;

  public ApiResult(String message, T data) {
    this.message = message;
    this.data = data;
  }

  public String getMessage() {
    return message;
  }

  public T getData() {
    return data;
  }
}
