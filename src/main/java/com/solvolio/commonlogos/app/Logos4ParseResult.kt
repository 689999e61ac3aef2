package com.solvolio.commonlogos.app

import android.net.Uri
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.utility.navigation.AppCommand

/**
 * Sealed class representing the possible results of parsing a Logos4 URI.
 */
sealed class Logos4ParseResult {
    /**
     * Result for commands that create ReadingFeatureArguments to launch in a reading screen.
     */
    data class ReadingFeature(val args: ReadingFeatureArguments) : Logos4ParseResult()
    
    /**
     * Result for commands that need to be executed as AppCommands.
     */
    data class Command(val command: AppCommand) : Logos4ParseResult()
    
    /**
     * Result for feature navigation commands (Atlas, MediaTool, Library, Places, etc.).
     */
    data class FeatureNavigation(
        val featureName: String,
        val parameters: Map<String, String>
    ) : Logos4ParseResult()
    
    /**
     * Result when the URI is not handled or cannot be parsed.
     */
    data class Unhandled(val uri: Uri, val command: String) : Logos4ParseResult()
}
