/*
 * Drives the full-screen verse map, where the user narrows a choice from book to chapter to verse
 * and then opens that reference. attachViews collects the views, hands the shared ones to the base
 * model's attachFragmentView, sets up two progress indicators and the three grid containers, and
 * only then starts loadVerseMapData. Each book or chapter click records the choice (setLocation,
 * the entry data and the highlighted cell), updates the search bar and loads again, and
 * onDataLoaded rebuilds the grids for the current selection. goUp undoes one level at a time.
 * close drops the fragment, and detach drops the highlighted cells.
 */
package com.solvolio.commonlogos.versepicker.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.WindowMetrics
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.versepicker.model.VerseMapModel
import com.solvolio.commonlogos.versepicker.view.VerseMapFragment
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.android.view.DelayedWorkingIndicator
import com.solvolio.digitallibrary.VerseMapBookEntryData
import com.solvolio.digitallibrary.VerseMapChapterEntryData
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView

class FullScreenVerseMapViewModel(
    activity: Activity?,
    fragment: VerseMapFragment,
    resourceId: String?,
    referenceFilter: String?,
    keyValueStore: KeyValueStore,
    screenNavigator: ScreenNavigator
) : VerseMapModel(
    activity,
    resourceId,
    referenceFilter,
    keyValueStore,
    screenNavigator
) {

    /**
     * Nullable so that close can release it; after that, hideError, showError and
     * calculateGridWidth reach no views, and the width becomes 0.
     */
    private var fragment: VerseMapFragment? = fragment

    private var workingIndicator: DelayedWorkingIndicator? = null
    /**
     * The search indicator also receives the go button, unlike the main indicator.
     */
    private var searchWorkingIndicator: DelayedWorkingIndicator? = null

    /**
     * Each container holds at most one grid, and every rebuild below clears all three before
     * adding to any.
     */
    private var booksContainer: FrameLayout? = null
    private var chapterContainer: FrameLayout? = null
    private var verseContainer: FrameLayout? = null

    override fun attachViews(inflater: LayoutInflater, view: View) {
        verifyNotClosed()

        val verseMapGoButton = view.findViewById<Button>(R.id.versemap_gobutton_fullscreen)
        val errorLoadingButton =
            view.findViewById<Button>(R.id.verse_map_error_reload_button)
        val scannerButton =
            view.findViewById<ImageButton>(R.id.verse_map_reference_scanner_fullscreen)
        val searchBar =
            view.findViewById<View>(R.id.versemap_searchbar_fullscreen) as ClearableAutoCompleteTextView
        val searchBarContainer: ConstraintLayout =
            view.findViewById(R.id.verse_search_container)
        val backButton: ImageButton = view.findViewById(R.id.back_button)

        attachFragmentView(
            searchBar = searchBar,
            goButton = verseMapGoButton,
            reloadButton = errorLoadingButton,
            searchContainer = searchBarContainer,
            backButton = backButton,
            referenceScannerButton = scannerButton
        )

        workingIndicator =
            DelayedWorkingIndicator(
                view.findViewById<View>(R.id.versemap_progressbar_fullscreen) as ProgressBar
            )
        searchWorkingIndicator =
            DelayedWorkingIndicator(
                view.findViewById<View>(R.id.versemap_searchbar_progressbar_fullscreen) as ProgressBar,
                verseMapGoButton
            )

        booksContainer = view.findViewById<FrameLayout>(R.id.books_map)
        chapterContainer = view.findViewById<FrameLayout>(R.id.chapters_map)
        verseContainer = view.findViewById<FrameLayout>(R.id.verse_map)

        // With a book selected, this navigates straight to that book and the current chapter,
        // which may be null. Otherwise it searches the trimmed search bar text and ignores input
        // that is blank or null.
        verseMapGoButton.setOnClickListener {
            val canonicalNumber = canonicalBookNumber
            if (canonicalNumber != null) {
                navigateToEntry(createReference(canonicalNumber, chapterNumber, null))
            } else {
                val verseSearchBarText = getVerseMapSearchBarText()?.trim()

                if (!verseSearchBarText.isNullOrEmpty()) {
                    handleVerseMapSearch(verseSearchBarText)
                }
            }
        }

        // Started last, once the containers and listeners exist, because onDataLoaded writes its
        // grids into them.
        loadVerseMapData()
    }


    /**
     * Unwinds one level: a selected chapter is removed first, the book only when no chapter is
     * set, and with neither set this does nothing.
     */
    override fun goUp() {
        verifyNotClosed()

        when {
            chapterNumber != null -> {
                removeSelectedChapter()
            }
            canonicalBookNumber != null -> {
                removeSelectedBook()
            }
        }
    }

    /**
     * Clears the highlighted cells before the base detach, so no cell views are kept once
     * detached.
     */
    override fun detach() {
        selectedBookBtnView = null
        selectedChapterView = null

        super.detach()
    }

    override fun close() {
        verifyNotClosed()

        fragment = null

        super.close()
    }

    /**
     * Rebuilds from the data already held. The chapter grid needs both bookEntryData and
     * canonicalBookNumber, and the verse grid needs both chapterEntryData and chapterNumber.
     * Without data it starts a load instead, and in both branches the indicator is hidden at the
     * end.
     */
    override fun reloadAllViews() {
        if (data != null) {
            booksContainer?.removeAllViews()
            chapterContainer?.removeAllViews()
            verseContainer?.removeAllViews()

            booksContainer?.addView(makeBooksGridView())

            val currentBookEntryData = bookEntryData
            if (currentBookEntryData != null && canonicalBookNumber != null) {
                chapterContainer?.addView(makeChaptersGridView(currentBookEntryData))
            }

            val currentChapterEntryData = chapterEntryData
            if (currentChapterEntryData != null && chapterNumber != null) {
                verseContainer?.addView(makeVersesGridView(currentChapterEntryData))
            }
        } else {
            loadVerseMapData()
        }

        onWorkFinished()
    }

    override fun onWorkStarted() {
        workingIndicator?.show(true)
    }

    override fun onWorkFinished() {
        workingIndicator?.hide()
    }

    override fun onSearchWorkStarted() {
        searchWorkingIndicator?.show(true)
    }

    override fun onSearchWorkFinished() {
        searchWorkingIndicator?.hide()
    }

    /**
     * The chapter and verse grids are added only inside the books let, so a null books grid leaves
     * all three containers empty.
     */
    override fun onDataLoaded() {
        booksContainer?.removeAllViews()
        chapterContainer?.removeAllViews()
        verseContainer?.removeAllViews()

        onWorkFinished()

        makeBooksGridView()?.let {
            booksContainer?.addView(it)

            if (canonicalBookNumber != null) {
                makeChaptersGridView()?.let { chaptersGridView ->
                    chapterContainer?.addView(chaptersGridView)
                }
            }

            if (chapterNumber != null) {
                makeVersesGridView()?.let { versesGridView ->
                    verseContainer?.addView(versesGridView)
                }
            }
        }
    }

    /**
     * Clears both selection numbers first, so only the books grid is rebuilt.
     */
    override fun reloadBooksView() {
        canonicalBookNumber = null
        chapterNumber = null

        booksContainer?.removeAllViews()
        chapterContainer?.removeAllViews()
        verseContainer?.removeAllViews()

        if (data != null) {
            booksContainer?.addView(makeBooksGridView())
        } else {
            loadVerseMapData()
        }
    }

    /**
     * Resets everything to no selection: location, search text, go button (hidden, since nothing
     * is left to open) and the highlighted book cell. It then reloads.
     */
    private fun removeSelectedBook() {
        activity?.let {
            KeyboardUtility.hideKeyboard(it)
        }

        setLocation(null, null)
        setVerseMapSearchBarText("")

        goButton?.visibility = View.GONE

        selectedBookBtnView?.isSelected = false
        selectedBookBtnView = null
        bookEntryData = null
        chapterContainer?.removeAllViews()

        loadVerseMapData()
    }

    private fun removeSelectedChapter() {
        activity?.let {
            KeyboardUtility.hideKeyboard(it)
        }

        // Keeps the book but clears the chapter. Trailing empty pieces are dropped before the last
        // word, so "1 John 3 " splits to [1, John, 3, ""] and becomes "1 John".
        setLocation(canonicalBookNumber, null)
        // Drop the last word (the chapter) from the search bar text
        getVerseMapSearchBarText()?.let { searchBarText ->
            setVerseMapSearchBarText(searchBarText.split(" ")
                .dropLastWhile { it.isEmpty() }
                .dropLast(1)
                .joinToString(" "))
        }

        // Stays visible because a book is still selected and can be opened.
        goButton?.visibility = View.VISIBLE

        verseContainer?.removeAllViews()

        selectedChapterView?.isSelected = false
        chapterEntryData = null

        loadVerseMapData()
    }

    /**
     * Clicks are ignored while closed or while data is loading. A book without chapters opens at
     * once; otherwise it becomes the selection.
     */
    override fun setOnBookClickListener(
        cell: AppCompatTextView,
        book: VerseMapBookEntryData
    ) {
        cell.setOnClickListener {
            if (!closed && !isLoadingData()) {
                activity?.let {
                    KeyboardUtility.hideKeyboard(it)
                }

                if (book.chapters.isEmpty()) {
                    val reference = createReference(book.canonicalNumber, null, null)
                    navigateToEntry(reference)
                } else {
                    setLocation(book.canonicalNumber, null)

                    // The search text is the reference rendered from the loaded data, and it is
                    // null when no data is held.
                    val reference = data?.loadReference(
                        book,
                        null
                    )?.renderCurrentLocalePlainText()

                    setVerseMapSearchBarText(reference)

                    goButton?.visibility = View.VISIBLE
                    chapterContainer?.removeAllViews()
                    verseContainer?.removeAllViews()

                    // The previous cell is unhighlighted before the new one is highlighted, so
                    // only one book stays selected.
                    selectedBookBtnView?.isSelected = false
                    cell.isSelected = true

                    selectedBookBtnView = cell
                    this.bookEntryData = book

                    loadVerseMapData()
                }
            }
        }
    }

    override fun setOnChapterClickListener(
        cell: AppCompatTextView,
        chapter: VerseMapChapterEntryData
    ) {
        // Guarded like the book click. The search text is the cell's tag, a space and the chapter
        // number.
        cell.setOnClickListener {
            if (!closed && !isLoadingData()) {
                activity?.let {
                    KeyboardUtility.hideKeyboard(it)
                }

                setLocation(canonicalBookNumber, chapter.number)
                setVerseMapSearchBarText("${cell.tag} ${chapter.number}")

                goButton?.visibility = View.VISIBLE
                verseContainer?.removeAllViews()
                selectedChapterView?.isSelected = false
                cell.isSelected = true
                selectedChapterView = cell
                this.chapterEntryData = chapter

                loadVerseMapData()
            }
        }
    }

    override fun setOnVerseClickListener(
        cell: AppCompatTextView,
        verse: Int
    ) {
        // Acts only while a book is selected and does not check the closed or loading state. The
        // cell's tag must be an Int, or the cast throws ClassCastException.
        cell.setOnClickListener {
            canonicalBookNumber?.let {
                activity?.let {
                    KeyboardUtility.hideKeyboard(it)
                }

                val reference =
                    createReference(it, chapterNumber, cell.tag as Int)

                navigateToEntry(reference)
            }
        }
    }

    override fun hideError() {
        // The error panel is shown in place of the verse container.
        fragment?.view?.findViewById<View>(R.id.verse_map_error)?.visibility = View.GONE

        verseContainer?.visibility = View.VISIBLE
    }

    override fun showError() {
        fragment?.view?.findViewById<View>(R.id.verse_map_error)?.visibility = View.VISIBLE

        // The reload button is made visible only when canReloadVerseMap allows it.
        if (canReloadVerseMap()) {
            fragment?.view?.findViewById<View>(R.id.verse_map_error_reload_button)?.visibility =
                View.VISIBLE
        }

        verseContainer?.visibility = View.GONE
    }

    /**
     * Splits the window width into three columns with a margin on each side. For example, with a
     * 1080 px window and a 20 dp margin of 60 px: (1080 - 60) / 3 - 60 = 280. It returns 0 when
     * the fragment or its activity is missing. currentWindowMetrics needs Android API 30 or
     * higher.
     */
    override fun calculateGridWidth(): Float {
        val grid_top_marginStart = LengthUtility.scaleDipToPx(20)

        val manager = fragment?.activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            ?: return 0f

        val windowMetrics: WindowMetrics = manager.currentWindowMetrics
        val bounds: Rect = windowMetrics.bounds

        return (((Math.abs(bounds.width()) - grid_top_marginStart) / 3) - grid_top_marginStart).toFloat()
    }

    /**
     * Always true, so clicked cells stay highlighted in this full-screen map.
     */
    override fun shouldSelectItems(): Boolean = true
}
