package com.lansavio.account;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks for the sign-in form fields.
 */
public final class AccountUtility {
  private AccountUtility() {
  }

  /**
   * True for a non-empty string in the form of an email address.
   */
  public static boolean isEmailValid(String emailAddress) {
    return !TextUtils.isEmpty(emailAddress) && Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();
  }

  /**
   * True for any non-empty password; the server decides whether it is correct.
   */
  public static boolean isPasswordValid(String password) {
    return !TextUtils.isEmpty(password);
  }
}
