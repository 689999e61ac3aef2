/*
 * Shows InsightsAction values as buttons in a RecyclerView, each with an icon above its label and
 * a click that reports the action to the listener. Submitted lists are diffed by instance
 * identity. onCreateViewHolder inflates one button binding per row, and onBindViewHolder hands the
 * item to the holder's bind. bind picks one of two styles: ASK and EXPLAIN take their background
 * and text colour from theme attributes, while every other action gets a tinted rounded
 * background.
 */
package com.solvolio.insights.actions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.ButtonInsightsActionBinding
import com.solvolio.core.android.ContextUtility
import com.solvolio.insights.InsightsAdapterListener

class InsightsActionAdapter(
    private val listener: InsightsAdapterListener
) : ListAdapter<InsightsAction, InsightsActionAdapter.SelectionActionViewHolder>(DiffCallback) {

    /**
     * Both checks use reference equality. Resubmitting a list of the same instances changes
     * nothing, but a distinct instance is treated as a removal plus an insertion even if it is
     * equal.
     */
    object DiffCallback : DiffUtil.ItemCallback<InsightsAction>() {

        override fun areItemsTheSame(old: InsightsAction, new: InsightsAction): Boolean {
            return old === new
        }

        override fun areContentsTheSame(old: InsightsAction, new: InsightsAction): Boolean {
            return old === new
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionActionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches item views itself.
        val viewBinding = ButtonInsightsActionBinding.inflate(layoutInflater, parent, false)

        return SelectionActionViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: SelectionActionViewHolder, position: Int) {
        val action: InsightsAction = getItem(position)
        holder.bind(action)
    }

    inner class SelectionActionViewHolder(
        private val binding: ButtonInsightsActionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(action: InsightsAction) {
            val context = itemView.context
            val icon = ContextCompat.getDrawable(context, action.iconResId)
            // getDimension returns pixels as a float, and toInt truncates it, so 23.9 becomes 23.
            val iconSize: Int = context.resources.getDimension(R.dimen.text_selection_icon_size).toInt()

            // setCompoundDrawables draws nothing for a drawable without bounds, so a square bounds
            // is set here. The bounds are skipped when the icon resource resolves to null.
            icon?.bounds = Rect(0, 0, iconSize, iconSize)
            binding.buttonAction.setCompoundDrawables(null, icon, null, null)

            // Each branch sets the icon tint, background, background tint and text colour, so a
            // recycled holder keeps nothing from the other style. Here the tints are cleared so
            // the themed drawable and the icon keep their own colours.
            if (action == InsightsAction.ASK || action == InsightsAction.EXPLAIN) {
                binding.buttonAction.setCompoundDrawableTintList(null)
                binding.buttonAction.background =
                    obtainStyledDrawableAttribute(context, R.attr.insightsAiActionBackground)
                binding.buttonAction.backgroundTintList = null
                binding.buttonAction.setTextColor(
                    ContextUtility.obtainStyledColorAttribute(context, R.attr.insightsAiActionTextColor)
                )
            } else {
                binding.buttonAction.apply {
                    compoundDrawableTintList = ColorStateList.valueOf(
                        ContextUtility.obtainStyledColorAttribute(context, R.attr.interactivePrimary)
                    )
                    background = ContextCompat.getDrawable(context, R.drawable.background_rounded_corners_6dp)
                    backgroundTintList = ColorStateList.valueOf(
                        ContextUtility.obtainStyledColorAttribute(context, R.attr.backgroundColorSecondary)
                    )
                    setTextColor(ContextUtility.obtainStyledColorAttribute(context, R.attr.interactivePrimary))
                }
            }

            // The click lambda captures the action from this bind, and the next bind replaces it.
            binding.buttonAction.text = context.resources.getString(action.labelResourceId)

            binding.buttonAction.setOnClickListener {
                listener.onActionSelected(action)
            }
        }

        /**
         * The attribute is resolved against the context's theme. Index 0 is the only entry in the
         * one-element array. The result is null when the theme does not define the attribute.
         * recycle runs in finally, so the TypedArray is returned even if getDrawable throws.
         */
        @Suppress("SameParameterValue")
        private fun obtainStyledDrawableAttribute(context: Context, @AttrRes attribute: Int): Drawable? {
            val styledAttributes = context.obtainStyledAttributes(intArrayOf(attribute))
            return try {
                styledAttributes.getDrawable(0)
            } finally {
                styledAttributes.recycle()
            }
        }
    }
}
