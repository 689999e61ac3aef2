/*
 * Drives a paged picker in which the user narrows a Bible reference from a books grid to a
 * chapters grid to a verses grid. Each page is pushed onto a ViewFlipper that works as a stack.
 * onCreateViewCore wires the views and search bar and starts loading; onDataLoaded rebuilds the
 * page stack from the current location. Cell clicks move one level deeper by reloading, and goUp
 * moves one level back, either by reloading or, after a tap on the navigation header, by flipping
 * back. With multiple selection, a long press anchors a cell and a drag across other cells selects
 * an inclusive range. Chosen references leave through referenceSelectedCallback, and intermediate
 * ones through referenceTitleCallback.
 */
package com.solvolio.commonlogos.versepicker.viewmodel

import android.content.res.Configuration
import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.keyIterator
import androidx.core.util.valueIterator
import androidx.core.widget.NestedScrollView
import com.solvolio.commonlogos.R
import com.solvolio.core.android.DeviceSpecificParameters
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

/**
 * setTitleCallback and referenceTitleCallback may be null and are only invoked with ?., while
 * referenceSelectedCallback is required because every finished selection is delivered through it.
 */
class PagedBibleReferencePickerViewModel(
    resourceId: String,
    private val setTitleCallback: Consumer<String?>?,
    private val referenceTitleCallback: Consumer<IBibleReference?>?,
    private val referenceSelectedCallback: Consumer<IBibleReference?>
) : BibleReferencePickerViewModelBase(resourceId, 3) {
    private lateinit var verseSearchGroup: ConstraintLayout
    private lateinit var navigationGroup: ConstraintLayout
    private lateinit var navigationBackGroup: ConstraintLayout
    private lateinit var navigationBackButton: TextView
    private lateinit var navigationCurrentTitle: TextView
    /**
     * Set in onCreateViewCore; the many !! uses below mean flipping, scrolling and reloading must
     * not run before that method has finished.
     */
    private var scrollView: NestedScrollView? = null
    private var flipper: ViewFlipper? = null
    private lateinit var multiselectDescription: TextView
    /**
     * Wraps the progress bar so onWorkStarted can show it, possibly after a delay, and
     * onWorkFinished can hide it; null until onCreateViewCore runs.
     */
    private var workingIndicator: DelayedWorkingIndicator? = null
    /**
     * Set only by the navigation header tap, just before goUp, and reset at the end of goUp. While
     * true, goUp flips back to the page already in the flipper instead of reloading data for the
     * new level.
     */
    private var forcePrevious = false

    override fun onCreateViewCore(
        inflater: LayoutInflater, container: ViewGroup,
        savedInstanceState: Bundle?
    ) {
        setView(R.layout.paged_versemap, container)
        val view = view
        // The picker title is set once, when the view is created, and not when the level changes.
        setTitleCallback?.accept(context.getString(R.string.add_range))

        val goButton: Button = view.findViewById(R.id.versemap_gobutton_paged)
        val searchbar: ClearableAutoCompleteTextView =
            view.findViewById(R.id.versemap_searchbar_paged)
        attachSearchBar(searchbar, goButton)
        // Pressing Enter parses whatever was typed and delivers it straight away, without waiting
        // for the go button.
        getVerseMapSearchBar()?.setOnEditorActionListener { textView, actionId, keyEvent ->
            EditorActionUtility.handleEnterKey(
                actionId, keyEvent
            ) {
                hideKeyBoard()
                // Blank input is ignored, so the trim loop below always sees at least one
                // non-whitespace character.
                if (textView.text.trim().isNotEmpty()) {
                    val dataType = CommonDataTypes.getInstance().bibleDataType
                    val s = getVerseMapSearchBar()?.text.toString()

                    // startIndex walks forward past leading characters whose code is at most a
                    // space; once a real character is found, index walks back past trailing ones.
                    // For "  John 3 " the loop stops at startIndex 2 and index 7, giving "John 3".
                    var startIndex = 0
                    var index = s.length - 1
                    var startFound = false

                    // Trim the string then parse.
                    while (startIndex <= index) {
                        val value =
                            if (startFound) s[index].code <= ' '.code else s[startIndex].code <= ' '.code

                        if (!startFound) {
                            if (!value) startFound = true else startIndex++
                        } else {
                            if (!value) break else index--
                        }
                    }
                    val trimmedSubstring = s.substring(startIndex, index+1)
                    // The parsed value is cast to IBibleReference and stored as currentReference,
                    // so a later go button press reuses it instead of parsing again.
                    currentReference = dataType.currentLocaleFormatInfo.parseReference(
                        trimmedSubstring
                    ) as IBibleReference

                    val ref = currentReference
                    if (ref != null) {
                        referenceSelectedCallback.accept(ref)
                    }
                }
            }
        }

        // Tapping the search bar while a book is chosen clears the book and chapter and returns
        // the flipper to the books grid only, so the user can type a fresh reference.
        getVerseMapSearchBar()?.setOnClickListener { view ->
            if (canonicalBookNumber != null) {
                canonicalBookNumber = null
                chapterNumber = null
                reloadAllViews()
            }
            if (isTextEntryEnabled) {
                val s = getVerseMapSearchBar()?.text
                // With text entry on, the go button is shown only while the bar holds text.
                goButton.visibility =  if (s != null && s.length != 0) View.VISIBLE else View.GONE
            }
        }

        val loadingIndicator: ProgressBar = view.findViewById(R.id.versemap_progressbar_paged)
        workingIndicator =
            DelayedWorkingIndicator(
                loadingIndicator
            )

        scrollView = view.findViewById(R.id.paged_versemap_scrollview);
        flipper = view.findViewById(R.id.versemap_viewflipper);
        verseSearchGroup = view.findViewById(R.id.verse_search_container);
        multiselectDescription = view.findViewById(R.id.multiselect);
        navigationGroup = view.findViewById(R.id.navigation_group);
        navigationBackGroup = view.findViewById(R.id.navigation_back_group);
        navigationBackButton = view.findViewById(R.id.previous_screen);
        navigationCurrentTitle = view.findViewById(R.id.current_screen_title);

        // A reference already built by cell taps or range selection takes priority. The typed text
        // is parsed only when no current reference exists.
        goButton.setOnClickListener {
            hideKeyBoard()
            if (currentReference != null) {
                val ref = currentReference
                if(ref != null){
                     referenceSelectedCallback.accept(ref)
                }
            } else {
                // Only non-empty text is parsed. Whitespace-only text passes this check but
                // becomes empty after trim and is then dropped by the second check.
                if (getVerseMapSearchBar()?.text?.length != null && getVerseMapSearchBar()?.text?.length!! > 0) {
                    val s = getVerseMapSearchBar()?.text?.trim()?.toString()

                    if (s != null && s.length != 0) {
                        currentReference = CommonDataTypes.getInstance().bibleDataType.currentLocaleFormatInfo.parseReference(s) as IBibleReference
                        val ref = currentReference
                        if (ref != null) {
                            referenceSelectedCallback.accept(ref)
                        }
                    }
                }
            }
        }

        // The header tap is the only path that sets forcePrevious, so header navigation flips back
        // to existing pages instead of rebuilding them.
        navigationGroup.setOnClickListener {
            if (canGoUp()) {
                forcePrevious = true
                goUp()
            }
        }

        // Without text entry, the search row is hidden entirely, and setTitles takes over with the
        // navigation header.
        if (!isTextEntryEnabled) {
            verseSearchGroup.visibility = View.GONE;
            getVerseMapSearchBar()?.visibility = View.GONE;
            goButton.visibility = View.GONE;
        }

        // Loading is started last, after every view field is assigned, because the loaded data is
        // rendered into flipper and scrollView.
        loadVerseMapData()
    }

    /**
     * Undoes the deepest chosen level: a verse first, then a chapter, then a book. Each branch
     * trims the search text, updates the multiselect hint and titles, and either reloads or flips
     * back. forcePrevious is always cleared at the end.
     */
    override fun goUp() {
        verifyNotClosed()
        val startVerse = verseStart
        if (startVerse != null) {
            verseStart = null
            var s = getVerseMapSearchBar()?.text.toString()
            // Drops the text after the last colon, so "John 3:16" splits into "John 3" and "16"
            // and becomes "John 3".
            s = s.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().dropLast(1).joinToString(" ")
            getVerseMapSearchBar()?.setText(s)
            if (isMultipleSelectEnabledVerse) {
                multiselectDescription.visibility = View.VISIBLE
            } else {
                multiselectDescription.visibility = View.GONE
            }
            // The title reference falls back to book and chapter. With forcePrevious it is
            // narrowed further to the book, because flipping back from verses shows the chapters
            // page.
            var reference = data?.loadReference(bookEntryData, chapterEntryData)
            if (!forcePrevious) {
                setTitles(R.string.anchor_chapter, R.string.anchor_verse)
                loadVerseMapData()
            } else {
                reference = data?.loadReference(bookEntryData, null)
                setTitles(R.string.anchor_book, R.string.anchor_chapter)
                if (isMultipleSelectEnabledChapter) {
                    multiselectDescription.visibility = View.VISIBLE
                } else {
                    multiselectDescription.visibility = View.GONE
                }
                flipBack()
            }
            setReferenceTitleCallback(reference)
        } else if (chapterNumber != null) {
            chapterNumber = null
            var s = getVerseMapSearchBar()?.text.toString()
            // Drops the last space-separated word, so "1 John 3" becomes "1 John". This undoes the
            // "tag + space + chapter" text written by the chapter click listener.
            s = s.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().dropLast(1).joinToString(" ")
            getVerseMapSearchBar()?.setText(s)
            if (isMultipleSelectEnabledChapter) {
                multiselectDescription.visibility = View.VISIBLE
            } else {
                multiselectDescription.visibility = View.GONE
            }
            val reference = data?.loadReference(bookEntryData, null)
            val isChapterSelected = (selectedChapterView?.isSelected == true)
            // When the chapter cell is still selected and the flipper holds fewer than three
            // pages, only books and chapters exist. Flipping back then lands on books, so no back
            // title is shown.
            if (forcePrevious && isChapterSelected && flipper!!.childCount < 3) { // only book and chapter are available
                setTitles(null, R.string.anchor_book)
                flipBack()
            } else if (forcePrevious) {
                setTitles(R.string.anchor_book, R.string.anchor_chapter)
                flipBack()
            } else if (isChapterSelected) {
                setTitles(R.string.anchor_book, R.string.anchor_chapter)
                loadVerseMapData()
            } else {
                setTitles(null, R.string.anchor_book)
                if (isMultipleSelectEnabledBook) {
                    multiselectDescription.visibility = View.VISIBLE
                } else {
                    multiselectDescription.visibility = View.GONE
                }
                flipBack()
            }
            setReferenceTitleCallback(reference)
        } else if (canonicalBookNumber != null) {
            canonicalBookNumber = null
            // Leaving the book level empties the search text and title reference and hides the go
            // button, since nothing remains selected.
            getVerseMapSearchBar()?.setText("")
            setReferenceTitleCallback(null)
            getGoButton()?.visibility = View.GONE
            setTitles(null, R.string.anchor_book)
            if (isMultipleSelectEnabledBook) {
                multiselectDescription.visibility = View.VISIBLE
            } else {
                multiselectDescription.visibility = View.GONE
            }
            // A selected book cell, reached through a normal goUp, triggers a reload. A header tap
            // or an unselected cell just flips back to the books page.
            if (selectedBookBtnView?.isSelected == true && !forcePrevious) {
                loadVerseMapData()
            } else {
                flipBack()
            }
        }
        forcePrevious = false
    }

    /**
     * Rebuilds the whole page stack from the current location. Books are always pushed first;
     * chapters are pushed only for a chosen book when the grid has more than one column; verses
     * are pushed when a chapter is chosen. Each push shows the newest page, so the deepest level
     * ends up visible.
     */
    override fun onDataLoaded() {
        flipper!!.removeAllViews()
        onWorkFinished()
        val booksView = makeBooksGridView()
        setViewAndTitles(booksView, null, R.string.anchor_book)
        if (canonicalBookNumber != null && numberOfColumns > 1) {
            // bookEntryData must be set whenever canonicalBookNumber is, or this !! throws; the
            // same holds for chapterEntryData below.
            val chaptersView = makeChaptersGridView(bookEntryData!!)
            setViewAndTitles(chaptersView, R.string.anchor_book, R.string.anchor_chapter)
        }
        if (chapterNumber != null) {
            val versesView = makeVersesGridView(chapterEntryData!!)
            setViewAndTitles(versesView, R.string.anchor_chapter, R.string.anchor_verse)
        }
    }

    /**
     * Resets to a single books page with forward slide animations and scrolls to the top. Before
     * data exists it starts a load instead. The working indicator is hidden in both cases.
     */
    protected fun reloadAllViews() {
        if (data != null) {
            flipper!!.removeAllViews()
            flipper!!.addView(makeBooksGridView())
            flipper!!.setInAnimation(context, R.anim.slide_in_right)
            flipper!!.setOutAnimation(context, R.anim.slide_out_left)
            scrollView!!.smoothScrollTo(0, 0)
            getGoButton()?.visibility = View.GONE
        } else {
            loadVerseMapData()
        }
        onWorkFinished()
    }

    /**
     * A plain tap selects one book and, when the book has chapters and the grid has more than one
     * column, loads the chapters page. With book multi-select on, a long press instead anchors the
     * book and starts a drag for range selection.
     */
    override fun setOnBookClickListener(cell: AppCompatTextView, book: VerseMapBookEntryData) {
        if (isMultipleSelectEnabledBook) {
            multiselectDescription.visibility = View.VISIBLE

            // Every book cell gets a drag listener, so a drag started on any cell reports when it
            // enters each other cell.
            cell.setOnDragListener(VerseMapBookDragListener(book))
            cell.setOnLongClickListener(View.OnLongClickListener { view ->
                var result = false
                if (isMultipleSelectEnabledBook) {
                    hideKeyBoard()
                    // setLocation records the anchor book; VerseMapBookDragListener later reads
                    // canonicalBookNumber as the other end of the range.
                    setLocation(book.canonicalNumber, null)
                    val reference: IBibleReference? = data?.loadReference(book, null)
                    val bookString = reference?.renderCurrentLocalePlainText()
                    getVerseMapSearchBar()?.setText(bookString)
                    getVerseMapSearchBar()?.setSelection(0, bookString?.length ?: 0)
                    setReferenceTitleCallback(reference)
                    if (isTextEntryEnabled) {
                        getGoButton()?.visibility = View.VISIBLE
                    }

                    //highlight/darken the list item
                    selectedBookBtnView?.isSelected = false
                    selectedBookBtnView = view //new button
                    bookEntryData = book //new book
                    if (view != null) {
                        view.isSelected = true //darken again
                        // Starts a drag with an empty shadow, so no image follows the finger; the
                        // drag exists only to trigger ACTION_DRAG_ENTERED on the cells it passes.
                        view.startDragAndDropCompat(
                            null,
                            NoDragShadowBuilder()
                        )
                    }
                    result = true
                }
                result
            })
        } else {
            multiselectDescription.visibility = View.GONE
        }
        cell.setOnClickListener(View.OnClickListener { view: View? ->
            if (isLoadingData) {
                return@OnClickListener
            }
            hideKeyBoard()
            setLocation(book.canonicalNumber, null)
            val reference: IBibleReference? = data?.loadReference(book, null)
            val bookString = reference?.renderCurrentLocalePlainText()
            getVerseMapSearchBar()?.setText(bookString)
            getVerseMapSearchBar()?.setSelection(0, bookString?.length ?: 0)
            setReferenceTitleCallback(reference)
            if (isTextEntryEnabled) {
                getGoButton()?.visibility = View.VISIBLE
            }


            //UNHIGHLIGHT all list items
            selectedBookBtnView?.isSelected = false
            // Every book cell is cleared, not just the last one stored, because a range drag may
            // have selected many.
            getBookCells()?.valueIterator()?.forEach { button -> button.isSelected = false }

            //highlight/darken the list item
            view?.isSelected = true
            selectedBookBtnView = view
            bookEntryData = book
            val chapters = book.chapters
            if(chapters.isNotEmpty()) {
                // With a single column, the tap only selects the book and stays on the books page,
                // matching onDataLoaded, which also skips the chapters grid then.
                if(numberOfColumns > 1) {
                    loadVerseMapData()
                }
            }
        })
    }

    override fun setOnChapterClickListener(
        cell: AppCompatTextView,
        chapter: VerseMapChapterEntryData
    ) {
        if (isMultipleSelectEnabledChapter) {
            multiselectDescription.visibility = View.VISIBLE
            // Same pattern as the book level: every chapter cell listens for drag entry, and a
            // long press sets the anchor chapter through setLocation.
            cell.setOnDragListener(VerseMapChapterDragListener(chapter))
            cell.setOnLongClickListener(View.OnLongClickListener { view ->
                var result = false
                if (isMultipleSelectEnabledChapter) {
                    hideKeyBoard()
                    setLocation(canonicalBookNumber, chapter.number)
                    val reference: IBibleReference? = data?.loadReference(
                        bookEntryData, chapter
                    )
                    val chapterString = reference?.renderCurrentLocalePlainText()
                    getVerseMapSearchBar()?.setText(chapterString)
                    getVerseMapSearchBar()?.setSelection(0, chapterString?.length ?: 0)
                    setReferenceTitleCallback(reference)
                    if (isTextEntryEnabled) {
                        getGoButton()?.visibility = View.VISIBLE
                    }

                    //highlight/darken the list item
                    selectedChapterView?.isSelected = false
                    selectedChapterView = view //new button
                    chapterEntryData = chapter //new chapter
                    if (view != null) {
                        view.isSelected = true //darken again
                        view.startDragAndDropCompat(
                            null,
                            NoDragShadowBuilder()
                        )
                    }
                    result = true
                }
                result
            })
        } else {
            multiselectDescription.visibility = View.GONE
        }
        // A tap selects the chapter and always loads the verses page. It does not check whether
        // the book has only one column.
        cell.setOnClickListener(View.OnClickListener cellListener@{ view: View ->
            if (isLoadingData) {
                return@cellListener
            }
            hideKeyBoard()
            setLocation(canonicalBookNumber, chapter.number)
            // Builds the search text from the cell's tag and the chapter number, such as tag
            // "John" and chapter "3" giving "John 3". goUp later strips this back to "John".
            val text = view.tag.toString() + " " + chapter.number
            getVerseMapSearchBar()?.setText(text)
            getVerseMapSearchBar()?.setSelection(0, text.length)
            // Passes whatever currentReference holds at this moment; this listener builds no new
            // reference itself.
            setReferenceTitleCallback(currentReference)
            if (isTextEntryEnabled) {
                getGoButton()?.visibility = View.VISIBLE
            }

            chapterEntryData = chapter
            loadVerseMapData()
        })
    }

    override fun setOnVerseClickListener(cell: AppCompatTextView, verse: Int) {
        if (isMultipleSelectEnabledVerse) {
            multiselectDescription.visibility = View.VISIBLE

            // Verse cells follow the same long-press-and-drag pattern. The anchor verse is stored
            // both through setLocation and in verseStart, which goUp checks first.
            cell.setOnDragListener(VerseMapVerseDragListener(verse))
            cell.setOnLongClickListener(View.OnLongClickListener { view ->
                var result = false
                if (isMultipleSelectEnabledVerse) {
                    hideKeyBoard()
                    setLocation(canonicalBookNumber, chapterNumber, verse)
                    val reference: IBibleReference? = data?.loadReference(
                        bookEntryData, chapterEntryData, verse.toString()
                    )
                    val verseString: String? = reference?.renderCurrentLocalePlainText()

                    getVerseMapSearchBar()?.setText(verseString)
                    getVerseMapSearchBar()?.setSelection(0, verseString?.length ?: 0)
                    setReferenceTitleCallback(reference)
                    if (isTextEntryEnabled) {
                        getGoButton()?.visibility = View.VISIBLE
                    }

                    //highlight/darken the list item
                    selectedBookBtnView?.isSelected = false
                    selectedBookBtnView = view //new button
                    verseStart = verse //new verse

                    if (view != null) {
                        view.isSelected = true //darken it again
                        view.startDragAndDropCompat(
                            null,
                            NoDragShadowBuilder()
                        )
                    }
                    result = true
                }
                result
            })
        } else {
            multiselectDescription.visibility = View.GONE
        }
        // Tapping a verse finishes the selection: the verse number is read from the cell tag,
        // which must be an Int, and canonicalBookNumber must be set.
        cell.setOnClickListener(View.OnClickListener { view: View ->
            hideKeyBoard()
            referenceSelectedCallback.accept(createReference(
                canonicalBookNumber!!, chapterNumber, view.tag as Int
            ))
            setReferenceTitleCallback(currentReference)
        })
    }

    /**
     * The grid width is the view width minus a fixed allowance: the scaled value of 100 on an
     * Amazon device in landscape, otherwise of 28. For a width of 1000 px with 28 scaling to 84,
     * the result is 916.
     */
    override fun calculateGridWidth(): Float {
        return (view.width.toFloat() - if ((DeviceSpecificParameters.isAmazonDevice()
                    && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        ) LengthUtility.scaleDipToPx(100) else LengthUtility.scaleDipToPx(
            28
        ))
    }

    override fun onWorkFinished() {
        workingIndicator!!.hide()
    }

    override fun onWorkStarted(delay: Boolean) {
        workingIndicator!!.show(delay)
    }

    /**
     * On error the flipper is hidden and the error view is shown in its place.
     */
    override fun showError() {
        view.findViewById<View>(R.id.verse_map_error).visibility = View.VISIBLE
        flipper!!.visibility = View.GONE
    }

    /**
     * A null page (no grid could be built) is skipped entirely, so neither the flipper nor the
     * titles change.
     */
    private fun setViewAndTitles(
        view: View?,
        backTitleResource: Int?,
        currentTitleResource: Int
    ) {
        if (view != null) {
            flipView(view, true)
            setTitles(backTitleResource, currentTitleResource)
        }
    }

    /**
     * Titles are only shown when text entry is off. A null back resource gives an empty string,
     * which hides the back group, as on the top books page.
     */
    private fun setTitles(backTitleResource: Int?, currentTitleResource: Int) {
        if (!isTextEntryEnabled) {
            val backTitle = if(backTitleResource != null)context.resources.getString(backTitleResource) else ""
            val currentTitle = context.resources.getString(currentTitleResource)
            navigationGroup.visibility = View.VISIBLE
            if (!backTitle.isNullOrBlank()) {
                navigationBackGroup.visibility = View.VISIBLE
                navigationBackButton.text = backTitle
            } else {
                navigationBackGroup.visibility = View.GONE
            }
            navigationCurrentTitle.text = currentTitle
        }
    }

    private fun flipBack() {
        flipView(null, false)
    }

    /**
     * Treats the flipper as a stack. Moving forward appends the view and shows the next child.
     * Moving back shows the previous child and then removes the last one, so there is always one
     * page more than the current depth.
     */
    private fun flipView(view: View?, flipToNextScreenForward: Boolean) {
        if (flipToNextScreenForward) {
            flipper!!.addView(view)
            // The first page keeps whatever animations are already set; forward slides are applied
            // only once a previous page exists.
            if (flipper!!.childCount > 1) {
                flipper!!.setInAnimation(context, R.anim.slide_in_right)
                flipper!!.setOutAnimation(context, R.anim.slide_out_left)
            }
            flipper!!.showNext()
        } else {
            flipper!!.setInAnimation(context, R.anim.slide_in_left)
            flipper!!.setOutAnimation(context, R.anim.slide_out_right)
            flipper!!.showPrevious()

            // The last page is never removed, so the flipper keeps at least the books page.
            if (flipper!!.childCount > 1) {
                flipper!!.removeViewAt(flipper!!.childCount - 1)
            }
        }
        // Every flip scrolls to the top, so a new page never opens partway down.
        scrollView!!.smoothScrollTo(0, 0)
    }

    //highlight books from start to end (inclusive) from the book list
    private fun selectBooksInRange(start: Int, end: Int) {
        // Marks every book cell whose canonical number lies in the inclusive range. For start 40
        // and end 43, cells 40, 41, 42 and 43 are selected and all others are cleared.
        for (canonical in getBookCells()!!.keyIterator()) {
            getBookCells()!!.get(canonical)?.isSelected = (start <= canonical && canonical <= end)
        }
        // Equal ends give a single book reference; otherwise a range is attempted, and
        // tryCreateReferenceRange may yield null, in which case the text and title stay unchanged.
        currentReference = if (start != end) {
            CommonDataTypes.getInstance().bibleDataType.tryCreateReferenceRange(
                createReference(
                    start,
                    null,
                    null
                ),
                createReference(end, null, null))
        } else {
            createReference(start, null, null)
        }

        if (currentReference != null) {
            val bookString: String? = currentReference?.renderCurrentLocalePlainText()
            getVerseMapSearchBar()?.setText(bookString)
            setReferenceTitleCallback(currentReference)
        }
    }

    //highlight chapters from start to end (inclusive) from the chapter list
    private fun selectChaptersInRange(start: Int, end: Int) {
        // Chapter cells are keyed by strings, so each key is converted to Int before the inclusive
        // range check.
        for (key in getChapterCells()!!.keys) {
            getChapterCells()!![key]!!.isSelected = (start <= key.toInt() && key.toInt() <= end)
        }
        currentReference = if (start != end) {
            CommonDataTypes.getInstance().bibleDataType.tryCreateReferenceRange(
                createReference(canonicalBookNumber!!, start.toString(), null),
                createReference(canonicalBookNumber!!, end.toString(), null)
            )
        } else {
            createReference(canonicalBookNumber!!, start.toString(), null)
        }

        if (currentReference != null) {
            val chapterString: String? = currentReference?.renderCurrentLocalePlainText()
            getVerseMapSearchBar()?.setText(chapterString)
            setReferenceTitleCallback(currentReference)
        }
    }

    //highlight verses from start to end (inclusive) from the verse list
    private fun selectVersesInRange(start: Int, end: Int) {
        // Selects verse cells in the inclusive range; every verse key must have a cell, or the !!
        // throws.
        for (verse in getVerseCells()!!.keyIterator()) {
            getVerseCells()!!.get(verse)!!.isSelected = (start <= verse && verse <= end)
        }
        currentReference = if (start != end) {
            CommonDataTypes.getInstance().bibleDataType.tryCreateReferenceRange(
                createReference(canonicalBookNumber!!, chapterNumber, start),
                createReference(canonicalBookNumber!!, chapterNumber, end)
            )
        } else {
            createReference(canonicalBookNumber!!, chapterNumber, start)
        }

        if (currentReference != null) {
            val verseString: String? = currentReference?.renderCurrentLocalePlainText()
            getVerseMapSearchBar()?.setText(verseString)
            setReferenceTitleCallback(currentReference)
        }
    }

    /**
     * While a book drag passes over this cell, the books between it and the long-pressed anchor
     * are selected. Returning true for every event keeps the listener receiving the rest of the
     * drag.
     */
    private inner class VerseMapBookDragListener(private val book: VerseMapBookEntryData) :
        View.OnDragListener {
        override fun onDrag(v: View, event: DragEvent): Boolean {
            val action = event.action
            when (action) {
                DragEvent.ACTION_DRAG_ENTERED -> selectBooksInRange(
                    Math.min(book.canonicalNumber, canonicalBookNumber!!),
                    Math.max(book.canonicalNumber, canonicalBookNumber!!)
                )
            }
            return true
        }
    }

    private inner class VerseMapChapterDragListener(private val chapter: VerseMapChapterEntryData) :
        View.OnDragListener {
        override fun onDrag(v: View, event: DragEvent): Boolean {
            val action = event.action
            when (action) {
                // If no anchor chapter is set, the cell's own number stands in for it, so min and
                // max are equal and one chapter is selected.
                DragEvent.ACTION_DRAG_ENTERED -> selectChaptersInRange(
                    Math.min(chapter.number.toInt(), (chapterNumber ?: chapter.number).toInt()),
                    Math.max(chapter.number.toInt(), (chapterNumber ?: chapter.number).toInt())
                )
            }
            return true
        }
    }

    private inner class VerseMapVerseDragListener(private val verse: Int) : View.OnDragListener {
        override fun onDrag(v: View, event: DragEvent): Boolean {
            val action = event.action
            when (action) {
                // The anchor comes from getCanonicalVerseNumber and must be non-null when a verse
                // drag enters a cell.
                DragEvent.ACTION_DRAG_ENTERED -> selectVersesInRange(
                    Math.min(verse, getCanonicalVerseNumber()!!),
                    Math.max(verse, getCanonicalVerseNumber()!!)
                )
            }
            return true
        }
    }

    /**
     * Single entry point for title updates; it does nothing when no title callback was supplied.
     */
    private fun setReferenceTitleCallback(bibleReference: IBibleReference?) {
        referenceTitleCallback?.accept(bibleReference)
    }
}
