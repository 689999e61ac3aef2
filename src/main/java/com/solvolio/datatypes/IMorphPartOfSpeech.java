package com.solvolio.datatypes;

/**
 * The part of speech a morphology code names.
 */
public interface IMorphPartOfSpeech {
    String getCode();

    String getName();
}
