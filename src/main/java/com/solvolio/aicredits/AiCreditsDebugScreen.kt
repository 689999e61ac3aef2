package com.solvolio.aicredits

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

/**
 * Development tools screen for the AI credits usage.
 */
class AiCreditsDebugScreen : Screen {
    override val destinationId = R.id.ai_credits_debug_screen
}
