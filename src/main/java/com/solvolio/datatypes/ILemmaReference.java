package com.solvolio.datatypes;

/**
 * A lemma (dictionary form of a word) in an original language.
 */
public interface ILemmaReference extends IDataTypeReference {
    /**
     * The language of the lemma, e.g. "grc" or "hbo".
     */
    String getLanguage();

    /**
     * The lemma itself.
     */
    String getText();
}
