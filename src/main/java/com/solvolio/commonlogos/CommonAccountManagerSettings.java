package com.solvolio.commonlogos;

import android.content.Context;

import com.lansavio.account.AccountManagerSettings;
import com.solvolio.utility.net.HttpUtility;

/**
 * Implements {@link AccountManagerSettings} for use in the common Logos code.
 */
public class CommonAccountManagerSettings extends AccountManagerSettings {
  private final Context m_context;
  private final String m_registrationApplicationName;

  public CommonAccountManagerSettings(Context context) {
    m_context = context;

    // The registration name is read once at construction. The consumer token and secret are looked
    // up again on every call.
    m_registrationApplicationName = CommonLogosServices.getProductConfiguration().getRegistrationApplicationName();
  }

  public String getPackageName() {
    return m_context.getPackageName();
  }

  public String getConsumerToken() {
    return CommonLogosServices.getProductConfiguration().getConsumerToken();
  }

  public String getConsumerSecret() {
    return CommonLogosServices.getProductConfiguration().getConsumerSecret();
  }

  public String getUserAgent() {
    return HttpUtility.getUserAgent();
  }

  public String getRegistrationApplicationName() {
    return m_registrationApplicationName;
  }

  public String getTermsAndConditionsUrl() {
    // The path is appended directly to lansavioServer, so that value must end with a separator.
    // The current base URI is read on every call.
    return LogosBaseUri.getBaseUri().lansavioServer + "terms?view=partial";
  }

  public String getPrivacyPolicyUrl() {
    return LogosBaseUri.getBaseUri().lansavioServer + "privacy?view=partial";
  }

  public String getLostPasswordUrl() {
    return LogosBaseUri.getBaseUri().lansavioServer + "forgotpassword";
  }
}
