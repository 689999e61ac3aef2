package com.lansavio.account;

/**
 * Thrown when the signed-in user has no stored credentials.
 */
public class AccountMissingException extends Exception {
  public AccountMissingException(String message) {
    super(message);
  }
}
