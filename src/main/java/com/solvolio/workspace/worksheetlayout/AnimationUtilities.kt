package com.solvolio.workspace.worksheetlayout

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.solvolio.commonlogos.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Transitions the motion layout from [startLayout] to [endLayout]. */
internal fun MotionLayout.animateWorksheetLayout(startLayout: WorksheetLayout, endLayout: WorksheetLayout) {
  // Both constraint sets get anchors for closed columns before either transition runs, so a column
  // opening or closing grows from or shrinks toward the place it holds in the other layout.
  prepareHiddenColumnsForAnimation(startLayout, endLayout)
  // The start layout is applied without animation so that the animated step always begins from it,
  // whatever state the view was showing.
  setWorksheetLayout(startLayout, false)
  setWorksheetLayout(endLayout, true)
}

/** Updates the weights in the motion layout's constraint set for [worksheetLayout]. */
internal fun MotionLayout.updateConstraintSetWithSplitterPositions(worksheetLayout: WorksheetLayout) {
  val startId = worksheetLayout.layoutId
  val startSet = getConstraintSet(startId)

  val sectionIds = listOf(R.id.section_1, R.id.section_2, R.id.section_3, R.id.section_4, R.id.section_5, R.id.section_6)
  // One weight per section, so there can be at most six splitter positions; a seventh would index
  // past the end of sectionIds and throw.
  worksheetLayout.splitterPositions.forEachIndexed { index, splitterPosition ->
    if (worksheetLayout.forceLandscapeLayout) {
      startSet.setVerticalWeight(sectionIds[index], 1f)
      startSet.setHorizontalWeight(sectionIds[index], splitterPosition)
    } else {
      startSet.setVerticalWeight(sectionIds[index], splitterPosition)
      startSet.setHorizontalWeight(sectionIds[index], 1f)
    }
  }
  // The edited set is written back to the scene under the same id so that later transitions to
  // this state use the new weights.
  scene.setConstraintSet(startId, startSet)
}

/** Prepares hidden columns between [startLayout] and [endLayout] for animation. */
internal fun MotionLayout.prepareHiddenColumnsForAnimation(startLayout: WorksheetLayout, endLayout: WorksheetLayout) {
  // Anchors the bottom of the first section of each closed column to where the other layout shows that column.
  fun setHiddenColumn(layout: WorksheetLayout, other: WorksheetLayout) {
    val startId = layout.layoutId
    val startSet = getConstraintSet(startId)

    // A closed column has no visible first section, so section_3 is anchored to the other layout's
    // edge for that column: the bottom barrier when it shows one section, or the top of section_4
    // when it shows both.
    if (layout.secondColumnLayout == ColumnLayout.CLOSED) {
      when (other.secondColumnLayout) {
        ColumnLayout.TOP, ColumnLayout.BOTTOM -> startSet.connect(R.id.section_3, ConstraintSet.BOTTOM, R.id.barrier_bottom, ConstraintSet.TOP)
        ColumnLayout.BOTH -> startSet.connect(R.id.section_3, ConstraintSet.BOTTOM, R.id.section_4, ConstraintSet.TOP)
        else -> Unit
      }
    }

    if (layout.thirdColumnLayout == ColumnLayout.CLOSED) {
      when (other.thirdColumnLayout) {
        ColumnLayout.TOP, ColumnLayout.BOTTOM -> startSet.connect(R.id.section_5, ConstraintSet.BOTTOM, R.id.barrier_bottom, ConstraintSet.TOP)
        ColumnLayout.BOTH -> startSet.connect(R.id.section_5, ConstraintSet.BOTTOM, R.id.section_6, ConstraintSet.TOP)
        else -> Unit
      }
    }

    scene.setConstraintSet(startId, startSet)
  }

  // Both directions are set up so the same pair works whichever layout is the start.
  setHiddenColumn(startLayout, endLayout)
  setHiddenColumn(endLayout, startLayout)
}

/** Changes the motion layout to [worksheetLayout], animating if [animate] is set. */
internal fun MotionLayout.setWorksheetLayout(worksheetLayout: WorksheetLayout, animate: Boolean) {
  val layoutId = worksheetLayout.layoutId
  if (animate) {
    updateConstraintSetWithSplitterPositions(worksheetLayout)
    transitionToState(layoutId, 500)
  } else {
    updateConstraintSetWithSplitterPositions(worksheetLayout)
    // Jumps straight to the state, laid out at the current size, with no animation.
    setState(layoutId, width, height)
  }
}

/** Clears the start, top, end and bottom margins of every section in each constraint set. */
internal fun MotionLayout.clearMargins() {
  val sectionIds = listOf(R.id.section_1, R.id.section_2, R.id.section_3, R.id.section_4, R.id.section_5, R.id.section_6)
  // Every constraint set is cleared, so no state brings margins back during a transition.
  constraintSetIds.forEach { id ->
    val startSet = getConstraintSet(id)

    sectionIds.forEach {
      startSet.setMargin(it, ConstraintSet.START, 0)
      startSet.setMargin(it, ConstraintSet.TOP, 0)
      startSet.setMargin(it, ConstraintSet.END, 0)
      startSet.setMargin(it, ConstraintSet.BOTTOM, 0)
    }

    scene.setConstraintSet(id, startSet)
  }
}

/** Hides [viewIds] in the constraint set for [startId] and shows them in the one for [endId]. */
internal fun MotionLayout.hideViewsDuringTransition(viewIds: List<Int>, startId: Int, endId: Int) {
  val startSet = getConstraintSet(startId)
  val endSet = getConstraintSet(endId)

  viewIds.forEach {
    startSet.setVisibility(it, View.GONE)
    endSet.setVisibility(it, View.VISIBLE)
  }

  scene.setConstraintSet(startId, startSet)
  scene.setConstraintSet(endId, endSet)
}

/** Hides [viewIds] in the motion layout's constraint set for [layoutId]. */
internal fun MotionLayout.hideViews(viewIds: List<Int>, layoutId: Int) {
  val constraintSet = getConstraintSet(layoutId)

  viewIds.forEach {
    constraintSet.setVisibility(it, View.GONE)
  }

  scene.setConstraintSet(layoutId, constraintSet)
}

/**
 * Animates the height progressively from [View.getMeasuredHeight] to [height] over [duration] milliseconds (defaulting to
 * [android.animation.ValueAnimator.getDuration]).
 */
fun View.animateHeight(height: Int, duration: Long? = null) {
  ValueAnimator.ofInt(measuredHeight, height).apply {
    addUpdateListener {
      val params = layoutParams
      params.height = it.animatedValue as Int
      layoutParams = params
    }
    if (duration != null) {
      this.duration = duration
    }
  }.start()
}

/**
 * Animates the [ConstraintLayout.LayoutParams.matchConstraintPercentHeight] of [child] progressively from its current
 * value to [heightPercent] over [duration] milliseconds (defaulting to [android.animation.ValueAnimator.getDuration]).
 */
suspend fun ConstraintLayout.animateConstraintPercentHeight(child: View, heightPercent: Float, duration: Long?) {
  // When the child's params are not ConstraintLayout params there is nothing to animate, and the
  // call returns at once.
  suspendCancellableCoroutine<Unit> { continuation ->
    val startPercent = (child.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintPercentHeight
    if (startPercent == null) {
      continuation.resume(Unit)
    } else {
      ValueAnimator.ofFloat(startPercent, heightPercent).apply {
        if (duration != null) {
          this.duration = duration
        }
        addUpdateListener { animator ->
          val constraintSet = ConstraintSet()
          // The set is cloned from the live layout on each frame so that only the child's percent
          // changes and all other constraints are kept.
          constraintSet.clone(this@animateConstraintPercentHeight)
          constraintSet.constrainPercentHeight(child.id, animator.animatedValue as Float)
          constraintSet.applyTo(this@animateConstraintPercentHeight)
          if (animator.animatedFraction == 1.0f) {
            // Resume only once the final value has been applied.
            continuation.resume(Unit)
          }
        }
      }.start()
    }
  }
}

/**
 * Animates the [ConstraintLayout.LayoutParams.matchConstraintPercentWidth] of [child] progressively from its current
 * value to [widthPercent] over [duration] milliseconds (defaulting to [android.animation.ValueAnimator.getDuration]).
 */
suspend fun ConstraintLayout.animateConstraintPercentWidth(child: View, widthPercent: Float, duration: Long?) {
  suspendCancellableCoroutine<Unit> { continuation ->
    val startPercent = (child.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintPercentWidth
    if (startPercent == null) {
      continuation.resume(Unit)
    } else {
      ValueAnimator.ofFloat(startPercent, widthPercent).apply {
        if (duration != null) {
          this.duration = duration
        }
        addUpdateListener { animator ->
          val constraintSet = ConstraintSet()
          constraintSet.clone(this@animateConstraintPercentWidth)
          constraintSet.constrainPercentWidth(child.id, animator.animatedValue as Float)
          constraintSet.applyTo(this@animateConstraintPercentWidth)
          if (animator.animatedFraction == 1.0f) {
            // Resume only once the final value has been applied.
            continuation.resume(Unit)
          }
        }
      }.start()
    }
  }
}

/** Animates [MarginLayoutParams.bottomMargin] progressively to [margin] over [duration] milliseconds. */
fun View.animateBottomMargin(margin: Int, duration: Long? = null) {
  animateMargin(bottom = margin, duration = duration)
}

/**
 * For each non-null margin in [start], [top], [end], or [bottom] corresponding to
 * [MarginLayoutParams.getMarginStart], [MarginLayoutParams.topMargin], [MarginLayoutParams.getMarginEnd], or
 * [MarginLayoutParams.bottomMargin] respectively, animates the current value progressively to the target margin
 * in parallel over [duration] milliseconds.
 */
fun View.animateMargin(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null, duration: Long? = null) {
  // Views whose params carry no margins are left unchanged.
  val params = layoutParams as? MarginLayoutParams ?: return

  val animatorStart = if (start != null) animatorForMargin(start, duration, params.marginStart) { marginStart = it } else null
  val animatorTop = if (top != null) animatorForMargin(top, duration, params.topMargin) { topMargin = it } else null
  val animatorEnd = if (end != null) animatorForMargin(end, duration, params.marginEnd) { marginEnd = it } else null
  val animatorBottom = if (bottom != null) animatorForMargin(bottom, duration, params.bottomMargin) { bottomMargin = it } else null

  AnimatorSet().apply {
    // When every target is null or already reached, the set is empty and finishes at once.
    playTogether(listOfNotNull(animatorStart, animatorTop, animatorEnd, animatorBottom))
  }.start()
}

/** Creates an animator from [currentMargin] to [margin], or returns null if they are equal. */
private fun View.animatorForMargin(margin: Int, duration: Long?, currentMargin: Int, updateMargin: MarginLayoutParams.(Int) -> Unit): ValueAnimator? {
  if (currentMargin == margin) {
    return null
  }
  return ValueAnimator.ofInt(currentMargin, margin).apply {
    if (duration != null) {
      this.duration = duration
    }
    addUpdateListener { animator ->
      val params = layoutParams as MarginLayoutParams
      params.updateMargin(animator.animatedValue as Int)
      layoutParams = params
    }
  }
}

/** Makes the view visible and fades it in to alpha 1. */
fun View.fadeIn() {
  visibility = View.VISIBLE
  // Starts from the current alpha; a view already at 1 only becomes visible.
  animate().alpha(1f).start()
}

/**
 * For each non-null padding in [start], [top], [end], or [bottom], animates the current value progressively to the
 * target padding in parallel over [duration] milliseconds.
 */
fun View.animatePadding(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null, duration: Long? = null) {
  // Each update reads the other three paddings as they are now, so parallel animators keep each
  // other's progress.
  val animatorStart = if (start != null) animatorForPadding(start, duration, paddingStart) { setPaddingRelative(it, paddingTop, paddingEnd, paddingBottom) } else null
  val animatorTop = if (top != null) animatorForPadding(top, duration, paddingTop) { setPaddingRelative(paddingStart, it, paddingEnd, paddingBottom) } else null
  val animatorEnd = if (end != null) animatorForPadding(end, duration, paddingEnd) { setPaddingRelative(paddingStart, paddingTop, it, paddingBottom) } else null
  val animatorBottom = if (bottom != null) animatorForPadding(bottom, duration, paddingBottom) { setPaddingRelative(paddingStart, paddingTop, paddingEnd, it) } else null

  AnimatorSet().apply {
    playTogether(listOfNotNull(animatorStart, animatorTop, animatorEnd, animatorBottom))
  }.start()
}

/** Creates an animator from [currentPadding] to [padding], or returns null if they are equal. */
private fun View.animatorForPadding(padding: Int, duration: Long?, currentPadding: Int, updatePadding: (Int) -> Unit): ValueAnimator? {
  if (currentPadding == padding) {
    return null
  }
  return ValueAnimator.ofInt(currentPadding, padding).apply {
    if (duration != null) {
      this.duration = duration
    }
    addUpdateListener { animator ->
      updatePadding(animator.animatedValue as Int)
    }
  }
}

/** Fades out the view to alpha 0, then sets visibility to [View.GONE]. */
fun View.fadeOut() {
  // The view stays in the layout until the fade ends and is removed only then.
  animate().alpha(0f).withEndAction { visibility = View.GONE }.start()
}

/** Animates the height to fit the content, then sets it to wrap content. */
fun View.animateWrapContentHeight() {
  // A height spec of 0 is UNSPECIFIED, so measuredHeight becomes the content's natural height at
  // the current width.
  measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0)
  ValueAnimator.ofInt(height, measuredHeight).apply {
    addUpdateListener {
      val params = layoutParams
      // On the last frame the height becomes WRAP_CONTENT so later content changes resize the
      // view; a fixed pixel height would not.
      params.height = if (it.animatedFraction == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else it.animatedValue as Int
      layoutParams = params
    }
  }.start()
}
