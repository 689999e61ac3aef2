/*
 * A MaterialToolbar that switches between an expanded and a collapsed look. Collapsing records the
 * current measured height and each TextView child's text size, then shrinks the height and text to
 * dimension resources and fades out and hides the other children; expand restores the recorded
 * values. A row of back/forward panel-history buttons is added in init and placed by hand after
 * each layout, and the title is then re-centred and tints reapplied. Setters that change content
 * rerun a non-animated collapse while collapsed, so new content takes the collapsed look.
 */
package com.solvolio.utility.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.LengthUtility
import com.solvolio.utility.view.text.animateTextSize
import com.solvolio.workspace.worksheetlayout.animateHeight

class CollapsibleToolbar(context: Context, attrs: AttributeSet?) : MaterialToolbar(context, attrs) {
    private var isCollapsed = false
    private var alwaysCollapsed = false
    /**
     * Pixel text sizes captured at the expanded-to-collapsed transition; null until the first
     * collapse, and TextViews added later fall back to 15sp in expand.
     */
    private var initialTextSizes: Map<TextView, Float>? = null
    /**
     * Measured height captured at that same transition; zero means nothing usable was measured, so
     * expand switches to WRAP_CONTENT instead of animating.
     */
    private var initialHeight: Int = 0
    private val collapsedTextSize: Float
        get() = resources.getDimension(R.dimen.collapsed_toolbar_title_text_size)
    private val buttonTint: ColorStateList =
        checkNotNull(ContextUtility.obtainStyledColorStateListAttribute(context, R.attr.toolbarIconColor))
    private val navigationIconColor: Int = ContextUtility.obtainStyledColorAttribute(
        context,
        R.attr.interactivePrimary,
    )
    private val panelHistoryNavigation = PanelHistoryNavigationButtons(context)
    private val panelHistoryButtons: LinearLayout = panelHistoryNavigation.view.apply {
        isVisible = false
    }
    /**
     * Ids of action-menu views whose tint is cleared instead of set to buttonTint; ids are only
     * ever added.
     */
    private val menuItemsWithCustomIconColors = mutableSetOf<Int>()
    private var isPanelHistoryEnabled = false
    private var showPanelHistoryButtonsWhenCollapsed = false

    init {
        // Starts hidden; the start gravity and 12dp start margin are read again by
        // layoutPanelHistoryButtons, which overrides the position Toolbar gives it.
        addView(
            panelHistoryButtons,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START)
                .apply { marginStart = LengthUtility.scaleDipToPx(12) },
        )
    }

    fun enableBackForwardNavigation(
        worksheetSectionId: String,
        panelTelemetryName: String,
        showWhenCollapsed: Boolean = false,
        onHistoryNavigation: () -> Unit = {},
    ) {
        // Both flags are set before updatePanelHistoryButtonVisibility reads them; clearing the
        // navigation icon and start inset frees the start edge for the history buttons.
        isPanelHistoryEnabled = true
        showPanelHistoryButtonsWhenCollapsed = showWhenCollapsed
        navigationIcon = null
        // Clear the start content inset while keeping the end inset.
        setContentInsetsRelative(0, contentInsetEnd)
        updatePanelHistoryButtonVisibility()
        panelHistoryNavigation.enable(
            worksheetSectionId = worksheetSectionId,
            panelTelemetryName = panelTelemetryName,
            onHistoryNavigation = onHistoryNavigation,
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after super.onLayout so the hand-placed history buttons win, and before centerTitle
        // so their final bounds count as a neighbour.
        if (panelHistoryButtons.isVisible) layoutPanelHistoryButtons()
        centerTitle()
        // Reapply colors on every layout so newly added menu views get tinted.
        applyButtonColors()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // isCollapsed is already true, so the captured expanded sizes are kept and only the
        // collapsed height and text size are reapplied.
        if (isCollapsed) collapse(false)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        if (isCollapsed) collapse(false)
    }

    override fun setNavigationIcon(icon: Drawable?) {
        super.setNavigationIcon(icon)
        if (isCollapsed) collapse(false)
    }

    override fun setOnMenuItemClickListener(listener: OnMenuItemClickListener?) {
        super.setOnMenuItemClickListener(listener)
        // Before the first layout there are no menu views to tint, so the immediate pass is
        // skipped and only the posted pass runs.
        if (isLaidOut) applyButtonColors()
        // Apply once more after pending layout work has run.
        post(::applyButtonColors)
        if (isCollapsed) collapse(false)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Defer color application until the added view has been set up.
        post(::applyButtonColors)
    }

    /**
     * Collapse is posted so it runs after pending layout work; disabling does not expand, but it
     * lets a later expand call work again.
     */
    fun setAlwaysCollapsed(enabled: Boolean) {
        this.alwaysCollapsed = enabled
        if (enabled && !isCollapsed) {
            post { collapse(false) }
        }
    }

    fun excludeMenuItemsFromDefaultIconTint(vararg menuItemIds: Int) {
        menuItemsWithCustomIconColors.addAll(menuItemIds.toList())
    }

    fun expand() {
        if (!alwaysCollapsed && isCollapsed) {
            isCollapsed = false
            if (initialHeight == 0) {
                (layoutParams as ViewGroup.LayoutParams).height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Reassigning layoutParams to itself makes the view apply the changed height.
                layoutParams = layoutParams
            } else {
                animateHeight(initialHeight, duration = 250)
            }
            updatePanelHistoryButtonVisibility()
            children.forEach { child ->
                if (child == panelHistoryButtons) {
                    // Avoid animation for Nav buttons
                } else if (child is TextView) {
                    // Restore the text size recorded before collapsing
                    val targetTextSize = initialTextSizes?.get(child) ?: LengthUtility.scaleSpToPx(15f, context).toFloat()
                    child.animateTextSize(child.textSize, targetTextSize, 250)
                } else {
                    // Collapse hid the child, so it is made visible before fading back in from
                    // alpha 0.
                    child.animate().withStartAction { child.isVisible = true }.alpha(1f).start()
                }
            }
            requestLayout()
        }
    }

    fun collapse(animate: Boolean = true) {
        // Runs when expanded, or when forced without animation to reapply the collapsed look; an
        // animated call while already collapsed does nothing.
        if (!isCollapsed || !animate) {
            val shouldAnimate = animate && !alwaysCollapsed
            if (!isCollapsed) { // only need these when transitioning from expand -> collapse, otherwise they will already be set
                initialHeight = measuredHeight
                initialTextSizes = children.filterIsInstance<TextView>().associateWith { it.textSize }
            }
            isCollapsed = true
            updatePanelHistoryButtonVisibility()
            if (!shouldAnimate) {
                (layoutParams as ViewGroup.LayoutParams).height =
                    resources.getDimension(R.dimen.collapsed_toolbar_height).toInt()
                layoutParams = layoutParams
                children.forEach { child ->
                    if (child == panelHistoryButtons) {
                        // Avoid animation for Nav buttons
                    } else if (child is TextView) {
                        if (child.textSize != collapsedTextSize) {
                            child.setTextSize(TypedValue.COMPLEX_UNIT_PX, collapsedTextSize)
                        }
                    } else {
                        // Alpha is zeroed as well as visibility so that expand fades the child in
                        // from 0.
                        child.alpha = 0f
                        child.isVisible = false
                    }
                }
                requestLayout()
            } else {
                animateHeight(
                    resources.getDimension(R.dimen.collapsed_toolbar_height).toInt(),
                    duration = 250,
                )
                children.forEach { child ->
                    if (child == panelHistoryButtons) {
                        // Avoid animation for Nav buttons
                    } else if (child is TextView) {
                        child.animateTextSize(
                            child.textSize,
                            collapsedTextSize,
                            duration = 250,
                        )
                    } else {
                        // The child is hidden only once the fade ends, and the relayout lets
                        // centerTitle use the space it frees.
                        child.animate().withEndAction {
                            child.isVisible = false
                            requestLayout()
                        }.alpha(0f).start()
                    }
                }
            }
        }
    }

    /**
     * The title view is found by matching text, and the method returns if none matches. Only
     * visible children wholly left or right of the centre count as neighbours. Example: width 400,
     * no padding, a nav icon ending at 56 and a menu starting at 300 give a free span of 244. A
     * 120px title gets left = 140, which is within [56, 180]; a title measured at the full 244
     * gets left = 78, clamped to 56.
     */
    private fun centerTitle() {
        val titleView = children.filterIsInstance<TextView>().firstOrNull { it.text == title } ?: return
        val centerX = width / 2
        val availableStart = paddingLeft
        val availableEnd = width - paddingRight
        val leftNeighborRight = children.filter { it != titleView && it.isVisible }.fold(availableStart) { acc, child ->
            if (child.right <= centerX && child.right > acc) child.right else acc
        }
        val rightNeighborLeft = children.filter { it != titleView && it.isVisible }.fold(availableEnd) { acc, child ->
            if (child.left >= centerX && child.left < acc) child.left else acc
        }
        val availableWidth = (rightNeighborLeft - leftNeighborRight).coerceAtLeast(0)
        // AT_MOST caps the title at the free span and keeps its current height exactly, so the
        // layout call below changes only the horizontal bounds.
        titleView.measure(
            MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(titleView.measuredHeight, MeasureSpec.EXACTLY),
        )

        val left = ((width - titleView.measuredWidth) / 2).coerceIn(
            leftNeighborRight,
            (rightNeighborLeft - titleView.measuredWidth).coerceAtLeast(leftNeighborRight),
        )
        titleView.layout(left, titleView.top, left + titleView.measuredWidth, titleView.bottom)
    }

    /**
     * The navigation icon, the history buttons, then each ImageView or TextView inside action
     * menus are tinted; other child types are left as they are.
     */
    private fun applyButtonColors() {
        navigationIcon?.applyNavigationIconTint()
        panelHistoryNavigation.applyButtonColors()
        // Tint the buttons inside each action menu view.
        children.filterIsInstance<ActionMenuView>().forEach { actionMenuView ->
            actionMenuView.children.forEach { child ->
                if (child is ImageView) {
                    // drawable case
                    if (child.id in menuItemsWithCustomIconColors) {
                        // Custom-colored items drop both the view tint and the drawable tint so
                        // their own colors show.
                        child.imageTintList = null
                        child.drawable?.clearButtonTint()
                    } else {
                        child.drawable?.applyButtonTint()
                        child.imageTintList = buttonTint
                    }
                } else if (child is TextView) {
                    // menu item case
                    val hasCustomColor = child.id in menuItemsWithCustomIconColors
                    if (hasCustomColor) {
                        // Both the absolute and the relative compound drawables are processed,
                        // since icons may be set through either.
                        child.compoundDrawables.forEach { it?.clearButtonTint() }
                        child.compoundDrawablesRelative.forEach { it?.clearButtonTint() }
                    } else {
                        child.setTextColor(buttonTint)
                        child.compoundDrawables.forEach { it?.applyButtonTint() }
                        child.compoundDrawablesRelative.forEach { it?.applyButtonTint() }
                    }
                }
            }
        }
    }

    private fun updatePanelHistoryButtonVisibility() {
        // Shown only when history is enabled, and while collapsed only if the caller asked for it.
        panelHistoryButtons.isVisible =
            isPanelHistoryEnabled && (!isCollapsed || showPanelHistoryButtonsWhenCollapsed)
    }

    private fun Drawable.clearButtonTint() {
        // mutate keeps the tint change from reaching other drawables that share the same constant
        // state.
        mutate().let { drawable ->
            DrawableCompat.setTintList(drawable, null)
        }
    }

    private fun Drawable.applyButtonTint() {
        val drawable = mutate()
        // Any earlier color filter is removed so it does not compete with the tint list.
        drawable.colorFilter = null
        DrawableCompat.setTintList(drawable, buttonTint)
    }

    private fun Drawable.applyNavigationIconTint() {
        val drawable = mutate()
        drawable.colorFilter = null
        DrawableCompat.setTint(drawable, navigationIconColor)
    }

    private fun layoutPanelHistoryButtons() {
        val params = panelHistoryButtons.layoutParams as Toolbar.LayoutParams
        // In RTL the margin is measured from the right edge. Example: width 400, paddingRight 0,
        // margin 36px and buttons 80px wide give left = 284; in LTR, left = paddingLeft + 36.
        val left = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            width - paddingRight - params.marginStart - panelHistoryButtons.measuredWidth
        } else {
            paddingLeft + params.marginStart
        }
        // Centred vertically: height 56 and buttons 40 tall give top = 8.
        val top = (height - panelHistoryButtons.measuredHeight) / 2
        panelHistoryButtons.layout(
            left,
            top,
            left + panelHistoryButtons.measuredWidth,
            top + panelHistoryButtons.measuredHeight,
        )
    }
}
