package com.solvolio.commonlogos.signals;

/**
 * A contact sent as a signal, to add to the user's contacts. Any field may be null.
 */
public final class SignalContactCard {
    public String firstName;
    public String lastName;
    public String email;
    public String website;
    public String primaryPhone;
    public String secondaryPhone;
    public String firstAddress;
    public String secondAddress;
    public String city;
    public String state;
    public String zipCode;
}
