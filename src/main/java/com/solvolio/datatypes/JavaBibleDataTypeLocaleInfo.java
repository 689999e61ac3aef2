/*
 * Base class for per-language Bible settings: the chapter/verse separator, the ordered book list
 * and a scan regex that splits user text into book, chapter and verse text. Subclasses supply
 * these values through the constructor. JavaBibleDataType creates them by reflection, so each
 * subclass needs a no-argument constructor.
 */
package com.solvolio.datatypes;

import com.solvolio.utility.StringUtility;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class JavaBibleDataTypeLocaleInfo extends JavaDataTypeLocaleInfo {

  private final String m_chapterVerseSeparator;
  private final List<JavaBibleBookInfo> m_bookInfos;
  private final String m_scanPattern;
  private Pattern m_compiledScanPattern;

  public JavaBibleDataTypeLocaleInfo(Locale locale, String chapterVerseSeparator, List<JavaBibleBookInfo> bookInfos, String scanPattern) {
    super(locale);
    this.m_chapterVerseSeparator = chapterVerseSeparator;
    this.m_bookInfos = bookInfos;
    this.m_scanPattern = scanPattern;
  }
//  desc:       Parses a Bible reference.
  public JavaBibleDataTypeScanPatternParseResult parseWithScanPattern(String input) {
    if (this.m_compiledScanPattern == null) {
      // Compiled case-insensitively on first use and cached for later calls.
      this.m_compiledScanPattern = Pattern.compile(this.m_scanPattern, Pattern.CASE_INSENSITIVE);
    }

    Matcher matcher = this.m_compiledScanPattern.matcher(input);
    // The whole input must match. The pattern must define at least nine groups, because asking for
    // a missing group throws IndexOutOfBoundsException.
    if (matcher.matches()) {
      String book = matcher.group(2);
      String chapter = matcher.group(5);
      if (StringUtility.isNullOrEmpty(chapter)) {
        // Group 6 is used only when group 5 is null or empty.
        chapter = matcher.group(6);
      }

      String verse = matcher.group(9);
      return new JavaBibleDataTypeScanPatternParseResult(book, chapter, verse);
    } else {
      return null;
    }
  }
//  Gets the book format info for books in this locale.
  public List<JavaBibleBookInfo> getBookInfos() {
    return this.m_bookInfos;
  }
//  Gets the string that separates chapter and verse numbers.
  public String getChapterVerseSeparator() {
    return this.m_chapterVerseSeparator;
  }
}
