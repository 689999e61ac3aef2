package com.solvolio.view

import android.animation.ValueAnimator
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Allows to animate text size of view.
 * @param startSize View text size at the start of animation.
 * @param endSize View text size at the end of animation.
 * @param duration Animation duration in milliseconds.
 * @param listener [ValueAnimator.AnimatorUpdateListener] to add to animation
 */
fun TextView.animateTextSize(startSize: Float, endSize: Float, duration: Long,
    listener: ValueAnimator.AnimatorUpdateListener? = null) {
    val animator = ValueAnimator.ofFloat(startSize, endSize)
    // Sizes are applied as pixels, so startSize and endSize must be in px, not sp.
    animator.addUpdateListener { setTextSize(TypedValue.COMPLEX_UNIT_PX, it.animatedValue as Float) }
    animator.duration = duration
    // Added after the size listener, so it runs after each frame's size is applied.
    if (listener != null)
        animator.addUpdateListener(listener)
    animator.start()
}

/**
 * Allows to set text substring of the [TextView] clickable.
 * @param substring [String] to make clickable.
 * @param color Substring color.
 * @param onClick Action to execute on [String] click.
 */
fun TextView.setTextSubstringClickable(substring: String, @ColorInt color: Int,
    onClick: () -> Unit) {
    // Without LinkMovementMethod, taps never reach the ClickableSpan.
    this.movementMethod = LinkMovementMethod.getInstance()
    // Only the first occurrence is made clickable; the substring must be present in the current
    // text.
    val index = this.text.indexOf(substring)
    // Keeps any spans the text already carries.
    val spannableString = SpannableString.valueOf(this.text)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) { onClick.invoke() }
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            // Plain coloured text, without the default link underline.
            ds.isUnderlineText = false
        }
    }
    // Text typed at the span's start joins it; text typed at its end does not.
    spannableString.setSpan(clickableSpan, index, index + substring.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    this.text = spannableString
}
