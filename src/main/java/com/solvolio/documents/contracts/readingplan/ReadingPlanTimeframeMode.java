package com.solvolio.documents.contracts.readingplan;

import com.fasterxml.jackson.annotation.JsonCreator;

public enum ReadingPlanTimeframeMode
{
  OneYear,

  SixMonths,

  Weeks,  // Number field contains # of weeks

  Sessions,  // Number field contains the number of sessions

  Verses,  // Number field contains the desired number of verses

  SpecificDate; // Date field contains the date

  /**
   * Matches constant names case-insensitively, so "weeks" and "WEEKS" both give Weeks. Any other
   * value throws.
   */
  @JsonCreator
  public static ReadingPlanTimeframeMode fromJson(String value) {
    for (ReadingPlanTimeframeMode mode : ReadingPlanTimeframeMode.values()) {
      if (mode.toString().equalsIgnoreCase(value)) {
        return mode;
      }
    }
    throw new IllegalArgumentException("value");
  }
}
