/*
 * Resets the app rating manager's involuntary prompt requirements when invoked.
 */
package com.solvolio.commonlogos

object ResetInvoluntaryPromptRequirements : () -> Unit {
    override fun invoke(): Unit {
        CommonLogosServices.getAppRatingManager().resetInvoluntaryPromptRequirements()
    }
}
