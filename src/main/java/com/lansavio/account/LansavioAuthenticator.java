package com.lansavio.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * Account authenticator for Lansavio accounts. Implements AbstractAccountAuthenticator so that
 * the AccountAuthenticatorService can be handled by the OS's AccountManager.
 */
final class LansavioAuthenticator extends AbstractAccountAuthenticator {

  /**
   * The context is kept to build activity intents, read account data and load the token label
   * string.
   */
  public LansavioAuthenticator(Context context) {
    super(context);

    m_context = context;
  }

  @Override
  public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
    logInfo("addAccount()");

    // Inside this function, we return an Intent for an Activity that handles the actual username / password flow
    // for logging in. We will need to pass custom values from Options to the intent, so add
    // an empty bundle if one wasn't passed to us.
    if (options == null) {
      options = new Bundle();
    }

    // Flags passed in the options bundle.
    boolean isRegistration = options.getBoolean("LansavioAuthenticatorActivity.IsRegistration", false);
    // Without these flags the defaults are a login rather than a registration, and a
    // RequiredUserId of -1.
    int requiredUserId = options.getInt("LansavioAuthenticatorActivity.RequiredUserId", -1);

    final Intent intent = new Intent(m_context, LansavioAuthenticatorActivity.class);
    intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
    intent.putExtra("LansavioAuthenticatorActivity.AuthType", authTokenType);
    intent.putExtra("LansavioAuthenticatorActivity.IsRegistration", isRegistration);
    intent.putExtra("LansavioAuthenticatorActivity.RequiredUserId", requiredUserId);
    // Every intent and result bundle in this class carries version 2 under this key. Change all of
    // them together.
    intent.putExtra("LansavioAuthenticator.AuthenticatorVersion", 2);

    // Tack on some other extras for the intent based on custom values that were passed to the options.
    loadIntent(intent, options);

    // Returning KEY_INTENT instead of a token makes AccountManager launch the activity. The
    // response object travels in the intent so the activity can report the result.
    final Bundle bundle = new Bundle();
    bundle.putParcelable(AccountManager.KEY_INTENT, intent);
    return bundle;
  }

  @Override
  public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
    return null;
  }

  @Override
  public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
    logInfo("getAuthToken(account="+account.name+", authTokenType="+authTokenType+", options="+options);

    // Requires a non-empty authTokenType and the consumer token and secret in the options.
    if (!TextUtils.isEmpty(authTokenType) && options != null && options.containsKey("LansavioAuthenticator.ConsumerToken") && options.containsKey("LansavioAuthenticator.ConsumerSecret")) {
      final AccountManager accountManager = AccountManager.get(m_context);

      final String consumerToken = options.getString("LansavioAuthenticator.ConsumerToken");
      final String consumerSecret = options.getString("LansavioAuthenticator.ConsumerSecret");

      // UserId and SsoCookie are user data stored on the account. The cookie is used only when no
      // cached token exists for this type.
      final String userId = accountManager.getUserData(account, "UserId");
      final String ssoCookie = accountManager.getUserData(account, "SsoCookie");
      // peekAuthToken reads only the cache. A null or empty value here triggers a fresh
      // credentials request with the SSO cookie.
      String authToken = accountManager.peekAuthToken(account, authTokenType);
      logDebug("peekAuthToken returned "+(TextUtils.isEmpty(authToken) ? "no token" : "a token"));

      if (TextUtils.isEmpty(authToken)) {
        // No auth token, generate one from the SSO cookie.
        UserAccessCredentialsDto credentials = LansavioAccountServerUtilities.getCredentials(ssoCookie, consumerToken, consumerSecret);

        // Convert our UserAccessCredentialsDto into a JSON string so we can parse it elsewhere and use it.
        if (credentials != null) {
          // The token is the credentials serialized as JSON. It is cached per authTokenType, so
          // later calls for the same type skip the server request.
          authToken = JsonUtility.toJson(credentials);
          logInfo("Setting auth token for auth token type: "+authTokenType);
          accountManager.setAuthToken(account, authTokenType, authToken);
        }
        else {
          logInfo("Failed to get UserAccessCredentials");
        }
      }

      // If we found an authToken, we're done. Return it back in a bundle.
      if (!TextUtils.isEmpty(authToken)) {
        // The success bundle holds the account name, type and token, plus the version marker.
        final Bundle authBundle = new Bundle();
        authBundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        authBundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        authBundle.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        authBundle.putInt("LansavioAuthenticator.AuthenticatorVersion", 2);
        return authBundle;
      }
      else {
        // We didn't get an auth token, so return an Intent for the LansavioAuthenticatorActivity to attempt login again.
        logInfo("Didn't get an authToken, starting LansavioAuthenticatorActivity if permitted.");

        // Unlike addAccount, RequiredUserId comes from the account's stored UserId, which must
        // parse as an int. IsRegistration is not set, so the activity sees no registration flag.
        final Intent intent = new Intent(m_context, LansavioAuthenticatorActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        intent.putExtra("LansavioAuthenticatorActivity.AuthType", authTokenType);
        intent.putExtra("LansavioAuthenticatorActivity.RequiredUserId", Integer.valueOf(userId));
        intent.putExtra("LansavioAuthenticator.AuthenticatorVersion", 2);
        loadIntent(intent, options);

        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
      }
    }
    else {
      // User didn't give us the right options.
      final Bundle result = new Bundle();
      // This bundle has no token and no intent. It is returned when the type is empty or either
      // consumer key is absent, before any account data is read.
      result.putString(AccountManager.KEY_ERROR_MESSAGE, "Failed to provide necessary options");
      result.putInt("LansavioAuthenticator.AuthenticatorVersion", 2);
      return result;
    }
  }

  /**
   * The same label is returned whatever authTokenType is passed.
   */
  @Override
  public String getAuthTokenLabel(String authTokenType) {
    // Any authTokenType works with our authenticator
    return m_context.getString(R.string.ca_auth_token_label);
  }

  @Override
  public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
    throw new UnsupportedOperationException();
  }

  /**
   * Every requested feature is reported as present, without looking at the account.
   */
  @Override
  public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
    final Bundle result = new Bundle();
    result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
    return result;
  }

  @Override
  public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
    throw new UnsupportedOperationException();
  }

  /**
   * Take custom values passed in the options and load them into the Intent extras,
   * falling back to defaults for values not set.
   */
  private void loadIntent(Intent intent, Bundle options) {
    // Locale defaults to the device's default locale.
    final String localeLanguage = options.getString("LansavioAuthenticatorActivity.LocaleLanguage", Locale.getDefault().getLanguage());
    final String localeCountry = options.getString("LansavioAuthenticatorActivity.LocaleCountry", Locale.getDefault().getCountry());
    final String localeVariant = options.getString("LansavioAuthenticatorActivity.LocaleVariant", Locale.getDefault().getVariant());

    // Use the account manager settings for values not set in options.
    AccountManagerSettings settings = OurAccountManager.getInstance().getSettings();

    // Bundle.getString falls back to the settings value when the key is absent or holds an
    // explicit null. getBoolean falls back only when no boolean is stored.
    final boolean showAppFamilyImages = options.getBoolean("LansavioAuthenticatorActivity.ShowAppFamilyImages", settings.showAppFamilyImages());
    final String siteName = options.getString("LansavioAuthenticatorActivity.SiteName", settings.getSiteName());
    final String termsUrl = options.getString("LansavioAuthenticatorActivity.TermsUrl", settings.getTermsAndConditionsUrl());
    final String privacyUrl = options.getString("LansavioAuthenticatorActivity.PrivacyUrl", settings.getPrivacyPolicyUrl());
    final String forgotPasswordUrl = options.getString("LansavioAuthenticatorActivity.ForgotPasswordUrl", settings.getLostPasswordUrl());
    final String userAgent = options.getString("LansavioAuthenticatorActivity.UserAgent", settings.getUserAgent());
    // getAuthToken already requires both consumer keys in options, so this settings fallback only
    // takes effect for addAccount.
    final String consumerToken = options.getString("LansavioAuthenticator.ConsumerToken", settings.getConsumerToken());
    final String consumerSecret = options.getString("LansavioAuthenticator.ConsumerSecret", settings.getConsumerSecret());
    final String registrationAppName = options.getString("LansavioAuthenticatorActivity.RegistrationAppName", settings.getRegistrationApplicationName());

    // The consumer keys use the LansavioAuthenticator prefix while the other extras use
    // LansavioAuthenticatorActivity. Both match the option keys read above.
    intent.putExtra("LansavioAuthenticator.ConsumerToken", consumerToken);
    intent.putExtra("LansavioAuthenticator.ConsumerSecret", consumerSecret);
    intent.putExtra("LansavioAuthenticatorActivity.LocaleLanguage", localeLanguage);
    intent.putExtra("LansavioAuthenticatorActivity.LocaleCountry", localeCountry);
    intent.putExtra("LansavioAuthenticatorActivity.LocaleVariant", localeVariant);
    intent.putExtra("LansavioAuthenticatorActivity.ShowAppFamilyImages", showAppFamilyImages);
    intent.putExtra("LansavioAuthenticatorActivity.SiteName", siteName);
    intent.putExtra("LansavioAuthenticatorActivity.TermsUrl", termsUrl);
    intent.putExtra("LansavioAuthenticatorActivity.PrivacyUrl", privacyUrl);
    intent.putExtra("LansavioAuthenticatorActivity.ForgotPasswordUrl", forgotPasswordUrl);
    intent.putExtra("LansavioAuthenticatorActivity.UserAgent", userAgent);
    intent.putExtra("LansavioAuthenticatorActivity.RegistrationAppName", registrationAppName);
  }

  /**
   * All log lines share one tag and a "v2: " prefix, in step with the version marker.
   */
  private static void logDebug(String msg) {
    Log.d("LansavioAuthenticator", "v2: "+msg);
  }

  private static void logInfo(String msg) {
    Log.i("LansavioAuthenticator", "v2: "+msg);
  }

  private final Context m_context;
}
