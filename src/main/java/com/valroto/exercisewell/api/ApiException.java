/*
 * Carries either the server's own error text or, through the second constructor, a wrapped
 * NetworkException or Gson parse failure.
 */
package com.valroto.exercisewell.api;

/** The app's server answered, and said no (its error, or a reply that is not what was asked). */
public class ApiException extends Exception {
  public ApiException(String message) {
    super(message);
  }

  public ApiException(String message, Throwable cause) {
    super(message, cause);
  }
}
