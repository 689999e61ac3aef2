/*
 * Builds the view content for a Bible reference picker that moves from a grid of books, to the
 * chapters of one book, to the verses of one chapter. Subclasses supply the click handling, the
 * grid width, the up navigation and the progress and error display. loadVerseMapData opens a
 * resource and loads its verse map on a queued background runner, then hands control back through
 * onDataLoaded; createView then uses the canonical book number and chapter number set by
 * setLocation to decide which grid to build. The runner is created in onContextAttachCore, so that
 * must happen before any load or destroy. Cells are stored by book number, chapter number or verse
 * number so subclasses can find and restyle them.
 */
package com.solvolio.commonlogos.versepicker.viewmodel

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.solvolio.commonlogos.CanonInfo
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.utility.android.StandardViewModel
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.datatypes.IBibleReference
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.VerseMapBookEntryData
import com.solvolio.digitallibrary.VerseMapChapterEntryData
import com.solvolio.digitallibrary.VerseMapData
import com.solvolio.utility.asyncwork.AsyncWorkUnit
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner
import com.solvolio.utility.view.LogosGridView
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView
import java.util.EnumMap

/**
 * requestedResourceId picks the resource to open; null means the best available default resource
 * is opened instead.
 */
abstract class BibleReferencePickerViewModelBase(private val requestedResourceId: String?, numberOfColumns: Int) : StandardViewModel() {

    /**
     * Number of columns across in selectable cells
     */
    var numberOfColumns: Int = numberOfColumns

    var isMultipleSelectEnabledBook: Boolean = false

    var isMultipleSelectEnabledChapter: Boolean = false

    var isMultipleSelectEnabledVerse: Boolean = false

    var isTextEntryEnabled: Boolean = true

    /**
     * Caches the background color resource given to each canon section, so every book in one
     * section shares a color for the life of this view model.
     */
    private val canonColors = EnumMap<CanonInfo.Section, Int>(CanonInfo.Section::class.java)

    /**
     * Queues the verse map load; cancelAll in cancelBackgroundActivity drops any pending work when
     * the view is destroyed.
     */
    private lateinit var runner: QueuedAsyncTaskRunner<AsyncWorkUnit<*>>
    private var resource: Resource? = null
    /**
     * True only while a load is queued or running; setLocation refuses changes and canGoUp returns
     * false during that time.
     */
    protected var isLoadingData: Boolean = false

    /**
     * Set once any load attempt finishes, including one that returned no data, so later loads do
     * not start the work again.
     */
    private var isDataLoaded: Boolean = false
    protected var data: VerseMapData? = null

    private var verseMapSearchBar: ClearableAutoCompleteTextView? = null
    private var textWatcher: TextWatcher? = null
    private var goButton: Button? = null

    /**
     * Current position in the verse map; a chapter is only valid with a book, which setLocation
     * checks.
     */
    protected var canonicalBookNumber: Int? = null
    protected var chapterNumber: String? = null
    protected var verseStart: Int? = null
    private var canonicalVerseNumber: Int? = null
    protected var currentReference: IBibleReference? = null

    protected var bookEntryData: VerseMapBookEntryData? = null
    protected var chapterEntryData: VerseMapChapterEntryData? = null
    protected var selectedBookBtnView: View? = null
    protected var selectedChapterView: View? = null
    /**
     * Cell lookups are created lazily on first grid build and reused afterwards, so a rebuilt grid
     * replaces entries with the same key.
     */
    private var bookCells: SparseArray<View>? = null
    private var chapterCells: MutableMap<String, View>? = null
    private var verseCells: SparseArray<View>? = null


    private var cellTextColor: ColorStateList? = null
    private var settingsModel: SettingsModel? = null
    private var bookCellBackgroundResourceId: Int? = null
    /**
     * Position, from 0 to 4, of the next canon color to hand out; getColor wraps it back to 0
     * after 4.
     */
    private var colorIndex: Int = 0


    /**
     * Splits the books into runs of equal grouping and gives each run its own grid, with a 5-pixel
     * spacer between grids; for groupings A, A, B the first B adds grid A, and after the loop a
     * spacer and grid B are added. An empty book list yields an empty container.
     */
    protected fun makeBooksGridView() : View{
        val verseMapList = layoutInflater.inflate(R.layout.verse_map_book_list, null) as ViewGroup
        var isFirst = true
        var bookGroupColumn: MutableList<VerseMapBookEntryData> = mutableListOf()
        var bookGroupId = ""
        this.data!!.books.forEach { b ->
            if (b.grouping != bookGroupId) {
                val numberOfBooksInGroup = bookGroupColumn.size
                when {
                    numberOfBooksInGroup > 0 -> {
                        val bookGrid = makeBooksGridView(
                            bookGroupColumn.toTypedArray()
                        )
                        // No spacer before the first grid, so spacers only ever sit between two
                        // grids.
                        if (!isFirst) {
                            AppCompatTextView(context).apply {
                                setHeight(5)
                                verseMapList.addView(this)
                            }
                        }
                        verseMapList.addView(bookGrid)
                        isFirst = false
                        bookGroupColumn = mutableListOf()
                    }
                }
                bookGroupId = b.grouping
            }
            bookGroupColumn.add(b)
        }
        // isFirst stays true when all books share one grouping, so a single grid is added with no
        // spacer.
        if (!isFirst) {
            val empty = AppCompatTextView(context)
            empty.setHeight(5)
            verseMapList.addView(empty)
        }
        if (bookGroupColumn.isNotEmpty()) {
            verseMapList.addView(
                makeBooksGridView(
                    bookGroupColumn.toTypedArray()
                )
            )
        }
        return verseMapList
    }


    /**
     * Reads the theme's verse picker text color once; recycle is required after reading a
     * TypedArray.
     */
    private fun setStyledAttributes(context: Context) {
        val typedArray = context.obtainStyledAttributes(null, intArrayOf(R.attr.versePickerTextColor), 0, 0)
        this.cellTextColor = typedArray.getColorStateList(0)
        typedArray.recycle()
    }

    /**
     * Reports the opened resource's ID once one exists, otherwise the ID that was asked for.
     */
    val resourceId: String?
        get() {
            return if (resource != null) resource!!.resourceId else requestedResourceId
        }

    override fun onContextAttachCore(context: Context) {
        setStyledAttributes(context)
        settingsModel = LogosServices.getSettingsModel(context.applicationContext)
        runner = QueuedAsyncTaskRunner("BibleReferencePickerRunner")
    }

    /**
     * Assumes attachSearchBar ran earlier, because the search bar is dereferenced without a null
     * check before its listener is removed.
     */
    override fun onDestroyViewCore() {
        this.verifyNotClosed()
        cancelBackgroundActivity()
        goButton = null
        this.verseMapSearchBar!!.removeTextChangedListener(textWatcher)
        textWatcher = null
        this.verseMapSearchBar = null
    }

    fun enableMultipleSelectBook() {
        isMultipleSelectEnabledBook = true
    }

    fun enableMultipleSelectChapter() {
        isMultipleSelectEnabledChapter = true
    }

    fun enableMultipleSelectVerse() {
        isMultipleSelectEnabledVerse = true
    }

    fun disableTextEntry() {
        isTextEntryEnabled = false
    }

    protected fun getCanonicalVerseNumber(): Int? {
        return canonicalVerseNumber
    }

    protected fun getVerseMapSearchBar(): ClearableAutoCompleteTextView? {
        return verseMapSearchBar
    }

    /**
     * Going up needs an opened resource, a selected book and no load in progress.
     */
    fun canGoUp(): Boolean {
        this.verifyNotClosed()

        return this.resource != null && this.canonicalBookNumber != null && !this.isLoadingData
    }

    abstract fun goUp()

    /**
     * Resetting isLoadingData here matters because the cancelled work's onPostExecute returns
     * early and never clears it.
     */
    private fun cancelBackgroundActivity() {
        runner.cancelAll()
        isLoadingData = false
    }

    protected fun getBookCells(): SparseArray<View>? {
        return bookCells
    }

    protected fun getChapterCells(): MutableMap<String, View>? {
        return chapterCells
    }

    protected fun getVerseCells(): SparseArray<View>? {
        return verseCells
    }
    protected fun getGoButton(): Button? {
        return goButton
    }

    /**
     * The go button starts hidden; while text entry is enabled, typing shows it and clearing the
     * text hides it again.
     */
    protected fun attachSearchBar(
        searchBar: ClearableAutoCompleteTextView,
        goButton: Button
    ) {

        this.verseMapSearchBar = searchBar
        this.goButton = goButton

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                seq: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                seq: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                if (isTextEntryEnabled) {
                    if (s.isEmpty()) {
                        getGoButton()!!.visibility = View.GONE
                    } else {
                        getGoButton()!!.visibility = View.VISIBLE
                    }
                }
            }
        }

        this.verseMapSearchBar!!.addTextChangedListener(textWatcher)

        // On any focus change, gaining or losing, the go button shows only when a book is
        // selected, and the keyboard is hidden even when text entry is disabled.
        this.verseMapSearchBar!!.setOnFocusChangeListener { _: View, _: Boolean ->
            if (isTextEntryEnabled) {
                this@BibleReferencePickerViewModelBase.goButton!!.apply {
                    if (this@BibleReferencePickerViewModelBase.canonicalBookNumber != null) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
            }
            hideKeyBoard()
        }

        this.goButton!!.visibility = View.GONE

    }

    /**
     * Sets the location in the verse map where the grid for picking will start
     */
    protected fun setLocation(
        canonicalBookNumber: Int?,
        chapterNumber: String?,
        verseNumber: Int? = null
    ) {
        // Throws while data is loading; a chapter without a book is rejected as an invalid
        // argument.
        this.verifyNotClosed()

        // Don't make the change if we're loading data
        if (isLoadingData) {
            throw IllegalStateException()
        }

        // Validate arguments
        if (chapterNumber != null && canonicalBookNumber == null) {
            throw IllegalArgumentException("canonicalBookNumber")
        }

        // Set the location and create a reference for it
        this.canonicalBookNumber = canonicalBookNumber
        this.chapterNumber = chapterNumber
        this.canonicalVerseNumber = verseNumber
        // The reference covers book and chapter only, never the verse. It needs data to be loaded
        // whenever a book is given, since createReference reads its data type.
        this.currentReference = canonicalBookNumber?.let { createReference(it, chapterNumber, null) }

    }

    /**
     * Signals work started before loading, since the load may finish straight away and call
     * onDataLoaded at once.
     */
    protected fun loadVerseMapData() {
        onWorkStarted(true)
        startLoadingData()
    }

    private fun startLoadingData() {
        this.verifyNotClosed()

        // Once data exists or a load attempt has finished, onDataLoaded is called at once without
        // loading again.
        if (this.data != null || this.isDataLoaded) {
            this.onDataLoaded()
            return
        }

        // A second call during a load is ignored; the running load will call onDataLoaded itself.
        if (isLoadingData) {
            return
        }
        isLoadingData = true

        runner.submit(object : AsyncWorkUnit<VerseMapData>() {

            // Runs off the main thread; the opened resource is kept in the field and reused by
            // later loads.
            override fun doInBackground(): VerseMapData? {
                // Open a resource if we don't already have one
                if (resource == null) {
                    resource = when (requestedResourceId) {
                        null ->CommonLogosServices.getOpenResourceHelper().openBestAvailableDefaultResource(true)
                        else -> LogosServices.getOpenResourceHelper().openResource(requestedResourceId, true)
                    }
                }

                // No resource could be opened, so onPostExecute receives null and takes the error
                // path.
                if (resource == null) {
                    return null
                }

                // Load the verse map data
                return resource!!.loadVerseMap(workState)
            }

            override fun onPostExecute(result: VerseMapData?) {
                // Stop if the view model has closed or the work was cancelled
                if (this@BibleReferencePickerViewModelBase.isClosed || workState.isCancelled()) {
                    return
                }

                // We are now done loading
                isLoadingData = false
                isDataLoaded = true

                // Update with the results
                data = result

                // Show an error if we failed to load data
                if (data == null) {
                    // A failed load ends the work indicator and shows the subclass's error instead
                    // of calling onDataLoaded.
                    onWorkFinished()
                    showError()
                    return
                }

                // Data is now loaded
                onDataLoaded()
            }
        })

    }

    /**
     * Does nothing when the context has no activity.
     */
    protected fun hideKeyBoard() {
        // Hide the keyboard
        val activity = ContextUtility.getActivity(context)
        activity?.let {
            KeyboardUtility.hideKeyboard(activity)
        }
    }


    protected abstract fun onDataLoaded()

    protected abstract fun showError()

    /**
     * Picks the deepest level that is set: a chapter gives the verse grid, a book gives the
     * chapter grid, otherwise the book grid. Returns null before data loads or when the book or
     * chapter is not in the verse map.
     */
    protected fun createView(): View? {
        this.verifyNotClosed()

        // Verify that we're done loading
        if (this.data == null) {
            return null
        }

        // If a chapter number is specified, show the list of verses
        if (this.chapterNumber != null) {
            // Find the book
            var bookData: VerseMapBookEntryData? = null
            // Takes the first book with a matching canonical number; later duplicates are ignored.
            this.data!!.books.forEach { b ->
                if (bookData == null && b.canonicalNumber == this.canonicalBookNumber) {
                    bookData = b
                }
            }

            var chapterData: VerseMapChapterEntryData? = null
            if (bookData != null) {
                // Chapter numbers are compared as strings, so the chapter must match exactly as
                // the verse map writes it.
                bookData!!.chapters.forEach { c ->
                    if (chapterData == null && c.number == this.chapterNumber) {
                        chapterData = c
                    }
                }
            }

            if (bookData == null || chapterData == null) {
                return null
            }

            val verseMapGridList = layoutInflater.inflate(R.layout.verse_map_grid_list, null)
            (verseMapGridList.findViewById<View>(R.id.verse_map_list_layout) as ViewGroup).addView(this.makeVersesGridView(chapterData!!))
            return verseMapGridList
        }

        // If a book is specified, show the list of chapters
        if (this.canonicalBookNumber != null) {
            // Find the book
            var bookData: VerseMapBookEntryData? = null
            this.data!!.books.forEach { b ->
                if (bookData == null && b.canonicalNumber == this.canonicalBookNumber) {
                    bookData = b
                }
            }

            if (bookData != null) {
                val verseMapGridList = layoutInflater.inflate(R.layout.verse_map_grid_list, null)
                (verseMapGridList.findViewById<View>(R.id.verse_map_list_layout) as ViewGroup).addView(this.makeChaptersGridView(bookData!!))
                return verseMapGridList
            }
            return null
        }

        // Create the list of books
        return makeBooksGridView()
    }

    /**
     * Builds one grid for a run of books and records each cell in bookCells by canonical number,
     * marking the current book's cell as selected.
     */
    private fun makeBooksGridView(bookGroup: Array<VerseMapBookEntryData>): LogosGridView {

        val verseMapGridView = layoutInflater.inflate(R.layout.verse_map_grid, null)
        val verseMapGrid = verseMapGridView.findViewById<LogosGridView>(R.id.verse_map_grid)
        verseMapGrid.setWidth(calculateGridWidth())
        if (bookCells == null) {
            bookCells = SparseArray()
        }

        bookGroup.forEach { b: VerseMapBookEntryData ->

            val canon = b.canonSection

            // Must be set before createCell, which reads this field to tint the book cell; a NONE
            // section leaves it null and the cell gets the default selector.
            bookCellBackgroundResourceId = getColor(canon, context)

            // Format the cell text
            val cellText = data!!.loadReference(b, null).renderCurrentLocalePlainTextMedium()

            // Initialize the cell
            val cellView = createCell(cellText, true)

            setOnBookClickListener(cellView, b)

            if (canonicalBookNumber != null && canonicalBookNumber == b.canonicalNumber) {
                cellView.isSelected = true
                selectedBookBtnView = cellView
            }
            verseMapGrid.addView(cellView)

            // A book number seen in two groups keeps only the last cell created.
            bookCells!![b.canonicalNumber] = cellView

        }

        // Populate the grid
        verseMapGrid.populateGrid()

        return verseMapGridView as LogosGridView
    }

    protected abstract fun setOnBookClickListener(cell: AppCompatTextView, book: VerseMapBookEntryData)

    /**
     * Marks the current chapter's cell as selected and records each cell in chapterCells by its
     * chapter string.
     */
    protected fun makeChaptersGridView(book: VerseMapBookEntryData): View {
        val verseMapGridView = layoutInflater.inflate(R.layout.verse_map_grid, null)
        val verseMapGrid = verseMapGridView.findViewById<LogosGridView>(R.id.verse_map_grid)
        verseMapGrid.setWidth(calculateGridWidth())

        // Create the list if we don't already have it
        if (chapterCells == null) {
            chapterCells = HashMap()
        }

        book.chapters.forEach { c: VerseMapChapterEntryData ->

            // Format the cell text
            val cellText = c.number

            // Initialize the cell
            val cv = createCell(cellText, false)
            // Every chapter cell of a book carries the same tag, the book's rendered reference
            // text, since the reference is loaded without a chapter.
            cv.tag = this.data!!.loadReference(book, null).renderCurrentLocalePlainText()

            setOnChapterClickListener(cv, c)

            if (chapterNumber != null && chapterNumber == c.number) {
                cv.isSelected = true
                selectedChapterView = cv
            }
            verseMapGrid.addView(cv)

            chapterCells!![c.number] = cv
        }
        verseMapGrid.populateGrid()

        return verseMapGridView
    }

    protected abstract fun setOnChapterClickListener(cell: AppCompatTextView, chapter: VerseMapChapterEntryData)

    /**
     * Makes one cell for each verse from 1 to lastVerse, tagged with its Int verse number; a
     * lastVerse below 1 gives an empty grid. Unlike books and chapters, no verse cell is marked as
     * selected here.
     */
    protected fun makeVersesGridView(chapter: VerseMapChapterEntryData): View {
        val verseMapGridView = layoutInflater.inflate(R.layout.verse_map_grid, null)
        val verseMapGrid = verseMapGridView.findViewById<LogosGridView>(R.id.verse_map_grid)
        verseMapGrid.setWidth(calculateGridWidth())

        // Create the list if we don't already have it
        if (this.verseCells == null) {
            this.verseCells = SparseArray()
        }

        // Make a cell for every verse
        for (i in 1..chapter.lastVerse) {
            // Format the cell text
            val cellText = i.toString()

            // Initialize the cell
            val cv = createCell(cellText, false)
            cv.tag = i

            this.setOnVerseClickListener(cv, i)

            verseMapGrid.addView(cv)


            verseCells!![i] = cv
        }

        // Populate the grid
        verseMapGrid.populateGrid()

        return verseMapGridView
    }

    protected abstract fun setOnVerseClickListener(cell: AppCompatTextView, verse: Int)

    protected abstract fun calculateGridWidth(): Float

    /**
     * Single-line cell whose text is cut with an ellipsis at the end; the isBook flag only decides
     * which tint the background gets.
     */
    private fun createCell(text: String, isBook: Boolean): AppCompatTextView {

        val ctrl: AppCompatTextView = AppCompatTextView(context)

        ctrl.setMaxLines(1)
        ctrl.ellipsize = TextUtils.TruncateAt.END
        ctrl.setHorizontallyScrolling(true)
        ctrl.gravity = Gravity.CENTER
        ctrl.text = text
        ctrl.isClickable = true
        ctrl.setTextColor(cellTextColor)

        ctrl.typeface = ResourcesCompat.getFont(context, R.font.source_sans_pro)

        // A ColorStateList uses the first state set that matches, so selected, pressed and focused
        // all show interactiveSecondary and the empty last set gives the canon color otherwise.
        val colorList = if (isBook && bookCellBackgroundResourceId != null) {
            // pressed
            val pressed = ContextUtility.obtainStyledColorAttribute(
                context,
                R.attr.interactiveSecondary
            )
            val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),   // 0
                intArrayOf(android.R.attr.state_pressed),    // 1
                intArrayOf(android.R.attr.state_focused),     // 2
                intArrayOf()                            // 3
            )
            val colors = intArrayOf(
                pressed, //0
                pressed, //1
                pressed, //2
                context.getColor(bookCellBackgroundResourceId!!)
            )
            ColorStateList(states, colors)
        } else {
            ContextCompat.getColorStateList(context, R.color.verse_picker_selector)
        }

        // mutate keeps this cell's tint from spreading to other cells that share the same drawable
        // state.
        val background = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.verse_picker_cell_background,
            null
        )?.mutate()
        background?.setTintList(colorList)
        ctrl.background = background

        return ctrl

    }

    /**
     * Returns the cached color resource for a section, null for NONE, or else the next one in the
     * rotation; with six sections, the sixth gets the same color as the first.
     */
    fun getColor(canon: CanonInfo.Section, context: Context): Int? {
        val color: Int?
        if (this.canonColors.containsKey(canon)) {
            color = this.canonColors[canon]!!
        } else if (canon == CanonInfo.Section.NONE) {
            return null
        } else {

            // Grab a color
            color = nextColor(colorIndex, context)

            // Update the color index
            if (colorIndex == 4) {
                colorIndex = 0
            } else {
                colorIndex += 1
            }

            // Cache the color and return it
            this.canonColors[canon] = color
        }
        return color
    }

    /**
     * The ID is built as data type, book, chapter and verse joined by dots, for example
     * dataType.43.3.16; the verse is only added when a chapter is present. The result is cast to
     * IBibleReference.
     */
    protected fun createReference(
        canonicalBookNumber: Int,
        chapterNumber: String?,
        verseNumber: Int?
    ): IBibleReference {

        // Build the reference ID
        var referenceId = data!!.dataType + "." + canonicalBookNumber
        if (chapterNumber != null) {
            referenceId += ".$chapterNumber"
            if (verseNumber != null) {
                referenceId += ".$verseNumber"
            }
        }

        // Load the reference
        val reference = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
            .tryLoadReference(referenceId) as IBibleReference
        return reference
    }

    /**
     * Maps a rotation index of 0 to 4 onto one of five theme attributes and returns the resource
     * ID behind it, or 0 if the attribute holds no resource; any other index throws.
     */
    private fun nextColor(index: Int, context: Context): Int {
        val color: Int
        val btnColor: IntArray = when (index) {
            0 -> {
                intArrayOf(R.attr.versePickerButtonCanonOne)
            }
            1 -> {
                intArrayOf(R.attr.versePickerButtonCanonTwo)
            }
            2 -> {
                intArrayOf(R.attr.versePickerButtonCanonThree)
            }
            3 -> {
                intArrayOf(R.attr.versePickerButtonCanonFour)
            }
            4 -> {
                intArrayOf(R.attr.versePickerButtonCanonFive)
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
        val typedArray = context.obtainStyledAttributes(btnColor)
        color = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        return color
    }

    protected abstract fun onWorkStarted(delay: Boolean)

    protected abstract fun onWorkFinished()
}
