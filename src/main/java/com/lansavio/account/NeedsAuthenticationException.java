package com.lansavio.account;

/**
 * Thrown when a request needs a signed-in user and there is none, or the server rejected the
 * user's credentials.
 */
public class NeedsAuthenticationException extends Exception {
  public NeedsAuthenticationException(String message) {
    super(message);
  }
}
