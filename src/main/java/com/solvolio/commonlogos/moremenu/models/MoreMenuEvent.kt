/*
 * Models each More Menu user action as a case of a sealed interface, so a when expression over it
 * can cover every case without an else branch.
 */
package com.solvolio.commonlogos.moremenu.models

/**
 * MoreMenuEvent represents user input occurring in the More Menu.
 */
sealed interface MoreMenuEvent {
    data object AiUsageClick : MoreMenuEvent

    data object HelpCenter : MoreMenuEvent

    data object ManageAccount : MoreMenuEvent

    data object Privacy : MoreMenuEvent

    data object ReportProblem : MoreMenuEvent

    data object SendFeedback : MoreMenuEvent

    data object ShowTutorial : MoreMenuEvent

    data object SignIn : MoreMenuEvent

    data object Subscription : MoreMenuEvent

    data object SuggestImprovement : MoreMenuEvent

    data object SyncData : MoreMenuEvent

    data object Terms : MoreMenuEvent

    data object TranslationQuota : MoreMenuEvent

    data object LeaveReview : MoreMenuEvent

    /**
     * Toggle events carry the switch's new state, unlike the argument-free actions above.
     */
    data class DevelopmentToolsActivationChanged(val enabled: Boolean) : MoreMenuEvent

    data class PromotionalNotificationsChanged(val enabled: Boolean) : MoreMenuEvent
}
