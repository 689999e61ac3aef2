/*
 * Maps the contact card signal's parameters one-for-one onto a `SignalContactCard`.
 */
package com.solvolio.commonlogos.signals;

import com.google.common.base.Strings;

import java.util.Map;

public class ContactCardSignal extends Signal
{
  ContactCardSignal(String text, Map<String, String> parameters) {
    super(text, SignalKind.ContactCard, parameters);
  }

  public SignalContactCard getContactCard()
  {
    SignalContactCard contactCard = new SignalContactCard();

    contactCard.firstName = getParameter("FirstName");
    contactCard.lastName = getParameter("LastName");
    contactCard.email = getParameter("Email");

    // A card needs at least one of first name, last name or email. Without any of them, null is
    // returned before the remaining fields are read. Every other field may stay null or empty.
    if (Strings.isNullOrEmpty(contactCard.firstName) && Strings.isNullOrEmpty(contactCard.lastName) && Strings.isNullOrEmpty(contactCard.email))
      return null;

    contactCard.website = getParameter("Website");
    contactCard.primaryPhone = getParameter("PrimaryPhone");
    contactCard.secondaryPhone = getParameter("SecondaryPhone");
    contactCard.firstAddress = getParameter("FirstAddress");
    contactCard.secondAddress = getParameter("SecondAddress");
    contactCard.city = getParameter("City");
    contactCard.state = getParameter("State");
    contactCard.zipCode = getParameter("ZipCode");

    return contactCard;
  }
}
