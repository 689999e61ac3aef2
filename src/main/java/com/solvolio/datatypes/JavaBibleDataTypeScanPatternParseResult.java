/*
 * Carries the raw book, chapter and verse texts taken from one scan-pattern match. Any of them may
 * be null, and the format info turns the book text into a canonical number afterwards.
 */
package com.solvolio.datatypes;

public final class JavaBibleDataTypeScanPatternParseResult {

  private final String m_bookPartMatch;
  private final String m_chapterPartMatch;
  private final String m_versePartMatch;

  public JavaBibleDataTypeScanPatternParseResult(String m_bookPartMatch, String m_chapterPartMatch, String m_versePartMatch) {
    this.m_bookPartMatch = m_bookPartMatch;
    this.m_chapterPartMatch = m_chapterPartMatch;
    this.m_versePartMatch = m_versePartMatch;
  }

  public String getBookPartMatch() {
    return this.m_bookPartMatch;
  }

  public String getChapterPartMatch() {
    return this.m_chapterPartMatch;
  }

  public String getVersePartMatch() {
    return this.m_versePartMatch;
  }
}
