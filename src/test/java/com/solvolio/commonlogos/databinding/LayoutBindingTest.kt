package com.solvolio.commonlogos.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.androidlogos.launchToMainScreen
import com.solvolio.commonlogos.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Each view binding inflates its layout and binds it as its screen does (ids found, views of the bound classes), and
 * the inflated layout measures and lays out on a phone-sized screen.
 */
@RunWith(LogosHostRunner::class)
class LayoutBindingTest {
    @Test
    fun everyBindingBindsItsLayoutAndLaysItOut() {
        // The program's own main activity hosts the views, as their screens do (Hilt views need an entry point).
        val activity = launchToMainScreen()
        val inflater = LayoutInflater.from(activity)
        val window = activity.window.decorView as ViewGroup
        val failures = R.layout::class.java.fields.map { it.name }.sorted().mapNotNull { layout ->
            val name = layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding"
            val binding = runCatching { Class.forName("com.solvolio.commonlogos.databinding.$name") }.getOrNull() ?: return@mapNotNull null
            val inflate = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 } ?: return@mapNotNull null
            val parent = FrameLayout(activity)
            window.addView(parent)
            try {
                inflate.invoke(null, inflater, parent, true)
                parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                parent.layout(0, 0, 1080, 1920)
                null
            } catch (e: Throwable) {
                "${binding.simpleName}: ${generateSequence(e) { it.cause }.last()}"
            } finally {
                window.removeView(parent)
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
