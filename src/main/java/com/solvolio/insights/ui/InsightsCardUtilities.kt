/*
 * Sets an insights card's look and behavior for its maximized or card state. Margins, title
 * spacing and bottom padding animate over 250 ms, and the rounded border is removed when
 * maximized. A fade-and-bounds transition covers the pin and maximize buttons. Pin and minimize
 * clicks go to the InsightsAdapterListener, while a maximize click runs the caller's onMaximize. A
 * divider shows only when the card is maximized and its list or scroll view is scrolled below the
 * top.
 */
package com.solvolio.insights.ui

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getDimension
import com.solvolio.core.android.LengthUtility
import com.solvolio.insights.InsightsAdapterListener
import com.solvolio.workspace.worksheetlayout.animateMargin
import com.solvolio.workspace.worksheetlayout.animatePadding

object InsightsCardUtilities {
    fun bindCommonInsightsUI(
        root: ConstraintLayout,
        title: TextView? = null,
        minimizeMaximizeButton: InsightsMaximizeButton,
        pinButton: ImageButton,
        nestedList: RecyclerView? = null,
        scrollView: NestedScrollView? = null,
        divider: View,
        isMaximized: Boolean,
        canPin: Boolean,
        listener: InsightsAdapterListener,
        onMaximize: () -> Unit
    ) {
        val animationDuration = 250L
        // A maximized card fills its parent with no outer margin; otherwise it is inset 16 dp on
        // the sides and 4 dp on top.
        val marginStartAndEnd = if (isMaximized) 0 else LengthUtility.scaleDipToPx(16)
        val marginTop = if (isMaximized) 0 else LengthUtility.scaleDipToPx(4)
        root.animateMargin(start = marginStartAndEnd, top = marginTop, end = marginStartAndEnd, duration = animationDuration)
        title?.animateMargin(top = if (isMaximized) LengthUtility.scaleDipToPx(8) else LengthUtility.scaleDipToPx(16), duration = animationDuration)

        // For example, a card in its normal state gets 16 dp of bottom padding in px plus 0, while
        // a maximized card adds the reference-navigator dimension to those 16 dp.
        val bottomMargin = LengthUtility.scaleDipToPx(16) + if(isMaximized)
            getDimension(R.dimen.insights_bottom_padding_for_reference_navigator).toInt() else LengthUtility.scaleDipToPx(0)
        nestedList?.animatePadding(bottom = bottomMargin, duration = animationDuration)
        scrollView?.animatePadding(bottom = bottomMargin, duration = animationDuration)

        root.background =
            if (isMaximized) null else AppCompatResources.getDrawable(root.context, R.drawable.border_rounded_corner_gray)

        // The delayed transition starts before the button visibility and state change below, so
        // those changes are animated; only the two buttons are targeted.
        TransitionManager.beginDelayedTransition(
            root, TransitionSet().apply {
                addTransition(Fade())
                addTransition(ChangeBounds())
                addTarget(minimizeMaximizeButton)
                addTarget(pinButton)
                duration = animationDuration
            })

        pinButton.visibility = if (canPin) View.VISIBLE else View.GONE
        pinButton.setOnClickListener { listener.insightsPinClicked() }

        minimizeMaximizeButton.isMaximized = isMaximized
        minimizeMaximizeButton.setOnClickListener {
            // This tests the state captured at bind time, so the click switches to the other
            // action only after the card is bound again.
            if (isMaximized) {
                listener.minimizeCard()
            } else {
                onMaximize()
            }
        }

        nestedList?.setOnScrollChangeListener { _, _, _, _, _ -> updateDividerVisibility(isMaximized, nestedList, divider) }
        // The scroll listener fires only on later scrolls, so the divider is set here once for the
        // current offset.
        nestedList?.let { updateDividerVisibility(isMaximized, it, divider) }

        scrollView?.apply {
            divider.visibility = if (isMaximized && scrollY > 0) View.VISIBLE else View.GONE
            setOnScrollChangeListener { _, _, scrollY, _, _ ->
                divider.visibility =
                    if (isMaximized && scrollY > 0) View.VISIBLE else View.GONE
            }
        }
    }

    private fun updateDividerVisibility(isMaximized: Boolean, nestedList: RecyclerView, divider: View) {
        divider.visibility =
            if (isMaximized && nestedList.computeVerticalScrollOffset() > 0) View.VISIBLE else View.GONE
    }
}
