/*
 * Drives the homepage screen by loading card sections from the card repository off the main thread
 * and handing them to the view. It also turns user actions into navigation. Verse picking, search
 * and resource links each leave the homepage with goBack before routing into the workspace. Search
 * runs as two chained main-thread posts, each delayed 485 ms, so the editor is opened before the
 * search section is added to it.
 */
package com.solvolio.commonlogos.homepage.presenter

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentManager

import com.solvolio.commonlogos.app.AnimationState
import com.solvolio.commonlogos.homepage.addcard.view.HomepageSectionDialogFragment
import com.solvolio.commonlogos.homepage.domain.CardRepository
import com.solvolio.commonlogos.homepage.viewinterface.ICardRepository
import com.solvolio.commonlogos.homepage.viewinterface.IHomepageView
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.commonlogos.versepicker.VersePickerScreen
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.navigation.IScreenNavigator
import com.solvolio.navigation.SearchAppCommandFactory
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.editor.WorkspaceEditorScreen

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomepagePresenter(private val homepageView: IHomepageView,
                        private val screenNavigator: IScreenNavigator,
                        private val workspaceManager: IWorkspaceManager,
                        private val searchAppCommandFactory: SearchAppCommandFactory) {

    fun getCardRepository(): ICardRepository {
        return CardRepository
    }

    suspend fun loadCards() {
        // The repository read runs on the IO dispatcher, and showSections then runs back on the
        // caller's context.
        val homepageSections = withContext(Dispatchers.IO) {
            getCardRepository().homepageSections()
        }
        homepageView.showSections(homepageSections)
    }

    fun startVersePicker() {
        val versePickerScreen = VersePickerScreen(false, "", "");
        screenNavigator.buildNavigation(versePickerScreen)
                .excludeFromHistory()
                .forResult { uriPath: Any -> //define navigation callbacks
                    screenNavigator.goBack()
                    // The picker result must be a String resource URI; it is wrapped as a
                    // LogosResUri and opened through navigate.
                    navigate(LogosResUri(uriPath as String)) }
                .go()
    }

    fun openHomepageSettings(fragmentManager: FragmentManager){
        val dialog = HomepageSectionDialogFragment.newInstance();
        // Refreshes the view's adapter whenever the dialog reports a section change.
        dialog.setUpdateListener {
            homepageView.updateAdapter()
        }
        dialog.show(fragmentManager, "Active homepage section dialog")
    }

    fun goToSearch(searchText: String) {
        screenNavigator.goBack() //exit the screen
        Handler(Looper.getMainLooper()).postDelayed({
            workspaceManager.setAnimationState(AnimationState.FROM_WORKSPACE_ADD)
            // Runs 485 ms after goBack: it marks the animation as coming from a workspace add,
            // then opens the editor.
            screenNavigator.buildNavigation(
                    WorkspaceEditorScreen())
                    .excludeFromHistory()
                    .go()
            Handler(Looper.getMainLooper()).postDelayed({
                // A further 485 ms later, the search text becomes a search command, and its saved
                // form is added as a new workspace section.
                val searchAppCommand = searchAppCommandFactory.createFromPreviousButtonValues(searchText)
                val serializedCommand = searchAppCommand.save().toString()
                workspaceManager.addSection(serializedCommand)
                workspaceManager.setAnimationState(AnimationState.FROM_EDITOR)
            }, 485)
        }, 485)
    }

    fun navigate(logosResUri: LogosResUri) {
        val navigationUrl = logosResUri.uri
        screenNavigator.goBack() //exit the screen
        // The reading feature is routed to only after the homepage has been left.
        workspaceManager.route(ReadingFeatureArguments(navigationUrl)); //jump to selected integrated resources screen
    }

    fun hideProgressBar() {
        homepageView.hideProgressBar()
    }

}
