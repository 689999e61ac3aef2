/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.solvolio.data.biblestudybuilder;

public final class HiltWrapper_BibleStudyBuilderModule {
}
