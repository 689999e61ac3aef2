/*
 * Provides the shared logic for a Bible book, chapter and verse picker, leaving layout, click
 * handling and screen changes to subclasses through abstract hooks. A verse map for one resource
 * is loaded on a queued background runner, and the subclass builds its button grids from that data
 * with the make*GridView methods once onDataLoaded is called. A search bar typed into by the user
 * is debounced, checked as a Bible reference, and on submit either returns a resource URI to the
 * previous screen or falls back to a background key-link lookup. The usual order is construction,
 * attachFragmentView from the subclass, loadVerseMapData, then detach and close. Most public
 * methods call verifyNotClosed and throw IllegalStateException once close has run.
 */
package com.solvolio.commonlogos.versepicker.model

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.solvolio.commonlogos.ApplicationActivity
import com.solvolio.commonlogos.CanonInfo
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.EnumAsyncWorkUnit
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.LogosUriUtility
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.EditorActionUtility
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.datatypes.CommonDataTypes
import com.solvolio.datatypes.IBibleReference
import com.solvolio.digitallibrary.KeyLinkError
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.VerseMapBookEntryData
import com.solvolio.digitallibrary.VerseMapChapterEntryData
import com.solvolio.digitallibrary.VerseMapData
import com.solvolio.referencescanner.view.ReferenceScannerScreen
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.LogosGridView
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView

import java.io.Closeable
import java.util.EnumSet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply the grid sizing, selection policy, click listeners and the views shown during
 * work, errors and navigation; this class owns the data, the background work and the search bar
 * behaviour.
 */
abstract class VerseMapModel(
    activity: Activity?,
    resourceId: String?,
    private val referenceFilter: String?,
    internal val keyValueStore: KeyValueStore,
    private val screenNavigator: ScreenNavigator
) : Closeable {

    /** The activity instance. It will be null after [close] is called, so be sure to check for null. */
    @Suppress("LeakingThis")
    protected var activity: Activity? = activity
        private set

    private val settingsModel: SettingsModel = LogosServices.getSettingsModel(ApplicationUtility.getApplicationContext())

    /**
     * Every background job goes through this queue and is tagged with a VerseMapWorkUnitKind, so
     * pending work can be checked or cancelled by kind.
     */
    private val runner = QueuedAsyncTaskRunner<EnumAsyncWorkUnit<*, VerseMapWorkUnitKind>>("VerseMapModelRunner")

    /**
     * Reused by isLoadingData to ask whether any uncancelled LoadData unit is still pending.
     */
    private val loadDataWorkUnit = EnumSet.of(VerseMapWorkUnitKind.LoadData)
    private val requestedResourceId = resourceId
    /**
     * Opened on first load from the requested id or a default resource, then reused by later loads
     * and closed when the runner shuts down.
     */
    private var resource: Resource? = null

    /** The data, which is null until it has been loaded. */
    protected var data: VerseMapData? = null
    protected var bookEntryData: VerseMapBookEntryData? = null
    protected var chapterEntryData: VerseMapChapterEntryData? = null
    /**
     * Once true, startLoadingData calls onDataLoaded at once instead of loading in the background;
     * reloadVerseMapData clears it.
     */
    private var isDataLoaded: Boolean = false

    /**
     * Text color state list read from the theme and applied to every grid cell.
     */
    private var cellTextColor: ColorStateList? = null

    /**
     * Five canon button colors from the theme, in attribute order; empty until setStyledAttributes
     * has run with a non-null activity.
     */
    @ColorInt
    private var versePickerButtonColors: IntArray = intArrayOf()
    /**
     * Caches the color given to each canon section, so a section keeps the same color across every
     * books grid built by this model.
     */
    private val canonColors: MutableMap<CanonInfo.Section, Int> = mutableMapOf()

    /**
     * Main-thread scope for the search debounce and the initial focus request; detach cancels it.
     */
    private val coroutineScope = MainScope()

    private var verseMapSearchBar: ClearableAutoCompleteTextView? = null

    /** The go button, which may be null if the fragment is detached. */
    protected var goButton: Button? = null
        private set
    private var reloadButton: Button? = null
    private var backButton: ImageButton? = null

    /**
     * Point at the cell marked selected while the books or chapters grid was last built, or stay
     * null when nothing matched.
     */
    protected var selectedBookBtnView: View? = null
    protected var selectedChapterView: View? = null

    /**
     * True only while setVerseMapSearchBarText is inside setText, so the text watcher can tell
     * program changes from user typing.
     */
    private var settingVerseMapSearchBarText = false

    /** Current selected canonical book number. */
    var canonicalBookNumber: Int? = null
        set(value) {
            field = value

            // The back button depends on this value, so each assignment refreshes its visibility.
            updateBackButtonVisibility()
        }

    /** Current selected chapter number. */
    var chapterNumber: String? = null
        set(value) {
            field = value

            updateBackButtonVisibility()
        }

    /**
     * Holds the latest debounced search check; a new keystroke cancels it before starting another.
     */
    private var searchDebounceJob: Job? = null

    /** Whether the model has been closed. */
    protected var closed = false
        private set

    /**
     * Theme colors are read at construction, so the cells built later have their colors without a
     * separate setup call.
     */
    init {
        setStyledAttributes()
    }

    /**
     * Reads the picker text color and five canon colors from the current activity's theme; does
     * nothing when the activity is null.
     */
    @SuppressLint("ResourceType")
    private fun setStyledAttributes() {
        activity?.let {
            val attributes = it.obtainStyledAttributes(null,
                intArrayOf(R.attr.versePickerTextColor, R.attr.versePickerButtonCanonOne,
                R.attr.versePickerButtonCanonTwo, R.attr.versePickerButtonCanonThree,
                R.attr.versePickerButtonCanonFour, R.attr.versePickerButtonCanonFive), 0, 0)
            // Index 0 holds the text color; indexes 1 to 5 hold the canon colors, in the order of
            // the attribute array above.
            cellTextColor = attributes.getColorStateList(0)
            // A missing attribute yields 0 here, that is a fully transparent color.
            versePickerButtonColors = intArrayOf(
                attributes.getColor(1, 0),
                attributes.getColor(2, 0),
                attributes.getColor(3, 0),
                attributes.getColor(4, 0),
                attributes.getColor(5, 0)
            )
            // The typed array has to be recycled after its values have been read.
            attributes.recycle()
        }
    }

    /** The loaded resource's id, or the requested id if no resource has been loaded yet. */
    val resourceId: String?
        get() = resource?.resourceId ?: requestedResourceId

    override fun close() {
        // Clearing the activity makes every later cell or grid builder return null, and closed
        // makes verifyNotClosed throw.
        activity = null
        closed = true

        // Closing the resource is handed to the runner's shutdown as a callback rather than done
        // here, so the runner decides when it happens.
        runner.shutdown { resource?.close() }
    }

    abstract fun reloadAllViews()

    /**
     * Releases the views and listeners taken in attachFragmentView; subclasses that override it
     * should call it so the search bar listeners are removed.
     */
    open fun detach() {
        verifyNotClosed()

        // Cancels every queued unit of either kind, not only loading.
        cancelBackgroundActivity()
        // Cancelling the scope also cancels any pending debounce check and focus request.
        coroutineScope.cancel()
        goButton = null
        verseMapSearchBar?.removeTextChangedListener(textWatcher)
        verseMapSearchBar?.onFocusChangeListener = null
        textWatcher = null
        verseMapSearchBar = null
        backButton = null
    }

    /**
     * Replaces the activity after a recreation and reads the theme colors again from the new one.
     */
    fun changeActivity(activity: ApplicationActivity) {
        verifyNotClosed()
        this.activity = activity
        setStyledAttributes()
    }

    fun getResource(): Resource? {
        verifyNotClosed()
        return resource
    }

    /** Start read activity and navigate to the passed in [IBibleReference]. */
    fun navigateToEntry(reference: IBibleReference) {
        // Falls back to the requested id when no resource has been opened yet, so navigation can
        // work before loading finishes.
        val resourceId = resourceId
        if (resourceId != null) {
            // The URI string is returned to the previous screen through
            // startReadActivityFromPosition.
            startReadActivityFromPosition(LogosUriUtility.createLogosResUri(resourceId, reference)!!)
        } else {
            // Without any resource id there is nothing to build a URI from, so the user sees a
            // toast and a warning is reported.
            Toast.makeText(activity, R.string.navigation_failed, Toast.LENGTH_SHORT).show()
            CrashUtility.reportWarning("VerseMapModel",
                "Verse picker navigation failed: resource=$resource, requestedResourceId=$requestedResourceId")
        }
    }

    /**
     * Text that parses as a Bible reference navigates at once; other text becomes a key-link
     * request unless one is already pending; empty or null text does nothing.
     */
    fun handleVerseMapSearch(searchText: String?) {
        if (!searchText.isNullOrEmpty()) {
            val reference = parseUserInputForBibleReference(searchText)
            if (reference != null) {
                navigateToEntry(reference)
            } else {
                // Skipping while a key link is pending stops repeated Enter presses from queuing
                // duplicate lookups.
                if (!hasPendingKeyLink()) {
                    startKeyLink(KeyLinkRequest(searchText, getResource(), true, false))
                }
            }
        }
    }

    private var textWatcher: TextWatcher? = null

    /**
     * Runs from the text watcher on each edit: it records whether the user is typing, then after a
     * 300 ms pause updates the go button and may reload the books view.
     */
    fun verifySearchText(searchText: String){

        // Read before the coroutine starts, because setVerseMapSearchBarText resets its flag as
        // soon as setText returns.
        val userChangedSearchBar = !settingVerseMapSearchBarText

        // Remembers whether typing is the preferred input, which attachFragmentView reads to
        // decide whether to show the keyboard.
        keyValueStore.setIsVersePickerInputPreferred(userChangedSearchBar)

        // Cancel then relaunch gives a debounce: for keystrokes 100 ms apart, only the last one
        // survives its 300 ms delay.
        searchDebounceJob?.cancel()
        searchDebounceJob = coroutineScope.launch {
            delay(300)

            // Parsing runs on the Default dispatcher in a child coroutine, so the lines below do
            // not wait for it; the go button is set activated only when the text parses.
            launch {
                goButton?.setActivated(withContext(Dispatchers.Default) {
                    isValidBibleReference(searchText)
                })
            }

            // Only user edits reload the books grid; text set by the model itself leaves the grid
            // alone.
            if (userChangedSearchBar) {
                reloadBooksView()
            }

            // The go button is shown whenever the text is not empty, whether or not it parses.
            goButton?.setVisibility(if (searchText.isNotEmpty()) View.VISIBLE else View.GONE)
        }
    }

    /**
     * True when the text parses as a Bible reference in the current locale's format.
     */
    internal fun isValidBibleReference(searchText: String): Boolean {
        return parseUserInputForBibleReference(searchText) != null
    }

    private fun parseUserInputForBibleReference(searchText: String): IBibleReference? {
        // Uses the format info of the current locale, so the same text may parse differently under
        // another locale.
        val bibleFormatInfo = CommonDataTypes.getInstance().bibleDataType.currentLocaleFormatInfo
        return bibleFormatInfo.parseReference(searchText) as IBibleReference?
    }

    /**
     * Cancels pending loading and key-link units before submitting, so the newest lookup is not
     * queued behind older work.
     */
    private fun startKeyLink(keyLinkRequest: KeyLinkRequest) {
        verifyNotClosed()

        EnumAsyncWorkUnit.cancelWork(
            runner,
            EnumSet.of(VerseMapWorkUnitKind.LoadData, VerseMapWorkUnitKind.PerformKeyLink)
        )
        runner.submit(KeyLinkWorkUnit(keyLinkRequest))
    }

    fun cancelBackgroundActivity() {
        //TODO - away to only cancel this thread?

        runner.cancelAll()
    }

    /**
     * True while a LoadData unit is pending and not cancelled; setLocation and canGoUp both refuse
     * while this holds.
     */
    fun isLoadingData(): Boolean {
        verifyNotClosed()
        return EnumAsyncWorkUnit.hasPendingUncancelledWork(runner, loadDataWorkUnit)
    }

    /**
     * False until a resource has been opened; otherwise the resource decides whether its verse map
     * can be deleted and reloaded.
     */
    fun canReloadVerseMap(): Boolean {
        verifyNotClosed()
        return resource?.canDeleteVerseMap() ?: false
    }

    /**
     * Tells the subclass work has started, then either reuses loaded data or queues a background
     * load.
     */
    fun loadVerseMapData() {
        onWorkStarted()
        startLoadingData()
    }

    /** Attach a fragment's view, which provides access to the UI components within the fragment. */
    protected fun attachFragmentView(
        searchBar: ClearableAutoCompleteTextView,
        goButton: Button,
        reloadButton: Button,
        searchContainer: ConstraintLayout,
        backButton: ImageButton,
        referenceScannerButton: ImageButton
    ) {

        // Stored references let verifySearchText, the focus listener and
        // updateBackButtonVisibility reach these views until detach clears them.
        verseMapSearchBar = searchBar
        this.goButton = goButton
        this.reloadButton = reloadButton
        this.backButton = backButton

        // Only applies when the container has a layout transition; visibility changes inside it
        // then animate over 150 ms.
        searchContainer.layoutTransition?.setDuration(150L)

        // The scanner button starts visible only for an empty search bar; onTextChanged keeps it
        // in step afterwards.
        if (verseMapSearchBar?.text.isNullOrEmpty()) {
            referenceScannerButton.visibility = View.VISIBLE
        }

        referenceScannerButton.setOnClickListener {
            activity?.let {
                KeyboardUtility.hideKeyboard(it)
            }

            // The scanner's result is taken as a reference string, loaded as a Bible reference,
            // and written into the search bar.
            screenNavigator.navigateForResult<Any?>(ReferenceScannerScreen(true)) { result ->
                val reference = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).tryLoadReference(result as String) as IBibleReference
                // This setText counts as a user edit, because the setVerseMapSearchBarText flag is
                // not raised here.
                verseMapSearchBar?.setText(reference.renderCurrentLocalePlainText())
                // Clicking the go button submits the scanned reference without waiting for the
                // debounced check.
                goButton.performClick()
            }
        }

        // Enter from the keyboard or an IME action hides the keyboard and submits the trimmed
        // text.
        verseMapSearchBar?.setOnEditorActionListener { v, actionId, event ->
            EditorActionUtility.handleEnterKey(actionId, event) {
                activity?.let {
                    KeyboardUtility.hideKeyboard(it)
                }

                // Trims every character up to and including the space character, such as tabs and
                // newlines, from both ends.
                handleVerseMapSearch(v.text.toString().trim { it <= ' ' })
            }
        }

        // Kept in a field so detach can remove this watcher from the search bar.
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                verifySearchText(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { /* intentionally empty */ }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only show the reference scanner button when the search bar is empty.
                referenceScannerButton.visibility = if (s.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        verseMapSearchBar?.addTextChangedListener(textWatcher)

        // Runs on both focus gain and focus loss, and hides the keyboard in both cases.
        verseMapSearchBar?.setOnFocusChangeListener { v, hasFocus ->
            // Show the go button only while a book is selected
            if (canonicalBookNumber != null)
                goButton.visibility = View.VISIBLE
            else
                goButton.visibility = View.GONE

            activity?.let {
                KeyboardUtility.hideKeyboard(it)
            }
        }


        // Reload the verse map
        reloadButton.setOnClickListener {
            // Clears any shown error before deleting and loading the verse map again.
            hideError()
            reloadVerseMapData()
        }

        // The back button is only visible when canGoUp holds, but the check is repeated in case
        // the state has changed since.
        backButton.setOnClickListener {
            if (canGoUp()) {
                goUp()
            }
        }

        // Focus the search bar when a hardware keyboard is present or typing is the preferred input
        coroutineScope.launch {
            // Runs in a coroutine, after the current main-thread work, rather than while the views
            // are being attached.
            val context: Context = searchBar.context
            if (KeyboardUtility.hasHardwareKeyboard(context)) {
                searchBar.requestFocus()
            } else {
                // Without a hardware keyboard the soft keyboard opens only if the user last chose
                // to type; see verifySearchText.
                if (keyValueStore.isVersePickerInputPreferred()) {
                    searchBar.requestFocus()
                    KeyboardUtility.showKeyboard(searchBar)
                }
            }
        }
    }

    /** Set the currently selected book and chapter. */
    fun setLocation(canonicalBookNumber: Int?, chapterNumber: String?) {
        // Throws IllegalStateException while data is loading, and IllegalArgumentException for a
        // chapter without a book; each assignment below refreshes the back button.
        verifyNotClosed()
        check(!isLoadingData())

        if ((chapterNumber != null) && (canonicalBookNumber == null)) {
            throw IllegalArgumentException("canonicalBookNumber")
        }

        this.canonicalBookNumber  = canonicalBookNumber
        this.chapterNumber = chapterNumber
    }

    /**
     * True when a PerformKeyLink unit is pending; handleVerseMapSearch uses it to avoid starting a
     * second lookup.
     */
    private fun hasPendingKeyLink(): Boolean {
        return EnumAsyncWorkUnit.hasPendingWork(runner, EnumSet.of(VerseMapWorkUnitKind.PerformKeyLink), true)
    }

    /**
     * Going up needs an opened resource, a selected book, and no load in progress.
     */
    private fun canGoUp(): Boolean {
        verifyNotClosed()
        return resource != null && (canonicalBookNumber != null) && !isLoadingData()
    }

    /**
     * Deletes the stored verse map and clears the loaded flag, so the load below runs in the
     * background instead of reusing old data.
     */
    private fun reloadVerseMapData() {
        resource?.deleteVerseMap()
        isDataLoaded = false
        loadVerseMapData()
    }

    protected fun verifyNotClosed() {
        check(!closed)
    }

    /**
     * Each path ends in exactly one subclass callback, unless the model is closed or the unit is
     * cancelled.
     */
    private fun startLoadingData() {
        verifyNotClosed()

        if (isDataLoaded) {
            onDataLoaded()
        } else {
            // A load that is already pending and not cancelled is joined rather than queued again.
            if (!isLoadingData()) {
                runner.submit(object : EnumAsyncWorkUnit<VerseMapData?, VerseMapWorkUnitKind>(VerseMapWorkUnitKind.LoadData) {
                    override fun doInBackground(): VerseMapData? {
                        // Opens the resource only once; a later reload reuses it and only loads
                        // its verse map again.
                        if (resource == null) {
                            resource = if (requestedResourceId != null) {
                                LogosServices.getOpenResourceHelper().openResource(requestedResourceId, true)
                            } else {
                                CommonLogosServices.getOpenResourceHelper().openBestAvailableDefaultResource(true)
                            }
                        }

                        // The work state is passed in, so cancelling this unit can reach the verse
                        // map load.
                        return resource?.loadVerseMap(workState)
                    }

                    // Runs after the background load; a closed model or a cancelled unit returns
                    // without calling any subclass hook.
                    override fun onPostExecute(result: VerseMapData?) {
                        if (closed) {
                            return
                        }

                        if (workState.isCancelled()) {
                            return
                        }

                        // Stored even when null, so a failed load clears data left by an earlier
                        // load.
                        data = result

                        // A null result covers both a resource that could not be opened and a
                        // verse map that failed to load.
                        if (result == null) {
                            onWorkFinished()
                            showError()
                        } else {
                            // On success onWorkFinished is not called here; onDataLoaded takes
                            // over.
                            isDataLoaded = true
                            onDataLoaded()
                        }
                    }
                })
            }
        }
    }


    /** Make the books view, with one grid per book grouping. */
    protected fun makeBooksGridView(): View? {
        // Returns null without an activity; otherwise returns one list with a grid for each run of
        // books that share a grouping value.
        activity?.let { activity ->
            val layoutInflater = activity.layoutInflater
            val group = layoutInflater.inflate(R.layout.verse_map_book_list, null) as ViewGroup
            var bookGroup = ArrayList<VerseMapBookEntryData>()
            var isFirstGroup = true
            // Books are grouped by consecutive runs, so a grouping that appears again after
            // another one starts a new grid.
            data?.books?.let { books ->
                var grouping = ""
                for (bookEntry in books) {
                    // A change in grouping closes the collected run; for groups A, B, C, run A is
                    // added when B starts and run B when C starts.
                    if (grouping != bookEntry.grouping) {
                        if (bookGroup.isNotEmpty()) {
                            val grid = makeBooksGridView(bookGroup.toTypedArray())
                            // The first run added gets no spacer before it, so spacers only fall
                            // between grids.
                            if (!isFirstGroup) {
                                // Spacer between groupings
                                val spacer = AppCompatTextView(activity)
                                spacer.height = 5
                                group.addView(spacer)
                            }
                            group.addView(grid)
                            bookGroup = ArrayList()
                            isFirstGroup = false
                        }
                        grouping = bookEntry.grouping
                    }
                    bookGroup.add(bookEntry)
                }
            }
            // Places the spacer before the last run's grid when an earlier grid was added; with A,
            // B, C this puts a spacer between B and C.
            if (!isFirstGroup) {
                val spacer = AppCompatTextView(activity)
                spacer.height = 5
                group.addView(spacer)
            }
            // The last run is never closed inside the loop, so it is added here; without books the
            // list stays empty.
            if (bookGroup.isNotEmpty()) {
                group.addView(makeBooksGridView(bookGroup.toTypedArray()))
            }

            return group
        }

        return null
    }

    /** Make the grid for one group of books. */
    private fun makeBooksGridView(bookGroup: Array<VerseMapBookEntryData>): LogosGridView? {
        // Builds one grid of book buttons colored by canon section; books outside referenceFilter
        // are left out.
        activity?.let { activity ->
            val layoutInflater = activity.layoutInflater
            val view = layoutInflater.inflate(R.layout.verse_map_grid, null)
            val grid = view.findViewById<LogosGridView>(R.id.verse_map_grid)
            // The subclass decides the grid width; cells are added next and laid out by
            // populateGrid at the end.
            grid.setWidth(calculateGridWidth())

            for (bookEntry in bookGroup) {
                val canonSection = bookEntry.canonSection
                @ColorInt val color = getCanonSectionColor(canonSection)
                val reference = data?.loadReference(bookEntry, null)
                // With a filter, a book is shown only when the filter reference intersects the
                // book's reference; the filter string is parsed again for every book.
                val include = if (referenceFilter != null) {
                    (LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).tryLoadReference(referenceFilter) as IBibleReference).intersectsWithConversion(reference)
                } else {
                    true
                }
                if (include) {
                    val number = reference?.renderCurrentLocalePlainTextMedium()
                    val cell = createCell(number, color)
                    if (cell != null) {
                        setOnBookClickListener(cell, bookEntry)
                        // Marks the button of the current book as selected and remembers it, but
                        // only when the subclass allows selection.
                        if (shouldSelectItems() && canonicalBookNumber != null && canonicalBookNumber == bookEntry.canonicalNumber) {
                            cell.isSelected = true
                            selectedBookBtnView = cell
                        }
                        grid.addView(cell)
                    }
                }
            }
            // Lays out the cells only after all of them have been added.
            grid.populateGrid()

            return view as LogosGridView
        }

        return null
    }

    /** Make the chapters view. */
    protected fun makeChaptersGridView(book: VerseMapBookEntryData): View? {
        // Builds one button for each chapter of the given book; chapter labels are strings and are
        // shown as given.
        activity?.let { activity ->
            val layoutInflater = activity.layoutInflater
            val view = layoutInflater.inflate(R.layout.verse_map_grid, null)
            val grid = view.findViewById<LogosGridView>(R.id.verse_map_grid)
            grid.setWidth(calculateGridWidth())

            for (chapter in book.chapters) {
                val number = chapter.number
                val cell = createCell(number, null)
                if (cell != null) {
                    // Each chapter cell's tag holds the book's reference text, for the subclass's
                    // click listener to use.
                    val bookText = data?.loadReference(book, null)?.renderCurrentLocalePlainText()
                    cell.tag = bookText
                    setOnChapterClickListener(cell, chapter)
                    // A chapter is selected only if the subclass allows selection and its string
                    // matches chapterNumber exactly.
                    if (shouldSelectItems()) {
                        if (chapterNumber != null) {
                            if (chapterNumber == chapter.number) {
                                cell.isSelected = true
                                selectedChapterView = cell
                            }
                        }
                    }
                    grid.addView(cell)
                }
            }
            grid.populateGrid()

            return view
        }

        return null
    }

    /** Make the verses grid view. */
    protected fun makeVersesGridView(chapter: VerseMapChapterEntryData): View? {
        activity?.let { activity ->
            val layoutInflater = activity.layoutInflater
            val view = layoutInflater.inflate(R.layout.verse_map_grid, null)
            val grid = view.findViewById<LogosGridView>(R.id.verse_map_grid)
            grid.setWidth(calculateGridWidth())

            // One button for each verse from 1 to lastVerse; a lastVerse below 1 gives an empty
            // grid.
            for (i in 1..chapter.lastVerse) {
                val cell = createCell(i.toString(), null)
                if (cell != null) {
                    // The tag is the verse number as an Int, unlike chapter cells, whose tag is
                    // the book text.
                    cell.tag = i
                    setOnVerseClickListener(cell, i)
                    grid.addView(cell)
                }
            }
            grid.populateGrid()

            return view
        }

        return null
    }

    /** Get the verses grid view for the current canonical book number and chapter as a string. */
    protected fun makeVersesGridView(): View? {
        // Returns null when there is no activity, data, book list, matching book or matching
        // chapter.
        activity?.let { activity ->
            data?.let {
                it.books?.let { bookGroup ->
                    var book: VerseMapBookEntryData? = null
                    // With no book selected nothing matches, so the method returns null.
                    for (cur in bookGroup) {
                        val canonicalNumber = cur.canonicalNumber
                        if (canonicalBookNumber != null) {
                            if (canonicalNumber == canonicalBookNumber) {
                                book = cur
                                break
                            }
                        }
                    }
                    if (book == null) {
                        return null
                    }
                    // Chapters are matched by string equality with chapterNumber, so a null
                    // chapterNumber never matches.
                    var chapter: VerseMapChapterEntryData? = null
                    for (chapterCur in book.chapters) {
                        if (chapterCur.number == chapterNumber) {
                            chapter = chapterCur
                            break
                        }
                    }
                    if (chapter == null) {
                        return null
                    }
                    val layoutInflater = activity.layoutInflater
                    val view = layoutInflater.inflate(R.layout.verse_map_grid_list, null)
                    val grid = view.findViewById<ViewGroup>(R.id.verse_map_list_layout)
                    val versesGridView = makeVersesGridView(chapter)
                    grid.addView(versesGridView)
                    return view
                }
            }
        }

        return null
    }

    /** Get the chapters grid view for the current canonical book number as a string. */
    protected fun makeChaptersGridView(): View? {
        // Finds the selected book by canonical number and wraps its chapters grid in the list
        // layout, or returns null.
        activity?.let { activity ->
            data?.let {
                it.books?.let { bookGroup ->
                    var book: VerseMapBookEntryData? = null
                    for (cur in bookGroup) {
                        val canonicalNumber = cur.canonicalNumber
                        if (canonicalBookNumber != null) {
                            if (canonicalNumber == canonicalBookNumber) {
                                book = cur
                                break
                            }
                        }
                    }
                    if (book == null) {
                        return null
                    }

                    val layoutInflater = activity.layoutInflater
                    val view = layoutInflater.inflate(R.layout.verse_map_grid_list, null)
                    val grid = view.findViewById<ViewGroup>(R.id.verse_map_list_layout)
                    val chaptersGridView = makeChaptersGridView(book)
                    grid.addView(chaptersGridView)
                    return view
                }
            }
        }

        return null
    }

    /** Create a cell button for the book, chapter or verse grid. */
    private fun createCell(number: String?, @ColorInt baseColor: Int?): AppCompatTextView? {

        // Every grid button is built here: a single centered line, ellipsized at the end, using
        // the picker font and themed text color.
        activity?.let { activity ->
            val cell = AppCompatTextView(activity)
            cell.maxLines = 1
            cell.ellipsize = TextUtils.TruncateAt.END
            cell.setHorizontallyScrolling(true)
            cell.gravity = Gravity.CENTER
            cell.text = number
            cell.isClickable = true

            // Load the custom font
            val font = ResourcesCompat.getFont(activity.applicationContext, R.font.source_sans_pro)
            cell.typeface = font

            cell.setTextColor(cellTextColor)

            // A null base color, used for chapters and verses, takes the shared selector; book
            // buttons get a list built from their canon color.
            val colorStateList = if (baseColor == null) {
                ContextCompat.getColorStateList(activity, R.color.verse_picker_selector)
            } else {
                val lightThemeColor = ContextUtility.obtainStyledColorAttribute(activity, R.attr.interactiveSecondary)
                // State lists use the first entry that matches, so the empty default set must come
                // last, or it would hide the selected, pressed and focused states.
                ColorStateList(
                        arrayOf(
                                intArrayOf(android.R.attr.state_selected),
                                intArrayOf(android.R.attr.state_pressed),
                                intArrayOf(android.R.attr.state_focused),
                                IntArray(0)
                        ),
                        intArrayOf(
                                lightThemeColor,
                                lightThemeColor,
                                lightThemeColor,
                                baseColor
                        ))
            }

            // mutate gives this cell its own drawable state, so tinting it does not recolor other
            // cells that share the drawable.
            val background = ResourcesCompat.getDrawable(activity.resources, R.drawable.verse_picker_cell_background, null)?.mutate()
            background?.setTintList(colorStateList)
            cell.background = background

            return cell
        } ?: run {
            return null
        }
    }

    @ColorInt
    private fun getCanonSectionColor(canon: CanonInfo.Section): Int {
        // Returns the cached color, so a section keeps its first color for the life of the model.
        val cachedValue = canonColors[canon]

        cachedValue?.let {
            return it
        }

        var value: Int
        if (canon != CanonInfo.Section.NONE) {
            // A new section takes the color at the current cache size, wrapping over the array;
            // with 5 colors, the first new section gets index 0 and the sixth gets 5 % 5 = 0
            // again.
            value = versePickerButtonColors[canonColors.size % versePickerButtonColors.size]
        } else {
            // Sections marked NONE use the theme's tertiary color; they still enter the cache and
            // move the index for later sections.
            value = ContextUtility.obtainStyledColorAttribute(activity, R.attr.interactiveTertiary)
        }

        canonColors[canon] = value
        return value
    }

    /** Create a bible reference for the given data, book, chapter, and verse.
     * @param canonicalBookNumber The book number.
     * @param chapterNumber Optional chapter number.
     * @param verseNumber Optional verse number, only used together with a chapter number.
     * @return A [IBibleReference] object.
     */
    protected fun createReference(
        canonicalBookNumber: Int,
        chapterNumber: String?,
        verseNumber: Int?
    ): IBibleReference {
        // Builds a dotted reference string from the data type and book number; book 1, chapter
        // "3", verse 16 gives "<dataType>.1.3.16".
        var referenceString = "${data?.dataType}.$canonicalBookNumber"
        if (chapterNumber != null) {
            // The chapter label is lowercased before it goes into the string.
            referenceString = "$referenceString.${chapterNumber.lowercase()}"

            // A verse number is ignored unless a chapter number is also given.
            if (verseNumber != null) {
                referenceString = "$referenceString.$verseNumber"
            }
        }
        return LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()).tryLoadReference(referenceString) as IBibleReference
    }

    /** Get verse map search bar text as a string, or null if not attached. */
    protected fun getVerseMapSearchBarText(): String? {
        return verseMapSearchBar?.text?.toString()
    }

    /** Set the verse map search bar text. */
    protected fun setVerseMapSearchBarText(text: String?) {
        // The flag is only raised during setText, whose text watcher calls verifySearchText
        // synchronously, so that call sees a program change.
        settingVerseMapSearchBarText = true
        verseMapSearchBar?.setText(text)
        // Places the cursor at the end of the new text, or at 0 for null.
        verseMapSearchBar?.setSelection(text?.length ?: 0)
        settingVerseMapSearchBarText = false
    }

    /**
     * Subclasses attach the behaviour for each button kind; the cells come from the make*GridView
     * methods.
     */
    protected abstract fun setOnBookClickListener(cell: AppCompatTextView, book: VerseMapBookEntryData)
    protected abstract fun setOnChapterClickListener(cell: AppCompatTextView, chapter: VerseMapChapterEntryData)
    protected abstract fun setOnVerseClickListener(cell: AppCompatTextView, verse: Int)

    /** Calculate the grid width. */
    protected abstract fun calculateGridWidth(): Float

    /** Whether items should be selected. */
    abstract fun shouldSelectItems(): Boolean

    /** Called when work starts. */
    protected abstract fun onWorkStarted()

    /** Called when work is finished. */
    protected abstract fun onWorkFinished()

    /** Called when work for search query starts. */
    protected abstract fun onSearchWorkStarted()

    /** Called when work for search query is finished. */
    protected abstract fun onSearchWorkFinished()

    /** Called when the data has been loaded. */
    protected abstract fun onDataLoaded()

    /** Show an error message. */
    protected abstract fun showError()

    /** Hide the error message. */
    protected abstract fun hideError()

    /** Reload the books view. */
    protected abstract fun reloadBooksView()

    /** Go back up to previous view. */
    abstract fun goUp()

    /**
     * Lets a subclass find its views in the inflated layout, typically to pass them to
     * attachFragmentView.
     */
    abstract fun attachViews(inflater: LayoutInflater, view: View)

    /**
     * Called from both location setters; does nothing before attachFragmentView or after detach,
     * when backButton is null.
     */
    private fun updateBackButtonVisibility() {
        backButton?.visibility = if (canGoUp()) View.VISIBLE else View.GONE
    }

    /**
     * Work kinds the runner can check and cancel separately.
     */
    enum class VerseMapWorkUnitKind {
        LoadData,
        PerformKeyLink,
    }

    /**
     * Looks up free text in the background and, on success, returns the found position as a
     * resource URI; errors are shown as toasts.
     */
    protected inner class KeyLinkWorkUnit(private val request: KeyLinkRequest) : EnumAsyncWorkUnit<Pair<Uri?, KeyLinkError>, VerseMapWorkUnitKind>(VerseMapWorkUnitKind.PerformKeyLink) {

        /**
         * Lets the subclass show search progress before the lookup runs.
         */
        override fun onPreExecute() {
            onSearchWorkStarted()
        }

        /**
         * Runs on the background runner; the URI is built only for a successful lookup whose unit
         * has not been cancelled.
         */
        override fun doInBackground(): Pair<Uri?, KeyLinkError> {
            val keyLinkResult = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).keyLink(request)
            val error = keyLinkResult.getError()
            val navigateToPosition: Uri? =
                if (error == KeyLinkError.SUCCESS && !workState.isCancelled()) LogosUriUtility.createLogosResUri(keyLinkResult.getTextRange().getStart())
                else null

            return Pair(navigateToPosition, error)
        }

        /**
         * Runs after the lookup; a closed model or cancelled unit returns early and skips
         * onSearchWorkFinished.
         */
        override fun onPostExecute(result: Pair<Uri?, KeyLinkError>) {
            if (closed)
                return

            if (workState.isCancelled())
                return

            // Each known error has its own toast; any other value is only logged.
            when (result.second) {
                KeyLinkError.SUCCESS -> {
                    Log.i("VerseMapModel", "KeyLink navigating to ${result.first}")
                    result.first?.let { uri -> startReadActivityFromPosition(uri) }
                }

                KeyLinkError.NO_RESOURCE -> Toast.makeText(activity, R.string.keylink_could_not_find_a_suitable_resource, Toast.LENGTH_SHORT).show()

                KeyLinkError.NO_MILESTONE -> Toast.makeText(activity, R.string.keylink_could_not_find_a_milestone, Toast.LENGTH_SHORT).show()

                KeyLinkError.NOT_PARSED -> Toast.makeText(activity, R.string.keylink_could_not_parse_as_a_bible_reference, Toast.LENGTH_SHORT).show()

                else -> Log.w("VerseMapModel", "Unknown KeyLink error: ${result.second}")
            }

            // Reached after every branch above, so search progress ends even when the lookup
            // failed.
            onSearchWorkFinished()
        }

    }

    /**
     * Hands the URI string back as the result of this screen, which closes the picker.
     */
    private fun startReadActivityFromPosition(resUri: Uri) {
        val resultData = resUri.toString()

        screenNavigator.goBackWithResult(resultData)
    }

    companion object {
    }
}
