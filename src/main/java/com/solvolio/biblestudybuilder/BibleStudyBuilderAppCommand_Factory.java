/*
 * Empty final class that defines no fields, constructors or methods.
 */
package com.solvolio.biblestudybuilder;

public final class BibleStudyBuilderAppCommand_Factory {
}
