package com.solvolio.core.android

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import kotlin.math.roundToInt

object LengthUtility {
    // Ratio between the density-independent pixel unit and a pixel on the current device's screen.
    @JvmStatic
    var deviceDensity  = 1f
        private set
    @JvmStatic
    var deviceDensityDpi = 160
        private set

    @Suppress("DEPRECATION")
    fun init(windowManager: WindowManager, configuration: Configuration) {
        // WindowManager instance of calling activity.
        deviceDensity = if (Build.VERSION.SDK_INT >= 34) {
            // WindowMetrics only exposes density from API 34; older releases read it from the
            // default display.
            windowManager.currentWindowMetrics.density
        } else {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            metrics.density
        }
        deviceDensityDpi = configuration.densityDpi
    }

    fun scaleSpToPx(scaledPixels: Float, context: Context): Int {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        val pixels: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, scaledPixels, metrics)

        // Truncates instead of rounding, e.g. 14.7 px becomes 14.
        return pixels.toInt()
    }

    @JvmStatic
    fun scaleDipToPx(deviceIndependentPixels: Int): Int {
        // Example: 10 dp at density 2.75 is 27.5, rounded to 28 px.
        val pixels = (deviceIndependentPixels * deviceDensity)

        return pixels.roundToInt();
    }

    fun scalePxToDip(pixels: Int): Int {
        val deviceIndependentPixels = pixels / deviceDensity

        return deviceIndependentPixels.roundToInt();
    }

    // Use the "dp" postfix syntax for readability.
    // The raw Int constant is also in dip.
    val Int.dp
        get() = scaleDipToPx(this)
}
