/*
 * Displays a full-screen media view whose state and behaviour live in a ViewMediaModel, and
 * forwards lifecycle, touch, key and back events to that model. The model survives configuration
 * changes as the custom non-configuration instance: onCreate reattaches it, and onDestroy only
 * detaches the activity instead of closing it. Otherwise onCreate builds the model from saved
 * state or the launching intent's extras, and finishes when neither exists. Leaving through goBack
 * returns the model's resource position as a result URI, but only when the model has a caller id.
 */
package com.solvolio.commonlogos

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat

import com.solvolio.utility.android.DeviceSpecificParameters
import com.solvolio.digitallibrary.ResourceDisplaySettings

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ViewMediaActivity : Hilt_ViewMediaActivity() {

    private var viewMediaModel: ViewMediaModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Theme ids for the normal, low-light and sepia color schemes are passed before
        // setContentView, which inflates the layout with whatever theme is current at that point.
        onCreateCustomTheme(
            savedInstanceState,
            readerSuiteApp.getThemeId(ResourceDisplaySettings.ColorScheme.NORMAL),
            readerSuiteApp.getThemeId(ResourceDisplaySettings.ColorScheme.LOW_LIGHT),
            readerSuiteApp.getThemeId(ResourceDisplaySettings.ColorScheme.SEPIA))

        enableEdgeToEdge()

        // False on both flags asks for light status and navigation bar icons, which suit a dark
        // background behind edge-to-edge content.
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false

        setContentView(R.layout.media_view)

        // This is non-null only when a previous instance returned the model from
        // onRetainCustomNonConfigurationInstanceCore during a configuration change.
        viewMediaModel = lastCustomNonConfigurationInstance as ViewMediaModel?;
        if (viewMediaModel != null)
        {
            Log.i("ViewMediaActivity", "Retrieved NonConfigurationInstance")
            viewMediaModel?.attachActivity(this, findViewById(android.R.id.content)) { goBack() }
        } else {
            // Saved state takes precedence over the intent extras, so a recreated activity
            // restores its own state rather than the original launch arguments.
            var bundle = savedInstanceState
            if (bundle == null && intent != null) {
                bundle = intent.extras
            }
            // When there is no bundle, viewMediaModel stays null and every later ?. call becomes a
            // no-op while the activity finishes.
            if (bundle == null) {
                finish()
            } else {
                viewMediaModel = ViewMediaModel(this, findViewById(android.R.id.content), bundle) { goBack() };
            }
        }

        // Back presses are routed through goBack so that a result can be set before finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })

    }

    override fun onStart() {
        super.onStart();

        viewMediaModel?.onStart();
    }

    override fun onRetainCustomNonConfigurationInstanceCore(): Any? {
        return viewMediaModel
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The handler receives the key event and a callback that toggles the metadata overlay; a
        // true return consumes the key.
        if (DeviceSpecificParameters.menuKeyDownDelayHandler(keyCode, event) {
                viewMediaModel?.toggleMetadataOverlay()
            }) {
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The model sees every touch first, and the event then still goes through normal dispatch
        // to the views.
        viewMediaModel?.handleTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    fun goBack() {
        // If there is no model, no position or no caller id, no result is set, but the activity
        // still finishes.
        val resourcePosition = viewMediaModel?.resourcePosition
        if (resourcePosition != null) {
            if (viewMediaModel?.callerId != null) {
                val resultData = LogosUriUtility.createLogosResUri(resourcePosition)
                val intent = Intent().apply {
                    data = resultData
                    // identifier supplied by the starting Activity, returned with the result
                    putExtra("CallerId", viewMediaModel?.callerId)
                }
                setResult(Activity.RESULT_OK, intent)
            }
        }

        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent see the new one; the existing model is not rebuilt from it.
        setIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewMediaModel?.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        viewMediaModel?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        if (isRetainingNonConfigurationInstance) {
            // Remove activity references so that it can be garbage collected
            viewMediaModel?.releaseActivity()
        }
        else {
            // The activity is finishing for good here, so the model is closed and the reference is
            // dropped.
            viewMediaModel?.close()
            viewMediaModel = null
        }
    }

    override fun getTrackPage(): String {
        return "/media_view"
    }

    companion object

}
