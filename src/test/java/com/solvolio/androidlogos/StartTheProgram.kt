package com.solvolio.androidlogos

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvolio.commonlogos.audio.LogosAudioService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/**
 * Starts the program as its host would, under Robolectric: LogosApp is created from the manifest, the launcher
 * activity is launched, and each activity that it starts is launched in turn until the main activity is up. Then the
 * visible texts of that screen are printed and a PNG of it is written to the path printed last.
 * Run by the README's start command; Surefire's default test pattern leaves it out of `mvn test`.
 */
@RunWith(LogosHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTheProgram {
    @Test
    fun start() {
        val screen = launchToMainScreen()
        println("Screen: ${screen.javaClass.name}")
        visibleTexts(screen.window.decorView).forEach { println("  text: $it") }
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val file = File(System.getProperty("start.png", "target/start-screen.png")).absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}

/** Launches the launcher activity and follows the activities it starts, for up to [steps] hand-overs. */
fun launchToMainScreen(steps: Int = 5): Activity {
    // Frames come at a display's pace, as on a device: a splash screen that holds its first frame would otherwise
    // redraw without end within one idle.
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    // The device's shared storage is mounted.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    val app = RuntimeEnvironment.getApplication()
    // Binding to the app's own audio service (the one service the app binds) creates it and hands back its binder.
    val audio = ComponentName(app, LogosAudioService::class.java)
    val audioIntent = Intent().setComponent(audio).setPackage(app.packageName)
    val audioService = Robolectric.buildService(LogosAudioService::class.java, audioIntent).create().get()
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(audioIntent, audio, audioService.onBind(audioIntent))
    var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LogosStartupActivity::class.java)
    var activity: Activity? = null
    repeat(steps) {
        val next = intent ?: return activity!!
        println("Launching ${next.component?.className}")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        activity = Robolectric.buildActivity(type, next).setup().get()
        intent = waitForNextActivity(activity!!)
    }
    return activity!!
}

/** Idles the main looper (and lets background work finish) until the activity starts another, or gives up. */
private fun waitForNextActivity(activity: Activity, millis: Long = 20_000): Intent? {
    val deadline = System.currentTimeMillis() + millis
    val shadowApp = shadowOf(activity.application)
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        (shadowOf(activity).nextStartedActivity ?: shadowApp.nextStartedActivity)?.let { return it }
        if (activity.isFinishing && System.currentTimeMillis() > deadline - millis + 2_000) return null
        Thread.sleep(50)
    }
    return null
}

/** The texts of the visible text views and Compose texts under [view], in layout order. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewRootForTest -> composeTexts(view.semanticsOwner.rootSemanticsNode)
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

private fun composeTexts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }.filter { it.isNotBlank() } +
        node.children.flatMap { composeTexts(it) }
