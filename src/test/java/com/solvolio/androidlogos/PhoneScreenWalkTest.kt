/*
 * Walks the phone-sized main screen by simulated taps and checks every screen it reaches for
 * controls that cannot be used. launchToMainScreen brings the program up. After each tap, idle
 * advances the main looper, shownFragments lists the visible fragments, and faults scans the view
 * tree along with each Compose root's clickable semantics nodes. faults uses takes, a hit test
 * that follows how ViewGroups pass a touch on, to find controls that something else covers. Each
 * tap acts on the screen the previous one left, so the list of controls is a path and its order
 * matters.
 */
package com.solvolio.androidlogos

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The start on a phone of 360 by 740 dp: from the first screen, each tab and the ways in from it are reached by a touch
 * at the middle of their control, and every control shown on the way (views and Compose) has a size, lies on the
 * screen (or in something that scrolls) and takes a touch at its middle.
 */
@RunWith(LogosHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneScreenWalkTest {
    @Test
    fun eachWayInFromTheStartIsReachedByTouch() {
        val activity = launchToMainScreen()
        idle()
        assertEquals(emptyList<String>(), faults(activity))
        // Pairs are applied in sequence. Controls are matched by view id entry name (e.g.
        // button_notification) or by Compose text or content description. "Read" appears twice:
        // the first tap must show OnboardingFragment, and the one after it ReadingFragment.
        for ((control, screen) in listOf(
            "Empty state get started" to "OnboardingFragment", "Today" to "DashboardFragment",
            "button_notification" to "NotificationCenterFragment", "Study assistant short name" to "AiAssistantFragment",
            "Study" to "StudyFragment", "Workspace drawer" to "MoreMenuFragment", "Read" to "OnboardingFragment",
            "Read" to "ReadingFragment"
        )) {
            touch(activity, control)
            // Only requires the fragment to be among the visible ones, at any nesting depth; other
            // fragments may be shown too.
            assertTrue("$control leads to $screen", screen in shownFragments(activity))
            assertEquals("after $control", emptyList<String>(), faults(activity))
        }
    }

    /**
     * 150 steps of 16 ms advance 2.4 s of looper time, and the short real sleeps give other
     * threads time to run between steps.
     */
    private fun idle() = repeat(150) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); Thread.sleep(4) }

    /**
     * A view without an id is named by its class's simple name.
     */
    private fun name(v: View) = if (v.id == View.NO_ID) v.javaClass.simpleName else v.resources.getResourceEntryName(v.id)

    /**
     * Only the node's own texts and content descriptions; children are not included.
     */
    private fun words(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * Joins the node's words with those of all its descendants, depth first, so a clickable node
     * whose text sits in its children still gets a readable name in fault messages.
     */
    private fun label(n: SemanticsNode): String = (words(n) + n.children.map { label(it) }).joinToString(" ")

    /** Touches the middle of the shown view with the id [control] or of the clickable Compose node with that text. */
    private fun touch(activity: Activity, control: String) {
        val root = activity.window.decorView
        var point: Pair<Float, Float>? = null
        // Depth first, with children tried from last to first. Views that are not shown are
        // skipped along with their subtrees, and once a point is found every later call returns at
        // once.
        fun find(v: View) {
            if (point != null || !v.isShown) return
            val where = IntArray(2).also { v.getLocationInWindow(it) }
            if (v.id != View.NO_ID && name(v) == control) point = where[0] + v.width / 2f to where[1] + v.height / 2f
            // In a Compose root, only placed nodes with a click action count, and they are matched
            // on their own words; the point is the centre of their bounds in the window.
            if (v is ViewRootForTest) clickable(v.semanticsOwner.rootSemanticsNode).firstOrNull { control in words(it) }
                ?.let { point = it.boundsInWindow.center.x to it.boundsInWindow.center.y }
            if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) find(v.getChildAt(i))
        }
        find(root)
        // Fails the test, naming the control, when nothing shown matches.
        val (x, y) = checkNotNull(point) { "no control $control is shown" }
        val time = SystemClock.uptimeMillis()
        // A tap at one window point, with down and up 50 ms apart in event time and 50 ms of
        // looper time between them.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /**
     * A node counts when it is placed and has OnClick. Children are searched even under nodes that
     * do not count.
     */
    private fun clickable(n: SemanticsNode): List<SemanticsNode> =
        (if (n.layoutInfo.isPlaced && SemanticsActions.OnClick in n.config) listOf(n) else emptyList()) + n.children.flatMap { clickable(it) }

    private fun shownFragments(activity: Activity): List<String> {
        // Stops at the first fragment that is not visible, so none of its child fragments are
        // listed.
        fun walk(f: Fragment): List<String> =
            if (!f.isVisible) emptyList() else listOf(f.javaClass.simpleName) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return (activity as FragmentActivity).supportFragmentManager.fragments.flatMap { walk(it) }
    }

    /** Controls (clickable, or showing a text or picture) that are 0 px, off the screen or under something else. */
    private fun faults(activity: Activity): List<String> {
        val root = activity.window.decorView
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // INVISIBLE and GONE views are skipped together with their whole subtree.
            if (v.visibility != View.VISIBLE) return
            val text = (v as? TextView)?.text?.isNotBlank() == true
            if (v.isClickable || text || (v as? ImageView)?.drawable != null) {
                val seen = Rect()
                // At most one fault is reported per view, in this order: size, then whether it is
                // on screen, then whether it is covered (clickable views only). For example, a 0 x
                // 40 view is reported as 0 px and checked no further.
                when {
                    v.width == 0 || v.height == 0 -> out += "${name(v)} is 0 px"
                    // Off-screen is accepted when some ancestor scrolls, since its content can be
                    // scrolled into view.
                    !v.getGlobalVisibleRect(seen) -> if (!inScroller(v)) out += "${name(v)} is off the screen"
                    v.isClickable && !takes(root, v, seen.exactCenterX(), seen.exactCenterY()) -> out += "${name(v)} is covered"
                }
            }
            // Compose nodes are checked against the decor view's size in window coordinates. The
            // cover test targets their host view, since takes works on views.
            if (v is ViewRootForTest) for (node in clickable(v.semanticsOwner.rootSemanticsNode)) {
                val box = node.boundsInWindow
                when {
                    box.width < 1 || box.height < 1 -> out += "'${label(node)}' is 0 px"
                    box.right <= 0 || box.bottom <= 0 || box.left >= root.width || box.top >= root.height -> out += "'${label(node)}' is off the screen"
                    !takes(root, v as View, box.center.x, box.center.y) -> out += "'${label(node)}' is covered"
                }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * An ancestor counts if it is one of these scrolling classes or can currently scroll either
     * way on either axis.
     */
    private fun inScroller(v: View): Boolean = generateSequence(v.parent as? View) { it.parent as? View }.any {
        it is RecyclerView || it is AbsListView || it is ScrollView || it is NestedScrollView || it is ViewPager ||
            it.canScrollVertically(1) || it.canScrollVertically(-1) || it.canScrollHorizontally(1) || it.canScrollHorizontally(-1)
    }

    /** Whether a touch at (x, y) of the window reaches [target] (or a view inside it), as ViewGroups hand touches on. */
    private fun takes(root: View, target: View, x: Float, y: Float): Boolean {
        // x and y are in v's own coordinates. A view that is not VISIBLE, or a point outside v's
        // bounds, yields no hit.
        fun hit(v: View, x: Float, y: Float): View? {
            if (v.visibility != View.VISIBLE || x < 0 || y < 0 || x >= v.width || y >= v.height) return null
            if (v is ViewGroup) {
                // Highest z first, and among equal z the later child first, which is the order in
                // which they are drawn on top. For example, children A (z 0), B (z 0) and C (z 2)
                // are tried as C, B, A.
                val onTop = (0 until v.childCount).map { v.getChildAt(it) }.withIndex().sortedWith(compareBy({ it.value.z }, { it.index })).reversed()
                // Converts to the child's coordinates. For example, x 100 in a parent scrolled by
                // 20, with a child at left 50, becomes 70.
                for ((_, c) in onTop) hit(c, x + v.scrollX - c.left - c.translationX, y + v.scrollY - c.top - c.translationY)?.let { return it }
            }
            // A view keeps the touch only if it is one of these handling kinds. Otherwise null
            // goes back up, so the next sibling below, then the parent itself, is tried.
            val handles = v.isClickable || v.isLongClickable || v is ViewRootForTest || v is WebView || v is EditText ||
                v is RecyclerView || v is AbsListView || v is ScrollView || v is NestedScrollView
            return if (handles) v else null
        }
        // The touch reaches the target when the hit view is the target or lies anywhere inside it.
        return generateSequence(hit(root, x, y)) { it.parent as? View }.any { it === target }
    }
}
