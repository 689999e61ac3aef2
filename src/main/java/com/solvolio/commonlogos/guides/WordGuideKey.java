/*
 * Identifies one word guide by a word, a lemma and an optional word number, and requires at least
 * one of word and lemma; the public constructor checks this on creation and loadCore checks it
 * after reading. create builds an empty key through the private constructor and fills it by
 * calling load with a parameters dictionary. saveCore writes only the fields that are set, so
 * loadCore reads the missing ones back as null. equals and hashCode both use all three fields, so
 * keys match only when word, lemma and word number all agree.
 */
package com.solvolio.commonlogos.guides;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.solvolio.core.utility.collections.ParametersDictionary;
import com.solvolio.data.infrastructure.HashCodeUtility;

/**
 * Describes a word guide. In order to identify a word guide at least one of
 * word and lemma must be set, optionally with a word number:
 * {word - word text from book}, {lemma - word guid}.
 */
public final class WordGuideKey extends GuideKey {
  private String m_word;
  private String m_lemma;
  private String m_wordNumber;
  
  public static WordGuideKey create(ParametersDictionary parameters) {
    WordGuideKey result = new WordGuideKey();
    result.load(parameters);
    return result;
  }
  
  public WordGuideKey(String word, String lemma, String wordNumber) {
    super(Key_GuideType);
    // Throws IllegalArgumentException when word and lemma are both null; the word number alone
    // never identifies a guide.
    Preconditions.checkArgument(word != null || lemma != null);
    m_word = word;
    m_lemma = lemma;
    m_wordNumber = wordNumber;
  }
  
  public String getWord() {
    return m_word;
  }
  
  public String getLemma() {
    return m_lemma;
  }

  public String getWordNumber() {
    return m_wordNumber;
  }
    
  @Override
  public String render() {
    // Prefer the word as displayed, falling back to the lemma.
    if (m_word != null) {
      return m_word;
    } else if (m_lemma != null) {
      return m_lemma;
    }
    // Reached only when neither field is set, which is possible for a key made by the private
    // constructor before it has been loaded.
    return "";
  }
  
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else {
      // Uses an exact class check rather than instanceof, so an object of any other class never
      // compares equal.
      if (o == null || !WordGuideKey.class.equals(o.getClass())) {
        return false;
      }
      
      WordGuideKey that = (WordGuideKey)o;
      return Objects.equal(this.m_word, that.m_word) &&
        Objects.equal(this.m_lemma, that.m_lemma) &&
        Objects.equal(this.m_wordNumber, that.m_wordNumber);
    }
  }
    
  @Override
  public int hashCode() {
    // Combines the same three fields that equals compares, so equal keys give equal hash codes.
    return HashCodeUtility.combineHashCodes(
        HashCodeUtility.getHashCode(m_word),
        HashCodeUtility.getHashCode(m_lemma),
        HashCodeUtility.getHashCode(m_wordNumber));
  }

  // Methods that make the key parseable/serializable
  
  @Override
  protected void loadCore(ParametersDictionary parameters) {
    m_word = parameters.get(Key_Word);
    m_lemma = parameters.get(Key_LemmaId);
    m_wordNumber = parameters.get(Key_WordNumberInChapter);
    // Throws IllegalStateException when the dictionary has neither a word nor a lemma entry.
    Preconditions.checkState(m_word != null || m_lemma != null);
  }
  
  @Override
  protected void saveCore(ParametersDictionary parameters) {
    // Leaving null fields out keeps them absent from the dictionary, which loadCore then reads
    // back as null, so saving and loading gives back an equal key.
    if (m_word != null) {
      parameters.put(Key_Word, m_word);
    }
    if (m_lemma != null) {
      parameters.put(Key_LemmaId, m_lemma);
    }
    if (m_wordNumber != null) {
      parameters.put(Key_WordNumberInChapter, m_wordNumber);
    }
  }
  
  private WordGuideKey() {
    super(Key_GuideType);
  }
  
  /**
   * The guide type and the word entry both use the value "Word", but the type goes to the base
   * class while the other is a dictionary key.
   */
  private static final String Key_GuideType = "Word";
  private static final String Key_Word = "Word";
  private static final String Key_LemmaId = "Lemma";
  private static final String Key_WordNumberInChapter = "WordNumber";
}
