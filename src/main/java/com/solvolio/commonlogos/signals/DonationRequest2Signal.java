/*
 * Turns a donation request signal into a link for one of two providers, chosen by the `Provider`
 * parameter. Each builder appends query parameters in a fixed order and returns null as soon as a
 * required parameter is missing, so callers get either a complete link or null.
 */
package com.solvolio.commonlogos.signals;

import android.net.Uri;

import com.solvolio.data.network.UrlPathBuilder;

import java.util.Map;

public final class DonationRequest2Signal extends Signal {

  public enum PROVIDER {
    PayPal,
    LansavioGiving
  }

  DonationRequest2Signal(String text, Map<String, String> parameters) {
    super(text, SignalKind.DonationRequest2, parameters);
  }

  public String getDonationTitle()
  {
    return getParameter("DonationTitle");
  }

  public String getFundName()
  {
    return getParameter("FundName");
  }

  public PROVIDER getProvider() {
    // `valueOf` needs an exact constant name. A null or unknown `Provider` parameter throws
    // instead of returning null, and so does `getDonationRequest`, which calls this.
    return PROVIDER.valueOf(getParameter("Provider"));
  }

  public Uri getDonationRequest()
  {
    Uri dataUri = null;
    switch (getProvider()) {
      case PayPal:
        dataUri = createPayPalUri();
        break;
      case LansavioGiving:
        dataUri = createLansavioGivingUri();
        break;
      default:
        break;
    }
    return dataUri;
  }

  /**
   * Requires the business email, suggested amount, currency code and donation title, in that
   * order; any one missing yields null.
   */
  private Uri createPayPalUri() {
    UrlPathBuilder builder = new UrlPathBuilder("https://www.paypal.com/cgi-bin/webscr");
    builder.appendParameter("cmd", "_donations");

    String emailAddress = getParameter("EmailAddress");
    if (emailAddress == null)
      return null;
    builder.appendParameter("business", emailAddress);

    String suggestedAmount = getParameter("SuggestedAmount");
    if (suggestedAmount == null)
      return null;
    builder.appendParameter("amount", suggestedAmount);

    String currencyCode = getParameter("CurrencyCode");
    if (currencyCode == null)
      return null;
    builder.appendParameter("currency_code", currencyCode);

    String donationTitle = getParameter("DonationTitle");
    if (donationTitle == null)
      return null;
    builder.appendParameter("item_name", donationTitle);

    return Uri.parse(builder.toUrlPath());
  }

  /**
   * The fund group id becomes a path segment, and the fund id and suggested amount are appended as
   * `funds` and `amounts`. All three are required.
   */
  private Uri createLansavioGivingUri() {
    String fundGroupId = getParameter("FundGroupId");
    if (fundGroupId == null)
      return null;
    UrlPathBuilder builder = new UrlPathBuilder("https://donations.example/" + fundGroupId + "/give");

    String fundId = getParameter("FundId");
    if (fundId == null)
      return null;
    builder.appendParameter("funds", fundId);

    String suggestedAmount = getParameter("SuggestedAmount");
    if (suggestedAmount == null)
      return null;
    builder.appendParameter("amounts", suggestedAmount);

    return Uri.parse(builder.toUrlPath());
  }
}
