/*
 * Holds a text view that always shows text in all caps, and a nested settings preference that
 * previews sample text. The preference loads the settings model when it is constructed. setData
 * then copies font, line spacing and red-letter settings from that model and sets the layouts. The
 * refresh methods store one value and reapply all display settings to the bound rich text view.
 * Before the first bind there is no view, so refreshes only store state, and onBindViewHolder
 * applies it.
 */
package com.solvolio.utility.view.text

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.view.LogosRichTextView
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder
import com.solvolio.utility.view.OurAllCapsTransformationMethod

/**
 * This class replaces the text transformation with an all caps transformation.
 */
class AllCapsTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs, defStyle
    ) {
        init()
    }

    /**
     * Both constructors call this, so the transformation is set whichever constructor runs on
     * inflation.
     */
    private fun init() {
        transformationMethod = OurAllCapsTransformationMethod(context)
    }

    /**
     * A Preference view that uses LogosRichTextView to display text. It supports taking the
     * data and formatting bindings directly from SettingsModel.
     */
    class LogosRichTextViewPreference : Preference {
        private var sampleTextRed: String? = null
        private var sampleTextBlack: String? = null
        private var fontName: String? = null
        private var lineSpacing = 0f
        /**
         * It stays 0 until refreshText(Float) sets it, and a 0 is replaced by the default scale
         * when settings are built.
         */
        private var fontScale = 0f
        var redLetterWordsEnabled = false
            private set
        private var settingsModel: SettingsModel? = null
        private var textView: LogosRichTextView? = null

        constructor(context: Context) : super(context) {
            initLogosServices(context.applicationContext)
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            initLogosServices(context.applicationContext)
        }

        constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
        ) {
            initLogosServices(context.applicationContext)
        }

        fun setData(
            sampleTextRed: String?,
            sampleTextBlack: String?
        ) {
            // This depends on settingsModel from the constructor. fontScale is not read from the
            // model, so it keeps its current value.
            redLetterWordsEnabled = settingsModel!!.showWordsOfChristRed
            lineSpacing = settingsModel!!.lineSpacing
            fontName = settingsModel!!.defaultFont
            this.sampleTextRed = sampleTextRed
            this.sampleTextBlack = sampleTextBlack
            // The layouts are set here, so setData should run before the preference is first
            // bound.
            layoutResource = R.layout.preference
            widgetLayoutResource = R.layout.text_view_preference
        }

        /**
         * Each single-value refresher stores its argument and then reruns the full refresh with
         * the other stored values.
         */
        fun refreshText(redLetterWords: Boolean) {
            redLetterWordsEnabled = redLetterWords
            refreshText(fontScale, lineSpacing, redLetterWords, fontName)
        }

        fun refreshText(fontScale: Float) {
            this.fontScale = fontScale
            refreshText(fontScale, lineSpacing, redLetterWordsEnabled, fontName)
        }

        fun refreshLineSpacing(lineSpacing: Float) {
            this.lineSpacing = lineSpacing
            refreshText(fontScale, lineSpacing, redLetterWordsEnabled, fontName)
        }

        fun refreshFont(fontName: String?) {
            this.fontName = fontName
            refreshText(fontScale, lineSpacing, redLetterWordsEnabled, fontName)
        }

        fun refreshText(
            fontScale: Float,
            lineSpacing: Float,
            redLetterWords: Boolean,
            fontName: String?
        ) {
            // Only the red-letter flag and line spacing are stored here. The one-argument callers
            // store fontScale and fontName.
            redLetterWordsEnabled = redLetterWords
            this.lineSpacing = lineSpacing
            // The view is null until onBindViewHolder, so changes made before then are applied at
            // bind time.
            if (textView != null) {
                textView!!.setSettings(
                    ResourceDisplaySettingsBuilder(context.applicationContext)
                        .setTextScaling(
                            if (fontScale == 0f) DefaultSettingsModel.defaultFontScale else fontScale
                        )
                        .setLineSpacing(lineSpacing).build()
                )
                // The stored flag decides between the red-letter sample and the plain sample.
                textView!!.setRichText(if (redLetterWordsEnabled) sampleTextRed else sampleTextBlack)
                textView!!.editorDisplay.setFont(fontName)
            }
        }

        override fun onBindViewHolder(holder: PreferenceViewHolder) {
            super.onBindViewHolder(holder)
            val view = holder.itemView
            val icon = view.findViewById<View>(R.id.icon)
            // The icon, title and summary are hidden so only the text display shows. Safe calls
            // skip any of them that the layout lacks.
            icon?.visibility = View.GONE
            val title = view.findViewById<View>(android.R.id.title)
            title?.visibility = View.GONE
            val summary = view.findViewById<View>(android.R.id.summary)
            summary?.visibility = View.GONE
            // Each bind may supply a new view, so the reference is replaced and the full settings
            // are reapplied.
            textView = view.findViewById<View>(R.id.text_display) as LogosRichTextView?
            refreshText(fontScale, lineSpacing, redLetterWordsEnabled, fontName)
        }

        /**
         * This loads the model through the application context. setData later dereferences it with
         * !!.
         */
        private fun initLogosServices(applicationContext: Context) {
            settingsModel = LogosServices
                .getSettingsModel(applicationContext)
        }
    }
}
