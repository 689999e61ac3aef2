/*
 * Supplies onboarding text from Android string resources, reading the snippet once when the object
 * is built.
 */
package com.solvolio.commonlogos.onboarding

import android.content.Context
import com.solvolio.commonlogos.R

class DefaultOnboardingStrings(context: Context) : OnboardingStrings {

    override val genericBibleSnippet: String =
        context.getString(R.string.onboarding_generic_bible_translation)
}
