/*
 * Claims to implement BibleStudyBuilderAppCommand.Factory but defines no members of its own.
 */
package com.solvolio.biblestudybuilder;

public final class BibleStudyBuilderAppCommand_Factory_Impl implements BibleStudyBuilderAppCommand.Factory {
}
