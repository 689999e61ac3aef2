/*
 * Maps the four date facet constants to their JSON strings. Jackson writes getValue() and reads
 * through fromValue, which compares each constant's toString() with the text. It returns null when
 * nothing matches, including null text; for example "last7days" yields null because the case must
 * match "last7Days" exactly.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum DateFacet {
  TODAY("today"),
  LAST7DAYS("last7Days"),
  LAST14DAYS("last14Days"),
  LAST30DAYS("last30Days");

  private String m_value;

  DateFacet(String value) {
    m_value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(m_value);
  }

  @JsonCreator
  public static DateFacet fromValue(String text) {
    for (DateFacet b : DateFacet.values()) {
      if (String.valueOf(b).equals(text)) {
        return b;
      }
    }
    return null;
  }

  @JsonValue
  public String getValue() {
    return m_value;
  }
}
