/*
 * Declares a navigation contract in which each request method (navigate, go back, select tab,
 * dismiss dialogs, open ask) pairs with a pending flow that exposes such requests for a collector
 * to act on.
 */
package com.solvolio.utility.navigation

import com.solvolio.aiassistant.AiAssistantPanelArguments
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.main.Tab
import java.util.function.Consumer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface ScreenNavigator {
    fun <T> goBackWithResult(result: T): Boolean
    fun goBack(): Boolean
    /**
     * The result type T is chosen by the caller, and onResult may be null.
     */
    fun <T> navigateForResult(screen: Screen, onResult: ((T) -> Unit)?)
    fun navigate(screen: Screen)
    val pendingBackRequest: Flow<BackNavigationRequest>
    val pendingNavigationRequest: Flow<NavigationRequest>
    fun navigateToFeature(feature: AppFeature, onResult: Consumer<Boolean>? = null)
    val pendingTabRequest: Flow<Tab>
    fun selectTab(newTab: Tab)

    // Clears all dialog views from the back stack without going back to the previous view.
    val pendingDismissAllDialogsRequest: Flow<Unit>
    fun dismissAllDialogs()

    val pendingAskRequest: SharedFlow<AiAssistantPanelArguments>
    fun navigateToAsk(arguments: AiAssistantPanelArguments?)

    companion object {
    }
}
