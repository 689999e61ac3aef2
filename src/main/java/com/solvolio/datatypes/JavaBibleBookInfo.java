/*
 * Holds the fixed formatting data for one Bible book in a locale: its canonical number, whether it
 * has one chapter, a title regex and up to three title forms. The format info looks books up by
 * list position, so a book with canonical number n has to sit at index n-1 of its locale's list.
 */
package com.solvolio.datatypes;

import com.google.common.base.Strings;

import java.util.regex.Pattern;

public final class JavaBibleBookInfo implements IBibleBookFormatInfo {

  private final int m_canonicalNumber;
  private final boolean m_singleChapter;
  private final String m_titlePatternString;
  private final String m_shortTitle;
  private final String m_mediumTitle;
  private final String m_longTitle;
  private final String m_defaultTitle;

  private Pattern m_titlePattern;

  public JavaBibleBookInfo(
      int m_canonicalNumber,
      boolean m_singleChapter,
      String m_titlePatternString,
      String m_shortTitle,
      String m_mediumTitle,
      String m_longTitle,
      String m_defaultTitle) {
    this.m_canonicalNumber = m_canonicalNumber;
    this.m_singleChapter = m_singleChapter;
    this.m_titlePatternString = m_titlePatternString;
    this.m_shortTitle = m_shortTitle;
    this.m_mediumTitle = m_mediumTitle;
    this.m_longTitle = m_longTitle;
    this.m_defaultTitle = m_defaultTitle;
  }
//  desc:       Gets the pattern that will match against this book by title
  public Pattern getTitlePattern() {
    // Compiled case-insensitively on first use and cached. Callers match with matches(), so the
    // pattern must cover the whole book text.
    if (m_titlePattern == null) {
      m_titlePattern = Pattern.compile(m_titlePatternString, Pattern.CASE_INSENSITIVE);
    }
    return m_titlePattern;
  }
  @Override
  public String getShortTitle() {
    // A null or empty title falls back to the default title. The medium and long getters follow
    // the same rule.
    return !Strings.isNullOrEmpty(m_shortTitle) ? m_shortTitle : m_defaultTitle;
  }

  public String getMediumTitle() {
    return !Strings.isNullOrEmpty(m_mediumTitle) ? m_mediumTitle : m_defaultTitle;
  }

  @Override
  public String getLongTitle() {
    return !Strings.isNullOrEmpty(m_longTitle) ? m_longTitle : m_defaultTitle;
  }

  public int getCanonicalNumber() {
    return m_canonicalNumber;
  }

  public boolean isSingleChapter() {
    return m_singleChapter;
  }
}
