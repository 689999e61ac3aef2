/*
 * Shows word lookup results in a dialog whose pages can be swiped. onCreate reads the lookup
 * arguments and restores the saved gravity and height. onViewCreated builds the presenter,
 * attaches the pager adapter and starts the load. The presenter then calls back into
 * onLoadWordLookupCardsCompleted or onError. setGravity must run before onCreateDialog, and
 * setHeight before onStart, because those steps read the stored values. Both dismiss paths cancel
 * the presenter's lookup before the dialog closes.
 */
package com.solvolio.commonlogos.wordlookup.view

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.resourcedisplay.IWordLookupFragment
import com.solvolio.commonlogos.wordlookup.model.FactbookData
import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.commonlogos.wordlookup.presenter.WordLookupPresenter
import com.solvolio.commonlogos.wordlookup.viewinterface.IWordLookupView
import com.solvolio.digitallibrary.KeyLinkResultData
import com.solvolio.utility.CrashUtility

import dagger.hilt.android.AndroidEntryPoint

import java.util.regex.Pattern

import javax.inject.Inject

@AndroidEntryPoint
class WordLookupFragment : Hilt_WordLookupFragment(), IWordLookupFragment, IWordLookupView {

    companion object {

        /**
         * find() matches anywhere in a Morph value, so any value that contains one of these words
         * counts as less significant when the first page is chosen.
         */
        private val LESS_SIGNIFICANT_MORPH_TYPES = Pattern.compile("preposition|conjunction|article")
    }

    private lateinit var presenter: WordLookupPresenter
    @Inject
    lateinit var presenterFactory: WordLookupPresenter.Factory

    /**
     * Gravity and height both start at 0 and are saved in onSaveInstanceState. They are restored
     * in onCreate so a recreated dialog keeps its placement and size.
     */
    private var gravity = 0
    private var height = 0
    private lateinit var wordLookupResultsPager: ViewPager
    private lateinit var wordLookupResultsAdapter: WordLookupResultsPagerAdapter
    private lateinit var wordLookupProgress: ProgressBar

    private lateinit var initialLookupText: String
    private lateinit var resourceId: String
    private lateinit var resourceTextRange: String
    private var selectionRichText: String? = null

    override fun onStart() {
        super.onStart()
        val window = requireDialog().window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // The window is full width, and its height is a fraction of the stored height. For
            // example, a height of 2000 gives 1020 in landscape and 680 in portrait. A height of 0
            // that was never set gives a window of zero height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        (height * .51f).toInt()
                    } else {
                        (height * .34f).toInt()
                    })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashUtility.logMessage(WordLookupFragment::class.java.simpleName, "reading_selection_wordlookupfragment_oncreate")
        if (savedInstanceState != null) {
            gravity = savedInstanceState.getInt("Gravity", gravity)
            height = savedInstanceState.getInt("Height", height)
        }

        // The three required arguments are unwrapped with !!, so a missing one throws here.
        // SelectionRichText may be absent and stays null.
        initialLookupText = requireArguments().getString("LookupWord")!!
        resourceId = requireArguments().getString("ResourceId")!!
        resourceTextRange = requireArguments().getString("ResourceTextRange")!!
        selectionRichText = arguments?.getString("SelectionRichText")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_word_lookup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter only exists from this point on. Any call that touches it earlier,
        // including dismiss, fails on the uninitialized lateinit.
        presenter = presenterFactory.create(this)
        wordLookupProgress = view.findViewById(R.id.word_lookup_progress)
        wordLookupResultsPager = view.findViewById(R.id.word_data_results)

        // The child fragment manager makes this fragment the owner of the page fragments. The
        // current factbook preference sets the initial page order.
        wordLookupResultsAdapter = WordLookupResultsPagerAdapter(childFragmentManager, presenter, initialLookupText, presenter.isFactbookPreferred())
        wordLookupResultsPager.adapter = wordLookupResultsAdapter
        wordLookupResultsPager.pageMargin = resources.getDimensionPixelSize(R.dimen.word_lookup_page_gap)

        startLoadingWordLookup()
    }

    override fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    override fun setHeight(height: Int) {
        this.height = height
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("Gravity", gravity)
        outState.putInt("Height", height)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = AppCompatDialog(requireContext())
        val window = dialog.window

        if (window != null) {
            // Not being touch modal lets touches outside the dialog reach the window behind it.
            // Watching outside touches still reports them to the dialog, and clearing the dim
            // keeps the content behind it undimmed.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Gravity is read only here, so a later setGravity call does not move a dialog that
            // already exists.
            window.setGravity(gravity)
        }

        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun preferFactbook(first: Boolean) {
        wordLookupResultsAdapter.updateFactbookFirst(first)
    }

    override fun dismissWordLookup() {
        dismissAllowingStateLoss()
    }

    fun showWordLookupProgress() {
        wordLookupProgress.visibility = View.VISIBLE
    }

    fun hideWordLookupProgress() {
        wordLookupProgress.visibility = View.GONE
        // The pager is revealed together with hiding the progress bar.
        wordLookupResultsPager!!.visibility = View.VISIBLE
    }

    private fun startLoadingWordLookup() {
        showWordLookupProgress()
        presenter.loadWordLookupCards(resourceId, resourceTextRange, initialLookupText, selectionRichText)
    }

    override fun onLoadWordLookupCardsCompleted(response: List<WordData>, keyLinkResponse: List<KeyLinkResultData>, factbookData: List<FactbookData>) {

        hideWordLookupProgress()
        wordLookupResultsAdapter.setResults(response, keyLinkResponse, factbookData)

        val isFactbookPreferred = presenter.isFactbookPreferred()
        //Don't switch pages automatically if facbook is preferred or no results come back
        if (!isFactbookPreferred && !response.isEmpty()) {
            var hasSignificantMorphProperty = false
            var signficantMorphPropertyPos = 0

            // This picks the first card that has a Morph property not matching the
            // less-significant pattern. For example, if card 0 is "preposition" and card 1 is
            // "noun", the pager goes to page 1. If no card qualifies, the position stays 0. Page
            // indexes match card indexes because word pages come first when the factbook is not
            // preferred.
            for ((cardIndex, wordData) in response.withIndex()) {
                for (wordProperty in wordData.wordProperties.orEmpty()) {
                    if (wordProperty.property.equals("Morph", ignoreCase = true)) {
                        hasSignificantMorphProperty = !LESS_SIGNIFICANT_MORPH_TYPES.matcher(wordProperty.value).find()
                        if (hasSignificantMorphProperty) {
                            hasSignificantMorphProperty = true
                            signficantMorphPropertyPos = cardIndex
                            break
                        }
                    }
                }
                if (hasSignificantMorphProperty) {
                    break
                }
            }
            wordLookupResultsPager.setCurrentItem(signficantMorphPropertyPos)
        }
    }

    /**
     * The view counts as active only while the fragment is attached to an activity.
     */
    override fun isActive() = !isDetached && activity != null

    /**
     * On failure, the progress bar is hidden, the message resource is shown as a long toast, and
     * the dialog closes.
     */
    override fun onError(msgId: Int) {
        this.wordLookupProgress.visibility = View.GONE
        Toast.makeText(activity, msgId, Toast.LENGTH_LONG).show()
        dismiss()
    }

    /**
     * This path cancels the pending lookup before closing, even if the state was already saved.
     */
    override fun dismissAllowingStateLoss() {
        presenter.cancelLookup()
        super.dismissAllowingStateLoss()
    }

    override fun dismiss() {
        presenter.cancelLookup()
        super.dismiss()
    }
}
