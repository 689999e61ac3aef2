package com.solvolio.commonlogos.databinding

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.solvolio.main.MainFragment
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The main screen's fragment, whose navigator opens the program's screens. */
fun mainFragment(activity: Activity) =
    (activity as FragmentActivity).supportFragmentManager.fragments.first { it is MainFragment } as MainFragment

fun descendants(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

/** Runs the display's frames (16 ms each) for [millis]. */
fun frames(millis: Long) {
    repeat((millis / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
}

fun allFragments(manager: FragmentManager): List<Fragment> =
    manager.fragments.flatMap { listOf(it) + if (it.isAdded) allFragments(it.childFragmentManager) else emptyList() }

/** Runs the display's frames until a resumed [T] is laid out on the screen, and returns it. */
inline fun <reified T : Fragment> untilShown(activity: Activity): T {
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
        allFragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<T>()
            .firstOrNull { it.isResumed && it.view?.isShown == true && it.view?.isLaidOut == true }?.let { return it }
        check(System.currentTimeMillis() < deadline) { "no ${T::class.simpleName} shown" }
        frames(16)
    }
}
