/*
 * Opens the Study tab in the host app, waiting until "Books" is visible, then checks that the
 * visible texts include both the Books and the Tools and guides sections.
 */
package com.solvolio.commonlogos.study

import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.visibleTexts
import com.solvolio.main.Tab
import com.solvolio.main.openTab
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The Study tab's sections, for the features the product enables. */
@RunWith(LogosHostRunner::class)
class StudyTabSectionsTest {
    @Test
    fun theStudyTabOffersTheBooksSection() {
        val main = openTab(Tab.STUDY) { "Books" in visibleTexts(it.requireView()) }

        val texts = visibleTexts(main.requireView())
        // The collected texts are the failure message, so a failure shows what was actually on
        // screen.
        assertTrue(texts.toString(), "Books" in texts && "Tools and guides" in texts)
    }
}
