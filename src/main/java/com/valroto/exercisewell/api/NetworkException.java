/*
 * Its only constructor takes the underlying failure as the cause.
 */
package com.valroto.exercisewell.api;

/** The app's server could not be reached. */
public class NetworkException extends Exception {
  public NetworkException(String message, Throwable cause) {
    super(message, cause);
  }
}
