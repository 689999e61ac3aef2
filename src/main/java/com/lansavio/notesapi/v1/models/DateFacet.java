/*
 * Maps each constant to a fixed string that Jackson uses both when writing and, through fromValue,
 * when reading.
 */
package com.lansavio.notesapi.v1.models;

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

  @JsonValue
  public String getValue() {
    return m_value;
  }

  @Override
  public String toString() {
    return String.valueOf(m_value);
  }

  /**
   * Compares against toString, which returns the stored string. "last7Days" gives LAST7DAYS, but
   * "last7days", "LAST7DAYS" or null return null.
   */
  @JsonCreator
  public static DateFacet fromValue(String value) {
    for (DateFacet e : DateFacet.values()) {
      if (String.valueOf(e).equals(value)) {
        return e;
      }
    }
    return null;
  }
}
