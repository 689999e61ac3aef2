/*
 * Renders one homepage section as a header (expander toggle, title and add-card image) above a
 * list of its cards. onFinishInflate must run first to fetch the child views, and
 * homepagePresenter must be set before showSection. showSection runs on every bind: it builds a
 * fresh HomepageSectionPresenter and card adapter, attaches drag-and-drop, and subscribes to the
 * section's updates. Each update resubmits the cards and, after the next layout pass, hides the
 * shared progress bar and reveals the header controls. The subscription is dropped when the view
 * is rebound or detached.
 */
package com.solvolio.commonlogos.homepage.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.HomepageSectionBinding
import com.solvolio.commonlogos.homepage.addcard.presenter.AddCardPresenter
import com.solvolio.commonlogos.homepage.domain.HomepageSection
import com.solvolio.commonlogos.homepage.presenter.HomepagePresenter
import com.solvolio.commonlogos.homepage.presenter.HomepageSectionPresenter
import com.solvolio.commonlogos.homepage.view.drag.ItemTouchHelperCallback
import com.solvolio.commonlogos.homepage.viewinterface.IHomepageSectionView

import kotlinx.coroutines.CoroutineScope

class HomepageSectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), IHomepageSectionView {

    private lateinit var expanderToggleView: ToggleButton
    private lateinit var sectionKindView: TextView
    lateinit var addCardView: ImageView
    lateinit var cardListView: RecyclerView
    private var itemTouchHelper: ItemTouchHelper? = null
    private var section: HomepageSection? = null
    lateinit var sectionPresenter: HomepageSectionPresenter
    private var popupMenu: PopupMenu? = null
    private var homepageCardsRecyclerViewAdapter: HomepageCardsRecyclerViewAdapter? = null
    /**
     * True while a one-shot global layout listener is pending, so repeated section updates do not
     * stack listeners.
     */
    private var layoutChangeListenerAdded = false
    lateinit var homepagePresenter: HomepagePresenter


    override fun onFinishInflate() {
        super.onFinishInflate()
        val binding: HomepageSectionBinding = HomepageSectionBinding.bind(this)
        expanderToggleView = binding.expanderToggle
        sectionKindView = binding.sectionKind
        addCardView = binding.addCardImage
        cardListView = binding.sectionCards
    }

    override fun onDetachedFromWindow() {
        // Unsubscribing stops the section from calling back into a view that has left the window.
        section?.setUpdateListener(null)
        section = null

        super.onDetachedFromWindow()
    }

    fun showSection(section: HomepageSection, coroutineScope: CoroutineScope) {
        // A recycled view may still be subscribed to the section it showed before, so that
        // subscription is dropped first.
        this.section?.setUpdateListener(null)

        this.section = section
        // The listener is cleared before isChecked is set, so this programmatic change does not
        // trigger expandButtonClicked.
        expanderToggleView.setOnCheckedChangeListener(null)
        expanderToggleView.isChecked = section.visible
        cardListView.visibility = if (section.visible) View.VISIBLE else View.GONE
        sectionKindView.setText(section.title())
        sectionPresenter = HomepageSectionPresenter(
            section, this, homepagePresenter, homepagePresenter.cardRepository
        )
        homepageCardsRecyclerViewAdapter = HomepageCardsRecyclerViewAdapter(
            sectionPresenter, coroutineScope
        )
        homepageCardsRecyclerViewAdapter!!.submitList(
            sectionPresenter.getSectionCards(
                section
            )
        )
        cardListView.adapter = homepageCardsRecyclerViewAdapter

        // This must follow the sectionPresenter assignment, because the layout choice reads the
        // presenter's column count.
        setCardListLayoutManager()

        // Setup drag and drop
        val callback: ItemTouchHelper.Callback = ItemTouchHelperCallback(
            homepageCardsRecyclerViewAdapter!!, true, true
        )
        // Any helper from an earlier bind is detached before a new one is attached, so two helpers
        // never drive the same list.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper!!.attachToRecyclerView(cardListView)

        expanderToggleView.setOnCheckedChangeListener { button: CompoundButton?, isChecked: Boolean ->
            sectionPresenter.expandButtonClicked(
                isChecked
            )
        }
        sectionKindView.setOnClickListener { view: View? -> expanderToggleView.toggle() }

        // Each section update resubmits the section's cards, and the progress bar is hidden only
        // after the list has been laid out.
        section.setUpdateListener {
            homepageCardsRecyclerViewAdapter?.submitList(
                sectionPresenter.getSectionCards(section)
            )
            hideProgressBarWhenReady()
        }
        if (sectionPresenter.canAddCards()) {
            val topAddCardActions =
                AddCardPresenter(context).topAddCardActions
            popupMenu = PopupMenu(topAddCardActions, context)
            popupMenu!!.showOnClicked(addCardView)
        }

        // If the section is already initialised, the header is revealed now instead of waiting for
        // an update.
        if (section.initialised) {
            initialisationComplete()
        }
    }

    override fun showCards(show: Boolean) {
        cardListView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The layout manager is rebuilt so the column count is read again under the new
        // configuration.
        setCardListLayoutManager()
    }

    private fun hideProgressBarWhenReady() {
        val observer = cardListView.viewTreeObserver
        // The observer must be alive to accept listeners, and the flag keeps at most one listener
        // pending.
        if (!layoutChangeListenerAdded && observer.isAlive) {
            try {
                layoutChangeListenerAdded = true
                observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        initialisationComplete()
                        // The listener removes itself after the first layout pass, so the reveal
                        // runs once per update, and then clears the flag for the next update.
                        cardListView.viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                        layoutChangeListenerAdded = false
                    }
                })
            } catch (ex: IllegalStateException) {
                // The flag is reset so that a later update can try to add the listener again.
                layoutChangeListenerAdded = false
                Log.w("HomepageSectionView", "Failed to add LayoutChangeListener")
            }
        }
    }

    /**
     * Hides the page-wide progress bar through the presenter and makes the header controls
     * visible.
     */
    private fun initialisationComplete() {
        homepagePresenter.hideProgressBar()
        expanderToggleView.visibility = View.VISIBLE
        sectionKindView.visibility = View.VISIBLE
        addCardView.visibility = View.VISIBLE
    }

    /**
     * A column count of 1 gives a vertical list, while 3 gives a grid of three spans. This needs
     * sectionPresenter, so it can only run after showSection.
     */
    private fun setCardListLayoutManager() {
        cardListView.layoutManager =
            if (sectionPresenter.columnCount() <= 1) LinearLayoutManager(context) else
                (GridLayoutManager(
                    context, sectionPresenter.columnCount()
                ) as RecyclerView.LayoutManager)
    }

    /**
     * Reads an integer resource, which can hold different values under different resource
     * qualifiers such as orientation or screen width.
     */
    override fun columnCount(): Int {
        return resources.getInteger(R.integer.homepage_column_count)
    }

    companion object
}
