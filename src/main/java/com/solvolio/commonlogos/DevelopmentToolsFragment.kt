/*
 * Builds a developer-tools screen: a toolbar with a back action above a list of labelled actions,
 * each of which runs when its row is tapped. onCreateView inflates the layout, asks
 * createDevOptions for the option array and hands it to DevelopmentAdapter. That adapter shows
 * each option through its toString label and also serves as the click listener that invokes the
 * tapped option's action. Several actions move work off the main thread, either by launching
 * coroutines in the view lifecycle scope or by handing tasks to OurAsyncTask. NotesApiTestUtility
 * is a standalone object that sends one fixed sample note to the notes API or fetches notes, and
 * logs the pretty-printed JSON response.
 */
package com.solvolio.commonlogos

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.ObjectWriter
import com.google.firebase.messaging.FirebaseMessaging
import com.solvolio.account.promotion.slidedeck.SlideDeckScreen
import com.solvolio.aicredits.AiCreditsDebugScreen
import com.solvolio.architecture.keyvalue.KeyValueStore
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.commonlogos.app.SyncStatusActivity
import com.solvolio.commonlogos.developer.ImageUploadTestScreen
import com.solvolio.commonlogos.firebase.OurFirebaseRemoteConfig
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient
import com.solvolio.data.xamarin.notesapi.v1.models.CreateNotesDto
import com.solvolio.data.xamarin.notesapi.v1.models.NoteContentDto
import com.solvolio.data.xamarin.notesapi.v1.models.NoteDto
import com.solvolio.data.xamarin.notesapi.v1.models.NoteField
import com.solvolio.data.xamarin.notesapi.v1.models.NoteKind
import com.solvolio.data.xamarin.notesapi.v1.models.NotesSelectorDto
import com.solvolio.data.xamarin.prayersapi.client.PrayersApiClient
import com.solvolio.utility.android.DialogUtility
import com.solvolio.utility.android.OurAsyncTask
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceDebugScreen
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt injects the fields below, and the class extends the Hilt_DevelopmentToolsFragment base that
 * the annotation's Fragment argument names.
 */
@AndroidEntryPoint(Fragment::class)
class DevelopmentToolsFragment : Hilt_DevelopmentToolsFragment() {
    /**
     * These lateinit fields are filled by Hilt when the fragment attaches, so they are ready by
     * onCreateView and by the time any option runs; reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var accountsRepository: AccountsRepository
    @Inject lateinit var keyValueStore: KeyValueStore
    @Inject lateinit var mobileReaderApiClient: MobileReaderApiClient
    @Inject lateinit var prayersApiClient: PrayersApiClient
    /**
     * Read only while the option list is built, so the beta label keeps the value from that moment
     * until the view is created again.
     */
    @Inject lateinit var productConfiguration: ISharedProductConfiguration
    @Inject lateinit var workspaceManager: IWorkspaceManager

    /**
     * Runs each time the view is created, so the whole option list and its labels are rebuilt then
     * and not in between.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.development_tools, container, false)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(AppFeature.DEVELOPER.titleId)
        toolbar.setNavigationOnClickListener {
            // The navigator is looked up from the hosting activity at click time; the !! throws
            // NullPointerException if none is returned.
            val screenNavigator = CommonLogosServices.getScreenNavigator(activity)
            screenNavigator!!.goBack()
        }
        val listView = view.findViewById<ListView>(R.id.list)
        // The list position of each option equals its index in the array from createDevOptions,
        // which DevelopmentAdapter.onItemClick relies on through getItem.
        val adapter = DevelopmentAdapter(view.context, createDevOptions())
        listView.adapter = adapter
        // The same adapter object is set as the click listener, so item lookups and clicks use one
        // backing array.
        listView.onItemClickListener = adapter
        return view
    }

    @SuppressLint("ShowToast")
    private fun createDevOptions(): Array<DeveloperOption> {
        // Options appear in the list in the order they are added here.
        val options: MutableList<DeveloperOption> = ArrayList()
        // The boolean is concatenated into the label, for example "Is Beta App - true".
        options.add(DeveloperOption("Is Beta App - " + productConfiguration.isBetaApp(), isBetaAppAction))
        options.add(DeveloperOption("Test Let's Encrypt certificate") {
            OurAsyncTask.execute(
                letsEncryptTestTask(this@DevelopmentToolsFragment)
            )
        })
        options.add(DeveloperOption("Reset History", resetHistoryAction))
        options.add(DeveloperOption("Reset Homepage state", resetHomepageAction))
        options.add(DeveloperOption("Clear all cookies", clearAllCookiesAction))
        options.add(DeveloperOption("Log Sync Manager Status", logSyncManagerStatusAction))
        options.add(DeveloperOption("Create TNG Note (see log)") {
            // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
            // destroyed; createNotes switches to Dispatchers.IO itself.
            viewLifecycleOwner.lifecycleScope.launch {
                NotesApiTestUtility.createNotes()
            }
        })
        options.add(DeveloperOption("Find TNG Notes (see log)") {
            viewLifecycleOwner.lifecycleScope.launch {
                NotesApiTestUtility.findNotes()
            }
        })
        options.add(DeveloperOption("Current Workspace") {
            val screenNavigator = CommonLogosServices.getScreenNavigator(activity)
            // Each debug screen is opened through the same navigator chain: buildNavigation, then
            // excludeFromHistory(), then go().
            screenNavigator!!.buildNavigation(WorkspaceDebugScreen()).excludeFromHistory().go()
        })
        options.add(DeveloperOption("Clear Workspaces") {
            // Removes every preference whose key starts with the prefix, then recreates the
            // activity so that it reloads its state without them.
            CommonLogosServices.getPreferencesManager().removePreferencesByPrefix("Mobile/Workspace/")
            activity?.recreate()
            Toast.makeText(getContext(), "Cleared workspaces", Toast.LENGTH_SHORT)
        })
        options.add(DeveloperOption("Show Slide Deck") {
            val screenNavigator = CommonLogosServices.getScreenNavigator(activity)
            screenNavigator!!.buildNavigation(SlideDeckScreen()).excludeFromHistory().go()
        })
        options.add(DeveloperOption("Test AI Notification") {
            val screenNavigator = CommonLogosServices.getScreenNavigator(activity)
            screenNavigator!!.buildNavigation(AiCreditsDebugScreen()).excludeFromHistory().go()
        })
        options.add(DeveloperOption("Test Image Upload") {
            val screenNavigator = CommonLogosServices.getScreenNavigator(activity)
            screenNavigator!!.buildNavigation(ImageUploadTestScreen()).excludeFromHistory().go()
        })
        options.add(DeveloperOption("Update Licenses Data", updateLicensesDataAction))
        options.add(DeveloperOption("Copy data directory to sdcard") {
            // The working dialog is shown before the task starts and is passed into it along with
            // the fragment.
            val progressDialog = DialogUtility.createWorkingDialog(activity)
            progressDialog.setMessage("Copying...")
            progressDialog.show()
            OurAsyncTask.execute(copyDataDirectoryTask(this@DevelopmentToolsFragment, progressDialog))
        })
        options.add(DeveloperOption("Copy Firebase notification token") {
            // The token is fetched asynchronously; the listener receives the completed Task,
            // whether it succeeded or failed.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(copyTokenListener(this@DevelopmentToolsFragment))
        })
        options.add(DeveloperOption(
            "Toggle Firebase remote config devmode (" + OurFirebaseRemoteConfig.getDeveloperModeEnabledPreference() + ")",
            toggleRemoteConfigAction))
        options.add(DeveloperOption("Force Sync", forceSyncAction))
        options.add(DeveloperOption("Force Non-Sync Update", forceNonSyncUpdateAction))
        options.add(DeveloperOption("Sync Status") {
            // The activity is read once into a local, so the null check and the Intent both use
            // the same value; a detached fragment has a null activity, and then nothing happens.
            val activity = activity
            activity?.startActivity(Intent(activity, SyncStatusActivity::class.java))
        })
        options.add(DeveloperOption("Development Activity") {
            val activity = activity
            activity?.startActivity(Intent(activity, DevelopmentActivity::class.java))
        })
        options.add(DeveloperOption("Toggle UseTest endpoints (false)") {
            // A false result means the toggle reached no listeners, and only that case shows a
            // toast.
            if (!DevelopmentToolsUtility.toggleUseTestEndpoint()) {
                Toast.makeText(context, "No listeners.", Toast.LENGTH_SHORT).show()
            }
        })
        options.add(DeveloperOption("Force ANR", forceAnrAction))
        options.add(DeveloperOption("Intentional crash", intentionalCrashAction))
        options.add(DeveloperOption("Intentional MobileReader crash") {
            val crashReportManager = LogosServices.getCrashReportManager()
            // The message is logged before the crash call, so the crash report carries the local
            // time of the deliberate crash in yyyy-MM-ddTHH:mm:ss form, using the device's default
            // time zone.
            crashReportManager!!.logMessage(
                4,
                TAG,
                "Deliberate MobileReader crash at: "
                    + SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss").format(Date())
            )
            // Runs after the log call above, so the message is recorded first.
            mobileReaderApiClient.forceCrash("Deliberate MobileReader crash")
        })
        options.add(DeveloperOption("Throw JNI exception (crash)", throwJniCrashAction))
        options.add(DeveloperOption("Throw and Catch JNI exception", throwAndCatchJniAction))
        options.add(DeveloperOption("Show Rate Us dialog") {
            val ratingManager = CommonLogosServices.getAppRatingManager()
            ratingManager.showAppRatingDialogFromActivity(activity, false)
        })
        options.add(DeveloperOption("Show App Store Rating UI") {
            val ratingManager = CommonLogosServices.getAppRatingManager()
            ratingManager.showAppStoreRatingUIFromActivity(activity, false)
        })
        options.add(DeveloperOption("Fake a Significant Event", fakeSignificantEventAction))
        options.add(DeveloperOption("Reset AppRating requirements", resetAppRatingAction))
        options.add(DeveloperOption("Reset Onboarding", resetOnboardingAction))
        options.add(DeveloperOption("Reset Signals Request", resetSignalsRequestAction))
        options.add(DeveloperOption("Sinai Client Exerciser") {
            // The nullable cast yields null for a detached fragment, but throws ClassCastException
            // if the host is any activity other than MainActivity.
            val activity = activity as MainActivity?
            activity?.showSinaiTestWindow()
        })
        options.add(DeveloperOption("Corrupt System data files", corruptSystemDataAction))
        options.add(DeveloperOption("Add user tag") {
            // Like the other catalog and tag actions, this runs in the view lifecycle scope and is
            // cancelled if the view goes away first.
            viewLifecycleOwner.lifecycleScope.launch {
                addUserTag()
            }
        })
        options.add(DeveloperOption("Remove user tag") {
            viewLifecycleOwner.lifecycleScope.launch {
                removeUserTag()
            }
        })
        options.add(DeveloperOption("Add to Print Library Catalog") {
            viewLifecycleOwner.lifecycleScope.launch {
                addToPrintLibraryCatalog(this@DevelopmentToolsFragment)
            }
        })
        options.add(DeveloperOption("Remove from Print Library Catalog") {
            // Unlike the neighbouring add and check actions, this call runs directly on the main
            // thread, and the toast follows as soon as it returns.
            LogosServices.getLibraryCatalog().removeFromPrintLibrary("LLS:20.10.2")
            Toast.makeText(context, "Removed from Print Library Catalog", Toast.LENGTH_SHORT).show()
        })
        options.add(DeveloperOption("Check in Print Library Catalog") {
            viewLifecycleOwner.lifecycleScope.launch {
                checkInPrintLibraryCatalog(this@DevelopmentToolsFragment)
            }
        })
        options.add(DeveloperOption("Try open Print library resource") {
            // Routes a fixed reading location through the injected workspace manager instead of
            // through the screen navigator.
            workspaceManager.route(ReadingFeatureArguments("logosres:utmost;ref=DayOfYear.Sep_6"))
        })
        options.add(DeveloperOption("Optimize Library Catalog db", optimizeLibraryCatalogDbAction))
        options.add(DeveloperOption("Create a lot of anchored test notes") {
            // Only shows a toast; no notes are created from this option.
            Toast.makeText(getContext(), "This is only allowed in Debug builds", Toast.LENGTH_SHORT).show()
        })
        options.add(DeveloperOption("Delete the test notes", deleteTestNotesAction))
        options.add(DeveloperOption("Create a lot of prayers") {
            Toast.makeText(getContext(), "This is only allowed in Debug builds", Toast.LENGTH_SHORT).show()
        })
        options.add(DeveloperOption("Delete the test prayers") {
            viewLifecycleOwner.lifecycleScope.launch {
                deleteTestPrayers(this@DevelopmentToolsFragment)
            }
        })
        options.add(DeveloperOption("Create a lot of test favorites") {
            Toast.makeText(getContext(), "This is only allowed in Debug builds", Toast.LENGTH_SHORT).show()
        })
        options.add(DeveloperOption("Delete the test favorites", deleteTestFavoritesAction))
        // Copies the list into the array type that the adapter constructor takes.
        return options.toTypedArray()
    }

    // region private classes
    inner class DeveloperOption(label: String, action: () -> Unit) {
        /**
         * Kept private and exposed only through toString, which ArrayAdapter uses as the row text.
         */
        private val label: String
        val action: () -> Unit

        /**
         * Copies the constructor arguments into the properties; the action is stored as given and
         * is not invoked until the row is clicked.
         */
        init {
            this.label = label
            this.action = action
        }

        /**
         * simple_list_item_1 rows display this string, so it is the visible label.
         */
        override fun toString(): String {
            return label
        }
    }

    /**
     * Declared with a nullable element type, which is why onItemClick must null-check what getItem
     * returns.
     */
    private inner class DevelopmentAdapter(context: Context, options: Array<DeveloperOption>) :
        ArrayAdapter<DeveloperOption?>(context, android.R.layout.simple_list_item_1, options),
        AdapterView.OnItemClickListener {
        /**
         * The position i indexes the backing array; the view and row id are not used.
         */
        override fun onItemClick(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
            val option = getItem(i)
            // A null item is skipped silently, so a tap never throws from here.
            if (option != null) {
                option.action.invoke()
            }
        }
    }

    // endregion
    // region NotesApiTestUtility
    object NotesApiTestUtility {
        /**
         * Built once and shared by every logJson call, and it indents its JSON output.
         */
        private val writer: ObjectWriter = ObjectMapper().writerWithDefaultPrettyPrinter()
        /**
         * Passed to the selector so the find request asks for every listed note field at once.
         */
        private val All_NOTE_FIELDS: List<NoteField?> = listOf<NoteField?>(
            NoteField.ID,
            NoteField.REVISION,
            NoteField.CREATED,
            NoteField.MODIFIED,
            NoteField.ISTRASHED,
            NoteField.ISDELETED,
            NoteField.NOTEKIND,
            NoteField.CONTENT,
            NoteField.STYLE,
            NoteField.ANCHORS,
            NoteField.TAGS,
            NoteField.PLACEMENT,
            NoteField.LABELS,
            NoteField.IMPORTID,
            NoteField.CLIPPING
        )
        /**
         * Assigned in the object's init block; Kotlin requires that definite assignment before the
         * val is first used.
         */
        private val SAMPLE_NOTES: List<NoteDto>

        suspend fun findNotes() {
            // The request and the get() call run on Dispatchers.IO, so none of that work happens
            // on the main thread that launched the coroutine.
            withContext(Dispatchers.IO) {
                // Any Exception, including one thrown by logJson, is logged with its stack trace
                // and not rethrown, so the launching coroutine finishes normally.
                try {
                    val selector = NotesSelectorDto()
                    selector.setNoteFields(All_NOTE_FIELDS)
                    val response =
                        LogosServices.getNotesApiClient().findNotesToSync(selector).get()
                    logJson("Response", response)
                } catch (ex: Exception) {
                    Log.e("NotesApiTestUtility", "Failed to find notes.", ex)
                }
            }
        }

        /**
         * Every call sends the same single-element SAMPLE_NOTES list, so repeated taps submit the
         * same note content again.
         */
        suspend fun createNotes() {
            withContext(Dispatchers.IO) {
                try {
                    // The request is built with its setter before it is sent, so the sample list
                    // must already exist, which the object's init guarantees.
                    val request = CreateNotesDto()
                    request.setNotes(SAMPLE_NOTES)
                    val response =
                        LogosServices.getNotesApiClient().createNotes(request).get()
                    logJson("Response", response)
                } catch (e: Exception) {
                    Log.e("NotesApiTestUtility", "Failed to create notes.", e)
                }
            }
        }

        @SuppressLint("LogNotTimber")
        private fun logJson(prefix: String, obj: Any?) {
            // writeValueAsString can throw on values that cannot be serialized; both callers call
            // this inside their try blocks, so that error is logged there.
            Log.i("NotesApiTestUtility", prefix + ": " + writer.writeValueAsString(obj))
        }

        /**
         * Runs once, when NotesApiTestUtility is first accessed, and builds exactly one note of
         * kind NOTE whose content is a single rich-text paragraph.
         */
        init {
            run {
                val builder = NoteDto.Builder()
                builder.setNoteKind(NoteKind.NOTE)
                val contentBuilder = NoteContentDto.Builder()
                // Rich text is supplied as paragraph markup with one run holding the sample
                // sentence.
                contentBuilder.setRichText("<Paragraph FlowDirection=\"LeftToRight\" FontSize=\"12\" xml:lang=\"en-us\" Margin=\"0,0,0,0\" TextAlignment=\"Left\"><Run Text=\"This is a sample note.\" /></Paragraph>")
                builder.setContent(contentBuilder.build())
                // listOf yields a read-only list, and every createNotes request shares that same
                // list.
                SAMPLE_NOTES = listOf(builder.build())
            }
        }
    }
    // endregion
    companion object {
        /**
         * Holds the simple class name and is used as the tag for the crash-report message.
         */
        private val TAG: String = DevelopmentToolsFragment::class.java.getSimpleName()
        /**
         * Creates the fragment with no arguments bundle, so its state comes only from injection
         * and onCreateView.
         */
        fun newInstance(): Fragment {
            return DevelopmentToolsFragment()
        }
    }
}
