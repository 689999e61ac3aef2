package com.solvolio.androidlogos

import android.app.Activity
import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.impl.background.systemjob.SystemJobService
import com.solvolio.commonlogos.audio.LogosAudioService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.time.Duration
import java.util.IdentityHashMap
import java.util.Locale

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
    // The device is online, on Wi-Fi: Robolectric's default network is connected but lacks the Internet capability.
    // Set before anything idles, as the program's first look at the network (posted while it starts) comes then.
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    // Binding to the app's own audio service (the one service the app binds) creates it and hands back its binder.
    val audio = ComponentName(app, LogosAudioService::class.java)
    val audioIntent = Intent().setComponent(audio).setPackage(app.packageName)
    val audioService = Robolectric.buildService(LogosAudioService::class.java, audioIntent).create().get()
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(audioIntent, audio, audioService.onBind(audioIntent))
    // A text-to-speech engine is installed and is the default one; it speaks the device's language
    // (ShadowTextToSpeechEngine has it answer the app's connection).
    val engine = ResolveInfo().apply {
        serviceInfo = ServiceInfo().apply {
            packageName = "com.example.tts"; name = "com.example.tts.Engine"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.tts"; flags = ApplicationInfo.FLAG_SYSTEM }
        }
    }
    val ttsService = Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE)
    shadowOf(app.packageManager).addResolveInfoForIntent(ttsService, engine)
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(ttsService).setPackage("com.example.tts"), engine)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.TTS_DEFAULT_SYNTH, "com.example.tts")
    ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault())
    runDueJobs(app)
    var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LogosStartupActivity::class.java)
    var controller: ActivityController<Activity>? = null
    repeat(steps) {
        val next = intent ?: return controller!!.get()
        println("Launching ${next.component?.className}")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        // As on a device, the activity that starts another is paused first, and stopped once the new one is resumed
        // (destroyed if it finished, its state saved if not).
        val previous = controller?.pause()
        controller = Robolectric.buildActivity(type, next).setup()
        previous?.stop()?.let { if (it.get().isFinishing) it.destroy() else it.saveInstanceState(Bundle()) }
        intent = waitForNextActivity(controller!!.get())
    }
    return controller!!.get()
}

/**
 * The device's job scheduler, which Robolectric's JobScheduler is not: each job the app schedules is started through
 * WorkManager's SystemJobService once due, i.e. its minimum latency has passed and it asks for nothing the device in
 * use lacks (it is online, but neither charging nor idle). Checked on the main looper every half second.
 */
private fun runDueJobs(app: Application) {
    val scheduler = app.getSystemService(JobScheduler::class.java)
    val service by lazy { Robolectric.buildService(SystemJobService::class.java).create().get() }
    val scheduledAt = IdentityHashMap<JobInfo, Long>()
    val started = IdentityHashMap<JobInfo, Unit>()
    val handler = Handler(Looper.getMainLooper())
    handler.post(object : Runnable {
        override fun run() {
            val now = SystemClock.uptimeMillis()
            for (job in scheduler.allPendingJobs) {
                val since = scheduledAt.getOrPut(job) { now }
                if (job in started || job.isRequireCharging || job.isRequireDeviceIdle || now - since < job.minLatencyMillis) continue
                started[job] = Unit
                service.onStartJob(JobParameters(null, null, job.id, job.extras, Bundle(), null, 0, false, false, false, null, null, null))
            }
            handler.postDelayed(this, 500)
        }
    })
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
