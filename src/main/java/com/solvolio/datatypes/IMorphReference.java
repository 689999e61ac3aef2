package com.solvolio.datatypes;

/**
 * A morphology code of a word in an original language.
 */
public interface IMorphReference extends IDataTypeReference {
    IMorphPartOfSpeech getPartOfSpeech();
}
