/*
 * Top-level helpers that read string, plural and dimension resources through the application
 * context held by ApplicationUtility, so callers need no Context of their own. The two locale
 * helpers instead take a caller's context, copy its configuration with a new locale and read from
 * a context created for that copy. Plural text is passed with its count to SpanFormatter.format,
 * which returns a SpannedString.
 */
package com.solvolio.commonlogos.app

import android.content.Context
import android.content.res.Configuration
import android.text.SpannedString

import androidx.annotation.PluralsRes

import com.solvolio.core.android.span.SpanFormatter
import com.solvolio.core.utility.ApplicationUtility

import java.util.Locale

fun getString(resId: Int): String = ApplicationUtility.getApplicationContext().getString(resId)

fun getString(resId: Int, param1: String): String = ApplicationUtility.getApplicationContext().getString(resId, param1)

fun getString(resId: Int, param1: Int): String = ApplicationUtility.getApplicationContext().getString(resId, param1)

fun getString(resId: Int, param1: String, param2: String): String = ApplicationUtility.getApplicationContext().getString(resId, param1, param2)

fun getString(resId: Int, param1: String, param2: String, param3: String): String = ApplicationUtility.getApplicationContext().getString(resId, param1, param2, param3)

fun getStringByLocale(context: Context, stringRes: Int, locale: Locale, vararg formatArgs: Any): String {
    // Working on a copy leaves the live configuration of the passed context unchanged; only the
    // derived context sees the new locale.
    val config = Configuration(context.resources.configuration)
    config.setLocale(locale)

    val localizedContext = context.createConfigurationContext(config)
    return localizedContext.resources.getString(stringRes, *(formatArgs))
}

/**
 * Unlike getString, getText returns a CharSequence that can keep the styling markup of the string
 * resource.
 */
fun getTextByLocale(context: Context, stringRes: Int, locale: Locale): CharSequence {
    val config = Configuration(context.resources.configuration)
    config.setLocale(locale)

    val localizedContext = context.createConfigurationContext(config)
    return localizedContext.resources.getText(stringRes)
}

/**
 * The count both picks the plural form and is the format argument, so 3 selects the form for 3 and
 * is also filled into it.
 */
fun getHtmlQuantityText(@PluralsRes resId: Int, param1: Int): SpannedString {
    val template =
        ApplicationUtility.getApplicationContext().resources.getQuantityText(resId, param1)
    return SpanFormatter.format(template, param1)
}

/**
 * Resources.getDimension returns the value converted to pixels for the current display metrics, as
 * a float.
 */
fun getDimension(resId: Int): Float {
    return ApplicationUtility.getApplicationContext().resources.getDimension(resId)
}
