package com.solvolio.commonlogos.library.reading.view.readingtab

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlansListDrillDownBinding
import com.solvolio.commonlogos.library.reading.model.ReadingPlansListDrillDownInfo

/**
 * A view holder class for displaying a [ReadingPlansListDrillDownInfo] model object
 * with a drill down title and icon.
 */
class DrillDownViewHolder()  {

    /**
     * Lateinit: linkWith must run before bind, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var container : View

    private lateinit var title : TextView
    private lateinit var icon : ImageView

    /**
     * Binds the widgets on the ViewHolder to the layout's views.
     *
     * @param binding A [ReadingPlanReadingPlansListDrillDownBinding] object to bind to.
     */
    fun linkWith(binding: ReadingPlanReadingPlansListDrillDownBinding) {
        container = binding.root
        // The root view carries this holder as its tag, so the holder can be read back from the
        // view.
        binding.root.tag = this
        icon = binding.icon
        title = binding.readingPlanTitle

    }

    /**
     * Binds a [ReadingPlansListDrillDownInfo] model object to the ViewHolder widgets.
     *
     * Sets up the [ReadingPlansListDrillDownInfo]'s main action on the row's container view.
     *
     * @param info A [ReadingPlansListDrillDownInfo] object that will be bound to the view holder
     */
    fun bind(info: ReadingPlansListDrillDownInfo) {
        title.text = info.title
        // Replaces any earlier listener, so a reused row runs only the current info's action.
        container.setOnClickListener{info.mainAction()}
        // resId must be a valid drawable resource id.
        icon.setImageResource(info.resId)
    }


}
