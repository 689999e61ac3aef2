/*
 * Turns a link set value and a follow-only flag into a LinkSetDisplayStyle holding the label and
 * the theme colours used to draw it. Each case reads its string resource and resolves its colour
 * attributes against the given context's theme, so the result follows the active theme.
 */
package com.solvolio.commonlogos.linksets

import android.content.Context
import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility

class LinkSetDisplay {

    /**
     * A null followOnly counts as false; A, B and C share linkSetTextColor and differ only in
     * label and background attribute.
     */
    fun getDisplayStyle(context: Context, linkSet: LinkSetValue?, followOnly: Boolean?) =
        when (linkSet) {
            LinkSetValue.A -> {
                LinkSetDisplayStyle(
                    context.getString(R.string.link_set_a),
                    ContextUtility.obtainStyledColorAttribute(context, R.attr.linkSetTextColor),
                    ContextUtility.obtainStyledColorAttribute(context, R.attr.linkSetColorA),
                    followOnly ?: false
                )
            }
            LinkSetValue.B -> {
                LinkSetDisplayStyle(
                    context.getString(R.string.link_set_b),
                    ContextUtility.obtainStyledColorAttribute(context, R.attr.linkSetTextColor),
                    ContextUtility.obtainStyledColorAttribute(context, R.attr.linkSetColorB),
                    followOnly ?: false
                )
            }
            LinkSetValue.C -> {
                LinkSetDisplayStyle(
                    context.getString(R.string.link_set_c),
                    ContextUtility.obtainStyledColorAttribute(context, R.attr.linkSetTextColor),
                    ContextUtility.obtainStyledColorAttribute(context, R.attr.linkSetColorC),
                    followOnly ?: false
                )
            }
            else -> {
                // Both null and None land here, with plain theme colours and followOnly forced to
                // false whatever was passed.
                LinkSetDisplayStyle(
                    context.getString(R.string.link_set_none),
                    ContextUtility.obtainStyledColorAttribute(context, R.attr.textColorPrimary),
                    ContextUtility.obtainStyledColorAttribute(
                        context,
                        R.attr.backgroundColorSecondary
                    ),
                    false
                )
            }
        }
}
