package com.solvolio.androidlogos

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.ViewTreeObserver
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.lang.reflect.Method
import java.security.Provider
import java.security.Security

/**
 * Robolectric as the program's host: like Android's ActivityThread, it installs the content providers that the
 * manifest declares before Application.onCreate (FirebaseInitProvider initializes Firebase there). Robolectric has
 * that step but leaves it off by default. The device's keystore is there before the app starts, as Android registers
 * its "AndroidKeyStore" provider in each app's process (the stand-in standin.keystore.AndroidKeyStoreProvider, loaded
 * in the sandbox with the app's classes). An exception that no code catches is logged as Android logs it before it
 * ends the process; the run goes on (Crashlytics would otherwise end the test JVM). Each frame a window draws is
 * committed, as a device's renderer commits it (ShadowFrameCommit, registered in robolectric.properties).
 */
class LogosHostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        val keyStore = sandbox.robolectricClassLoader.loadClass("standin.keystore.AndroidKeyStoreProvider")
            .getConstructor().newInstance() as Provider
        Security.removeProvider(keyStore.name)
        Security.addProvider(keyStore)
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("FATAL EXCEPTION: ${thread.name}")
            error.printStackTrace()
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * The device's text-to-speech engine answering the app's TextToSpeech (registered in robolectric.properties): once
 * bound, an installed engine reports that initialization succeeded, and with no engine installed it fails, as on a
 * device. Robolectric's ShadowTextToSpeech, which this keeps for all else, never reports it. It speaks nothing.
 */
@Implements(TextToSpeech::class)
class ShadowTextToSpeechEngine : ShadowTextToSpeech() {
    @Implementation
    override fun initTts(): Int {
        // Answered once the TextToSpeech is made (the shadow learns its context and listener after this call).
        Handler(Looper.getMainLooper()).post {
            val engines = context.packageManager.queryIntentServices(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0)
            onInitListener?.onInit(if (engines.isEmpty()) TextToSpeech.ERROR else TextToSpeech.SUCCESS)
        }
        return TextToSpeech.SUCCESS
    }

    /** A silence's start and end are reported as a text's are (ShadowTextToSpeech reports only the texts'). */
    @Implementation
    protected fun playSilentUtterance(durationInMs: Long, queueMode: Int, utteranceId: String?): Int {
        val handler = Handler(Looper.getMainLooper())
        handler.post { utteranceProgressListener?.onStart(utteranceId); handler.post { utteranceProgressListener?.onDone(utteranceId) } }
        return TextToSpeech.SUCCESS
    }
}

/**
 * The device's frame commits: a phone's windows draw through its hardware renderer, which commits each frame that a
 * traversal goes on to draw (no pre-draw listener cancels it) and then runs the frame-commit callbacks registered on
 * the window's view tree (ViewTreeObserver.registerFrameCommitCallback), posted at the front of the main queue.
 * Robolectric's windows have no such renderer and commit no frame; here each such frame is committed.
 */
@Implements(ViewTreeObserver::class)
class ShadowFrameCommit {
    @RealObject
    private lateinit var observer: ViewTreeObserver

    @Implementation
    protected fun dispatchOnPreDraw(): Boolean {
        val real = reflector(TreeObserver::class.java, observer)
        val cancelled = real.dispatchOnPreDraw()
        val callbacks = if (cancelled) null else real.captureFrameCommitCallbacks()
        if (callbacks != null) Handler(Looper.getMainLooper()).postAtFrontOfQueue { callbacks.forEach { it.run() } }
        return cancelled
    }

    @ForType(ViewTreeObserver::class)
    interface TreeObserver {
        @Direct
        fun dispatchOnPreDraw(): Boolean
        fun captureFrameCommitCallbacks(): java.util.ArrayList<Runnable>?
    }
}
