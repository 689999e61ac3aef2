/*
 * Base for account access: subclasses decide whether the user is authenticated, while token
 * retrieval, authorization header values and response header checks all forward to the shared
 * OurAccountManager instance.
 */
package com.solvolio.commonlogos;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import com.lansavio.account.AccountMissingException;
import com.lansavio.account.NeedsAuthenticationException;
import com.lansavio.account.OurAccountManager;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Provides access to Logos account information.
 */
public abstract class AccountManagerBase {
  public abstract boolean isAuthenticated();
  /**
   * Any failure to obtain the token surfaces as one of the declared exceptions from
   * OurAccountManager.
   */
  public String getAuthToken() throws AccountMissingException, OperationCanceledException, AuthenticatorException, NeedsAuthenticationException, IOException {
    return OurAccountManager.getInstance().getAuthToken();
  }
  /**
   * The HTTP method string is passed unchanged to OurAccountManager, which builds the header
   * value.
   */
  public String getHttpAuthorizeHeaderValue(String method) throws IOException {
    return OurAccountManager.getInstance().getHttpAuthorizeHeaderValue(method);
  }
  /**
   * May throw NeedsAuthenticationException from OurAccountManager's check of this connection's
   * response headers.
   */
  public void checkResponseHeaders(String method, HttpURLConnection connection) throws NeedsAuthenticationException {
    OurAccountManager.getInstance().checkResponseHeaders(method, connection);
  }
}
