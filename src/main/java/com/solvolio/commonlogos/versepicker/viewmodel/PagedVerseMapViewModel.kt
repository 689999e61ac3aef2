/*
 * Runs the verse picker as a stack of grids inside a ViewFlipper: books, then chapters, then
 * verses, with each tap pushing the next grid and goUp popping one. attachViews wires the views
 * and starts loadVerseMapData, and the base model later calls onDataLoaded, which rebuilds the
 * stack from canonicalBookNumber and chapterNumber so the shown depth matches the stored location.
 * The search bar text follows the location as "book chapter", and goUp trims it in step with the
 * flipper. goUp, attachViews and close call verifyNotClosed first.
 */
package com.solvolio.commonlogos.versepicker.viewmodel

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.versepicker.model.VerseMapModel
import com.solvolio.commonlogos.versepicker.view.VerseMapFragment
import com.solvolio.core.android.DeviceSpecificParameters
import com.solvolio.core.android.KeyboardUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.android.view.DelayedWorkingIndicator
import com.solvolio.digitallibrary.VerseMapBookEntryData
import com.solvolio.digitallibrary.VerseMapChapterEntryData
import com.solvolio.utility.keyvalue.KeyValueStore
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView
import java.io.Closeable
import kotlin.math.absoluteValue

class PagedVerseMapViewModel(
    activity: Activity?,
    fragment: VerseMapFragment,
    resourceId: String?,
    referenceFilter: String?,
    keyValueStore: KeyValueStore,
    screenNavigator: ScreenNavigator
) : VerseMapModel(activity, resourceId, referenceFilter, keyValueStore, screenNavigator), Closeable {

    /**
     * Kept nullable so close can drop it; hideError and showError reach the error views through
     * this fragment's view.
     */
    private var fragment: VerseMapFragment? = fragment
    private var flipper: ViewFlipper? = null
    private var scrollView: NestedScrollView? = null
    private var workingIndicator: DelayedWorkingIndicator? = null
    private var searchWorkingIndicator: DelayedWorkingIndicator? = null

    /**
     * Steps back one level. With a chapter set, it clears the chapter and drops the last word of
     * the bar text, so "Book 3" becomes "Book". With only a book set, it clears the bar and hides
     * the go button. The flipper pops in either case, but nothing changes if the bar text is null.
     */
    override fun goUp() {
        verifyNotClosed()
        val searchBarText = getVerseMapSearchBarText() ?: return
        
        if (chapterNumber != null) {
            chapterNumber = null
            // dropLastWhile strips empty pieces left by a trailing space, so removeAt drops the
            // chapter number rather than an empty string.
            val parts = searchBarText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toMutableList()
            parts.removeAt(parts.size - 1)
            setVerseMapSearchBarText(parts.joinToString(" "))
        } else if (canonicalBookNumber != null) {
            canonicalBookNumber = null
            setVerseMapSearchBarText("")
            goButton?.visibility = View.GONE
        }
        flipBack()
    }

    public override fun attachViews(inflater: LayoutInflater, view: View) {
        verifyNotClosed()

        val goButton = view.findViewById<Button>(R.id.versemap_gobutton_paged)
        val errorReloadButton = view.findViewById<Button>(R.id.verse_map_error_reload_button)
        val referenceScannerButton = view.findViewById<ImageButton>(R.id.verse_map_reference_scanner_paged)
        val searchBar = view.findViewById<ClearableAutoCompleteTextView>(R.id.versemap_searchbar_paged)
        val searchContainer = view.findViewById<ConstraintLayout>(R.id.verse_search_container)
        val backButton = view.findViewById<ImageButton>(R.id.back_button)
        attachFragmentView(searchBar, goButton, errorReloadButton, searchContainer, backButton, referenceScannerButton)

        workingIndicator = DelayedWorkingIndicator(view.findViewById<ProgressBar>(R.id.versemap_progressbar_paged))
        searchWorkingIndicator = DelayedWorkingIndicator(view.findViewById<ProgressBar>(R.id.versemap_searchbar_progressbar_paged), goButton)

        scrollView = view.findViewById(R.id.paged_versemap_scrollview)
        flipper = view.findViewById(R.id.versemap_viewflipper)

        // With a book chosen, go navigates to that book or chapter with no verse. Otherwise the
        // trimmed bar text is run as a search, and blank text is ignored.
        goButton.setOnClickListener {
            canonicalBookNumber?.let {
                navigateToEntry(createReference(it, chapterNumber, null))
                return@setOnClickListener
            }
            // The predicate trims control characters as well as spaces.
            getVerseMapSearchBarText()?.trim { it <= ' ' }?.let {
                if (it.isNotEmpty()) {
                    handleVerseMapSearch(it)
                }
            }
        }

        loadVerseMapData()
    }

    /**
     * Rebuilds the stack from scratch, and each push calls showNext, so the deepest grid ends up
     * shown. If a grid builder returns null, the deeper grids are skipped.
     */
    override fun onDataLoaded() {
        flipper?.removeAllViews()
        onWorkFinished()

        val books = makeBooksGridView() ?: return
        flipView(books, true)

        if (canonicalBookNumber != null) {
            val chapters = makeChaptersGridView() ?: return
            flipView(chapters, true)
        }

        if (chapterNumber != null) {
            makeVersesGridView()?.let {
                flipView(it, true)
            }
        }
    }

    /**
     * Nulling the flipper turns later flipView, reloadAllViews and error toggles into no-ops for
     * it.
     */
    public override fun detach() {
        super.detach()
        flipper?.removeAllViews()
        flipper = null
    }

    /**
     * With data already loaded, this resets to a lone books grid without a backward slide and
     * restores the forward animations for the next push. Without data, it starts a load. The
     * working indicator is hidden in both cases.
     */
    override fun reloadAllViews() {
        if (data != null) {
            flipper?.removeAllViews()
            flipper?.addView(makeBooksGridView())
            flipper?.setInAnimation(activity, R.anim.slide_in_right)
            flipper?.setOutAnimation(activity, R.anim.slide_out_left)
            scrollView?.smoothScrollTo(0, 0)

            goButton?.visibility = View.GONE
        } else {
            loadVerseMapData()
        }
        onWorkFinished()
    }

    /**
     * Clearing both levels first keeps a later onDataLoaded from pushing chapter or verse grids
     * over the books grid.
     */
    override fun reloadBooksView() {
        canonicalBookNumber = null
        chapterNumber = null
        reloadAllViews()
    }

    override fun close() {
        verifyNotClosed()
        super.close()
        fragment = null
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

    override fun shouldSelectItems(): Boolean {
        return false
    }

    /**
     * Taps are ignored once closed or while loading. A book with no chapters navigates at once. A
     * book with exactly one chapter selects that chapter too, so the next load goes straight to
     * verses and the bar reads "Book 1".
     */
    override fun setOnBookClickListener(cell: AppCompatTextView, book: VerseMapBookEntryData) {
        cell.setOnClickListener {
            if (closed || isLoadingData()) {
                return@setOnClickListener
            }
            val chapters = book.chapters
            if (chapters.isEmpty()) {
                navigateToEntry(createReference(book.canonicalNumber, null, null))
            } else {
                activity?.let { KeyboardUtility.hideKeyboard(it) }
                var chapterNum: String? = null
                if (chapters.size == 1) {
                    chapterNum = chapters[0].number
                }

                setLocation(book.canonicalNumber, chapterNum)
                // The bar shows the book's reference rendered as plain text in the current locale.
                val bookRef = data?.loadReference(book, null)
                val bookLocation = bookRef?.renderCurrentLocalePlainText()
                setVerseMapSearchBarText(
                    if (chapterNum != null) "$bookLocation $chapterNum" else bookLocation)

                goButton?.visibility = View.VISIBLE
                loadVerseMapData()
            }
        }
    }

    /**
     * The cell's tag supplies the book label, and the chapter number is appended for the bar text.
     * The book stays the current canonicalBookNumber.
     */
    override fun setOnChapterClickListener(cell: AppCompatTextView, chapter: VerseMapChapterEntryData) {
        cell.setOnClickListener { view ->
            if (closed || isLoadingData()) {
                return@setOnClickListener
            }
            activity?.let { KeyboardUtility.hideKeyboard(it) }
            setLocation(canonicalBookNumber, chapter.number)

            val bookLocation = view.tag
            setVerseMapSearchBarText("$bookLocation ${chapter.number}")
            goButton?.visibility = View.VISIBLE
            loadVerseMapData()
        }
    }

    /**
     * The verse number comes from the cell's tag cast to Int, not from the verse parameter. The
     * tap does nothing when no book is set.
     */
    override fun setOnVerseClickListener(cell: AppCompatTextView, verse: Int) {
        cell.setOnClickListener { view ->
            canonicalBookNumber?.let {
                navigateToEntry(createReference(it, chapterNumber, view.tag as Int))
            }
        }
    }

    /**
     * The result is the window width minus a side margin, or 0 without an activity. For a 1080 px
     * window where 28 dp scales to 56 px, the grid gets 1024 px.
     */
    override fun calculateGridWidth(): Float {
        val currentActivity: Activity = activity ?: return 0f
        val windowManager = currentActivity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val windowMetrics = windowManager.currentWindowMetrics
        val bounds = windowMetrics.bounds

        // Subtract a margin beside the grid; Amazon devices in landscape get a wider one.
        val additionalWidth: Int
        if (DeviceSpecificParameters.isAmazonDevice() &&
            currentActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        ) {
            additionalWidth = LengthUtility.scaleDipToPx(100)
        } else {
            additionalWidth = LengthUtility.scaleDipToPx(28)
        }
        val width = bounds.width().absoluteValue - additionalWidth
        return width.toFloat()
    }

    private fun flipBack() {
        flipView(null, false)
    }

    /**
     * Going forward adds the view and shows it. The forward slide is set only once a second child
     * exists, so the first grid appears without it.
     */
    private fun flipView(view: View?, forward: Boolean) {
        flipper?.let {
            if (forward) {
                it.addView(view)
                if (it.childCount > 1) {
                    it.setInAnimation(activity, R.anim.slide_in_right)
                    it.setOutAnimation(activity, R.anim.slide_out_left)
                }
                it.showNext()
            } else {
                it.setInAnimation(activity, R.anim.slide_in_left)
                it.setOutAnimation(activity, R.anim.slide_out_right)
                it.showPrevious()

                if (it.childCount > 1) {
                    it.removeViewAt(it.childCount - 1)
                }
            }
            // Each move returns the scroll view to the top, so a new grid doesn't open at the old
            // grid's offset.
            scrollView?.smoothScrollTo(0, 0)
        }
    }

    /**
     * The error view and the flipper are toggled as a pair, so only one of them is visible.
     */
    override fun hideError() {
        fragment?.let {
            val errorView = it.view?.findViewById<View>(R.id.verse_map_error)
            errorView?.visibility = View.GONE
        }
        flipper?.visibility = View.VISIBLE
    }

    override fun showError() {
        fragment?.let {
            val errorView = it.view?.findViewById<View>(R.id.verse_map_error)
            errorView?.visibility = View.VISIBLE
        }

        // The reload button is shown only when canReloadVerseMap allows it, and showError never
        // hides it again.
        if (canReloadVerseMap()) {
            fragment?.let {
                val errorReloadButton =
                    it.view?.findViewById<View>(R.id.verse_map_error_reload_button)
                errorReloadButton?.visibility = View.VISIBLE
            }
        }

        flipper?.visibility = View.GONE
    }
}
