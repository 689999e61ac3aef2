/*
 * Drives a full-screen, three-level Bible reference picker: a books grid, then a chapters grid for
 * the chosen book, then a verses grid for the chosen chapter, each in its own container. Taps move
 * down a level through setLocation and loadVerseMapData, and onDataLoaded reads
 * canonicalBookNumber and chapterNumber to decide which container gets the new grid; goUp and the
 * remove helpers step back up. Long presses start a drag whose enter events select a contiguous
 * run of cells and build a range reference. The search bar mirrors the current choice as text and
 * can also be typed into and parsed, with final choices sent to referenceSelectedCallback.
 * onCreateViewCore must run first, because it assigns the container, description and indicator
 * fields that later methods dereference with !!.
 */
package com.solvolio.commonlogos.versepicker.viewmodel

import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.util.keyIterator
import androidx.core.util.valueIterator
import com.solvolio.commonlogos.R
import com.solvolio.core.android.EditorActionUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.android.view.DelayedWorkingIndicator
import com.solvolio.datatypes.CommonDataTypes
import com.solvolio.datatypes.IBibleReference
import com.solvolio.digitallibrary.VerseMapBookEntryData
import com.solvolio.digitallibrary.VerseMapChapterEntryData
import com.solvolio.utility.view.NoDragShadowBuilder
import com.solvolio.utility.view.startDragAndDropCompat
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView
import java.util.function.Consumer
import kotlin.math.max
import kotlin.math.min

/**
 * setTitleCallback gets the add-range string once per view creation; setReferenceTitleCallback
 * gets each intermediate reference, or null when a selection is cleared; referenceSelectedCallback
 * gets only final choices from Enter, the go button or a verse tap.
 */
class FullScreenBibleReferencePickerViewModel(
    resourceId: String,
    private val setTitleCallback: Consumer<String>?,
    private val setReferenceTitleCallback: Consumer<IBibleReference?>?,
    private val referenceSelectedCallback: Consumer<IBibleReference?>)
    : BibleReferencePickerViewModelBase(resourceId, 3) {

    /**
     * Hosts for the three grids; each is emptied before a grid is added, so onDataLoaded and
     * reloadBooksView leave at most one grid in a container.
     */
    private var booksContainer: FrameLayout? = null
    private var chapterContainer: FrameLayout? = null
    private var verseContainer: FrameLayout? = null
    /**
     * Shown by onWorkStarted and hidden by onWorkFinished, which onDataLoaded calls once the grid
     * is placed.
     */
    private var workingIndicator: DelayedWorkingIndicator? = null

    /**
     * Hint texts for drag selection; each is shown only when multi-select is enabled for its
     * level, and moving to another level hides the ones below it.
     */
    private var booksMultiselectDescription: TextView? = null
    private var chaptersMultiselectDescription: TextView? = null
    private var versesMultiselectDescription: TextView? = null


    override fun onCreateViewCore(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?) {
        // Inflates the layout first; every findViewById below reads from the resulting view.
        setView(R.layout.full_screen_versemap, container)

        val localView = view

        setTitleCallback?.accept(context.getString(R.string.add_range))

        val searchButton = localView.findViewById<Button>(R.id.versemap_gobutton_fullscreen)
        val searchBar = localView.findViewById<ClearableAutoCompleteTextView>(R.id.versemap_searchbar_fullscreen)

        attachSearchBar(searchBar, searchButton)

        /**
         * If user presses "Enter" then hide keyboard and select the typed reference
         */
        getVerseMapSearchBar()?.setOnEditorActionListener { v, actionId, event ->
            EditorActionUtility.handleEnterKey(actionId, event) {

                hideKeyBoard()
                val userInput = v.text.toString().trim()
                if (userInput.isNotEmpty()) {

                    // The trimmed text is parsed with the current locale's reference format; if
                    // parsing yields null, currentReference is cleared and nothing is reported as
                    // selected.
                    val bibleDataType = CommonDataTypes.getInstance().bibleDataType
                    val bibleReference = bibleDataType.getCurrentLocaleFormatInfo().parseReference(userInput) as IBibleReference?
                    currentReference = bibleReference
                    currentReference?.let { referenceSelectedCallback.accept(it) }
                }
            }
        }

        /** If the user clicks on the search bar => reset the picker back to the books grid */
        getVerseMapSearchBar()?.setOnClickListener {
            reloadBooksView()
            if(isTextEntryEnabled) {
                // The go button appears only when the bar holds text to submit, so an empty bar
                // hides it.
                searchButton.visibility = if ((it as TextView).text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }


        val verseMapProgressBar = localView.findViewById<ProgressBar>(R.id.versemap_progressbar_fullscreen)
        workingIndicator = DelayedWorkingIndicator(verseMapProgressBar)

        booksContainer = localView.findViewById(R.id.books_map)
        chapterContainer = localView.findViewById(R.id.chapters_map)
        verseContainer = localView.findViewById(R.id.verse_map)

        booksMultiselectDescription = localView.findViewById(R.id.books_description)
        chaptersMultiselectDescription = localView.findViewById(R.id.chapters_description)
        versesMultiselectDescription = localView.findViewById(R.id.verses_description)

        // With a single column, book taps never load chapters (see the numberOfColumns > 1 check
        // in the book tap handler), so the chapter and verse areas are hidden.
        if (numberOfColumns == 1) {
            chapterContainer!!.visibility = View.GONE
            verseContainer!!.visibility = View.GONE

            // Hide the chapter and verse groups as well
            localView.findViewById<View>(R.id.chapters_group).visibility = View.GONE
            localView.findViewById<View>(R.id.verses_group).visibility = View.GONE
        }

        searchButton.setOnClickListener {
            hideKeyBoard()
            val userInput = getVerseMapSearchBar()?.text?.trim()?.toString()
            // A reference already built by taps or by a drag range takes priority over the typed
            // text; the bar text is parsed only when no reference exists, and empty text does
            // nothing.
            if (currentReference != null) {
                currentReference?.let {
                    referenceSelectedCallback.accept(it)
                } ?: return@setOnClickListener
            } else {
                if(userInput.isNullOrEmpty()) {
                    return@setOnClickListener
                }

                val bibleDataType = CommonDataTypes.getInstance().bibleDataType
                val bibleReference = bibleDataType.getCurrentLocaleFormatInfo().parseReference(userInput) as IBibleReference?
                currentReference = bibleReference
                currentReference?.let { referenceSelectedCallback.accept(it) }
            }
        }

        // Typing can be turned off, but the handlers below still write rendered references into
        // the hidden bar's text.
        if(!isTextEntryEnabled) {
            getVerseMapSearchBar()?.visibility = View.GONE
            searchButton.visibility = View.GONE
        }

        // Load data
        loadVerseMapData()
    }

    /**
     * Steps back exactly one level, checking the deepest selection first: a verse is dropped
     * before the chapter and the chapter before the book; with nothing chosen it does nothing
     * beyond verifyNotClosed.
     */
    override fun goUp() {
        verifyNotClosed()
        if (verseStart != null)
            removeSelectedVerse()
        else if (chapterNumber != null)
            removeSelectedChapter()
        else if (canonicalBookNumber != null)
            removeSelectedBook()
    }

    /**
     * Places the grid from createView by depth: no book means books, a book without a chapter
     * means chapters, otherwise verses. The old grid is removed first, and a null grid leaves the
     * container empty.
     */
    override fun onDataLoaded() {
        val gridView = createView()
        if (canonicalBookNumber == null) {
            booksContainer!!.removeAllViews()
            gridView?.let { booksContainer!!.addView(it) }

            if(isMultipleSelectEnabledBook)
                booksMultiselectDescription!!.visibility = View.VISIBLE

            // Make sure that the descriptions for others multi select aren't shown
            chaptersMultiselectDescription!!.visibility = View.GONE
            versesMultiselectDescription!!.visibility = View.GONE
        } else if (chapterNumber == null) {
            chapterContainer!!.removeAllViews()
            gridView?.let { chapterContainer!!.addView(it) }

            if(isMultipleSelectEnabledChapter)
                chaptersMultiselectDescription!!.visibility = View.VISIBLE

            // Make sure that the description for verses multi-select isn't shown
            versesMultiselectDescription!!.visibility = View.GONE
        } else {
            verseContainer!!.removeAllViews()
            gridView?.let { verseContainer!!.addView(it) }

            if(isMultipleSelectEnabledVerse)
                versesMultiselectDescription!!.visibility = View.VISIBLE
        }

        onWorkFinished()
    }

    /**
     * Every book cell gets a tap handler; the drag and long-press handlers are attached only when
     * book multi-select is enabled.
     */
    override fun setOnBookClickListener(cell: AppCompatTextView, book: VerseMapBookEntryData) {

        if(isMultipleSelectEnabledBook) {
            // Makes the cell a drag target so that passing over it extends a range from the
            // long-pressed book.
            cell.setOnDragListener(VerseMapDragListener(book))

            // A long press anchors a range at this book: setLocation records it as
            // canonicalBookNumber, which VerseMapDragListener reads as the other end, then a drag
            // with no visible shadow starts so later cells receive drag-entered events. Unlike a
            // tap, it does not load chapters.
            cell.setOnLongClickListener { view ->
                // Make sure that the chapter and verses multi-select descriptions aren't shown
                chaptersMultiselectDescription!!.visibility = View.GONE
                versesMultiselectDescription!!.visibility = View.GONE

                if(isMultipleSelectEnabledBook) {
                    booksMultiselectDescription!!.visibility = View.VISIBLE
                    hideKeyBoard()

                    setLocation(book.canonicalNumber, null)

                    val bibleReference = data?.loadReference(book, null)
                    val loadedBookNumber = bibleReference?.renderCurrentLocalePlainText()
                    getVerseMapSearchBar()?.setText(loadedBookNumber)
                    // Selecting the whole rendered text lets the next keystroke replace it.
                    getVerseMapSearchBar()?.setSelection(0, loadedBookNumber?.length ?: 0)

                    setReferenceTitleCallback(bibleReference)

                    if(isTextEntryEnabled)
                        getGoButton()?.visibility = View.VISIBLE

                    chapterContainer!!.removeAllViews()
                    verseContainer!!.removeAllViews()

                    if (selectedBookBtnView != null)
                        selectedBookBtnView?.isSelected = false

                    selectedBookBtnView = view
                    bookEntryData = book

                    if (view != null) {
                        view.isSelected = true
                        view.startDragAndDropCompat(null, NoDragShadowBuilder())
                    }

                    // Returning true consumes the long press, so the tap handler does not also run
                    // for it.
                    return@setOnLongClickListener true
                }
                booksMultiselectDescription!!.visibility = View.GONE
                // Returning false leaves the long press unhandled.
                false
            }
        }

        // Taps are ignored while data is loading, so a second tap cannot start another load before
        // the first finishes.
        cell.setOnClickListener { view ->
            if (isLoadingData) return@setOnClickListener

            hideKeyBoard()

            setLocation(book.canonicalNumber, null)

            val bibleReference = data?.loadReference(book, null)
            val loadedBookNumber = bibleReference?.renderCurrentLocalePlainText()
            getVerseMapSearchBar()?.setText(loadedBookNumber)
            getVerseMapSearchBar()?.setSelection(0, loadedBookNumber?.length ?: 0)

            setReferenceTitleCallback(bibleReference)

            if(isTextEntryEnabled)
                getGoButton()?.visibility = View.VISIBLE

            chapterContainer!!.removeAllViews()
            verseContainer!!.removeAllViews()

            // Clears selection on every book cell, including any range left by a drag, before the
            // tapped cell is marked.
            deselectBookCells()
            if (selectedBookBtnView != null)
                selectedBookBtnView?.isSelected = false

            getBookCells()?.let { cells ->
                for (selectedView in cells.valueIterator())
                    selectedView.isSelected = false
            }

            view?.isSelected = true
            selectedBookBtnView = view
            bookEntryData = book

            val chapters = book.chapters
            // Chapters load only when the book has some and the layout has room for a chapter
            // column; otherwise the book itself stays as the choice shown in the bar.
            if (!chapters.isEmpty() && numberOfColumns > 1)
                loadVerseMapData()
        }
    }

    /**
     * Mirrors the book handlers one level down; setLocation keeps the current book and records
     * chapter.number as chapterNumber, which is the anchor VerseMapChapterDragListener reads.
     */
    override fun setOnChapterClickListener(cell: AppCompatTextView, chapter: VerseMapChapterEntryData) {

        if(isMultipleSelectEnabledChapter) {
            cell.setOnDragListener(VerseMapChapterDragListener(chapter))

            cell.setOnLongClickListener { view ->
                // Make sure that the verses multi-select description isn't shown
                versesMultiselectDescription!!.visibility = View.GONE

                if(isMultipleSelectEnabledChapter) {
                    chaptersMultiselectDescription!!.visibility = View.VISIBLE

                    hideKeyBoard()
                    setLocation(canonicalBookNumber, chapter.number)

                    // Uses bookEntryData, so a book must already have been tapped or long-pressed.
                    val loadedReference = data?.loadReference(bookEntryData, chapter)
                    val bookString = loadedReference?.renderCurrentLocalePlainText()

                    getVerseMapSearchBar()?.setText(bookString)
                    getVerseMapSearchBar()?.setSelection(0, bookString?.length ?: 0)

                    setReferenceTitleCallback(loadedReference)

                    if(isTextEntryEnabled)
                        getGoButton()?.visibility = View.VISIBLE

                    verseContainer!!.removeAllViews()

                    if (selectedChapterView != null)
                        selectedChapterView?.isSelected = false

                    selectedChapterView = view
                    chapterEntryData = chapter

                    if (view != null) {
                        view.isSelected = true
                        view.startDragAndDropCompat(null, NoDragShadowBuilder())
                    }
                    return@setOnLongClickListener true
                }
                chaptersMultiselectDescription!!.visibility = View.GONE
                false
            }
        }

        cell.setOnClickListener { view ->
            if (isLoadingData) return@setOnClickListener

            hideKeyBoard()
            setLocation(canonicalBookNumber, chapter.number)

            val bibleReference = data?.loadReference(bookEntryData, chapter)
            // The bar text here is the cell's tag, a space and the chapter number rather than the
            // rendered reference; removeSelectedChapter later strips that last space-separated
            // word.
            val chapterToString = "${view.tag} " + chapter.number
            getVerseMapSearchBar()?.setText(chapterToString)
            getVerseMapSearchBar()?.setSelection(0, chapterToString.length)

            setReferenceTitleCallback(bibleReference)

            if(isTextEntryEnabled)
            getGoButton()?.visibility = View.VISIBLE

            verseContainer!!.removeAllViews()

            deselectChapterCells()

            if (selectedChapterView != null)
                selectedChapterView?.isSelected = false

            view.isSelected = true
            selectedChapterView = view
            chapterEntryData = chapter

            // Unlike a book tap, a chapter tap always loads the verse grid.
            loadVerseMapData()
        }
    }

    /**
     * Drag handlers follow the same pattern as books and chapters, with verseStart recording the
     * long-pressed verse.
     */
    override fun setOnVerseClickListener(cell: AppCompatTextView, verse: Int) {
        if(isMultipleSelectEnabledVerse) {
            cell.setOnDragListener(VerseMapVerseDragListener(verse))

            cell.setOnLongClickListener { view ->
                if(isMultipleSelectEnabledVerse) {
                    versesMultiselectDescription!!.visibility = View.VISIBLE

                    hideKeyBoard()
                    // Anchors a verse range, and setting verseStart makes goUp remove the verse
                    // level next.
                    setLocation(canonicalBookNumber, chapterNumber, verse)

                    val bibleReference = data?.loadReference(bookEntryData, chapterEntryData, verse.toString())
                    val verseString = bibleReference?.renderCurrentLocalePlainText()
                    getVerseMapSearchBar()?.setText(verseString)
                    getVerseMapSearchBar()?.setSelection(0, verseString?.length ?: 0)

                    setReferenceTitleCallback(bibleReference)

                    if(isTextEntryEnabled)
                    getGoButton()?.visibility = View.VISIBLE

                    verseStart = verse

                    if (view != null) {
                        view.isSelected = true
                        view.startDragAndDropCompat(null, NoDragShadowBuilder())
                    }

                    return@setOnLongClickListener true
                }
                versesMultiselectDescription!!.visibility = View.GONE
                false
            }
        }

        cell.setOnClickListener { view ->
            hideKeyBoard()
            // A verse tap ends the pick: it reports a reference from the current book, chapter and
            // the verse number held in the cell's tag. canonicalBookNumber must be set, and the
            // tag must be an Int or the cast throws.
            referenceSelectedCallback.accept(createReference(canonicalBookNumber!!, chapterNumber, view.tag as Int))
            setReferenceTitleCallback(currentReference)
        }
    }

    /**
     * Runs on each cell the drag passes over. On entry it selects every book between the anchor
     * and this cell inclusive, with min and max ordering the ends so backward drags work: anchor
     * 43 and entered cell 40 select 40 to 43. Returning true for every event, including drag
     * start, keeps the view receiving the rest of the drag.
     */
    private inner class VerseMapDragListener(private val book: VerseMapBookEntryData): View.OnDragListener {
        override fun onDrag(v: View, event: DragEvent): Boolean {
            if (event.action == DragEvent.ACTION_DRAG_ENTERED) {
                selectBooksInRange(min(book.canonicalNumber, canonicalBookNumber!!), max(book.canonicalNumber, canonicalBookNumber!!))
            }
            return true
        }
    }

    private inner class VerseMapChapterDragListener(private val chapter: VerseMapChapterEntryData): View.OnDragListener {
        override fun onDrag(v: View, event: DragEvent): Boolean {
            if (event.action == DragEvent.ACTION_DRAG_ENTERED) {
                // Chapter numbers are compared as integers, so a chapter number that toInt cannot
                // parse throws.
                selectChaptersInRange(min(chapter.number.toInt(), chapterNumber!!.toInt()), max(chapter.number.toInt(), chapterNumber!!.toInt()))
            }
            return true
        }
    }

    private inner class VerseMapVerseDragListener(private val verse: Int): View.OnDragListener {
        override fun onDrag(v: View, event: DragEvent): Boolean {
            if (event.action == DragEvent.ACTION_DRAG_ENTERED) {
                // The anchor comes from getCanonicalVerseNumber, so it must be non-null once a
                // verse long press has started the drag.
                selectVersesInRange(min(verse, getCanonicalVerseNumber()!!), max(verse, getCanonicalVerseNumber()!!))
            }
            return true
        }
    }

    /**
     * Splits the width into equal columns, with a margin removed overall and again per column: for
     * a 1080px view, a 20dp margin scaling to 60px and 3 columns, (1080 - 60) / 3 - 60 = 280.
     */
    override fun calculateGridWidth(): Float {
        val margin = LengthUtility.scaleDipToPx(20)
        return ((view.width - margin) / numberOfColumns - margin).toFloat()
    }

    override fun onWorkFinished() = workingIndicator!!.hide()

    override fun onWorkStarted(delay: Boolean) = workingIndicator!!.show(delay)

    /**
     * Shows the error view and hides only the verse container, leaving the book and chapter grids
     * visible.
     */
    override fun showError() {
        view.findViewById<View>(R.id.verse_map_error).visibility = View.VISIBLE

        verseContainer!!.visibility = View.GONE
    }

    /**
     * Clears the book and everything derived from it, empties the bar and hides the go button
     * regardless of isTextEntryEnabled, then reloads so onDataLoaded, with canonicalBookNumber
     * null, refills the books grid.
     */
    private fun removeSelectedBook() {

        hideKeyBoard()

        // No book is selected so we need to clear the book and the chapters
        getVerseMapSearchBar()?.setText("")
        getGoButton()?.visibility = View.GONE

        if (selectedBookBtnView != null) selectedBookBtnView?.isSelected = false
        selectedBookBtnView = null
        bookEntryData = null

        canonicalBookNumber = null

        currentReference = null

        chapterContainer!!.removeAllViews()

        setReferenceTitleCallback(currentReference)

        booksMultiselectDescription!!.visibility = View.GONE
        loadVerseMapData()
    }

    /**
     * Returns to the chapter grid of the current book, keeping the book selected.
     */
    private fun removeSelectedChapter() {
        hideKeyBoard()
        val bookNumber = canonicalBookNumber

        // Clear the selected chapter and go back to the chapters of the book
        setLocation(bookNumber, null)

        // Drops the last space-separated word from the bar text, so "1 John 3" becomes "1 John";
        // single-word or empty text becomes empty.
        val stringList = getVerseMapSearchBar()?.text?.trim()?.split(' ') ?: ArrayList<String>()
        val lastWord = stringList.dropLast(1).joinToString(separator = " ")

        getVerseMapSearchBar()?.setText(lastWord)
        getVerseMapSearchBar()?.setSelection(0, getVerseMapSearchBar()?.text?.length ?: 0)

        setReferenceTitleCallback(currentReference)

        if(isTextEntryEnabled)
          getGoButton()?.visibility = View.VISIBLE

        // Only the verse grid is cleared; the reload below rebuilds the chapter grid in place.
        verseContainer!!.removeAllViews()

        if (selectedChapterView != null)
            selectedChapterView?.isSelected = false

        chapterEntryData = null

        chaptersMultiselectDescription!!.visibility = View.GONE

        loadVerseMapData()
    }

    /**
     * Returns to the verse grid of the current chapter, clearing only the verse anchor.
     */
    private fun removeSelectedVerse() {
        hideKeyBoard()
        val bookNumber = canonicalBookNumber

        // Clear the selected verse and go back to the verses of the chapter
        setLocation(bookNumber, chapterNumber)

        // Splits on ':' and drops the last piece, so "John 3:16" becomes "John 3"; text without a
        // colon becomes empty.
        val stringList = getVerseMapSearchBar()?.text?.trim()?.split(':') ?: ArrayList<String>()
        val lastWord = stringList.dropLast(1).joinToString(separator = " ")

        getVerseMapSearchBar()?.setText(lastWord)
        getVerseMapSearchBar()?.setSelection(0, getVerseMapSearchBar()?.text?.length ?: 0)

        setReferenceTitleCallback(currentReference)

        if(isTextEntryEnabled)
            getGoButton()?.visibility = View.VISIBLE

        verseStart = null

        versesMultiselectDescription!!.visibility = View.GONE

        loadVerseMapData()
    }

    /**
     * Resets to the top level. When data is already held, the books grid is rebuilt directly with
     * makeBooksGridView and nothing is reloaded; only with no data does it load, and onDataLoaded
     * then fills the books container.
     */
    private fun reloadBooksView() {
        canonicalBookNumber = null
        chapterNumber = null
        currentReference = null
        booksContainer!!.removeAllViews()
        chapterContainer!!.removeAllViews()
        verseContainer!!.removeAllViews()

        setReferenceTitleCallback(currentReference)

        if(isMultipleSelectEnabledBook) booksMultiselectDescription!!.visibility = View.VISIBLE

        if (data != null) booksContainer!!.addView(makeBooksGridView())
        else loadVerseMapData()
    }

    /**
     * Marks each book cell selected exactly when its key lies within start and end inclusive. It
     * then builds a single-book reference, or a range between the two books through
     * tryCreateReferenceRange when the ends differ. If that yields null, currentReference becomes
     * null and the bar and title keep their previous contents.
     */
    private fun selectBooksInRange(start: Int, end: Int) {
        for(cellId in getBookCells()!!.keyIterator()) {
            val cell = getBookCells()!![cellId]
            if (cell != null) {
                cell.isSelected = start <= cellId && cellId <= end
            }
        }
        val bibleReference = if (start != end) {
            CommonDataTypes.getInstance().bibleDataType.tryCreateReferenceRange(createReference(start, null, null),
                    createReference(end, null, null))
        } else createReference(start, null, null)

        currentReference = bibleReference

        if (currentReference != null) {
            val formattedBookString = currentReference?.renderCurrentLocalePlainText()
            getVerseMapSearchBar()?.setText(formattedBookString)
            setReferenceTitleCallback(currentReference)
        }


    }

    /**
     * Same pass for chapters; chapter cells are keyed by string, so each key is parsed to an
     * integer before the range test, and the range stays within canonicalBookNumber.
     */
    private fun selectChaptersInRange(start: Int, end: Int) {
        for(cellId in getChapterCells()!!.keys) {
            val cell = getChapterCells()!![cellId]!!
            val parsedId = cellId.toInt()
            cell.isSelected = start <= parsedId && parsedId <= end
        }
        val chapterReference = if (start != end) {
            CommonDataTypes.getInstance().bibleDataType.tryCreateReferenceRange(createReference(canonicalBookNumber!!, start.toString(), null),
                    createReference(canonicalBookNumber!!, end.toString(), null))
        } else createReference(canonicalBookNumber!!, start.toString(), null)

        currentReference = chapterReference

        if (currentReference != null) {
            val formattedBookString = currentReference?.renderCurrentLocalePlainText()
            getVerseMapSearchBar()?.setText(formattedBookString)
            setReferenceTitleCallback(currentReference)
        }
    }

    /**
     * Same pass for verses within the current chapter; checkNotNull throws IllegalStateException
     * if the verse cells do not exist yet.
     */
    private fun selectVersesInRange(start: Int, end: Int) {
        val cells = checkNotNull(getVerseCells())
        for(cellId in cells.keyIterator()) {
            val cell = cells[cellId]
            cell.isSelected = start <= cellId && cellId <= end
        }
        val verseReference = if (start != end) {
            CommonDataTypes.getInstance().bibleDataType.tryCreateReferenceRange(createReference(canonicalBookNumber!!, chapterNumber, start),
                    createReference(canonicalBookNumber!!, chapterNumber, end))
        } else createReference(canonicalBookNumber!!, chapterNumber, start)

        currentReference = verseReference

        if (currentReference != null) {
            val formattedBookString = currentReference?.renderCurrentLocalePlainText()
            getVerseMapSearchBar()?.setText(formattedBookString)
            setReferenceTitleCallback(currentReference)
        }
    }

    /**
     * Requires the book cells to exist, otherwise the !! throws.
     */
    private fun deselectBookCells() {
        for(cell in getBookCells()!!.valueIterator()) {
            cell.isSelected = false
        }
    }

    /**
     * Requires the chapter cells to exist, otherwise the !! throws.
     */
    private fun deselectChapterCells() {
        for(cell in getChapterCells()!!.values) {
            cell.isSelected = false
        }
    }

    /**
     * Forwards to the optional title consumer and does nothing when none was supplied; null is
     * passed on unchanged when a selection is cleared.
     */
    private fun setReferenceTitleCallback(bibleReference: IBibleReference?) { setReferenceTitleCallback?.accept(bibleReference) }
}
