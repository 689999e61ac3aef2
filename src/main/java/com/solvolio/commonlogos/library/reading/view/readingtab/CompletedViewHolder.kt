package com.solvolio.commonlogos.library.reading.view.readingtab

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.solvolio.commonlogos.CoverImageView
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlansListItemCompleteBinding
import com.solvolio.commonlogos.library.reading.model.ReadingPlansListItemInfo
import com.solvolio.utility.view.popup.PopupMenu

/**
 * A view holder class for displaying a [ReadingPlansListItemInfo] model object that represents a plan that is fully complete.
 */
class CompletedViewHolder() {

    /**
     * Lateinit: linkWith must run before bind, or the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var container : View

    private lateinit var coverImageView : CoverImageView
    private lateinit var readingPlanTitleText: TextView
    private lateinit var kebabMenu : ImageView

    /**
     * Binds the widgets on the ViewHolder to the layout's views.
     *
     * @param binding A ReadingPlanReadingPlansListItemCompleteBinding object to bind to.
     */
    fun linkWith(binding: ReadingPlanReadingPlansListItemCompleteBinding) {
        container = binding.root
        // The root view carries this holder as its tag, so the holder can be read back from the
        // view.
        binding.root.tag = this
        coverImageView = binding.coverImage
        readingPlanTitleText = binding.readingPlanTitle
        kebabMenu = binding.kebabMenu
    }

    /**
     * Binds a [ReadingPlansListItemInfo] model object to the ViewHolder widgets.
     *
     * Sets up the [ReadingPlansListItemInfo]'s main action on the row's container view.
     *
     * @param plan A [ReadingPlansListItemInfo] that will be bound to the view holder
     */
    fun bind(plan: ReadingPlansListItemInfo) {
        readingPlanTitleText.text = plan.readingPlanTitle
        coverImageView.setResourceAsync(plan.resourceInfo)
        // Setting a listener replaces the previous one, so a reused row runs only the plan bound
        // last.
        container.setOnClickListener{plan.mainAction()}

        // A new menu is built on every bind from the current plan's actions.
        val menu = PopupMenu(plan.popupActions, kebabMenu.context)
        menu.showOnClicked(kebabMenu)
        // GONE instead of INVISIBLE also frees the icon's layout space when there are no actions.
        kebabMenu.visibility = if (plan.popupActions.isNotEmpty()) View.VISIBLE else View.GONE

    }

}
