package com.lansavio.account;

/**
 * What the account screens and the authenticator need to know about the app: its consumer keys,
 * the names it registers under and the web pages they link to.
 */
public abstract class AccountManagerSettings {
  public abstract String getPackageName();

  public abstract String getConsumerToken();

  public abstract String getConsumerSecret();

  public abstract String getUserAgent();

  public abstract String getRegistrationApplicationName();

  public abstract String getTermsAndConditionsUrl();

  public abstract String getPrivacyPolicyUrl();

  public abstract String getLostPasswordUrl();

  /**
   * Whether the sign-in screen shows the images of the other apps of the family; off unless an app
   * turns it on.
   */
  public boolean showAppFamilyImages() {
    return false;
  }

  /**
   * The name the sign-in screen gives the site; the registration name unless an app says otherwise.
   */
  public String getSiteName() {
    return getRegistrationApplicationName();
  }
}
