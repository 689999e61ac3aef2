/*
 * Shows sample text in a LogosRichTextView inside a preference row, rendered with a stored font
 * scale, line spacing and font name. The constructors load the settings model, and setData seeds
 * the line spacing and font from it and picks the layouts. onBindViewHolder hides the standard
 * icon, title and summary, keeps the text view and renders. Each refresh method stores its one
 * value and re-renders through the three-argument refreshText, which does nothing until a view has
 * been bound.
 */
package com.solvolio.utility.view.text

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.solvolio.commonlogos.DefaultSettingsModel
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.view.LogosRichTextView
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder

class LogosRichTextViewPreference : Preference {
    private var settingsModel: SettingsModel? = null
    private var sampleText: String? = null
    /**
     * Stays 0 until refreshText(Float) stores a scale, and rendering maps 0 to the default font
     * scale.
     */
    private var fontScale: Float = 0f
    private var lineSpacing: Float = 0f
    private var fontName: String? = null
    /**
     * Null until onBindViewHolder assigns it, so refreshes before binding only update the stored
     * values.
     */
    private var textView: LogosRichTextView? = null

    constructor(context: Context) : super(context) {
        initLogosServices(context.applicationContext)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLogosServices(context.applicationContext)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initLogosServices(context.applicationContext)
    }

    /**
     * The layouts chosen here are used when the preference's view is created, so this should run
     * before the item is bound.
     */
    fun setData(sampleText: String?) {
        // Without a settings model the current spacing is kept, which is 0 before any refresh.
        this.lineSpacing = settingsModel?.lineSpacing ?: this.lineSpacing
        this.fontName = settingsModel?.defaultFont
        this.sampleText = sampleText

        layoutResource = R.layout.preference
        widgetLayoutResource = R.layout.text_view_preference
    }

    fun refreshText(fontScale: Float) {
        this.fontScale = fontScale
        refreshText(fontScale, this.lineSpacing, this.fontName)
    }

    fun refreshLineSpacing(lineSpacing: Float) {
        this.lineSpacing = lineSpacing
        refreshText(this.fontScale, lineSpacing, this.fontName)
    }

    fun refreshFont(fontName: String?) {
        this.fontName = fontName
        refreshText(this.fontScale, this.lineSpacing, fontName)
    }

    fun refreshText() {
        refreshText(fontScale, lineSpacing, fontName)
    }

    /**
     * Stores only lineSpacing; fontScale and fontName are stored only by their own refresh
     * methods. For example, fontScale 0 renders at the default scale, while 1.2 renders at 1.2.
     */
    fun refreshText(fontScale: Float, lineSpacing: Float, fontName: String?) {
        this.lineSpacing = lineSpacing
        val textView = textView
        if (textView == null) {
            return
        }

        // a font scale of 0 means none has been set, so the default is used
        val builder = ResourceDisplaySettingsBuilder(context.applicationContext)
            .setSettings(LogosServices.getDefaultSettingsModel(context.applicationContext))
            .setTextScaling(if (fontScale == 0f) DefaultSettingsModel.Companion.defaultFontScale else fontScale)
            .setLineSpacing(lineSpacing)

        // The settings start from the default settings model rather than the one read in the
        // constructors, with only scale and spacing overridden.
        textView.setSettings(builder.build())
        textView.setRichText(sampleText)
        textView.editorDisplay.setFont(fontName)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val itemView = holder.itemView

        // turn off elements not explicitly placed
        val icon = itemView.findViewById<View?>(R.id.icon)
        icon?.visibility = View.GONE
        val title = itemView.findViewById<View?>(android.R.id.title)
        title?.visibility = View.GONE
        val summary = itemView.findViewById<View?>(android.R.id.summary)
        summary?.visibility = View.GONE

        // Kept so later refresh calls can redraw without rebinding; a new bind replaces it with
        // that item's view.
        textView = itemView.findViewById(R.id.text_display)

        refreshText(this.fontScale, this.lineSpacing, this.fontName)
    }


    /**
     * Runs in every constructor, so setData can read the model.
     */
    private fun initLogosServices(applicationContext: Context) {
        settingsModel = LogosServices.getSettingsModel(applicationContext)
    }
}
