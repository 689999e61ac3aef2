/*
 * Declares an empty final class with no members or behaviour.
 */
package com.solvolio.digitallibrary.visualmarkup.interlinear;

public final class HiltWrapper_InterlinearAdaptersModule {
}
