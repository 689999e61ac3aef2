/*
 * Wires the action buttons of a single library resource, keyed by the resource info passed in and
 * the resource id copied from it at construction. The setup UI methods only set visibility, and
 * the setup handler methods only attach click listeners, so a caller usually invokes both for a
 * button. Each listener runs the caller's alsoOnClick callback, then hands the action to the
 * download presenter, the resource presenter, the library fragment or the library catalog. A few
 * listeners also send a tracking event; the start-plan listener sends it before alsoOnClick, the
 * others after.
 */
package com.solvolio.commonlogos.library.resources.view

import android.view.View
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.library.resources.presenter.ResourceDownloadPresenter
import com.solvolio.commonlogos.library.resources.presenter.ResourcePresenter
import com.solvolio.commonlogos.library.resources.viewinterface.ILibraryParentFragment
import com.solvolio.commonlogos.readingprogress.ReadingProgressManager
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.JavaResourceInfoUtility

class ResourceActionHandlers {
    val info: IResourceInfo
    private val libraryFragment: ILibraryParentFragment
    val resourceId: String
    private val downloadPresenter : ResourceDownloadPresenter
    private val resourcePresenter : ResourcePresenter
    constructor(
        info: IResourceInfo,
        libraryFragment: ILibraryParentFragment,
        downloadPresenter : ResourceDownloadPresenter,
        resourcePresenter: ResourcePresenter
    ) {
        this.info = info
        this.libraryFragment = libraryFragment;
        // The id is read from info once here, and every listener below uses this cached value.
        this.resourceId = this.info.resourceId
        this.downloadPresenter = downloadPresenter
        this.resourcePresenter = resourcePresenter
    }


    /**
     * hiddenVisibility is the value applied whenever audio is not offered, defaulting to GONE.
     */
    fun setupAudioButtonUI(audioButton: View, hiddenVisibility :Int = View.GONE){
        if(!IResourceInfoUtility.isAudioTarget(info)){
            audioButton.visibility = hiddenVisibility
            return
        }

        // Availability arrives through a callback, so the final visibility may be set after this
        // method returns; until then the button keeps whatever visibility it already had.
        JavaResourceInfoUtility.isAudioSourceAvailable(info) { available ->
            audioButton.setVisibility(if (available!!) View.VISIBLE else hiddenVisibility)
        }
    }

    fun setupAudioButtonHandler(audioButton: View, alsoOnClick : ()->Unit = {}){
        audioButton.setOnClickListener { v ->
            alsoOnClick()
            // Audio playback goes through the same resource-selection path as opening a resource,
            // with the flag set to true.
            libraryFragment.handleResourceSelected(this.resourceId, true)
        }
    }

    public fun setupDownloadButtonHandler(downloadButton: View,alsoOnClick : ()->Unit = {}) {
        downloadButton.setOnClickListener { v ->
            alsoOnClick()
            this.downloadPresenter.onDownloadClicked(this.info.getResourceId())
        }
    }
    public fun setupRemoveButtonHandler(downloadButton : View, alsoOnClick: () -> Unit){
        downloadButton.setOnClickListener {
            alsoOnClick()
            // remove takes a list, so the single resource info is wrapped in a one-element list.
            this.downloadPresenter.remove(listOf(this.info))
        }
    }

    public fun setupSearchButtonHandler(searchButton: View, alsoOnClick: () -> Unit) {
        searchButton.setOnClickListener { v ->
            alsoOnClick()
            this.resourcePresenter.search(this.info)
        }
    }

    public fun setupStartReadingPlanButtonHandler(startPlanButton: View, analyticsContext: ReadingPlanLaunchedCreationWizard.Context, alsoOnClick: () -> Unit){
        startPlanButton.setOnClickListener {
            TrackerUtility.sendEvent("Library", "Start Plan")
            alsoOnClick()
            resourcePresenter.startReadingPlan(this.info, analyticsContext)
        }
    }

    public fun setupInfoButtonHandler(infoButton: View, alsoOnClick: () -> Unit){
        infoButton.setOnClickListener { v ->
            alsoOnClick()
            TrackerUtility.sendEvent("Library", "View Book Info", "resourceId", resourceId)
            val newFragment = ResourceInfoFragment.newInstance(resourceId)
            // This needs libraryFragment to be a LibraryFragmentBase attached to an activity;
            // otherwise the cast or requireActivity throws. The class's canonical name serves as
            // the fragment tag.
            newFragment.show((libraryFragment as LibraryFragmentBase).requireActivity().supportFragmentManager, ResourceInfoFragment::class.java.canonicalName);
        }
    }

    /**
     * The button is shown only while the progress manager reports reading progress for this
     * resource, and is hidden with GONE otherwise.
     */
    public fun setupResetReadingProgressButtonUI(resetReadingProgressButton: View){
        if(ReadingProgressManager.getInstance().isReadingProgress(this.info.resourceId)){
            resetReadingProgressButton.visibility = View.VISIBLE
            return
        }
        resetReadingProgressButton.visibility = View.GONE
    }

    public fun setupResetReadingProgressButtonHandler(resetReadingProgressButton: View, alsoOnClick: () -> Unit){
        resetReadingProgressButton.setOnClickListener { v ->
            alsoOnClick()
            this.resourcePresenter.resetReadingProgress(this.info.resourceId)
        }
    }



    /**
     * inReadLater is captured when the listener is set, so the button does not flip between add
     * and remove by itself. The caller must set the handler again after the state changes.
     * afterAdd is used only on the add path.
     */
    public fun setupReadLaterButtonHandler(readLaterButton:View, inReadLater:Boolean, afterAdd: (Int)->Unit,  alsoOnClick: () -> Unit){
        readLaterButton.setOnClickListener { v ->
            alsoOnClick()
            if(inReadLater){
                //remove from read later
                this.downloadPresenter.removeFromReadLater(listOf(this.resourceId))
            }
            else {
                //add to read later
                this.downloadPresenter.addToReadLater(listOf(this.resourceId), afterAdd)
            }
        }
    }
    /**
     * On click, the event is tracked and the resource is then removed from the print library
     * through the library catalog.
     */
    public fun setupPrintLibraryButtonHandler(printLibraryButton: View, alsoOnClick: () -> Unit){
        printLibraryButton.setOnClickListener { v ->
            alsoOnClick()
            TrackerUtility.sendEvent("Library", "Remove From Print Library", "resourceId", resourceId);
            LogosServices.getLibraryCatalog().removeFromPrintLibrary(resourceId);
         }
     }

    /**
     * These overloads call the full versions with an empty alsoOnClick.
     */
    public fun setupAudioButtonHandler(audioButton: View) {
        setupAudioButtonHandler(audioButton, {}) }
    public fun setupDownloadButtonHandler(downloadButton: View) {
        setupDownloadButtonHandler(downloadButton, {}) }
}
