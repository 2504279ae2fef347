/*
 * Gson fills these private fields by name, and a field the reply lacks keeps its default. So code
 * stays -1 and never reads as done.
 */
package com.valroto.exercisewell.api;

/** A plain reply of the server: a type (0 and 1 mean done, negative values refused) and a message. */
public class ApiResponse {
  private int type;
  private String msg;
  private int firstLoginFlag;

  public int getType() {
    return type;
  }

  public String getMsg() {
    return msg;
  }

  /** 0 on an account's first login. */
  public int getFirstLoginFlag() {
    return firstLoginFlag;
  }

  // The result code of the calls that store something, 0 when done.
  private int code = -1;

  public int getCode() {
    return code;
  }
}
