/*
 * Immutable holder of one parsed suggestion: its lemma, the surface text shown on the main line,
 * and the optional hint text shown below it, built only within this package.
 */
package com.solvolio.commonlogos.guides;

public final class WordSuggestionDto {
  public String getLemma() {
    return m_lemma;
  }
  
  public String getSurfaceText() {
    return m_surfaceText;
  }
  
  public String getHintText() {
    return m_hintText;
  }
  
  WordSuggestionDto(String lemma, String surfaceText, String hintText) {
    m_lemma = lemma;
    m_surfaceText = surfaceText;
    m_hintText = hintText;
  }
  
  private final String m_lemma;
  private final String m_surfaceText;
  private final String m_hintText;
}
