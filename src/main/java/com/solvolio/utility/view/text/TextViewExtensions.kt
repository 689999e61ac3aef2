/*
 * TextView extensions: one animates the text size in pixels over a duration, and the other turns
 * the first occurrence of a substring into a coloured, non-underlined click target.
 */
package com.solvolio.utility.view.text

import android.animation.ValueAnimator
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Sizes are in pixels, and the optional listener is added after the size updater.
 */
fun TextView.animateTextSize(
    startSize: Float,
    endSize: Float,
    duration: Long,
    listener: ValueAnimator.AnimatorUpdateListener? = null
) {
    val animator = ValueAnimator.ofFloat(startSize, endSize)
    animator.addUpdateListener {
        val animatedValue = it.animatedValue as Float
        setTextSize(COMPLEX_UNIT_PX, animatedValue)
    }
    animator.duration = duration
    listener?.let { animator.addUpdateListener(listener) }
    animator.start()
}

fun TextView.setTextSubstringClickable(substring: String, @ColorInt color: Int, onClick: () -> Unit) {
    // A ClickableSpan only receives taps when the view uses LinkMovementMethod.
    movementMethod = LinkMovementMethod.getInstance()
    // Only the first occurrence is linked.
    val startIndexOfLink = text.indexOf(substring)
    // construct a spannable from the text view
    val spannableString: Spannable = SpannableString.valueOf(text)
    val clickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        // Replaces the default link styling with the given colour and no underline.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }
    spannableString.setSpan(
        clickableSpan, startIndexOfLink,
        startIndexOfLink + substring.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    // Reassigning the text is what makes the span take effect.
    text = spannableString
}
